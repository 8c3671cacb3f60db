/*
 * Renders an AuthorityReleaseV2Vo item in a multitype RecyclerView list. It inflates
 * authority_release_layout into an AuthorityReleaseHolder, and each bind sets the holder's click
 * listener and then binds the item.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrolor.app.base.bean.AuthorityReleaseV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.AuthorityClickListener;
import com.dorrolor.sichuan_publish.viewholder.AuthorityReleaseHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 权威发布的界面展示
 */
public class AuthorityReleaseViewBinder extends ItemViewBinder<AuthorityReleaseV2Vo, AuthorityReleaseHolder> {

    /**
     * One AuthorityClickListener shared by every holder; it is null until setOnClickListener is
     * called.
     */
    private AuthorityClickListener onClickListener;

    @Override
    protected AuthorityReleaseHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.authority_release_layout, viewGroup, false);
        return new AuthorityReleaseHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull AuthorityReleaseHolder authorityReleaseHolder, @NonNull AuthorityReleaseV2Vo authorityReleaseVo) {
        // Applied on each bind, so a listener registered after holders exist reaches each holder
        // at its next bind.
        authorityReleaseHolder.setOnClickListener(onClickListener);
        authorityReleaseHolder.bindData(authorityReleaseVo);
    }

    public void setOnClickListener(AuthorityClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
