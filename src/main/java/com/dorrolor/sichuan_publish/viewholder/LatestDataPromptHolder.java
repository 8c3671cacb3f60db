/*
 * Shows a count from a LatestDataPrompt and lets the caller toggle the whole prompt container with
 * hide and show. Those calls are independent of bindData, so the count can be updated while the
 * prompt is hidden.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.LatestDataPrompt;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;

public class LatestDataPromptHolder extends RecyclerView.ViewHolder {

    private TextView count;
    private LinearLayout latest_data_prompt;
    private HotNewsClickListener listener;

    public LatestDataPromptHolder(View itemView) {
        super(itemView);
        count = (TextView) itemView.findViewById(R.id.count);
        latest_data_prompt = (LinearLayout) itemView.findViewById(R.id.latest_data_prompt);
    }

    public void bindData(LatestDataPrompt latestDataPrompt) {
        // Converting to a String keeps setText from treating the count as a resource id.
        count.setText(latestDataPrompt.getCount() + "");
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }

    /**
     * GONE removes the container from layout so it takes no space, unlike INVISIBLE.
     */
    public void hide() {
        latest_data_prompt.setVisibility(View.GONE);
    }

    /**
     * Restores the container, showing whichever count was bound last.
     */
    public void show() {
        latest_data_prompt.setVisibility(View.VISIBLE);
    }
}
