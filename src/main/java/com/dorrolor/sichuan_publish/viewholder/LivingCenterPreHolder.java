/*
 * Binds a NewsListShowV2Vo to a row that shows its title and show time. A tap on the row root goes
 * to the LivingCenterClickListener given through setListener, and taps do nothing while no
 * listener is set.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.LivingCenterClickListener;

public class LivingCenterPreHolder extends RecyclerView.ViewHolder {

    Context context;

    private RelativeLayout newsRoot;
    private TextView title;
    private TextView time;
    private ImageView play;

    private LivingCenterClickListener listener;

    public LivingCenterPreHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = (RelativeLayout) itemView.findViewById(R.id.news_root);
        title = (TextView) itemView.findViewById(R.id.title);
        time = (TextView) itemView.findViewById(R.id.time);
        play = (ImageView) itemView.findViewById(R.id.play);
    }

    /**
     * Sets both text fields and replaces the root's click listener on every bind, so a recycled
     * row reports the item it now shows rather than an earlier one.
     */
    public void bindData(final NewsListShowV2Vo newsListShowV2Vo) {
        title.setText(newsListShowV2Vo.getTitle());
        time.setText(newsListShowV2Vo.getShowtime());
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so setListener may
                // be called before or after bindData.
                if (listener != null) {
                    listener.onItemClick(newsListShowV2Vo);
                }
            }
        });
    }

    public void setListener(LivingCenterClickListener listener) {
        this.listener = listener;
    }


}
