/*
 * Binds one system message to a row. It shows the detail text, rewrites the add time into a
 * shorter form, and forwards row clicks with the message to the listener given at construction.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.SystemmessageVo;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.listener.OnSystemMessageClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SystemMessageListHolder extends RecyclerView.ViewHolder {
    private TextView tv_detail;
    private TextView tv_nickname;
    private TextView tv_time;
    private LinearLayout rootView;

    OnSystemMessageClickListener listener;

    /**
     * addtime is parsed with this full pattern and printed with the shorter one below, dropping
     * year and seconds, e.g. yyyy-MM-dd 09:05:30 becomes MM-dd 09:05.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");


    public SystemMessageListHolder(View itemView, OnSystemMessageClickListener listener) {
        super(itemView);
        this.listener = listener;
        rootView = itemView.findViewById(R.id.root);
        tv_detail = itemView.findViewById(R.id.tv_detail);
        tv_nickname = itemView.findViewById(R.id.tv_nickname);
        tv_time = itemView.findViewById(R.id.tv_time);
    }

    public void bindData(SystemmessageVo systemmessageVo) {
        tv_detail.setText(systemmessageVo.getDetail());
        // On a ParseException the trace is printed and tv_time keeps its earlier text.
        try {
            tv_time.setText(format.format(simpleDateFormat.parse(systemmessageVo.getAddtime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reset on every bind so the click refers to this item; the null check covers a holder
        // built without a listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(systemmessageVo);
            }
        });
    }

}
