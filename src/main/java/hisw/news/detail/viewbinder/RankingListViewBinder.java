/*
 * Links RankInfo items in a multitype list to RankingListHolder rows. Each row is inflated from
 * ranking_list_item. On every bind, the binder's current icon-click listener is passed to the
 * holder before its data is filled in.
 */
package hisw.news.detail.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.RankInfo;

import hisw.news.detail.R;
import hisw.news.detail.viewholder.RankingListHolder;

import me.drakeet.multitype.ItemViewBinder;

public class RankingListViewBinder  extends ItemViewBinder<RankInfo, RankingListHolder> {
    private RankingListHolder.OnItemClickListener listener;

    @NonNull
    @Override
    protected RankingListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.ranking_list_item, parent, false);
        return new RankingListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RankingListHolder holder, @NonNull RankInfo rankInfo) {
        // Must come before bindData, which attaches the avatar click handler only if a listener is
        // already set.
        holder.setListener(listener);
        holder.bindData(rankInfo);
    }

    /**
     * Affects rows bound after this call; rows already on screen keep what they were given.
     */
    public void setListener(RankingListHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
