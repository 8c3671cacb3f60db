/*
 * Generic RecyclerView adapter base in which every row uses the single layout from getLayoutId,
 * and subclasses fill each row by position in bindData. The data list is held by reference, so
 * callers that change it must notify the adapter, and a null list shows zero rows. Holders cache
 * child views by id. A click listener that receives the row's text is stored for subclasses to
 * call.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类：子类给出条目布局 getLayoutId() 并在 bindData 中绑定第 position 条数据。
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    protected List<T> datas;
    protected Context mContext;
    protected RvItemOnclickListener mRvItemOnclickListener;

    public BaseRecycleAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent to get layout params, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 绑定数据
     */
    protected abstract void bindData(BaseViewHolder holder, int position);

    /**
     * 条目布局id
     */
    public abstract int getLayoutId();

    public void setRvItemOnclickListener(RvItemOnclickListener rvItemOnclickListener) {
        this.mRvItemOnclickListener = rvItemOnclickListener;
    }

    /**
     * 条目点击和删除点击，回传该条目的文字
     */
    public interface RvItemOnclickListener {
        void RvItemOnclick(String text);

        void deletOnclick(String text);
    }

    /**
     * Looks each child view up once and keeps it by id.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are keyed by their int id. A SparseArray avoids boxing those keys.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            // A missing id is looked up again on every call, because the stored null value is read
            // back as null.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
