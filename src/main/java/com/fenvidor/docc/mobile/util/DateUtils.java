/*
 * Formats the current date in the default time zone as a zero-padded Chinese year-month-day
 * string, building a new formatter on each call.
 */
package com.fenvidor.docc.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date curDate = Calendar.getInstance().getTime();
        String dateString = formatter.format(curDate);
        return dateString;
    }
}
