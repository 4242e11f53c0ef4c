/*
 * Formats timestamps either with a SimpleDateFormat pattern or as a relative Chinese phrase such
 * as "5分钟前". relativeDateFormat measures the age against the current clock and picks the first
 * band the age falls below; each band truncates the age with the chained toX helpers, which divide
 * down from milliseconds, and a count of 0 is shown as 1.
 */
package com.melmemex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final long ONE_MINUTE = 60 * 1000L;// 毫秒
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;

    private static final String ONE_SECOND_AGO = "秒前";

    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";


    public static String getFormat(String pattern, long mills) {
        final Date date = new Date(mills);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String relativeDateFormat(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        // A date in the future gives a negative delta, lands here and reads as "1秒前".
        if (delta < 1 * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return seconds <= 0 ? 1 + ONE_SECOND_AGO : seconds
                    + ONE_SECOND_AGO;
        }
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return minutes <= 0 ? 1 + ONE_MINUTE_AGO : minutes
                    + ONE_MINUTE_AGO;
        }
        // Example: 90 minutes is 5,400,000 ms, toHours gives 1, so the result is "1小时前".
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return hours <= 0 ? 1 + ONE_HOUR_AGO : hours + ONE_HOUR_AGO;
        }
        if (delta < 48 * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            long days = toDays(delta);
            return days <= 0 ? 1 + ONE_DAY_AGO : days + ONE_DAY_AGO;
        }
        // 12 * 4 weeks is 336 days; toMonths uses 30-day months, so 40 days gives "1月前", and the
        // years branch starts at 336 days, where 11 months divide by 12 to 0 and the result is
        // "1年前".
        if (delta < 12 * 4 * ONE_WEEK) {
            long months = toMonths(delta);
            return months <= 0 ? 1 + ONE_MONTH_AGO
                    : months + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return years <= 0 ? 1 + ONE_YEAR_AGO : years + ONE_YEAR_AGO;
        }

    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

}
