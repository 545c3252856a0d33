/*
 * Converts between epoch milliseconds, Date objects and date strings, and shifts or compares dates
 * given as strings. Every method creates its own SimpleDateFormat or Calendar, so nothing is
 * shared between calls; the default time zone applies throughout. The fixed-pattern formatters of
 * a long treat 0 as no time and return "", while the string-parsing methods catch parse failures
 * and return "", null, 0 or false instead of throwing. The week methods fix Monday as the first
 * day of the week, and getYearWeek calls getWeekEndDayOfMonth to decide which year an
 * early-January week belongs to.
 */
package com.brarovia.tools.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns "" for 0 instead of formatting the epoch itself, so the text for exactly 1970-01-01
     * 00:00 UTC cannot be produced here.
     */
    public static String formatHourMinute(long time){
        if (time==0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String format1 = format.format(new Date(time));
        return format1;
    }

    /**
     * Only formatDateByPattern calls this, and each call returns a new formatter.
     */
    private static final DateFormat createFormat(String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat;
    }

    public static String formatDate(long time){
        if (time==0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String format1 = format.format(new Date(time));
        return format1;
    }


    public static String formatDateMinute(long time){
        if (time==0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format1 = format.format(new Date(time));
        return format1;
    }


    public static String formatDateTime(long time){
        if (time==0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = format.format(new Date(time));
        return format1;
    }


    public static String formatChineseDate(long time){
        if (time==0){
            return "";
        }
        // The Chinese characters are not pattern letters, so SimpleDateFormat copies them
        // literally between the zero-padded year, month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String format1 = format.format(new Date(time));
        return format1;
    }


    /**
     * 获取上月
     */
    public static String previousMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        Date dt = null;
        try {
            // The two-letter year pattern still accepts four digits, since a year of three or more
            // digits is read literally: "2024-03" parses as March 2024, while "24-03" is resolved
            // relative to the current date. The day defaults to 1, so moving the month cannot
            // overflow the day.
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM");
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        calendar.setTime(dt);
        // The calendar is lenient, so subtracting from January gives month -1, which resolves to
        // December of the previous year: "2024-01" becomes "2023-12".
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        String previousMonth = sdf1.format(calendar.getTime());
        return previousMonth;
    }

    /**
     * 获取周
     */

    public static String getYearWeek(String date) {
        // The split runs before parsing, so input with fewer than three '-'-separated parts throws
        // ArrayIndexOutOfBoundsException rather than returning "".
        String year_Str = date.split("-")[0];
        String month_str = date.split("-")[1];
        String day_str = date.split("-")[2];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date_real = null;
        try {
            date_real = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置星期一为一周开始的第一天
        // With seven minimal days, week 1 is the first full Monday-to-Sunday week of the year;
        // January days before it get a week number of the previous year.
        calendar.setMinimalDaysInFirstWeek(7);//设置一周最小的天数为7天
        calendar.setTime(date_real);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        String week_no = String.valueOf(week);
        // Pads single-digit weeks so the week part always has two digits, e.g. week 3 becomes
        // "03".
        if (week < 10) {
            week_no = "0" + week_no;
        }
        int year_No = Integer.valueOf(year_Str);
        int month = Integer.valueOf(month_str);
        int day = Integer.valueOf(day_str);
        int weekMonthEnd = DateUtils.getWeekEndDayOfMonth(date_real);//所在周结束的日期
        // January days before week 1 carry the previous year's week number, so the year is lowered
        // to match. Example: 2021-01-01 is a Friday whose week ends on Sunday 3 January; 3 < 7, so
        // the year becomes 2020. A week ending on 7 January or later is week 1 of the string's own
        // year.
        if (month < 2 && day < 15 && weekMonthEnd < 7) {//该周仍属于上一年
            year_No = year_No - 1;
        }
        String result = year_No + "-" + week_no;
        return result;
    }

    /**
     * 返回所在周的周日是几号。
     */
    public static int getWeekEndDayOfMonth(Date time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置星期一为一周开始的第一天
        calendar.setMinimalDaysInFirstWeek(7);//设置一周最小的天数为7天
        calendar.setTime(time);
        // Calendar.MONDAY + 6 is 8, outside DAY_OF_WEEK's 1-7 range; the lenient calendar counts
        // it six days on from the Monday of the current week, landing on the Sunday that closes
        // it. The result can fall in the next month: Wednesday 2024-01-31 gives 4, for Sunday 4
        // February.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


    public static Date parseDate(String dataStr, String format) {
        Date date = null;
        // Null or empty input returns null without parsing, and a parse failure is printed and
        // also yields null, so callers see null in both cases.
        if (dataStr != null && !dataStr.equals("")) {
            SimpleDateFormat df = new SimpleDateFormat(format);
            try {
                date = df.parse(dataStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }


    public static String formatDateByPattern(Date date, String pattern) {
        String formatTimeStr = null;
        DateFormat sdf = createFormat(pattern);

        formatTimeStr = sdf.format(date);

        return formatTimeStr;
    }

    /**
     * 根据传入的日期格式和相应日期，转化以毫秒为单位的数值
     *
     * @param format   日期格式
     * @param dateTime 日期字符串
     * @return 毫秒数，解析失败时为0
     */
    public static long parseTimeMillis(String format, String dateTime) {

        // Stays 0 when parsing fails, which the long-based formatters above treat as no time and
        // turn into "".
        long timeMillis = 0;
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            date = df.parse(dateTime);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * 获取明天
     */
    public static String nextDay(String date) {
        Calendar calendar = Calendar.getInstance();
        Date dt = null;
        try {
            // Parsed with the same two-letter year rule as previousMonth, but always written back
            // with a four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        calendar.setTime(dt);
        // Adding past the last day rolls into the next month through lenient resolution:
        // "2024-02-29" gives "2024-03-01".
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String nextDay = sdf1.format(calendar.getTime());
        return nextDay;
    }

    /**
     * 获取昨天
     */
    public static String previousDay(String date) {
        Calendar calendar = Calendar.getInstance();
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        calendar.setTime(dt);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String previousDay = sdf1.format(calendar.getTime());
        return previousDay;
    }


    /**
     * 获取下个月
     */
    public static String nextMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM");
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        calendar.setTime(dt);
        // Month 12 resolves to January of the next year, so "2024-12" gives "2025-01".
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        String nextMonth = sdf1.format(calendar.getTime());
        return nextMonth;
    }

    /**
     * 根据时间戳获取日期
     *
     * @param millis     时间戳
     * @param dateFormat 日期格式
     * @return 格式化后的日期
     */
    public static String formatMillis(long millis, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // The Calendar only carries the millis into a Date; no field changes. Unlike the fixed
        // formatters, 0 is formatted rather than turned into "".
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(millis);


        String formatDate = sdf.format(calendar.getTime());

        return formatDate;

    }


    /**
     * 传一个参数，参数是减几天
     *
     * @return string
     */
    public static String minusDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();

        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        calendar.setTime(dt);
        // A negative days value moves forward, and the count may cross months or years:
        // "2024-03-01" minus 60 gives "2024-01-01".
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf1.format(calendar.getTime());
        return result;

    }

    /**
     * 获取当前时间最近的向上取整的5分钟时刻
     * 例如：当前时间是2017-04-15 12:02
     * 获取的是：2017-04-15 12:05
     */
    public static String getCurrentRoundedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // 300000 ms is five minutes, and the remainder is measured from the epoch. Example:
        // 12:02:30 leaves 150000, and adding 150000 gives 12:05:00; an exact 12:05:00 leaves 0 and
        // is unchanged.
        long timeM = currentTimeMillis % (1000 * 60 * 5);
        if (timeM > 0) {
            currentTimeMillis = (1000 * 60 * 5 - timeM) + currentTimeMillis;
        }
        return formatDateMinute(currentTimeMillis);
    }





    /**
     * 添加天
     *
     * @return string
     */
    public static String plusDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();

        Date dt = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        calendar.setTime(dt);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf1.format(calendar.getTime());
        return result;

    }

    /**
     * 返回结束日期
     *
     * @param date 日期
     * @return 结束的日期
     */
    public static String getWeekEnd(String date) {
        String weekEndString;
        try {
            //根据格式获取时间（注格式代码和格式串必须一一对应，如'yy'对应'2016'）
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            //根据时间获得Date对象
            Date date_temp = formatter.parse(date);
            //转换为Calendar类型
            Calendar calendar = new GregorianCalendar();
            // Monday must be the first day so that the Sunday chosen below ends the Monday-started
            // week containing the date, as in getWeekEndDayOfMonth.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置每周的第一天为星期一
            calendar.setTime(date_temp);
            //设置为本周的最后一天（周日）
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
            //再转换为时间
            date_temp = calendar.getTime();
            //将时间格式化
            weekEndString = formatter.format(date_temp);
            return weekEndString;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 判断日期字符串是否符合给定格式
     *
     * @param str     日期字符串
     * @param pattern 格式
     * @return boolean
     */
    public static boolean isValidDate(String str, String pattern) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {

            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            // parse with a ParsePosition does not throw ParseException; failure shows as an index
            // left at 0, and trailing text as an index short of the length. Example with
            // "yyyy-MM-dd": "2024-01-05x" stops at 10 of 11 characters and is rejected; an empty
            // string stays at 0.
            ParsePosition pos = new ParsePosition(0);
            format.parse(str, pos);
            if (pos.getIndex() == 0 || pos.getIndex() != str.length()) {
                convertSuccess = false;
            }
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * 返回日期字符串，格式为“yyyy-MM-dd HH:mm”
     */
    public static String getNowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return sdf.format(calendar.getTime());
    }


    /**
     * 传入格式为 yyyy-MM-dd 的日期 比较两个日期的大小dt1 在dt2前输出1,同一天输出0,在后面输出-1
     */
    public static int compareDates(String dateStr1, String dateStr2) {
        // Both dates parse to midnight in the default time zone; a parse failure is printed and
        // also returns 0, so it cannot be told apart from equal dates. Example: "2024-01-01" and
        // "2024-01-02" return 1.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置转换格式

        try {
            Date dt1 = df.parse(dateStr1);
            Date dt2 = df.parse(dateStr2);
            if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                System.out.println("dt1与dt2为同一天");
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 格式化到最近的五分钟
     */
    public static String formatRoundedTime(long time) {
        // A negative time has a remainder of 0 or less and is left unrounded, and 0 reaches
        // formatDateMinute, which returns "".
        long timeM = time % (1000 * 60 * 5);
        if (timeM > 0) {
            time = (1000 * 60 * 5 - timeM) + time;
        }
        return formatDateMinute(time);
    }


    /**
     * 传入自定义格式 比较两个日期的大小dt1 在dt2前输出1,同一天输出0,在后面输出-1
     */
    public static int compareDatesWithPattern(String dateStr1, String dateStr2, String pattern) {
        // With a pattern that carries a time, 0 means equal instants at the pattern's precision
        // rather than the same day; parse failure also returns 0.
        DateFormat df = new SimpleDateFormat(pattern);// 设置转换格式

        try {
            Date dt1 = df.parse(dateStr1);
            Date dt2 = df.parse(dateStr2);
            if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                System.out.println("dt1与dt2为同一天");
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 返回日期字符串，格式为“yyyy-MM-dd”
     */
    public static String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return sdf.format(calendar.getTime());
    }


    /**
     * 获取一周的第一天
     */
    public static String getWeekStart(String date) {
        // Starts as "" so that a parse failure, which is only printed, returns an empty string.
        String weekStartString = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date_temp = formatter.parse(date);
            Calendar calendar = new GregorianCalendar();
            // Where the default locale starts weeks on Sunday, a Sunday would otherwise map to the
            // Monday after it; with this setting "2024-01-07", a Sunday, gives "2024-01-01".
            calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置每周的第一天为星期一
            calendar.setTime(date_temp);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            date_temp = calendar.getTime();
            weekStartString = formatter.format(date_temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return weekStartString;
    }





}
