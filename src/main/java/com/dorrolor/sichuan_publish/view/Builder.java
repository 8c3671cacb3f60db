/*
 * An AlertDialog builder that, when given a custom view, keeps references to four TextViews found
 * in it by id so callers can later change their texts and click listeners. setView must be called
 * before any setter, because until then all four fields are null and each setter silently does
 * nothing.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dorrolor.sichuan_publish.R;

public class Builder extends AlertDialog.Builder {
    TextView tvTitle;
    TextView tvContent;
    TextView tvNext;
    TextView tvSure;

    public Builder(@NonNull Context context) {
        super(context);
    }

    public Builder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public AlertDialog.Builder setView(View view) {
        // If the layout has no view with one of these ids, that field stays null and its matching
        // setter becomes a no-op rather than failing.
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvContent = (TextView) view.findViewById(R.id.dialog_content);
        // tvNext is bound to the dialog_cancel view, so setTvNext and setNextListener act on that
        // view.
        tvNext = (TextView) view.findViewById(R.id.dialog_cancel);
        tvSure = (TextView) view.findViewById(R.id.dialog_sure);
        return super.setView(view);
    }

    public void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTvContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setTvNext(String next) {
        if (tvNext != null) {
            tvNext.setText(next);
        }
    }

    public void setTvSure(String next) {
        if (tvSure != null) {
            tvSure.setText(next);
        }
    }


    public void setNextListener(View.OnClickListener onClickListener) {
        if (tvNext != null) {
            tvNext.setOnClickListener(onClickListener);
        }
    }

    public void setSureListener(View.OnClickListener onClickListener) {
        if (tvSure != null) {
            tvSure.setOnClickListener(onClickListener);
        }
    }

}
