/*
 * Shows preference tags, each with its name, a Glide-loaded picture and a check mark that a tap on
 * the picture toggles. The selection lives in the binder's identity set, not in the views or the
 * tags. So it survives view recycling and is shared by every row this binder serves. An optional
 * row listener, set through the chainable setter, gets the tapped view and the adapter position,
 * with null as the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.TagV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ViewBinder_Preference extends ItemViewBinder<TagV2Vo, FinalRecyclerViewHolder> {
    private Fragment frg;
    private Activity act;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Keyed by object identity, not equals. A different TagV2Vo instance with the same content
     * counts as unselected, so a list reloaded with fresh objects shows no marks.
     */
    private final Set<TagV2Vo> mSelectedTags = Collections.newSetFromMap(new IdentityHashMap<TagV2Vo, Boolean>());

    public ViewBinder_Preference(Fragment frg) {
        this.frg = frg;
        // The fragment's context is read once, here; getContext() is null while the fragment is
        // detached, and the Glide load in onBindViewHolder uses this stored value.
        this.mContext = frg.getContext();
    }

    public ViewBinder_Preference(Activity act) {
        this.act = act;
        this.mContext = act;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_favor_pager, parent, false);
        FinalRecyclerViewHolder holder = new FinalRecyclerViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull TagV2Vo tag) {
        ImageView ivPublish = (ImageView) holder.getViewByID(R.id.iv_publish);
        final ImageView ivSelect = (ImageView) holder.getViewByID(R.id.iv_select);
        TextView tvPublic = (TextView) holder.getViewByID(R.id.tv_public);
        tvPublic.setText(tag.getName());
        RequestOptions options=new RequestOptions()
                .placeholder(R.drawable.moren220)
                .error(R.drawable.moren220);
        Glide.with(mContext)
                .load(tag.getPicurl())
                .apply(options)
                .into(ivPublish);
        // The selection is kept per tag in the binder, so a recycled holder shows its own tag's mark.
        ivSelect.setVisibility(mSelectedTags.contains(tag) ? View.VISIBLE : View.GONE);
        // A tap on the picture toggles membership: remove returns false when the tag was absent,
        // and only then is it added. The first tap adds the tag and shows the mark, and a second
        // tap removes it and hides the mark.
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelectedTags.remove(tag))
                    mSelectedTags.add(tag);
                ivSelect.setVisibility(mSelectedTags.contains(tag) ? View.VISIBLE : View.GONE);
            }
        });
        // The row click is attached only if a listener is set by bind time. The position is read
        // from the holder when the click happens, so it reflects moves made since binding.
        if (mOnItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v,
                            holder.getAdapterPosition());
                }
            });
    }

    /**
     * Passes null as the item, so a receiver has to find the tag by position.
     */
    private void setOnItemClick(View v, int position) {
        mOnItemClickListener.onItemClick(v, position, null);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ViewBinder_Preference setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
