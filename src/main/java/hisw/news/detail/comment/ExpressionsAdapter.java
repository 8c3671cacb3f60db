/*
 * RecyclerView adapter over the fixed Expressions.EXPRESSIONS_RESOURCES array. Each cell is an
 * ImageView from news_detail_item_expression showing the drawable at its position, and a click
 * reports that position to the listener set through setListener.
 */
package hisw.news.detail.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hisw.news.detail.R;

public class ExpressionsAdapter extends RecyclerView.Adapter<ExpressionsAdapter.ExpressionHolder> {

    private OnExpressionClickListener mListener;

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_item_expression, parent, false);
        return new ExpressionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionHolder holder, int position) {
        // The item layout's root must be an ImageView, since itemView is cast directly.
        ImageView iv = ((ImageView) holder.itemView);
        iv.setImageResource(Expressions.EXPRESSIONS_RESOURCES[position]);
        // The position captured at bind time is what the listener receives as resId; this stays
        // correct because the adapter never inserts or removes items.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onExpressionClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return Expressions.EXPRESSIONS_RESOURCES.length;
    }

    public void setListener(OnExpressionClickListener listener) {
        mListener = listener;
    }

    public interface OnExpressionClickListener {
        /**
         * Receives the index into EXPRESSIONS_RESOURCES, not a drawable id.
         */
        void onExpressionClick(int resId);
    }

    static class ExpressionHolder extends RecyclerView.ViewHolder {

        ExpressionHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
