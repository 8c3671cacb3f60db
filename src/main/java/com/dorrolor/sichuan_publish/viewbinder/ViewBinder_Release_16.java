/*
 * Renders a news row for a publishing section: the avatar, section name and title, a "showtime ·
 * detail" line, and either a subscribe toggle or a source icon chosen by the item's edit type.
 * Taps on the close frame, the toggle, the avatar and the name go to the host through a cast to
 * OnItemChildClickListener. So the Fragment or Activity given to the constructor must implement
 * that interface. The toggle flips the bean's sectionsubscribe field in place before the host is
 * told, so the bean holds the state across rebinds. An optional row listener gets the bean with
 * its stored position.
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
import com.bumptech.glide.request.RequestOptions;
import com.dorrolor.app.base.bean.MyNewsListBean;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnItemChildClickListener;
import com.dorrolor.sichuan_publish.listener.OnItemClickListener;
import com.dorrolor.sichuan_publish.viewholder.FinalRecyclerViewHolder;

import hisw.com.news_item.view.SubscribeView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinder_Release_16 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {
    /**
     * Each constructor sets only one of frg and act. Every dispatch and image load below uses the
     * fragment when it is set and the activity otherwise.
     */
    private Fragment frg;
    private Activity act;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ViewBinder_Release_16(Fragment frg) {
        this.frg = frg;
        this.mContext = frg.getContext();
    }

    public ViewBinder_Release_16(Activity act) {
        this.act = act;
        this.mContext = act;
    }

    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_release_16, parent, false);
        FinalRecyclerViewHolder holder = new FinalRecyclerViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull FinalRecyclerViewHolder holder, @NonNull MyNewsListBean bean) {
        ImageView ivAvatar = (ImageView) holder.getViewByID(R.id.iv_avatar);
        TextView ivName = (TextView) holder.getViewByID(R.id.iv_name);
        ImageView ivCategory = (ImageView) holder.getViewByID(R.id.iv_category);
        SubscribeView ivSubscribe = (SubscribeView) holder.getViewByID(R.id.news_publish_subscribe);
        FrameLayout flClose = (FrameLayout) holder.getViewByID(R.id.fl_close);
        TextView tvContent = (TextView) holder.getViewByID(R.id.tv_content);
        TextView tvShowtimeAndDetail = (TextView) holder.getViewByID(R.id.showtime_and_detail);

        SectionV2Vo sectionV2Vo = bean.getSectionV2Vo();
        String sectionsubscribe = bean.getSectionsubscribe();
        // Only the exact string "1" means subscribed; null, "2" or any other value shows the
        // toggle unselected. The state is set on every bind because holders are recycled.
        if (sectionsubscribe != null && sectionsubscribe.equals("1")) {
            ivSubscribe.setSelected(true);
        } else {
            ivSubscribe.setSelected(false);
        }
        // getShowtime must not be null, since the StringBuilder constructor throws on null. With
        // showtime "10:30" and noweditid 1, the line reads "10:30 · " followed by
        // getWechatdetial().
        StringBuilder stringBuilder = new StringBuilder(bean.getShowtime());
        stringBuilder.append(" · ");
        // Type 0 shows the subscribe toggle and hides the icon; 1 and 2 hide the toggle and show a
        // source icon with the matching detail text. For any other value no branch runs, so both
        // views keep the visibility from the holder's previous bind and the line ends at the
        // separator. getSectionV2Vo must be non-null for types 0 to 2.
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
        ivName.setText(bean.getSectionname());
        tvContent.setText(bean.getTitle());
        // Sends the close tap to the host with the bean and the holder's adapter position at click
        // time. That position can be RecyclerView.NO_POSITION (-1) if the item was removed and
        // layout has not yet caught up.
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
        ivSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read again at click time because earlier taps may have changed it.
                // "1" becomes "2" and the toggle is unselected; null or any other value becomes
                // "1" and the toggle is selected. The bean and the view both change before the
                // host is told, so the host sees the new value.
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
        // The push icon is shown while the avatar loads and if it fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_push)
                .placeholder(R.drawable.icon_push)
                .circleCrop()
                .centerCrop();
        // Glide is tied to the host's lifecycle rather than to mContext, so the avatar load
        // follows that Fragment's or Activity's stop and destroy.
        if (frg == null && act != null) {
            Glide.with(act).load(bean.getSectionico()).apply(options).into(ivAvatar);
        } else if (frg != null) {
            Glide.with(frg).load(bean.getSectionico()).apply(options).into(ivAvatar);
        }
        // The row click passes bean.getPosition(), a value stored in the bean, not the adapter
        // position used by the child clicks. It is attached only if a listener was set before this
        // bind.
        if (mOnItemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v,
                            bean.getPosition(), bean);
                }
            });
    }

    private void setOnItemClick(View v, int position, MyNewsListBean bean) {
        mOnItemClickListener.onItemClick(v, position, bean);
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ViewBinder_Release_16 setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }
}
