/*
 * Converts between epoch-millisecond strings, Date objects and formatted text, and builds
 * current-time strings and relative "time ago" labels. Each method creates its own
 * SimpleDateFormat, so no formatter is shared between calls. Formatting uses the device's default
 * time zone and locale unless a locale is given. Methods that call Long.parseLong throw
 * NumberFormatException on non-numeric input; longToDate instead returns its input unchanged.
 */
package com.zalvabex.common.utils.utils;

import com.zalvabex.common.utils.log.RLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeUtils {

    /**
     * Milliseconds since the epoch, as decimal text.
     */
    public static String getTimeStamp() {
        Date date = new Date();
        long currentStamp = date.getTime();
        return String.valueOf(currentStamp);
    }

    /**
     * 将长时间格式时间按指定格式转换为字符串
     */
    public static String longToDateStr(String strDate, String format) {
        // strDate must be epoch milliseconds, e.g. "1000" means one second after the epoch.
        long lo_lg = Long.parseLong(strDate);
        Date date = new Date(lo_lg);

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String longToDateString(String strDate) {
        long lo_lg = Long.parseLong(strDate);
        Date date = new Date(lo_lg);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String longToTime(String strDate) {
        long lo_lg = Long.parseLong(strDate);
        Date date = new Date(lo_lg);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static Long stringToLongD(String param) throws ParseException {
        // The single-letter M and d accept both "2024-3-5" and "2024-03-05"; the result is local
        // midnight of that day, and unparseable text throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        return sdf.parse(param).getTime();
    }

    public static String longToDateStringTime(String strDate) {
        long lo_lg = Long.parseLong(strDate);
        Date date = new Date(lo_lg);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String longToDate(String strDate) {
        Date date = null;
        String r_value = null;
        try {
            long lo_lg = Long.parseLong(strDate);
            date = new Date((lo_lg));
            r_value = new SimpleDateFormat("yyyy-MM-dd")
                    .format(date);
        } catch (Exception e) {
            // Any failure, such as "abc" or null, returns the input as it was.
            r_value = strDate;
        }
        return r_value;
    }

    public static Date parseDate(String date, String style) {
        Date d = null;
        SimpleDateFormat ss = new SimpleDateFormat(style);
        try {
            // Text that does not match the style is logged and yields null.
            d = ss.parse(date);
        } catch (ParseException pe) {
            RLog.d("acme","parseDate failed !");
        }
        return d;
    }

    public static boolean compareDate(Date date1, Date date2, String fmt) {
        boolean ret = false;
        try {
            String date1Str = formatDateTime(date1, fmt);
            String date2Str = formatDateTime(date2, fmt);
            // Compares the formatted text lexicographically, so the answer follows date order only
            // for fixed-width, largest-unit-first formats; with "yyyyMMdd", "20240105" vs
            // "20240110" gives true, equal strings also give true, and any exception gives false.
            if (date1Str.compareTo(date2Str) <= 0) {
                ret = true;
            }
        } catch (Exception ex) {
            System.out.println("比较失败，原因：" + ex.getMessage());
        }
        return ret;
    }

    public static String formatDateTime(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    public static String getFormateDate() {
        Calendar cal = Calendar.getInstance();
        int mouth = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        // Pads each field to two digits by hand, with two spaces between date and time, e.g. March
        // 5 at 09:07:03 gives "03/05  09:07:03".
        return (mouth < 10 ? "0" + mouth : mouth) + "/"
                + (day < 10 ? "0" + day : day) + "  "
                + (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (s < 10 ? "0" + s : s);
    }

    public static String getDateYMD(String key) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);      //获取年月日时分秒
        int mouth = cal.get(Calendar.MONTH) + 1;   //获取到的月份是从0开始计数
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        Map<String, String> map = new HashMap();
        map.put("YYYY", "" + year);
        map.put("M", "" + mouth);
        map.put("MM", mouth < 10 ? "0" + mouth + "" : "" + mouth);
        map.put("D", "" + day);
        map.put("DD", day < 10 ? "0" + day : "" + day);
        // Only the keys YYYY, M, MM, D and DD are filled; any other key, including lowercase ones,
        // returns null.
        return map.get(key);
    }

    public static String getDateYMD(String key, Date createDate) {
        Calendar cal = Calendar.getInstance();
        // Same lookup as the no-date overload, but the fields are read from createDate instead of
        // the current time.
        cal.setTime(createDate);

        int year = cal.get(Calendar.YEAR);      //获取年月日时分秒
        int mouth = cal.get(Calendar.MONTH) + 1;   //获取到的月份是从0开始计数
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        Map<String, String> map = new HashMap();
        map.put("YYYY", "" + year);
        map.put("M", "" + mouth);
        map.put("MM", mouth < 10 ? "0" + mouth + "" : "" + mouth);
        map.put("D", "" + day);
        map.put("DD", day < 10 ? "0" + day : "" + day);
        return map.get(key);
    }

    public static String getHourAndMinute() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);


        // Zero-padded 24-hour time, e.g. "08:05".
        return (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute);
    }

    public static String getTimestampString(Date date) {
        String timestampString = null;
        final long MINUTE = 60000L;
        final long HOUR = 3600000L;
        final long DAY = 86400000L;
        // A month is taken as exactly 30 days, 2,592,000,000 ms.
        final long MONTH = HOUR * 24 * 30;


        Date today = new Date();
        // Dates in the future give a negative difference, which falls under MINUTE and shows "刚刚".
        long time = today.getTime() - date.getTime();


        // Integer division truncates: 90 minutes ago is 5,400,000 ms, which is at least HOUR and
        // below DAY, so 5,400,000 / 3,600,000 = 1 gives "1小时前".
        if (time < MONTH) {

            if (time < MINUTE) {
                // 1分钟
                timestampString = "刚刚";
            } else if (time < HOUR) {
                timestampString = String.format("%d分钟前", time / MINUTE);
            } else if (time < DAY) {
                timestampString = String.format("%d小时前", time / HOUR);
            } else {
                timestampString = String.format("%d天前", time / DAY);
            }

        } else {
            // 超过30天的显示标准日期
            SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
            // Dates 30 or more days old show month, day and time but no year.
            timestampString = format.format(date);
        }

        return timestampString;
    }

    /**
     * Turns ${create_date_*} placeholders into SimpleDateFormat pattern letters, so the result can
     * be passed as a format to formatDateTime, e.g. "${create_date_YYYY}-${create_date_MM}"
     * becomes "yyyy-MM".
     */
    public static String replaceDate(String content) {
        if (content.contains("${create_date_YYYY}")) {
            content = content.replace("${create_date_YYYY}", "yyyy");           //年
        }
        if (content.contains("${create_date_MM}")) {
            content = content.replace("${create_date_MM}", "MM");               //月
        }
        if (content.contains("${create_date_DD}")) {
            content = content.replace("${create_date_DD}", "dd");               //日
        }
        if (content.contains("${create_date_D}")) {
            content = content.replace("${create_date_D}", "d");
        }
        if (content.contains("${create_date_M}")) {
            content = content.replace("${create_date_M}", "M");
        }
        return content;
    }
}
