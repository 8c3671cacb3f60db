/*
 * Binds NewsListShowV2Vo items to PersonalDynamicsHolder rows inflated from
 * item_personal_dynamics. The listener stored here is pushed into the holder on each bind, before
 * bindData, so setListener may come before or after rows are created. The annotation only silences
 * the NullableProblems inspection for this class.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnCommonClickListener;
import com.dorrolor.sichuan_publish.viewholder.PersonalDynamicsHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 个人动态
 */
@SuppressWarnings("NullableProblems")
public class PersonalDynamicsViewBinder extends ItemViewBinder<NewsListShowV2Vo, PersonalDynamicsHolder> {
    private OnCommonClickListener listener;

    @Override
    protected PersonalDynamicsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_personal_dynamics, parent, false);
        return new PersonalDynamicsHolder(root);
    }

    @Override
    protected void onBindViewHolder(PersonalDynamicsHolder holder, NewsListShowV2Vo item) {
        holder.setListener(listener);
        holder.bindData(item);
    }

    public void setListener(OnCommonClickListener listener) {
        this.listener = listener;
    }
}
