/*
 * Lays out one news row: a section avatar and name, the title, a large content picture, a
 * "showtime · detail" line, and either a subscribe toggle or a source icon chosen by the item's
 * edit type. Taps on the close frame, the toggle, the avatar and the name go to the host Fragment
 * or Activity through a cast to OnItemChildClickListener, so that host must implement it.
 * Subscribing is toggled in the bean itself, so the next bind reads the changed value. Row taps go
 * to an optional OnItemClickListener with the bean and the position stored in it.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.GlideRoundTransform;
import th.eltavo.base.utils.DensityUtils;

public class ViewBinder_Release_17 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {
    /**
     * Only one of frg and act is set, by whichever constructor ran. Each click dispatch and Glide
     * load picks the fragment when present and the activity otherwise.
     */
    private Fragment frg;
    private Activity act;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ViewBinder_Release_17(Fragment frg) {
        this.frg = frg;
        this.mContext = frg.getContext();
    }

    public ViewBinder_Release_17(Activity act) {
        this.act = act;
        this.mContext = act;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_release_17, parent, false);
        FinalRecyclerViewHolder holder = new FinalRecyclerViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean bean) {
        ImageView ivAvatar = (ImageView) holder.getViewByID(R.id.iv_avatar);
        TextView ivName = (TextView) holder.getViewByID(R.id.iv_name);
        SubscribeView ivSubscribe = (SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);
        FrameLayout flClose = (FrameLayout) holder.getViewByID(R.id.fl_close);
        TextView tvContent = (TextView) holder.getViewByID(R.id.tv_content);
        ImageView ivContent = (ImageView) holder.getViewByID(R.id.iv_content);
        TextView tvShowtimeAndDetail = (TextView) holder.getViewByID(R.id.showtime_and_detail);

        SectionV2Vo sectionV2Vo = bean.getSectionV2Vo();
        String isSubscribe = bean.getSectionsubscribe();
        // "1" is the only value shown as subscribed; the selection is set on every bind so that a
        // recycled holder does not keep the previous row's state.
        if (isSubscribe != null && isSubscribe.equals("1")) {
            ivSubscribe.setSelected(true);
        } else {
            ivSubscribe.setSelected(false);
        }
        ivName.setText(bean.getSectionname());
        tvContent.setText(bean.getTitle());
        // The close tap goes to the host with the bean and the holder's adapter position at click
        // time, which is RecyclerView.NO_POSITION (-1) if the item has been removed before layout.
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, bean, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, bean, holder.getAdapterPosition());
                }
            }
        });
        ImageView ivCategory = (ImageView) holder.getViewByID(R.id.iv_category);
        // getShowtime must be non-null, or the StringBuilder constructor throws. With showtime
        // "09:05" and noweditid 2, the text becomes "09:05 · " plus getWeibodetial().
        StringBuilder stringBuilder = new StringBuilder(bean.getShowtime());
        stringBuilder.append(" · ");
        // Type 0 shows the toggle; 1 and 2 hide it and show a source icon with their own detail
        // text. Other values match no case: both views keep the visibility from the holder's last
        // bind and only the time and separator are shown. getSectionV2Vo must be non-null for
        // types 0 to 2.
        switch (bean.getNoweditid()) {
            case 0://自媒体：显示：时间+详情+未关注按钮+收起按钮
                ivSubscribe.setVisibility(View.VISIBLE);
                ivCategory.setVisibility(View.GONE);
                stringBuilder.append(sectionV2Vo.getDetial());
                break;
            case 1:
                ivSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wx);
                stringBuilder.append(sectionV2Vo.getWechatdetial());
                break;
            case 2:
                ivSubscribe.setVisibility(View.GONE);
                ivCategory.setVisibility(View.VISIBLE);
                ivCategory.setImageResource(R.drawable.icon_wb);
                stringBuilder.append(sectionV2Vo.getWeibodetial());
                break;
        }
        tvShowtimeAndDetail.setText(stringBuilder);
        ivSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current bean value is read at tap time, not captured at bind. Tracing it:
                // "1" is stored as "2" and the toggle is deselected; null or anything else is
                // stored as "1" and the toggle is selected. Only then is the host notified with
                // the updated bean.
                String sectionsubscribe = bean.getSectionsubscribe();
                if (sectionsubscribe != null && sectionsubscribe.equals("1")) {
                    bean.setSectionsubscribe("2");
                    ivSubscribe.setSelected(false);
                } else {
                    bean.setSectionsubscribe("1");
                    ivSubscribe.setSelected(true);
                }
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(view, bean, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(view, bean, holder.getAdapterPosition());
                }
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, bean, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, bean, holder.getAdapterPosition());
                }
            }
        });
        ivName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, bean, holder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, bean, holder.getAdapterPosition());
                }
            }
        });
        // The avatar falls back to the push icon while loading and on error.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();
        // The content picture has its own options: moren750 as both placeholder and error image,
        // plus the RoundedCorners and GlideRoundTransform transformations, apart from the avatar's
        // options.
        RequestOptions options1 = new RequestOptions()
                .placeholder(R.drawable.moren750)
                .transform(new RoundedCorners(DensityUtils.dp2px(AppManager.getContext(),30)))//这里是角度
                .error(R.drawable.moren750)
                .centerCrop()
                .transform(new GlideRoundTransform(3));
        // Both loads use the host's Glide lifecycle, so they are tied to that Fragment or Activity
        // and not to mContext.
        if (frg == null && act != null) {
            Glide.with(act).load(bean.getSectionico()).apply(options).into(ivAvatar);
            Glide.with(act).load(bean.getPicurl()).apply(options1).into(ivContent);
        } else if (frg != null) {
            Glide.with(frg).load(bean.getSectionico()).apply(options).into(ivAvatar);
            Glide.with(frg).load(bean.getPicurl()).apply(options1).into(ivContent);
        }
        // The row listener is attached only if set before this bind, and it receives
        // bean.getPosition() rather than the holder's adapter position.
        if (mOnItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v,
                            bean.getPosition(), bean);
                }
            });
    }


    /**
     * Hands over the bean together with its stored position, so the receiver gets the item
     * directly.
     */
    private void setOnItemClick(View v, int position, MyNewsListBean bean) {
        mOnItemClickListener.onItemClick(v, position, bean);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ViewBinder_Release_17 setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
