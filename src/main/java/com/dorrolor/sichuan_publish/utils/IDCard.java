/*
 * Checks an ID number in a fixed order: length, digits, birth date, province code and, for an
 * 18-digit number, the check character. The first step that fails returns its message.
 */
package com.dorrolor.sichuan_publish.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 身份证号码校验
 */
public class IDCard {

    /** 省级行政区划代码（号码前两位） */
    private static final Set<String> AREA_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));
    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号码：18位（末位校验码可为X）或15位老号码。
     *
     * @return 号码有效时为空字符串，否则为错误说明
     */
    public static String IDCardValidate(String IDStr) {
        if (IDStr == null || (IDStr.length() != 15 && IDStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // ai holds the part that must be all digits: the first 17 characters of an 18-digit
        // number, or the whole of a 15-digit one.
        String ai = IDStr.length() == 18 ? IDStr.substring(0, 17) : IDStr;
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        // 15位号码的出生年份只有两位，均为19xx年
        String birthday = IDStr.length() == 18 ? ai.substring(6, 14) : "19" + ai.substring(6, 12);
        if (!isValidBirthday(birthday)) {
            return "身份证出生日期无效。";
        }
        // Only the first two digits are checked against the province list.
        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (IDStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum of the 17 digits, taken modulo 11, picks the expected check
            // character. A sum of 223 gives 223 % 11 = 3, so the last character must be '9'.
            char checkCode = CHECK_CODES[sum % 11];
            // Upper-casing the last character lets a lower-case x match 'X'.
            if (Character.toUpperCase(IDStr.charAt(17)) != checkCode) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * yyyyMMdd 为真实存在的日期，且不晚于今天、不早于1900年
     */
    private static boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible days, such as the 30th of February, instead of
        // rolling them over into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
