/*
 * Screen whose only behaviour is a back button. onCreateView inflates the layout, initView finds
 * the button, and setListener attaches this fragment as its click handler. A click is ignored when
 * FastDoubleUtils reports a fast repeat; otherwise the back button finishes the host activity.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.PopularAdaper;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;

public class DataFragment extends Fragment implements View.OnClickListener {

    private String type;
    private ImageView iv_base_back;
    private PopularAdaper adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_data, null);
        initView(view);
        setListener();
        return view;
    }

    /**
     * type is stored on the new instance.
     */
    public static DataFragment getInstance(String type) {
        DataFragment topLineAdapter = new DataFragment();
        topLineAdapter.type = type;
        return topLineAdapter;
    }

    private void initView(View view) {
        iv_base_back = (ImageView) view.findViewById(R.id.iv_base_back);
    }

    private void setListener() {
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The repeat check runs before the id test, so a fast repeat on any view is dropped; the
        // id read above is only used after this check.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (i == R.id.iv_base_back) {
            getActivity().finish();
        }
    }
}
