/*
 * Binds PolicyTab items to PolicyTabHolder rows inflated from policy_tab_layout. The
 * PolicyFragment from the constructor goes into each holder when it is created, while the
 * PolicyClickListener is set on every bind. bindData takes no arguments, so the PolicyTab item
 * itself is not passed to the holder.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.PolicyTab;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.PolicyFragment;
import com.dorrolor.sichuan_publish.listener.PolicyClickListener;
import com.dorrolor.sichuan_publish.viewholder.PolicyTabHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 政务-标签
 */
public class PolicyTabViewBinder extends ItemViewBinder<PolicyTab, PolicyTabHolder> {
    private PolicyClickListener listener;
    /**
     * Package-private and fixed at construction; every holder this binder creates gets the same
     * fragment.
     */
    PolicyFragment policyFragment;

    public PolicyTabViewBinder(PolicyFragment policyFragment) {
        this.policyFragment = policyFragment;
    }

    @Override
    protected PolicyTabHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.policy_tab_layout, parent, false);
        return new PolicyTabHolder(root, policyFragment);
    }

    @Override
    protected void onBindViewHolder(PolicyTabHolder holder, PolicyTab item) {
        holder.setListener(listener);
        holder.bindData();
    }

    public void setListener(PolicyClickListener listener) {
        this.listener = listener;
    }
}
