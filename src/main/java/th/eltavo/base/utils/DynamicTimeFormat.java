/*
 * A SimpleDateFormat whose formatting compares the date with the current day on a calendar in
 * China's locale and builds the text itself. The overridden format never calls the superclass.
 */
package th.eltavo.base.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式：今天只显示时间，昨天显示“昨天 时间”，今年显示月日，更早显示年月日；
 * 结果再套入构造时给的格式（如“更新于 %s”）
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private static final Locale LOCALE = Locale.CHINA;

    private final String mFormat;

    /**
     * @param format 含一个%s的外层格式，%s处填入动态时间
     */
    public DynamicTimeFormat(String format) {
        // Formatting ignores this pattern. Only inherited methods that are not overridden, such as
        // parse, use it.
        super("yyyy年M月d日 HH:mm", LOCALE);
        this.mFormat = format;
    }

    /**
     * DateFormat.format(Date) ends here, so every formatting path gets the dynamic text; the field
     * position is not tracked.
     */
    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar then = Calendar.getInstance(LOCALE);
        then.setTime(date);
        Calendar today = Calendar.getInstance(LOCALE);
        // Taking one day from a clone of today crosses year ends correctly: 1 January becomes 31
        // December of the previous year. This is why isSameDay compares the year as well as the
        // day of year.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        String time = String.format(LOCALE, "%02d:%02d", then.get(Calendar.HOUR_OF_DAY), then.get(Calendar.MINUTE));
        String text;
        if (isSameDay(then, today)) {
            text = time;
        } else if (isSameDay(then, yesterday)) {
            text = "昨天 " + time;
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Calendar.MONTH counts from 0, so March is 2 and prints as 3.
            text = String.format(LOCALE, "%d月%d日 %s", then.get(Calendar.MONTH) + 1, then.get(Calendar.DAY_OF_MONTH), time);
        } else {
            text = String.format(LOCALE, "%d年%d月%d日 %s", then.get(Calendar.YEAR), then.get(Calendar.MONTH) + 1,
                    then.get(Calendar.DAY_OF_MONTH), time);
        }
        // mFormat must take exactly one string argument. For example, "更新于 %s" with a date at
        // 09:05 today gives "更新于 09:05".
        return toAppendTo.append(String.format(LOCALE, mFormat, text));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
