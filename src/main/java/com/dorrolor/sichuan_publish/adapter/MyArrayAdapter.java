/*
 * Spinner adapter over a list of strings. It uses the platform's simple spinner layouts for the
 * closed item and for the drop-down rows.
 */
package com.dorrolor.sichuan_publish.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 下拉框适配器：每项显示一个字符串。
 */
public class MyArrayAdapter extends ArrayAdapter<String> {

    public MyArrayAdapter(ArrayList<String> list, Context context) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
