/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formats. */
public class AfDateFormat {

    /** Date only, as the backend takes days ("2017-3-5"). */
    public static final DateFormat c = new SimpleDateFormat("y-M-d", Locale.CHINA);
    /** Full date and time. */
    public static final DateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA);

    /** Date of a record: "2017-03-05". */
    public static String a(Date date) {
        return a("yyyy-MM-dd", date);
    }

    /** Date and time: "2017-03-05 09:30". */
    public static String b(Date date) {
        return a("yyyy-MM-dd HH:mm", date);
    }

    public static String a(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A range: "2017-03-05 ~ 2017-03-08". */
    public static String a(Date from, Date to) {
        return a(from) + " ~ " + a(to);
    }

    /** The start (00:00:00) of the day of date. */
    public static Date c(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
