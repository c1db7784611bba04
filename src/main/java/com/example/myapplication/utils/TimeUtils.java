/*
 * Turns a millisecond timestamp into a localized relative-time label by comparing it with the
 * current clock, stepping through minute, hour and day thresholds, and falling back to a calendar
 * date once seven days have passed.
 */
package com.example.myapplication.utils;

import android.content.Context;

import com.example.myapplication.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相对显示工具类
 * 
 * 将时间戳转换为用户友好的相对时间描述
 * 例如："3分钟前"、"2小时前"
 */
public final class TimeUtils {
    
    private TimeUtils() {
        // 工具类，防止实例化
    }
    
    /**
     * 获取相对时间描述
     * 
     * @param context Activity或Fragment的Context
     * @param timestamp 时间戳（毫秒）
     * @return 相对时间描述字符串
     */
    public static String getRelativeTime(Context context, long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which lands in the first branch
        // and shows as just now.
        long diff = now - timestamp;
        
        // 1分钟以内
        if (diff < 60_000) {
            return context.getString(R.string.just_now);
        }
        
        // 1小时以内
        if (diff < 3600_000) {
            // Integer division truncates, so a difference of 150000 ms yields 2 minutes.
            long minutes = diff / 60_000;
            // 至少显示1分钟
            minutes = Math.max(1, minutes);
            return context.getString(R.string.minutes_ago, minutes);
        }
        
        // 一天内
        if (diff < 86400_000) {
            long hours = diff / 3600_000;
            // 至少显示1小时
            hours = Math.max(1, hours);
            return context.getString(R.string.hours_ago, hours);
        }
        
        // 7天内
        if (diff < 604800_000) {
            long days = diff / 86400_000;
            // 至少显示1天
            days = Math.max(1, days);
            return context.getString(R.string.days_ago, days);
        }
        
        // 超过7天，显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is formatted in the device's default time zone.
        return sdf.format(new Date(timestamp));
    }
}
