/*
 * Binds one video list item into the same row views as the news row and sends clicks to a
 * MediaClickListener instead of an OnCommonClickListener. The constructor looks up each view once,
 * and the click handlers read the listener field only at click time, so setListener can come
 * before or after bindData. A row click goes to onVedioItemClick, and the policy link and delete
 * icon go to their own callbacks. The position argument only chooses the footer: 1 shows the
 * comment count, 2 shows the footer time, and other values leave those views as they were.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.MediaClickListener;

/**
 * 功能：视频列表基类布局 <br/>
 */
public class NewsBaseMediaVedioHolder extends RecyclerView.ViewHolder {

    Context context;
    TextView tvTitle;
    TextView tvOrigin;
    TextView isTop;
    TextView lookPolicy;
    TextView tvTag, tvWatchedNum;
    View llNews;
    public ImageView ivDel;
    ImageView ivTag;
    /**
     * Null until setListener runs; while it is null, the click handlers skip the callback.
     */
    public MediaClickListener listener;

    ImageView replayIcon;
    TextView replayCount;
    TextView footTime;

    /**
     * The inflated layout must contain all these ids, since bindData touches each view without a
     * null check.
     */
    public NewsBaseMediaVedioHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTitle = itemView.findViewById(R.id.news_tv_title);
        tvOrigin = itemView.findViewById(R.id.news_source);
        isTop = itemView.findViewById(R.id.top_flag);
        lookPolicy = itemView.findViewById(R.id.look_policy);
        tvTag = itemView.findViewById(R.id.news_tv_tag);
        ivDel = itemView.findViewById(R.id.news_iv_del);
        llNews = itemView.findViewById(R.id.news_root);
        //评论数图标,评论数量,底部时间
        replayIcon = itemView.findViewById(R.id.replay_icon);
        replayCount = itemView.findViewById(R.id.replay_count);
        footTime = itemView.findViewById(R.id.foot_time);
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the title, policy link, top flag, tag, source and footer rules in that order, then
     * attaches click handlers that capture this entity.
     */
    public void bindData(final NewsListShowV2Vo entity, int position) {

        String sectionid = entity.getSectionid();

        //政策
        if(("1".equals(entity.getEllipsisFlag())) && "111".equals(sectionid)) {
            tvTitle.setSingleLine(false);
            tvTitle.setEllipsize(null);
        } else  {
            tvTitle.setMaxLines(2);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        //设置标题
        tvTitle.setText(Html.fromHtml(entity.getTitle()));

        // The policy link is shown in sections "110" and "111" with different labels, and is
        // hidden when relationId is "0" or the section is anything else. A null relationId counts
        // as not "0".
        if ("110".equals(sectionid)){
            if ("0".equals(entity.getRelationId())){
                lookPolicy.setVisibility(View.GONE);
            }else {
                lookPolicy.setVisibility(View.VISIBLE);
                lookPolicy.setText("查看原政策文件");
            }
        }else if ("111".equals(sectionid)){
            if ("0".equals(entity.getRelationId())){
                lookPolicy.setVisibility(View.GONE);
            }else {
                lookPolicy.setVisibility(View.VISIBLE);
                lookPolicy.setText("查看政策解读");
            }
        }else {
            lookPolicy.setVisibility(View.GONE);
        }


            // Here the istop result stands: "1" shows the top flag, "2" and "3" hide both views,
            // and any other value, null included, shows the delete icon.
            if ("1".equals(entity.getIstop())){
                isTop.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.GONE);
            }else if ("2".equals(entity.getIstop())){
                isTop.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
            }else if ("3".equals(entity.getIstop())){
                isTop.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
            } else {
                isTop.setVisibility(View.GONE);
                ivDel.setVisibility(View.VISIBLE);
            }

        String tag = entity.getTag();
        // An empty or null tag hides the tag label.
        if(tag == null || "".equals(tag)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tag);
        }

        //设置来源
        if (!TextUtils.isEmpty(entity.getOrigin())) {
            tvOrigin.setText(entity.getOrigin());
            tvOrigin.setVisibility(View.VISIBLE);
        } else {
            tvOrigin.setVisibility(View.GONE);
        }



        //评论数/footer时间
        if (1 ==  position) {
            isTop.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            //评论数
            int replyNum = entity.getReplay();
            if (replyNum > 0){
                replayIcon.setVisibility(View.VISIBLE);
                replayCount.setVisibility(View.VISIBLE);
                replayCount.setText(replyNum+"条评论");
            } else {
                replayIcon.setVisibility(View.GONE);
                replayCount.setVisibility(View.GONE);
            }
            footTime.setVisibility(View.GONE);
        } else if (2 == position) {
            isTop.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            replayIcon.setVisibility(View.GONE);
            replayCount.setVisibility(View.GONE);
            footTime.setVisibility(View.VISIBLE);
        }

        // The handlers are recreated on each bind, so a reused row always reports the item it
        // currently displays.
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onVedioItemClick(entity);
                }
            }
        });

        lookPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPolicyLookClick(entity);
                }
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDeleteClick(entity, ivDel);
                }
            }
        });

    }
}
