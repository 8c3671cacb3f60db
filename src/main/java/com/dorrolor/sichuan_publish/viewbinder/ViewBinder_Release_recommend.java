/*
 * Binds a list row that shows a horizontal carousel of sections above a read-more link. Each bind
 * builds a new MultiTypeAdapter over the shared sectionList and registers
 * ViewBinder_Release_recommend_release for SectionV2Vo, with the host as its item-click listener.
 * The adapter is attached with a horizontal LinearLayoutManager. Only one host is set, either the
 * fragment or the activity, depending on which constructor ran. That host must implement
 * OnItemClickListener and OnItemChildClickListener, because clicks are cast to both. A read-more
 * tap reaches the host's onClickItemChild with the row's bean and position.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import th.eltavo.base.utils.DensityUtils;

public class ViewBinder_Release_recommend extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {
    private Context mContext;
    /**
     * Held by reference and used both as the adapter's items and for the decoration's last-index
     * check, so changes the caller makes appear only after the next bind or refresh.
     */
    private List<SectionV2Vo> sectionList;
    private MultiTypeAdapter mAdapter;
    private Fragment frg;
    private Activity act;


    public ViewBinder_Release_recommend(Fragment fragment,List<SectionV2Vo> sectionList){
        this.frg=fragment;
        mContext=fragment.getContext();
        this.sectionList=sectionList;
    }
    public ViewBinder_Release_recommend(Activity activity,List<SectionV2Vo> sectionList){
        this.act=activity;
        mContext=activity;
        this.sectionList=sectionList;
    }


    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_recommend, parent, false);
        return new FinalRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean item) {
        TextView tvReadMore=(TextView) holder.getViewByID(R.id.tv_read_more);
        RecyclerView recyclerviewRelease=(RecyclerView) holder.getViewByID(R.id.rv_release_list);

        mAdapter = new MultiTypeAdapter();
        // act is null only when the fragment constructor ran, so this branch picks the host that
        // the inner binder loads images with and reports clicks to.
        if (act==null){
            mAdapter.register(SectionV2Vo.class,new ViewBinder_Release_recommend_release(frg).setOnItemClickListener((OnItemClickListener)frg));
        }else {
            mAdapter.register(SectionV2Vo.class,new ViewBinder_Release_recommend_release(act).setOnItemClickListener((OnItemClickListener)act));
        }

        mAdapter.setItems(sectionList);
        recyclerviewRelease.setAdapter(mAdapter);
        recyclerviewRelease.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter.notifyDataSetChanged();

        // Stops decorations from piling up when a recycled holder is bound again, since offsets
        // from several decorations add together and each would add another 10 dp of overlap.
        if (recyclerviewRelease.getItemDecorationCount()==0){
            recyclerviewRelease.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // overlap every item but the last with its neighbour
                    if (parent.getChildAdapterPosition(view)<sectionList.size()-1){

                        // A negative right offset pulls the next item 10 dp over this one; with
                        // five sections, positions 0 to 3 get it and position 4 does not.
                        outRect.right = DensityUtils.dp2px(mContext,-10);
                    }
                }
            });
        }

        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is used only when no fragment is set, and getAdapterPosition is
                // read at click time so it matches where the row is now.
                if (frg==null&&act!=null){
                    ((OnItemChildClickListener)act).onClickItemChild(v,item,holder.getAdapterPosition());
                }else if (frg!=null){
                    ((OnItemChildClickListener)frg).onClickItemChild(v,item,holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Redraws the carousel from sectionList and needs onBindViewHolder to have run first, since
     * that is where mAdapter is created.
     */
    private void refreshList() {
        mAdapter.notifyDataSetChanged();

    }
}
