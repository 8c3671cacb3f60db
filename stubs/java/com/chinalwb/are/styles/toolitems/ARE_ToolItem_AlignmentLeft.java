package com.chinalwb.are.styles.toolitems;

import android.text.Layout;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: aligns the
 * selected paragraphs to the left.
 */
public class ARE_ToolItem_AlignmentLeft extends ARE_ToolItem_Alignment {

    public ARE_ToolItem_AlignmentLeft() {
        super("居左", Layout.Alignment.ALIGN_NORMAL);
    }
}
