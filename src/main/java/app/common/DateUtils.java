package app.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. today() is the date (yyyy-MM-dd): the step store key and the "dt" sent with steps.
 */
public class DateUtils {

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Calendar days from the day of start to the day of end. */
    public static long daysBetween(long start, long end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (24.0 * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Seconds as HH:mm:ss. */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
