/*
 * Backs a single-choice grid of question categories for InquiriesAct. The selected row index lives
 * in check, and getCheckId reads it back. Each bind paints a row as selected or unselected by
 * comparing its position with check. A tap stores the new index, redraws every row, and calls the
 * activity's freshMoreQueData so it can reload data for that choice.
 */
package com.dorrolor.sichuan_publish.politics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.HuBean;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.politics.act.InquiriesAct;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {
    private int check=-1;//通过check去标记单选 刚开始的时候，-1表示没有选中项
    /**
     * Typed as InquiriesAct rather than Context, because a tap calls that activity's
     * freshMoreQueData.
     */
    private InquiriesAct context;
    private List<HuBean.TypeCategoryList> list;

    /**
     * Returns the position of the chosen row, or -1 before any row has been tapped.
     */
    public int getCheckId(){
        return check;
    }

    public QuestionAdapter(List<HuBean.TypeCategoryList> list, InquiriesAct context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiries_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        if (check == i) {    //进行判断当前选中的position是哪一个
            myViewHolder.tv_item_rab.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.tv_item_rab.setBackground(context.getResources().getDrawable(R.mipmap.box_select));
        } else {
            myViewHolder.tv_item_rab.setTextColor(context.getResources().getColor(R.color.index_topbar_bg));
            myViewHolder.tv_item_rab.setBackground(context.getResources().getDrawable(R.mipmap.box));
        }
        myViewHolder.tv_item_rab.setText(list.get(i).getName());
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this row was bound, so it is the value stored as
                // the selection.
                check=i;//将下标传递进来
                // A full refresh is needed so the previously selected row is rebound and drops its
                // highlight, not only the tapped one.
                notifyDataSetChanged();
                context.freshMoreQueData();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_rab;

        MyViewHolder(View v) {
            super(v);
            tv_item_rab = v.findViewById(R.id.tv_item_rab);
        }
    }

    //删除指定位置的item
    public boolean removeItem(int position) {
        // Valid positions run from 0 to size - 1; anything else returns false and leaves the list
        // untouched.
        if (position >= list.size() || position < 0)
            return false;
        // The adapter keeps the caller's list reference, so removals and clearAll also change the
        // list the caller passed in.
        list.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }
}
