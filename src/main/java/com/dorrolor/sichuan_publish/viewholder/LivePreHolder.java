/*
 * Runs a horizontal ticker of news titles. bindData fills the conver LinearLayout with each title
 * twice, measures it, then starts a Timer that moves the row left by moveSpeed pixels every SPEED
 * milliseconds. The timer thread only changes moveSum and posts a message, and MyHandler performs
 * the layout call on the thread that created it. Once the offset passes half the row width it
 * resets to 0, and because the second half repeats the first, the loop continues from the same
 * picture. stopTimer cancels the loop, and each bind restarts it.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.HotNewsClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePreHolder extends RecyclerView.ViewHolder {
    private static final int SPEED = 30;//速度，两次刷新的间隔毫秒
    /**
     * Titles kept in the order of the bound list, so setView can use one index for both the title
     * and its news item.
     */
    private ArrayList<String> list=new ArrayList<String>();
    private int moveSpeed=2;
    private int moveSum=0;
    private int lineWidth=0;
    private int lineHeight=0;
    /**
     * Negative end offset equal to half the measured width, so a 1200-pixel row ends at -600.
     */
    private int moveEnd=0;
    /**
     * Created on the first bindData. A Handler built without a Looper uses the calling thread's
     * Looper, so bindData needs to run on the main thread for the layout calls to land there.
     */
    private MyHandler roolHandler;
    private LinearLayout line;
    private Timer timer;
    private HorizontalScrollView scroll;
    private MyTask task;
    Context context;
    private HotNewsClickListener listener;

    public LivePreHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        line = (LinearLayout) itemView.findViewById(R.id.conver);
        scroll = (HorizontalScrollView) itemView.findViewById(R.id.scroll);
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the scroll view's own touch handling, so it does not
                // react to drags. Movement comes only from the layout calls.
                return true;
            }
        });
    }

    public void bindData(List<NewsListShowV2Vo> livePreList) {
        list.clear();
        for (NewsListShowV2Vo news : livePreList){
            list.add(news.getTitle());
        }
        setView(line, livePreList);
        if(roolHandler==null){
            roolHandler=new MyHandler();
        }
        line.measure(line.getMeasuredWidth(), line.getMeasuredHeight());
        // The measured width and height fix the rectangle that MyHandler lays out on every tick.
        lineWidth=line.getMeasuredWidth();
        lineHeight=line.getMeasuredHeight();
        moveEnd=-(lineWidth /2);//终点判断
        // runRoll only schedules when task is null, so without stopping first a rebind would keep
        // the old task and start no new one.
        stopTimer();
        runRoll();
    }

    public void setView(LinearLayout line, final List<NewsListShowV2Vo> livePreList){
        line.removeAllViews();//移除已有项
        final int size = list.size();
        // Each title is added twice: with 3 titles, children 0 to 5 show indices 0,1,2,0,1,2. An
        // empty list adds no children.
        for(int i=0;i<size * 2;i++){
            TextView text=new TextView(context);
            int index = i % size;
            if (index >= size) {
                return;
            }
            String textId = list.get(index);
            final NewsListShowV2Vo newsListShowV2Vo = livePreList.get(index);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10,0,0,0);
            // The child's id is its position in the doubled row.
            text.setId(i);
            text.setTextSize(13);
            text.setTextColor(Color.parseColor("#999999"));
            text.setText(textId);
            line.addView(text, i, params);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, and the click reports the news item
                    // behind that title.
                    if (listener != null){
                        listener.livePreClick(newsListShowV2Vo);
                    }

                }
            });
        }
    }

    public void runRoll(){
        if(timer==null){
            timer=new Timer();
        }
        if(task==null){
            task=new MyTask();
            if(roolHandler!=null){
                // Starts at once and repeats every SPEED ms. If roolHandler is null, the task is
                // kept but never scheduled, and later runRoll calls do nothing until stopTimer
                // clears it.
                timer.schedule(task, 0, SPEED);
            }
        }
    }

    public void stopTimer(){
        if(timer!=null){
            // A cancelled Timer cannot schedule again, so it is dropped here and runRoll creates a
            // fresh one.
            timer.cancel();
            timer = null;
        }
        if(task!=null){
            task.cancel();
            task = null;
        }
    }

    private class MyTask extends TimerTask{
        public void run() {
            // Example with moveEnd -600 and moveSpeed 2: after 300 ticks moveSum is -600. The next
            // tick gives -602, which is below -600, so it resets to 0 without posting, and the
            // reset appears on the following message.
            moveSum-=moveSpeed;
            if(moveSum<moveEnd){
                moveSum=0;
            }else{
                roolHandler.sendEmptyMessage(1);
            }
        }
    }

    private class MyHandler extends Handler{
        public void handleMessage(Message msg) {
            // Laying the row out at x = moveSum slides it left inside the scroll view while
            // keeping its measured size.
            line.layout(moveSum, 0, moveSum+lineWidth, lineHeight);
        }
    }

    public void setListener(HotNewsClickListener listener) {
        this.listener = listener;
    }
}
