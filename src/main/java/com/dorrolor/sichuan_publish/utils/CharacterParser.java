package com.dorrolor.sichuan_publish.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于城市列表的检索。
 * A Chinese character of the first GB2312 level (the common characters, stored there in pinyin
 * order) becomes the initial of its pinyin, in lower case; any other character is kept as it is.
 * For example "成都" gives "cd".
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** 一级汉字区位码中每个拼音首字母的起始位置，最后一项为一级汉字的结束位置 */
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 词组转为拼音首字母
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(getFirstLetter(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private char getFirstLetter(char ch) {
        // ASCII passes through unchanged, so Latin letters keep their case and digits stay digits.
        if (ch < 0x80) {
            return ch;
        }
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        // A character GB2312 cannot encode becomes a one-byte replacement, so it is kept as it is.
        if (bytes.length < 2) {
            return ch;
        }
        // 区位码：区号*100+位号，GB2312编码的两个字节各减去0xA0
        int secPosValue = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        // SEC_POS_VALUE has one entry more than FIRST_LETTER, so reading i + 1 stays in range. A
        // code from 5590 on, or below 1601, matches no letter and the character is kept.
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            if (secPosValue >= SEC_POS_VALUE[i] && secPosValue < SEC_POS_VALUE[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        return ch;
    }
}
