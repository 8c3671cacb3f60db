/*
 * Binds one ranking row from a HotListVo: serial number, department name, and a count whose suffix
 * depends on the isBlack flag fixed at construction. Serial numbers below 4 are drawn in red.
 */
package com.dorrolor.sichuan_publish.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.HotListVo;
import com.dorrolor.sichuan_publish.R;

public class HotBlackHolder extends RecyclerView.ViewHolder {

    Context context;
    private RelativeLayout newsRoot;
    private TextView serialNumber;
    private TextView deptName;
    private TextView count;
    /**
     * Fixed for the holder's lifetime. 1 selects the first count suffix, and any other value
     * selects the second.
     */
    private int isBlack;

    public HotBlackHolder(View itemView, int isblack) {
        super(itemView);
        context = itemView.getContext();
        newsRoot = (RelativeLayout) itemView.findViewById(R.id.news_root);
        serialNumber = (TextView) itemView.findViewById(R.id.serial_number);
        deptName = (TextView) itemView.findViewById(R.id.dept_name);
        count = (TextView) itemView.findViewById(R.id.count);
        this.isBlack = isblack;
    }

    public void bindData(HotListVo hotList) {
        int number = hotList.getSerialNumber();
        // Numbers 1 to 3, or any value under 4, get the red color resource.
        if (number < 4) {
            serialNumber.setTextColor(context.getResources().getColor(R.color.red_D00404));
        }
        serialNumber.setText(number + "");
        deptName.setText(hotList.getDepartname());
        // For example, count 5 with isBlack 1 shows "5" followed by the first suffix. Any other
        // flag shows "5" followed by the second.
        count.setText(isBlack == 1 ? (hotList.getCount() + "未回复") : (hotList.getCount() + "回复"));
        newsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
