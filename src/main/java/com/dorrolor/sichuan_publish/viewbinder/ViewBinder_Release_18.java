/*
 * Binds one MyNewsListBean to the item_release_18 row of a MultiType list: section avatar and
 * name, a subscribe toggle or platform icon, title, optional source, a time-and-detail line and
 * one content image. The binder holds either a Fragment or an Activity, given to its constructor.
 * That host scopes the Glide requests and, cast to OnItemChildClickListener, receives taps on the
 * close button, subscribe toggle, avatar and name. A whole-row tap goes to a separate
 * OnItemClickListener, which is wired only if it was set through setOnItemClickListener before the
 * row is bound.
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.ItemViewBinder;

import th.eltavo.base.utils.DensityUtils;

/**
 * 针对——item_release_18 布局文件
 */

public class ViewBinder_Release_18 extends ItemViewBinder<MyNewsListBean, FinalRecyclerViewHolder> {

    /**
     * Optional row-tap receiver; when it is null at bind time, this binder attaches no row click
     * listener.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The constructors set only one of frg and act; the other stays null, and every host check
     * below relies on that.
     */
    private Fragment frg;
    private Activity act;
    /**
     * Used only to convert the content image's corner radius from dp to pixels.
     */
    private Context mContext;

    /**
     * The fragment's Context is read here, so the fragment should already be attached for mContext
     * to be usable.
     */
    public ViewBinder_Release_18(Fragment fragment) {
        this.frg = fragment;
        mContext = fragment.getContext();
    }

    /**
     * The activity is also the Context, and it must implement OnItemChildClickListener for child
     * taps to be delivered.
     */
    public ViewBinder_Release_18(Activity activity) {
        this.act = activity;
        mContext = activity;
    }

