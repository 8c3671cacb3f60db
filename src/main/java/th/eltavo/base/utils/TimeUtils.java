package th.eltavo.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for lists and chats.
 */
public class TimeUtils {

    public static String getDateFormatStr(long date, String pattern) {
        // A new formatter per call, so calls from several threads share no SimpleDateFormat state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(date));
    }

    /**
     * A chat row's time: the clock alone today, "昨天" and the clock yesterday, month and day this
     * year, the full date before.
     */
    public static String getNewChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Any other year gets the full date, so 31 December seen on 1 January does not read as
        // yesterday.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return getDateFormatStr(time, "yyyy-MM-dd HH:mm");
        }
        // Within one year, so this is a plain day-of-year difference; a time later today gives 0,
        // a future day gives a negative count and falls to the month-day form.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return getDateFormatStr(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + getDateFormatStr(time, "HH:mm");
        }
        return getDateFormatStr(time, "MM-dd HH:mm");
    }
}
