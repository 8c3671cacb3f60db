/*
 * Shows one followed user with avatar, nickname, fan count and a follow button labelled by status.
 * bindData runs initView and then initListener, which hangs a single click handler on the button
 * and the row. The handler checks the view id and calls onFollowBtnClick with the button or
 * onItemClick with the row.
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

public class UserFollowHolder extends RecyclerView.ViewHolder {
    ImageView ivPic;
    TextView tvName;
    TextView tvFans;
    TextView tvFollow;
    LinearLayout layout;
    private OnItemClickListener listener;

    public UserFollowHolder(View itemView) {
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
        // Without a listener at bind time no handler is attached, so taps do nothing or still use
        // one set on an earlier bind; call setListener before bindData.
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
        // getFansNumber is joined to a fixed suffix, e.g. 30 gives 30 plus the suffix.
        tvFans.setText(userFollow.getFansNumber() + "个粉丝");
        // The call is made on the literal, so a null status falls through to the follow label like
        // every value other than "1".
        if ("1".equals(userFollow.getStatus())) {
            // 关注
            tvFollow.setText(layout.getResources().getString(R.string.unfollow));
        } else {
            // 取消关注
            tvFollow.setText(layout.getResources().getString(R.string.follow));
        }
        tvName.setText(userFollow.getNickName());
    }

    /**
     * onFollowBtnClick receives tvFollow and onItemClick the row layout, each with the bound item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, UserFollowV2Vo userFollow);

        void onFollowBtnClick(View view, UserFollowV2Vo userFollow);
    }
}
