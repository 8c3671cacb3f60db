/*
 * A full-width popup that shows labels in a two-column grid through DelLabelAdapter. When its
 * button is pressed, it sends the adapter's result labels to a listener as one comma-joined string
 * and then closes. The content is inflated and measured in the constructor, so its measured size
 * can be read before the popup is shown. Background setters swap the root layout's drawable. Any
 * dismissal is reported through the listener's dismiss.
 */
package com.dorrolor.sichuan_publish.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.DelLabelAdapter;

import java.util.List;

public class DelPopWindow extends PopupWindow {
    RecyclerView recyclerView;
    Context context;
    private List<String> labels;
    private DelLabelAdapter adapter;
    private Button btClear;
    private LinearLayout llRoot;
    private OnRemoveListener listener;

    public DelPopWindow(Context context, List<String> labels) {
        super(context);
        this.context = context;
        this.labels = labels;
        // The whole view is built here, so the list passed to the constructor is the one the
        // adapter shows.
        initPopView();
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    private void initPopView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_del, null, true);
        recyclerView = contentView.findViewById(R.id.del_label_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setHasFixedSize(true);
        adapter = new DelLabelAdapter(context, labels);
        recyclerView.setAdapter(adapter);
        btClear = (Button) contentView.findViewById(R.id.popup_del_bt);
        llRoot = (LinearLayout) contentView.findViewById(R.id.popup_del_ll);
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the popup stays open.
                if (listener != null) {
                    List<String> result = adapter.getResult();
                    StringBuilder sb = new StringBuilder();
                    // The labels are joined with commas and no trailing comma; for example, a, b
                    // and c give "a,b,c", and an empty result gives "".
                    if (result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            if (i == result.size() - 1) {
                                sb.append(result.get(i));
                            } else {
                                sb.append(result.get(i) + ",");
                            }
                        }
                        listener.remove(sb.toString());
                    } else {
                        listener.remove("");
                    }
                    // Dismissing runs the OnDismissListener set below, so the listener gets remove
                    // first and dismiss after it.
                    dismiss();
                }
            }
        });
        setContentView(contentView);
        // The content is measured at its preferred size with no limits. This measured size, not
        // the MATCH_PARENT width set next, is what getMeasureWidth and getMeasureHeight report
        // until a later layout pass.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background lets only the root layout's own drawable show.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public int getMeasureWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getMeasureHeight() {
        return getContentView().getMeasuredHeight();
    }

    public void setUpBackGround() {
        llRoot.setBackgroundResource(R.drawable.del_label_up);
    }

    public void setDownBackGround() {
        llRoot.setBackgroundResource(R.drawable.del_label);
    }

    public void setBackGround(int resource) {
        llRoot.setBackgroundResource(resource);
    }

    /**
     * remove receives the comma-joined labels, or "" when none were chosen.
     */
    public interface OnRemoveListener {
        void remove(String labels);

        void dismiss();
    }


}
