/*
 * Base for dialogs built as DialogFragments. onCreateView inflates the subclass's layout, wraps it
 * in a ViewHolder and hands it with this dialog to convertView, so subclasses only supply a layout
 * id and fill in content.
 */
package hisw.news.detail.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * @desc dialog基类：子类给出布局，布局加载后交给 convertView 设置内容
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 对话框的布局
     */
    public abstract int intLayoutId();

    /**
     * 布局加载后设置各控件，holder 按 id 取控件
     */
    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container, because the returned view is attached by the fragment
        // machinery itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }
}
