/*
 * Converts timestamps into relative Chinese labels for posts and live streams. DateDistance turns
 * a Date pair into "ago" text. getQuot and timeconversion label a stream start time. countdown
 * splits the time left until a "yyyy-MM-dd HH:mm:ss" string into days, hours, minutes and seconds.
 * formattime uses isNow to show either 今日 or the month and day, followed by the clock time.
 */
package com.project.zalvabex.Util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将发布的时间转为规范的时间形式
 * 
 */
public class FormalConversionTime {



	/**
	 * 描述：将距离今天的时间变为规定的时间
	 *
	 * @param startTime
	 *            较早的时间
	 * @param endTime
	 *            较晚的时间（如果为null，则返回null）
	 * @return 相距时间
	 */
	public static String DateDistance(Date startTime, Date endTime) {
		if (startTime == null || endTime == null) {
			return null;
		}
		// 获取两个时间的毫秒时间差异
		long diff = endTime.getTime() - startTime.getTime();
		// A negative gap, where the end is before the start, is clamped to zero and so reads 0秒前.
		if (diff < 0) {
			diff = 0;
		}

		// Thresholds climb from a minute to an hour to a day. A 90,000 ms gap gives 90 s, then
		// 1分钟前; three days gives 3天前. From seven days on, the start date is shown as yyyy-MM-dd.
		if(diff < 60 * 1000){
			// 秒
			long second = diff / 1000;
			return second + "秒前";
		}else if(diff < 60 * 60 * 1000){
			// 分钟
			long second = diff / 1000;
			long time = second / 60;
			return time + "分钟前";
		}else if (diff < 24 * 60 * 60 * 1000) {
			// 小时
			long time = diff / 60 / 60 / 1000;
			return time + "小时前";
		} else{
			// 相差多少天
			long time = diff / 1000 / 60 / 60 / 24;
			if (time < 7) {
				return time + "天前";
			}
			SimpleDateFormat formats=new SimpleDateFormat("yyyy-MM-dd");
			String format = formats.format(startTime);
			return format;
		}
	}



	public static String getQuot(String timeString) {
		String quot = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		try {
			Date now = new Date(System.currentTimeMillis());// 获取当前时间
			Date date = format.parse(timeString);
			// The gap is the parsed time minus now, so every past time is also below one day.
			// timeconversion clamps that to 0 and yields 0秒后开始直播. A time at least a day in the
			// future gives whole days until the start. Unparseable text leaves quot as "".
			long l = date.getTime() - now.getTime();
			long day = l / (24 * 60 * 60 * 1000);
			if(l<(24 * 60 * 60 * 1000)){//如果是当天则显示直播间开始的时间
				quot = timeconversion(l);
			}else{//过了当天则显示距离直播开始的天数
				quot = day + "后直播";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return quot;
	}

	/**
	 * 直播时间转换
	 * @param data
	 * @return
	 */
	public static String timeconversion(long data){
		String backString = "";
		if(data<0){
			data=0;
		}
		// The result stays "" for a full day or more, because no branch covers it. For example,
		// 90,000 ms gives 1分钟开始.
		if(data<(60 * 1000)){//如果是1分钟内则显示开始的秒数
			long second = data / 1000;
			backString = second + "秒后开始直播";
		}else if(data<(60 * 60 * 1000)){//如果是一小时内则显示开始的分钟
			long second = data / 1000;
			long time = second / 60;
			backString = time + "分钟开始";
		}else if(data<(24 * 60 * 60 * 1000)){//如果是1天内则显示开始的小时
			long time = data / 60 /60/ 1000;
			backString = time + "小时开始";
		}
		return backString;
	}
	/**
	 * 求离规定时间的天数、小时、分钟、秒
	 * @param TimeStr 规定时间
	 * @return 例如：剩余：4天2小时0分30秒
	 */
	public static String countdown(String TimeStr) {
		String countdown = null;
		if(TextUtils.isEmpty(TimeStr)){
			return null;
		}
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date(System.currentTimeMillis());// 获取当前时间
		Date d = null;
		try {
			d = simpleDateFormat.parse(TimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		long diff = d.getTime() - now.getTime();
		if(diff>0){
			// Each unit is the remainder after the larger units. For example, 90,061,000 ms gives
			// 1 day, then 3,661,000 ms for 1 hour, 61,000 ms for 1 minute and 1 second. A start
			// time that is now or already past reports the stream as in progress.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/ (1000 * 60);
			long second= (diff-days * (1000 * 60 * 60 * 24)-hours * (1000 * 60 * 60)-minutes * (1000 * 60))
					/1000;
			countdown="剩余："+days + "天" + hours + "小时" + minutes + "分" + second
					+ "秒";
		}else {
			countdown="直播正在进行中......";
		}
		return countdown;
	}
	/**
	 * 判断是不是今天的时间
	 * @param datetime 时间
	 * @return 是否
	 */
	public static boolean isNow(String datetime) {
		SimpleDateFormat sdf_test3 = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf_test3.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		//当前时间
		Date now = new Date();
		//使用SimpleDateFormat将日期格式化为只用年月日表示
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateNowStr = sdf.format(now);
		String date1 = sdf.format(date);
		return date1.equals(dateNowStr);
	}

	public static String formattime(String datetime) {
		if(!TextUtils.isEmpty(datetime)){
			// For yyyy-MM-dd HH:mm:ss input, YYMMDD is the date part, MMDD is -MM-dd (starting at
			// the dash), and time is the HH:mm after the first space.
			String YYMMDD = datetime.substring(0,10);
			String MMDD = datetime.substring(4,10);
			int index = datetime.indexOf(" ");
			CharSequence subSequence = datetime.subSequence(index+1, index+6);
			String time = String.valueOf(subSequence);
			String date = "";
			if(isNow(YYMMDD)){
				date= "今日"+" "+time;
			}else{
				date= MMDD+" "+time;
			}
			return date;
		}else{
			return "";
		}
	}
}
