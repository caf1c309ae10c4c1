package com.yx.worker.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar figures of the expense book.
 */
public class DateUtil {

    /** The number of days of this month. */
    public static int getDaysOfMonth() {
        return getDaysOfMonth(new Date());
    }

    /** The number of days of the month of date. */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
