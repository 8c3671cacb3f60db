package com.chinalwb.are.styles.toolitems;

import android.text.Layout;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: centres the
 * selected paragraphs.
 */
public class ARE_ToolItem_AlignmentCenter extends ARE_ToolItem_Alignment {

    public ARE_ToolItem_AlignmentCenter() {
        super("居中", Layout.Alignment.ALIGN_CENTER);
    }
}
