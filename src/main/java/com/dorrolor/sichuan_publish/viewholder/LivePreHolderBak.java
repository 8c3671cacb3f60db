/*
 * Shows the bound news titles one at a time in an AutoVerticalScrollTextView. The rotation is
 * driven by an AutoVerticalScrollTextViewUtil started with a 5000 interval and gray 14-size text.
 * The holder registers itself as the util's click listener, and stopAutoScroll halts the util
 * currently in use.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.view.textview.AutoVerticalScrollTextView;
import com.dorrolor.sichuan_publish.view.textview.AutoVerticalScrollTextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LivePreHolderBak extends RecyclerView.ViewHolder implements AutoVerticalScrollTextViewUtil.OnMyClickListener{

    private AutoVerticalScrollTextView verticalTextview;
    private AutoVerticalScrollTextViewUtil aUtil;
    /**
     * Reused across binds, cleared and refilled in list order before being handed to the new util.
     */
    private ArrayList<CharSequence> titleList = new ArrayList<>();
    Context context;

    public LivePreHolderBak(View itemView) {
        super(itemView);
        context = itemView.getContext();
        verticalTextview = itemView.findViewById(R.id.vertical_textview);
    }

    public void bindData(List<NewsListShowV2Vo> livePreList){
        titleList.clear();
        for (NewsListShowV2Vo news : livePreList){
            titleList.add(news.getTitle());
        }
        // A new util is made on each bind; the previous one is stopped first.
        stopAutoScroll();
        aUtil = new AutoVerticalScrollTextViewUtil(verticalTextview, titleList);
        aUtil.setTextColor(context.getResources().getColor(R.color.gray_999999));
        aUtil.setTextSize(14);
        // Rotation begins immediately, using 5000 as the interval passed to setDuration.
        aUtil.setDuration(5000).start();//设置时间间隔并开始轮播
        aUtil.setOnMyClickListener(this);
    }

    public void stopAutoScroll(){
        // Does nothing before the first bind, when no util exists yet.
        if (aUtil != null)
            aUtil.stop();//停止轮播
    }

    @Override
    public void onMyClickListener(int pos, CharSequence obj) {

    }
}
