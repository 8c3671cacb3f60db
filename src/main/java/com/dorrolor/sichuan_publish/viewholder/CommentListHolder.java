/*
 * Binds one comment row from a ReplayVo: avatar, comment text, nickname, the text of the nested
 * reply, a reformatted add time, and a label picked by the type set through setType. The adapter
 * should call setType before bindData. Until it does, type is 0 and the second label is shown.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.view.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import th.eltavo.base.net.ImageLoader;

public class CommentListHolder extends RecyclerView.ViewHolder {

    private TextView tv_commentmy_content;
    private CircleImageView iv_comment_pic;
    private TextView tv_commentmy_nickname;
    private TextView tv_replay_content;
    private TextView tv_commentmy_time;
    private TextView tv_commentmy_flag;
    OnViewClickListener listener;
    /**
     * A value of 1 selects the first flag label, and any other value selects the second. It stays
     * 0 until setType is called.
     */
    private int type;
    /**
     * Parses addtime strings shaped like year-month-day hour:minute:second. The format field below
     * re-renders the parsed time as month-day hour:minute, dropping the year and seconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public CommentListHolder(View itemView, OnViewClickListener listener) {
        super(itemView);
        this.listener = listener;
        tv_commentmy_content = (TextView) itemView.findViewById(R.id.tv_commentmy_content);
        iv_comment_pic = (CircleImageView) itemView.findViewById(R.id.iv_comment_pic);
        tv_commentmy_nickname =  (TextView) itemView.findViewById(R.id.tv_commentmy_nickname);
        tv_replay_content = (TextView) itemView.findViewById(R.id.tv_replay_content);
        tv_commentmy_time = (TextView) itemView.findViewById(R.id.tv_commentmy_time);
        tv_commentmy_flag = (TextView) itemView.findViewById(R.id.tv_commentmy_flag);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void bindData(final ReplayVo replay){
        ImageLoader.loadIcon(iv_comment_pic, replay.getHeadpic());
        tv_commentmy_content.setText(replay.getContent());
        tv_commentmy_nickname.setText(replay.getUsername());
        // getReplay() is dereferenced directly, so every bound ReplayVo needs a nested reply
        // object.
        tv_replay_content.setText(replay.getReplay().getContent());
        try {
            // If the string does not match the input pattern, ParseException is caught and the
            // time view keeps whatever text it already had.
            tv_commentmy_time.setText(format.format(simpleDateFormat.parse(replay.getAddtime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (type == 1) {
            tv_commentmy_flag.setText("评论了你");
        } else {
            tv_commentmy_flag.setText("发表了评论");
        }
    }
}
