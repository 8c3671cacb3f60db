package com.chinalwb.are.styles.toolbar;

import android.content.Intent;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Abstract;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: a row of
 * tool items acting on one editor (set by AREditText.setToolbar). Activity results are passed on
 * to the items, for the image picker.
 */
public interface IARE_Toolbar {

    void addToolbarItem(ARE_ToolItem_Abstract toolItem);

    void setEditText(AREditText editText);

    AREditText getEditText();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
