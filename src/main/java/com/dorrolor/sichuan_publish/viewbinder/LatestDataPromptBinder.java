/*
 * Shows a LatestDataPrompt item with latest_data_prompt and keeps the most recently created holder
 * so callers can show or hide it directly. Each bind re-sends the HotNewsClickListener and the
 * item. show and hide work on that stored holder, so onCreateViewHolder must have run before they
 * are called.
 */
package com.dorrolor.sichuan_publish.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrolor.app.base.bean.LatestDataPrompt;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;
import com.dorrolor.sichuan_publish.viewholder.LatestDataPromptHolder;

import me.drakeet.multitype.ItemViewBinder;

public class LatestDataPromptBinder extends ItemViewBinder<LatestDataPrompt, LatestDataPromptHolder> {

    @Override
    protected LatestDataPromptHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.latest_data_prompt, parent, false);
        // Replaced on each creation, so show and hide act only on the latest holder.
        latestDataPromptHolder = new LatestDataPromptHolder(view);
        return latestDataPromptHolder;
    }

    @Override
    protected void onBindViewHolder(LatestDataPromptHolder holder, LatestDataPrompt newsList) {
        holder.setListener(listener);
        holder.bindData(newsList);
    }

    private HotNewsClickListener listener;
    private LatestDataPromptHolder latestDataPromptHolder;

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Acts on the stored holder instance, not on whichever row currently holds a LatestDataPrompt
     * item.
     */
    public void hide() {
        latestDataPromptHolder.hide();
    }

    public void show() {
        latestDataPromptHolder.show();
    }
}
