/*
 * Wraps one inflated layout and caches its child views by id, so repeated lookups skip
 * findViewById. Each setter resolves its view through that cache, then applies text, color,
 * background or a click listener.
 */
package hisw.news.detail.view.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private View convertView; //缓存布局
    private SparseArray<View> views;//layout中所有控件

    /**
     * Private, so instances come only from create, each with its own empty cache.
     */
    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    /**
     * 创建一个ViewHolder
     */
    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    /**
     * 根据Id返回一个View
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // On a cache miss the tree is searched once and the result stored. A null result is
            // also stored, so that id is searched again next time.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException is thrown where the result is used.
        return (T) view;
    }
    public void setText(int viewId, String text) {
        // Only works for ids that refer to a TextView or a subclass.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }
    public void setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }
}
