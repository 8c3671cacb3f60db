/*
 * Binds one news list item into a row with a title, source, tag, top flag, policy link, delete
 * icon and comment/time footer, and sends clicks to an OnCommonClickListener. Subclasses call
 * bindData through super and then load their own picture. The constructor looks up each view once.
 * The click handlers read the listener field only when a click happens, so setListener may run
 * before or after bindData. The position argument only chooses the footer: 1 shows the comment
 * count, 2 shows the footer time, and any other value leaves those views untouched.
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
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;

/**
* 功能：新闻列表基类布局 <br/>
*/
public class NewsBaseHolder extends RecyclerView.ViewHolder {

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
     * Null until setListener runs; while it is null, every click handler below does nothing.
     */
    public OnCommonClickListener listener;

    ImageView replayIcon;
    TextView replayCount;
    TextView footTime;



    /**
     * Every layout inflated for this holder or its subclasses must contain these ids, because
     * bindData uses the views without null checks.
     */
    public NewsBaseHolder(View itemView) {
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

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills each view from the entity in a fixed order: title, policy link, top flag and delete
     * icon, tag, source, the footer for the given position, and finally fresh click handlers.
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

        // Sections "110" and "111" show the policy link with different labels unless relationId is
        // "0", and every other section hides it. A null relationId is not equal to "0", so the
        // link shows for it.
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
            // Only istop "1" shows the top flag. The delete-icon choice made in these branches is
            // overwritten right after them.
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
            // Runs after the istop branches, so in this holder the delete icon ends up hidden for
            // every item, whatever istop held.
            ivDel.setVisibility(View.GONE);
        String tag = entity.getTag();
        // A null or empty tag hides the tag view, and any other value is shown as is.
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
            // With a count of 0 or less, the comment views are hidden.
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

        // The handlers are rebuilt on each bind, so a recycled row reports the entity it currently
        // shows and not an earlier one.
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(entity);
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

        // The delete icon itself goes to the listener along with the entity.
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
