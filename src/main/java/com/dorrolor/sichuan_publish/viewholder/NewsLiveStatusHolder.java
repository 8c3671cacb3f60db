/*
 * Binds a live item into a row showing a cover picture, a play badge, a live-or-replay status tag
 * and an optional view count. The click listener comes in through the constructor. Each bind
 * attaches it to the whole row, passing the view, this holder and the item. The status tag's
 * background must be a GradientDrawable, because it is cast and recoloured in place.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;

import java.util.Locale;

import th.eltavo.base.net.ImageLoader;

/**
 * 直播状态
 */
public class NewsLiveStatusHolder extends RecyclerView.ViewHolder {

    ImageView newsPic;
    ImageView playImg;
    private ImageView sectionPic;
    private TextView newsTitle;
    private TextView sectionName;
    private TextView publishTime;
    private View status;
    private TextView tvStatus;


    /**
     * May be null; bindData then installs no row click.
     */
    private OnViewClickListener mListener;

    public NewsLiveStatusHolder(View view, OnViewClickListener listener) {
        super(view);
        this.mListener = listener;
        newsPic = view.findViewById(R.id.item_live_news_pic);
        newsTitle = view.findViewById(R.id.item_live_news_titile);
        sectionPic = view.findViewById(R.id.item_live_news_section_pic);
        sectionName = view.findViewById(R.id.item_live_news_section_name);
        publishTime = view.findViewById(R.id.item_live_news_publish_time);
        status = view.findViewById(R.id.item_live_news_status);
        tvStatus = view.findViewById(R.id.item_live_news_status_text);
        playImg = view.findViewById(R.id.item_live_news_video_play_bt);
    }

    public void bindData(NewsListShowV2Vo vo) {
        //显示开播的封面图时,根据是否有视频流显示newsPic
        if (vo.getLinkurl() == null || "".equals(vo.getLinkurl())) {
            // The cover loads in every branch; only the play badge differs. It is shown just when
            // a link exists and the broadcast type is "1".
            ImageLoader.loadBigImage(newsPic, vo.getPicurl());
            playImg.setVisibility(View.GONE);
        } else { //视频
            if ("1".equals(vo.getLiveBroadcastType())) {
                ImageLoader.loadBigImage(newsPic, vo.getPicurl());
                playImg.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadBigImage(newsPic, vo.getPicurl());
                playImg.setVisibility(View.GONE);
            }
        }
        newsTitle.setText(vo.getTitle());
        // The section name is fixed text, not taken from the item.
        sectionName.setText("四川发布");

        if ("8".equals(vo.getShowtype())) {
            // Show type "8" marks a running broadcast and shows "正在直播" (live now). Any other value
            // gets a white tag reading "回顾直播" (replay). Recolouring the existing background and
            // invalidating it redraws the tag without creating a new drawable.
            GradientDrawable background = (GradientDrawable) status.getBackground();
            background.setColor(0xff05d487);
            background.invalidateSelf();
            tvStatus.setText("正在直播");

        } else {
            GradientDrawable background = (GradientDrawable) status.getBackground();
            background.setColor(0xffffffff);
            background.invalidateSelf();
            tvStatus.setText("回顾直播");
        }


        if (mListener != null) {
            itemView.setOnClickListener(v -> mListener.onViewClick(v, this, vo));
        }

        // The null check comes first because the flag is unboxed for the comparison. Counts below
        // 10000 print whole: 9999 gives "9999人观看". Larger counts print in units of ten thousand
        // with one decimal: 12345 / 10000f = 1.2345 gives "1.2万人观看".
        if (vo.getViewcountIsShow() != null && 1 == vo.getViewcountIsShow()) {
            publishTime.setVisibility(View.VISIBLE);
            int viewcount = vo.getViewcount();
            String text;
            if (viewcount < 10000) {
                text = viewcount + "人观看";
            } else {
                text = String.format(Locale.CHINA, "%.1f万人观看", viewcount / 10000f);
            }
            publishTime.setText(text);
        } else {
            publishTime.setVisibility(View.GONE);
        }

    }
}
