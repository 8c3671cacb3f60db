/*
 * Turns a ClassifyInfos item into a ClassifyViewHolder row built from classify_layout, and passes
 * it the OnClassfyListener and the item's section list each time it is bound. If setListener was
 * never called, a null listener is passed through as is.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.ClassifyInfos;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnClassfyListener;
import com.dorrolor.sichuan_publish.viewholder.ClassifyViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ClassifyViewBinder extends ItemViewBinder<ClassifyInfos, ClassifyViewHolder> {


    @Override
    protected ClassifyViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.classify_layout, parent, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ClassifyViewHolder holder, ClassifyInfos classifyInfos) {
        // The listener is read from the field at bind time, so a listener set later reaches only
        // rows bound after that.
        holder.setClickListener(listener);
        holder.bindData(classifyInfos.getSectionV2Vos());
    }

    private OnClassfyListener listener;

    public void setListener(OnClassfyListener listener) {
        this.listener = listener;
    }
}
