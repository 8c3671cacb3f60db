/*
 * A form fragment for a publisher's identity details: name, ID number, phone, verification code,
 * introduction and industry text fields, a two-option document-type spinner, and ID photo
 * controls. onCreateView inflates the layout, initView binds the fields and fills the spinner, and
 * setListener attaches the click and selection handlers. onClick ignores rapid repeated taps,
 * finishes the host activity on back, and opens a bottom sheet with camera, gallery and cancel
 * buttons that route back into onClick.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.adapter.MyArrayAdapter;
import com.dorrolor.sichuan_publish.adapter.PopularAdaper;
import com.dorrolor.sichuan_publish.utils.FastDoubleUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ReleasesFragment extends BaseNetFragment implements View.OnClickListener {
    private final int IMAGE = 101;
    private final int CAMERA = 102;
    private ImageView iv_base_back;
    private BottomSheetDialog mDialog;
    //证件类型
    private Spinner spinner;
    //姓名
    private EditText release_name;
    //身份证
    private EditText card_num;
    //手机号
    private EditText mobile_phone;
    //验证码
    private EditText verify_code;
    //发布者简介
    private EditText release_introduce;
    //所属行业
    private EditText industry;

    //证件照正面
    private ImageView id_photo;
    private ImageView id_photo_add;
    private FrameLayout id_photo_layout;
    private ImageView hand_id_photo;
    private ImageView hand_photo_add;
    private FrameLayout hand_id_photo_layout;
    private PopularAdaper adapter;
    /**
     * Assigned only by getInstance, directly on the field rather than through arguments.
     */
    private String type;
    private MyArrayAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_release, null);
        initView(view);
        setListener();
        return view;
    }

    private void initView(View view) {
        iv_base_back = view.findViewById(R.id.iv_base_back);
        release_name = view.findViewById(R.id.release_name);
        release_introduce = view.findViewById(R.id.release_introduce);
        card_num = view.findViewById(R.id.card_num);
        mobile_phone = view.findViewById(R.id.mobile_phone);
        verify_code = view.findViewById(R.id.verify_code);
        industry = view.findViewById(R.id.industry);
        // Spinner options by position: 0 is the ID card entry and 1 is "other".
        ArrayList<String> list = new ArrayList<String>();
        list.add("身份证");
        list.add("其它");

        mAdapter = new MyArrayAdapter(list, context);
        spinner.setAdapter(mAdapter);
    }



    private void setListener() {
        iv_base_back.setOnClickListener(this);
        hand_id_photo_layout.setOnClickListener(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection shows a toast with the chosen label.
                String s = (String)spinner.getSelectedItem();
                Toast.makeText(context,"选择了"+s,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("TAG_MainActivity", parent.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Returns early when FastDoubleUtils reports a rapid repeat tap, so one tap cannot open
        // two bottom sheets.
        if (FastDoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            //返回
            case R.id.iv_base_back:
                getActivity().finish();
                break;
            case R.id.hand_photo_add:
                // A new dialog is built on each tap and stored in mDialog, so the cancel button
                // dismisses the most recently shown sheet.
                mDialog = new BottomSheetDialog(context);
                View view1 = View.inflate(context, R.layout.layout_bottomsheet_avatar, null);
                view1.findViewById(R.id.btn_cancel).setOnClickListener(this);
                view1.findViewById(R.id.btn_camera).setOnClickListener(this);
                view1.findViewById(R.id.btn_pic).setOnClickListener(this);
                mDialog.setContentView(view1);
                // The standard bottom-sheet container's background is made transparent, so only
                // the inflated layout's own background is drawn.
                Objects.requireNonNull(mDialog.getWindow()).findViewById(R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                break;
            //取消
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
        }
    }




    /**
     * Factory that creates the fragment and stores type on it.
     */
    public static ReleasesFragment getInstance(String type) {
        ReleasesFragment fragment = new ReleasesFragment();
        fragment.type = type;
        return fragment;
    }
}
