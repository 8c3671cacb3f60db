package com.green.hand.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the green.hand emoji library's EmojiManager (the emoji set the board offers), which
 * no registry serves: init() builds the set from the Unicode emoticon block (U+1F600 to U+1F64F) and
 * a few common symbols; EmojiBoard pages through it EmojiUtil.getOnePageSize() at a time.
 */
public class EmojiManager {

    private static final int[] EXTRA = {0x1F44D, 0x1F44E, 0x1F44F, 0x1F44C, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F339, 0x1F389, 0x1F525, 0x1F4AF};

    private static List<String> emojis = Collections.emptyList();

    public static synchronized void init(Context context) {
        if (!emojis.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(new String(Character.toChars(cp)));
        }
        for (int cp : EXTRA) {
            String emoji = new String(Character.toChars(cp));
            if (!list.contains(emoji)) {
                list.add(emoji);
            }
        }
        emojis = Collections.unmodifiableList(list);
    }

    /** The number of emoji the set holds; 0 before init. */
    public static synchronized int getSize() {
        return emojis.size();
    }

    /** The emoji at index, 0 to getSize() - 1. */
    public static synchronized String get(int index) {
        return emojis.get(index);
    }
}
