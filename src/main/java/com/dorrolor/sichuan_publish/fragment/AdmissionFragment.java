/*
 * Shows a screen with two tappable rows and a back icon, and routes every tap through one click
 * handler. onCreateView inflates the layout, looks up the three views and registers this fragment
 * as their listener. onClick then opens the data screen or the release screen through
 * ActivityUtils, or finishes the host activity when the back icon is tapped.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.ActivityUtils;

public class AdmissionFragment extends BaseNetFragment implements View.OnClickListener{

    private LinearLayout ll_admission_fabuhao;
    private LinearLayout ll_admission_data;
    private ImageView iv_base_back;
    private String type;

    public static AdmissionFragment getInstance(String type) {
        AdmissionFragment admissionFragment = new AdmissionFragment();
        return admissionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent is used to build layout params for the root
        // view.
        View inflate = inflater.inflate(R.layout.activity_admission, null);
        initView(inflate);
        // Must run after initView, which fills the fields this method attaches listeners to.
        setListener();
        return inflate;
    }

    private void initView(View inflate) {
        ll_admission_fabuhao = (LinearLayout) inflate.findViewById(R.id.ll_admission_fabuhao);
        ll_admission_data = (LinearLayout) inflate.findViewById(R.id.ll_admission_data);
        iv_base_back = (ImageView) inflate.findViewById(R.id.iv_base_back);
    }

    private void setListener() {
        ll_admission_data.setOnClickListener(this);
        ll_admission_fabuhao.setOnClickListener(this);
        iv_base_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_admission_data:
                ActivityUtils.startDataActivity(getActivity());
                break;
            case R.id.ll_admission_fabuhao:
                ActivityUtils.startReleaseActivity(getActivity());
                break;
            case R.id.iv_base_back:
                getActivity().finish();
                break;
        }
    }
}