    @NonNull
    @Override
    protected FinalRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.item_release_18, viewGroup, false);
        return new FinalRecyclerViewHolder(inflate);
    }

    /**
     * Runs on every bind, including recycled holders, so visibility, selection, text, listeners
     * and images are all set again here.
     */
    @Override
    protected void onBindViewHolder(@NonNull final FinalRecyclerViewHolder finalRecyclerViewHolder, @NonNull final MyNewsListBean myNewsListBean) {
        ImageView iv_avatar = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_avatar);
        TextView iv_name = (TextView) finalRecyclerViewHolder.getViewByID(R.id.iv_name);
        final SubscribeView news_subscribe = (SubscribeView) finalRecyclerViewHolder.getViewByID(R.id.news_publish_subscribe);
        FrameLayout fl_close = (FrameLayout) finalRecyclerViewHolder.getViewByID(R.id.fl_close);
        TextView tv_content = (TextView) finalRecyclerViewHolder.getViewByID(R.id.tv_content);
        ImageView iv_content = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_content);
        TextView news_source = (TextView) finalRecyclerViewHolder.getViewByID(R.id.news_source);
        TextView showtime_and_detail = (TextView) finalRecyclerViewHolder.getViewByID(R.id.showtime_and_detail);
        SectionV2Vo sectionV2Vo = myNewsListBean.getSectionV2Vo();
        ImageView iv_category = (ImageView) finalRecyclerViewHolder.getViewByID(R.id.iv_category);
        // The line is built as showtime + " · " + a detail text that the switch below picks.
        StringBuilder showtime_detail = new StringBuilder(myNewsListBean.getShowtime());//时间 + 详情
        showtime_detail.append(" · ");
        // noweditid 0 shows the subscribe toggle and the plain detail, while 1 and 2 hide the
        // toggle and show a platform icon with its own detail. Any other value leaves both views
        // as the recycled row had them, and the line ends with the bare separator. Cases 0 to 2
        // need a non-null SectionV2Vo.
        switch (myNewsListBean.getNoweditid()) {
            case 0:
                news_subscribe.setVisibility(View.VISIBLE);
                iv_category.setVisibility(View.GONE);
                showtime_detail.append(sectionV2Vo.getDetial());
                break;

            case 1:
                news_subscribe.setVisibility(View.GONE);
                iv_category.setVisibility(View.VISIBLE);
                iv_category.setImageResource(R.drawable.icon_wx);
                showtime_detail.append(sectionV2Vo.getWechatdetial());
                break;

            case 2:
                news_subscribe.setVisibility(View.GONE);
                iv_category.setVisibility(View.VISIBLE);
                iv_category.setImageResource(R.drawable.icon_wb);
                showtime_detail.append(sectionV2Vo.getWeibodetial());
                break;
        }
        showtime_and_detail.setText(showtime_detail);
        //订阅状态  1 已订阅
        if (myNewsListBean.getSectionsubscribe() != null && myNewsListBean.getSectionsubscribe().equals("1")) {
            news_subscribe.setSelected(true);
        } else {
            news_subscribe.setSelected(false);
        }
        iv_name.setText(myNewsListBean.getSectionname());//栏目名称
        tv_content.setText(myNewsListBean.getTitle());//内容
        // getOrigin must not be null here; an empty origin hides the source view instead of
        // showing a blank one.
        if (myNewsListBean.getOrigin().isEmpty()) {
            news_source.setVisibility(View.GONE);
        } else {
            news_source.setVisibility(View.VISIBLE);
            news_source.setText(myNewsListBean.getOrigin()); //来源
        }
        // Child taps pass the holder's adapter position, read at tap time, so it follows later
        // shifts in the list. The host tells the children apart by the View argument.
        fl_close.setOnClickListener(new View.OnClickListener() {//不喜欢
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        // The bean and the toggle are flipped before the host is told, so the row shows the new
        // state at once. "1" becomes "2", and null or anything else becomes "1". The host receives
        // the already-updated bean.
        news_subscribe.setOnClickListener(new View.OnClickListener() {//更新订阅
            @Override
            public void onClick(View v) {
                //伪更新  1=订阅 2=未订阅
                if (myNewsListBean.getSectionsubscribe() != null && myNewsListBean.getSectionsubscribe().equals("1")) {
                    myNewsListBean.setSectionsubscribe("2");
                    news_subscribe.setSelected(false);
                } else {
                    myNewsListBean.setSectionsubscribe("1");
                    news_subscribe.setSelected(true);
                }
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        // Avatar and name taps reach the same host callback as the close and subscribe taps.
        iv_avatar.setOnClickListener(new View.OnClickListener() {//栏目ICO
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        iv_name.setOnClickListener(new View.OnClickListener() {//栏目名称
            @Override
            public void onClick(View v) {
                if (frg == null && act != null) {
                    ((OnItemChildClickListener) act).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                } else if (frg != null) {
                    ((OnItemChildClickListener) frg).onClickItemChild(v, myNewsListBean, finalRecyclerViewHolder.getAdapterPosition());
                }
            }
        });
        //图片 SRC
        // 以下是栏目 ICO
        RequestOptions options = new RequestOptions();
        // The section icon shows icon_push both while loading and when the load fails.
        options = options.error(R.drawable.icon_push).placeholder(R.drawable.icon_push).circleCrop().centerCrop();
        // 以下是内容 ICO
        RequestOptions options2 = new RequestOptions();
        // Content images skip Glide's memory cache, so each bind loads them again from the disk
        // cache or the network. moren220 covers loading and failure.
        options2 = options2.skipMemoryCache(true).placeholder(R.drawable.moren220).error(R.drawable.moren220);
        int radius = DensityUtils.dp2px(mContext, 3.0F);
        // Corners are rounded with a 3dp radius converted to pixels, with a margin of 0.
        options2 = options2.transform(new RoundedCornersTransformation(radius, 0)).centerCrop();
        // Requests are bound to the host's lifecycle, so Glide pauses or drops them along with the
        // Activity or Fragment.
        if (frg == null && act != null) {
            Glide.with(act).load(myNewsListBean.getSectionico()).apply(options).into(iv_avatar);
            Glide.with(act).load(myNewsListBean.getPicurl()).apply(options2).into(iv_content);
        } else if (frg != null) {
            Glide.with(frg).load(myNewsListBean.getSectionico()).apply(options).into(iv_avatar);
            Glide.with(frg).load(myNewsListBean.getPicurl()).apply(options2).into(iv_content);
        }

        // The row tap reports the bean's stored position, not the adapter position used by child
        // taps.
        if (mOnItemClickListener != null) {  //点击事件
            finalRecyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnItemClick(v, myNewsListBean.getPosition(), myNewsListBean);
                }
            });
        }

    }

    // ---------------------------------------------------------方法-----------------------------------------------------------

    private void setOnItemClick(View v, int position, MyNewsListBean myNewsListBean) {
        // Reached only from the row listener, which is attached only when mOnItemClickListener was
        // non-null at bind time.
        this.mOnItemClickListener.onItemClick(v, position, myNewsListBean);
    }


    // ---------------------------------------------------------容器资源-----------------------------------------------------------

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Returns this so registration can be chained right after the constructor.
     */
    public ViewBinder_Release_18 setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

}
