/*
 * Multi-type adapter with a single registration: each UserFollowV2Vo item is bound through
 * UserFollowViewBinder.
 */
package com.dorrolor.sichuan_publish.adapter;

import com.dorrolor.app.base.bean.UserFollowV2Vo;
import com.dorrolor.sichuan_publish.viewbinder.UserFollowViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的关注列表适配器：每个 UserFollowV2Vo 显示为一行关注条目。
 */
public class MyFollowAdapter extends MultiTypeAdapter {

    public MyFollowAdapter() {
        register(UserFollowV2Vo.class, new UserFollowViewBinder());
    }
}
