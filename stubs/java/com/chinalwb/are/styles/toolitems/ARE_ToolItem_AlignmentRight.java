package com.chinalwb.are.styles.toolitems;

import android.text.Layout;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: aligns the
 * selected paragraphs to the right.
 */
public class ARE_ToolItem_AlignmentRight extends ARE_ToolItem_Alignment {

    public ARE_ToolItem_AlignmentRight() {
        super("居右", Layout.Alignment.ALIGN_OPPOSITE);
    }
}
