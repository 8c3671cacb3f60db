/*
 * Shows labels as toggleable text items in a RecyclerView, alternating left and right alignment.
 * Tapping a label flips its selected state and adds or removes its 1-based position, as a string,
 * in result. getResult exposes that list for the caller to read.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击选择标签的适配器，选中的序号存入result
 */
public class DelLabelAdapter extends RecyclerView.Adapter<DelLabelAdapter.LabelHolder> {

    private List<String> label;
    /**
     * Holds selected positions as 1-based strings; for example, the third label is stored as "3".
     */
    private List<String> result = new ArrayList<>();

    Context context;

    public DelLabelAdapter(Context context, List<String> label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public int getItemCount() {
        return label.size();
    }

    /**
     * Returns the live list, so it keeps reflecting taps made after the call.
     */
    public List<String> getResult() {
        return this.result;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_del_label, parent, false);
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, final int po) {

        holder.tvLabel.setText(label.get(po));
        // Builds the same 1-based string key that the click handler stores, so the lookup matches.
        holder.tvLabel.setSelected(result.contains((po + 1) + ""));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.tvLabel.getLayoutParams();

        // Even positions sit at the left and odd ones at the right; for example, positions 0 and 2
        // go left and position 1 goes right.
        if ((po % 2) == 0) {
            params.gravity = Gravity.LEFT;
        } else {
            params.gravity = Gravity.RIGHT;
        }
        holder.tvLabel.setLayoutParams(params);

        holder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is restored from result on every bind, so a recycled
                // holder shows the state of the label it now displays.
                if (!holder.tvLabel.isSelected()) {
                    holder.tvLabel.setSelected(true);
                    result.add((po + 1) + "");
                } else {
                    holder.tvLabel.setSelected(false);
                    // Because the argument is a String, remove(Object) is chosen, which drops the
                    // matching entry rather than an index.
                    result.remove((po + 1) + "");
                }
            }
        });
    }

    class LabelHolder extends RecyclerView.ViewHolder {

        TextView tvLabel;

        public LabelHolder(View itemView) {
            super(itemView);
            this.tvLabel = (TextView) itemView.findViewById(R.id.del_tv_label);
        }
    }
}
