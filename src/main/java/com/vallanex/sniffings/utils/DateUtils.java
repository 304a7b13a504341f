/*
 * Formats the current time as strings in several fixed patterns, and parses one family of
 * Chinese-style date-time strings back to epoch milliseconds. Each method builds its own
 * SimpleDateFormat or Calendar from the default locale and time zone, so the methods share no
 * state.
 */
package com.vallanex.sniffings.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Gives today's date with zero-padded month and day, so the third day of the fourth month
     * comes out as yyyy-04-03.
     */
    public static String getFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Tries each pattern in turn and keeps the first one that parses. If every pattern fails it
     * returns 0, which a caller cannot tell apart from the epoch itself.
     */
    public static long getDateEN(String mDate) {// 将指定格式的时间装换成data的毫秒
        Date date = null;
        try {
            // The "a" marker with "hh" reads a 12-hour time after an am/pm word, and that word's
            // text depends on the default locale.
            date = new SimpleDateFormat("yyyy年MM月dd日 ahh:mm:ss").parse(mDate);
        } catch (ParseException e) {
            try {
                date = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss").parse(mDate);
            } catch (ParseException e1) {
                try {
                    date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").parse(mDate);
                } catch (ParseException e2) {
                    try {
                        date = new SimpleDateFormat("yyyy年M月d日 HH:mm:ss").parse(mDate);
                    } catch (ParseException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

        // date stays null only when every parse attempt threw.
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    /**
     * 得到当前的全部时间：yyyy年MM月dd日 HH:mm:ss
     */
    public static String getFullTodayTime3() {
        // HH is the 24-hour clock, so 02:00 and 14:00 format apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return dateFormat.format(new Date());
    }
    /**
     * 格式化当前时间
     */
    public static String getTodayTime() {
        // Calendar.MONTH counts from 0, so 1 is added. The parts are not padded, so month 3 and
        // day 5 come out as yyyy-3-5 rather than yyyy-03-05.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    /**
     * 得到当前的全部时间：yyyy-MM-dd-HH-mm-ss
     */
    public static String getFullTodayTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return dateFormat.format(new Date());
    }

    /**
     * 得到当前的全部时间：yyyy-MM-dd HH:mm
     */
    public static String getFullTodayTime2() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date());
    }

}
