/*
 * Builds one page of the points history, and the factory records which list (全部, 获取 or 使用) the
 * page represents in the type field. View creation is left entirely to the base fragment's
 * onCreateView.
 */
package com.dorrolor.sichuan_publish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorrolor.app.base.fragment.BaseNetFragment;
import com.dorrolor.sichuan_publish.adapter.IntegralAdapter;

public class IntegralsFragment extends BaseNetFragment {
    private IntegralAdapter adapter;
    private String type;
    public static IntegralsFragment getInstance(String type){
        IntegralsFragment fragment=new IntegralsFragment();
        // The type is assigned directly on the new instance rather than through an arguments
        // Bundle.
        fragment.type=type;
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
