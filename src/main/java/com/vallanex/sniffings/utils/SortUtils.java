package com.vallanex.sniffings.utils;

import com.vallanex.sniffings.model.DownloadInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders download lists for display.
 */
public class SortUtils {

    private SortUtils() {
    }

    /**
     * Returns a new list, newest update time first ("yyyy年MM月dd日 HH:mm:ss", as DateUtils writes
     * it); rows without a readable time go last, and equal times keep their order.
     */
    public static List<DownloadInfo> sortingData(List<DownloadInfo> list) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        // Identity keys: each row is parsed once, and rows that are equal by equals() still keep
        // their own time.
        Map<DownloadInfo, Long> times = new IdentityHashMap<>();
        for (DownloadInfo info : list) {
            times.put(info, timeOf(format, info));
        }
        List<DownloadInfo> sorted = new ArrayList<>(list);
        // Arguments are reversed for newest first; Long.compare avoids the overflow that
        // subtracting a Long.MIN_VALUE time would cause.
        Collections.sort(sorted, (a, b) -> Long.compare(times.get(b), times.get(a)));
        return sorted;
    }

    private static long timeOf(SimpleDateFormat format, DownloadInfo info) {
        String time = info.getUpdateTime();
        if (time == null) {
            return Long.MIN_VALUE;
        }
        try {
            Date date = format.parse(time);
            return date == null ? Long.MIN_VALUE : date.getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
