/*
 * Callback that fills in a dialog's layout, given a ViewHolder over that layout and the dialog.
 */
package hisw.news.detail.view.widget;

import java.io.Serializable;

/**
 * @desc dialog接口回调
 */
public interface ViewConvertListener extends Serializable {
    long serialVersionUID = System.currentTimeMillis();
    void convertView(ViewHolder holder, BaseDialog dialog);
}
