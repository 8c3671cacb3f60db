/*
 * Shows one user in a list with avatar, nickname, fan count and a follow button whose label comes
 * from the user's status. bindData fills the views first and then attaches one click handler to
 * the button and the whole row. That handler tells the two apart by view id and calls the matching
 * OnItemClickListener method.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.UserFollowV2Vo;
import com.dorrolor.sichuan_publish.R;

import th.eltavo.base.net.ImageLoader;

public class UserFansHolder extends RecyclerView.ViewHolder {
    ImageView ivPic;
    TextView tvName;
    TextView tvFans;
    TextView tvFollow;
    LinearLayout layout;
    private OnItemClickListener listener;

    public UserFansHolder(View itemView) {
        super(itemView);

        ivPic = itemView.findViewById(R.id.iv_my_follow_pic);
        tvName = itemView.findViewById(R.id.tv_my_follow_name);
        tvFans = itemView.findViewById(R.id.tv_my_follow_fans);
        tvFollow = itemView.findViewById(R.id.tv_my_follow);
        layout = itemView.findViewById(R.id.ll_my_follow);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(UserFollowV2Vo userFollow) {
        initView(userFollow);
        initListener(userFollow);
    }

    /**
     * 初始化子View的事件监听器
     *
     * @param userFollow
     */
    private void initListener(UserFollowV2Vo userFollow) {
        // Handlers are attached only when a listener is set, so setListener must run before
        // bindData; otherwise taps do nothing or keep a handler from an earlier bind.
        if (null != listener) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tv_my_follow) {
                        // “关注/取消关注”按钮点击事件的监听
                        listener.onFollowBtnClick(tvFollow, userFollow);
                    } else if (id == R.id.ll_my_follow) {
                        // 关注项点击事件的监听
                        listener.onItemClick(layout, userFollow);
                    }
                }
            };
            tvFollow.setOnClickListener(onClickListener);
            layout.setOnClickListener(onClickListener);
        }
    }

    private void initView(UserFollowV2Vo userFollow) {
        ImageLoader.loadLeftImage(ivPic, userFollow.getHeadPic());
        // The count is concatenated before a fixed suffix, so a count of 12 shows as 12 followed
        // by that suffix.
        tvFans.setText(userFollow.getFansNumber() + "个粉丝");
        // Only the string "1" gives the unfollow label; any other value, null included, gives the
        // follow label.
        if ("1".equals(userFollow.getStatus())) {
            // 关注
            tvFollow.setText(layout.getResources().getString(R.string.unfollow));
        } else {
            // 取消关注
            tvFollow.setText(layout.getResources().getString(R.string.follow));
        }
        tvName.setText(userFollow.getNickName());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UserFollowV2Vo userFollow);

        void onFollowBtnClick(View view, UserFollowV2Vo userFollow);
    }
}
