/*
 * Pages the emoji set into a 7-by-3 grid whose last cell is a delete key, so 20 emojis fit on each
 * page.
 */
package com.green.hand.library;

public class EmojiUtil {

    //不算删除
    public static final int COLUMN = 7;
    public static final int ROW = 3;

    public static int getPageSize() {
        return (int) Math.ceil(EmojiManager.getSize() / ((double) getOnePageSize()));
    }

    public static int getOnePageSize() {
        //包括最后一个删除按钮
        return COLUMN * ROW - 1;
    }

}
