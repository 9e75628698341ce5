/*
 * Maps integer weather codes to drawable resource ids for the large icon, the plain background and
 * the blurred background, switching to night artwork when isNight reports the current hour as
 * night. Each of the three lookups first tries a night-only switch that returns early for a subset
 * of codes, then falls back to a day switch whose starting value covers any code it does not list.
 * isNight is re-evaluated from the system clock on every call, so lookups made on either side of
 * an hour boundary can pick different day or night sets.
 */
package com.valmelio.weather.util;

import com.valmelio.weather.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherIconUtils {

    /**
     * Private constructor, since the class only offers static lookups.
     */
    private WeatherIconUtils(){}

    /**
     * Returns the icon for weatherId; for example, code 6 gives ic_nightrain_big at 20:00 but
     * ic_heavyrain_big at 12:00, while code 2 gives ic_overcast_big at any hour because the night
     * switch has no case for it.
     */
    public static int getWeatherIcon(int weatherId) {
        // 晚上优先使用夜间图标
        if (isNight(System.currentTimeMillis())) {
            // Only codes 0, 1, 6, 8 to 11 and 13 to 17 have night icons; any other code drops out
            // of this switch without returning and is resolved by the day mapping below.
            switch (weatherId) {
                case 0:
                    return R.drawable.ic_nightsunny_big;
                case 1:
                    return R.drawable.ic_nightcloudy_big;
                case 6:
                    return R.drawable.ic_nightrain_big;
                case 8:
                    return R.drawable.ic_nightrain_big;
                case 9:
                    return R.drawable.ic_nightrain_big;
                case 10:
                    return R.drawable.ic_nightrain_big;
                case 11:
                    return R.drawable.ic_nightrain_big;
                case 13:
                    return R.drawable.ic_nightsnow_big;
                case 14:
                    return R.drawable.ic_nightsnow_big;
                case 15:
                    return R.drawable.ic_nightsnow_big;
                case 16:
                    return R.drawable.ic_nightsnow_big;
                case 17:
                    return R.drawable.ic_nightsnow_big;
            }
        }
        // Starting value for every code the day switch does not list, such as 32, 100 or a
        // negative code.
        int id = R.drawable.ic_default_big;
        // A code that has both a night and a day case reaches this switch only during the day.
        switch (weatherId) {
            case 0:
                id = R.drawable.ic_sunny_big;
                break;
            case 1:
                id = R.drawable.ic_cloudy_big;
                break;
            case 2:
                id = R.drawable.ic_overcast_big;
                break;
            // Codes 3, 4 and 22 have no night icon, so these resources are returned at any hour.
            case 3:
                id = R.drawable.tornado_day_night;
                break;
            case 4:
                id = R.drawable.hurricane_day_night;
                break;
            case 5:
                id = R.drawable.ic_heavyrain_big;
                break;
            case 6:
                id = R.drawable.ic_heavyrain_big;
                break;
            case 7:
                id = R.drawable.ic_thundeshower_big;
                break;
            case 8:
                id = R.drawable.ic_shower_big;
                break;
            case 9:
                id = R.drawable.ic_heavyrain_big;
                break;
            case 10:
                id = R.drawable.ic_moderraterain_big;
                break;
            case 11:
                id = R.drawable.ic_lightrain_big;
                break;
            case 12:
                id = R.drawable.ic_sleet_big;
                break;
            case 13:
                id = R.drawable.ic_snow_big;
                break;
            case 14:
                id = R.drawable.ic_snow_big;
                break;
            case 15:
                id = R.drawable.ic_heavysnow_big;
                break;
            case 16:
                id = R.drawable.ic_snow_big;
                break;
            case 17:
                id = R.drawable.ic_snow_big;
                break;
            case 18:
                id = R.drawable.ic_sandstorm_big;
                break;
            case 19:
                id = R.drawable.ic_sandstorm_big;
                break;
            case 20:
                id = R.drawable.ic_sandstorm_big;
                break;
            case 21:
                id = R.drawable.ic_sandstorm_big;
                break;
            case 22:
                id = R.drawable.freezing_rain_day_night;
                break;
            case 23:
                id = R.drawable.ic_dust_big;
                break;
            case 24:
                id = R.drawable.ic_haze_big;
                break;
            // Codes 25 to 31, 53 and 99 are listed explicitly but end at the same default as the
            // initial value, so removing them would not change the result.
            case 25:
                id = R.drawable.ic_default_big;
                break;
            case 26:
                id = R.drawable.ic_default_big;
                break;
            case 27:
                id = R.drawable.ic_default_big;
                break;
            case 28:
                id = R.drawable.ic_default_big;
                break;
            case 29:
                id = R.drawable.ic_default_big;
                break;
            case 30:
                id = R.drawable.ic_default_big;
                break;
            case 31:
                id = R.drawable.ic_default_big;
                break;
            case 53:
                id = R.drawable.ic_default_big;
                break;
            case 99:
                id = R.drawable.ic_default_big;
                break;
        }
        return id;
    }

    /**
     * Picks the unblurred background with the same two-stage lookup as getWeatherIcon; the night
     * set here differs from the icon's by adding codes 3 and 22, so at night code 3 gets foggy_n
     * while its icon still comes from the day switch.
     */
    public static int getWeatherNormalBg(int weatherId) {
        // 晚上优先使用夜间背景
        if (isNight(System.currentTimeMillis())) {
            // Codes 8 to 11 and 22 share one night image and 13 to 17 share another through
            // fall-through cases; codes outside these sets, such as 2 or 7, keep their day
            // background after dark.
            switch (weatherId) {
                case 0:
                    return R.drawable.bg_fine_night;
                case 1:
                    return R.drawable.bg_cloudy_night;
                case 3:
                    return R.drawable.foggy_n;
                case 6:
                    return R.drawable.storm_n;
                case 8:
                case 9:
                case 10:
                case 11:
                case 22:
                    return R.drawable.rain_n;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    return R.drawable.snow_n;
            }
        }
        // Default for unlisted codes and for 25 to 31, 53 and 99.
        int id = R.drawable.bg_na;
        switch (weatherId) {
            case 0:
                id = R.drawable.bg_fine_day;
                break;
            case 1:
                id = R.drawable.bg_cloudy_day;
                break;
            case 2:
                id = R.drawable.bg_overcast;
                break;
            case 3:
                id = R.drawable.bg_fog;
                break;
            case 4:
                // Codes 4, 5 and 6 share storm_d by day, but only 6 has a night storm image.
                id = R.drawable.storm_d;
                break;
            case 5:
                id = R.drawable.storm_d;
                break;
            case 6:
                id = R.drawable.storm_d;
                break;
            case 7:
                id = R.drawable.bg_thunder_storm;
                break;
            case 8:
                id = R.drawable.bg_rain;
                break;
            case 9:
                id = R.drawable.bg_rain;
                break;
            case 10:
                id = R.drawable.bg_rain;
                break;
            case 11:
                id = R.drawable.bg_rain;
                break;
            // Code 12 joins the rain background here although getWeatherIcon gives it
            // ic_sleet_big, and it has no night case.
            case 12:
                id = R.drawable.bg_rain;
                break;
            case 13:
                id = R.drawable.bg_snow;
                break;
            case 14:
                id = R.drawable.bg_snow;
                break;
            case 15:
                id = R.drawable.bg_snow;
                break;
            case 16:
                id = R.drawable.bg_snow;
                break;
            case 17:
                id = R.drawable.bg_snow;
                break;
            case 18:
                id = R.drawable.bg_sand_storm;
                break;
            case 19:
                id = R.drawable.bg_sand_storm;
                break;
            case 20:
                id = R.drawable.bg_sand_storm;
                break;
            case 21:
                id = R.drawable.bg_sand_storm;
                break;
            case 22:
                id = R.drawable.bg_rain;
                break;
            // Codes 23 and 24 share bg_haze, while the icon lookup separates them into ic_dust_big
            // and ic_haze_big.
            case 23:
                id = R.drawable.bg_haze;
                break;
            case 24:
                id = R.drawable.bg_haze;
                break;
            case 25:
                id = R.drawable.bg_na;
                break;
            case 26:
                id = R.drawable.bg_na;
                break;
            case 27:
                id = R.drawable.bg_na;
                break;
            case 28:
                id = R.drawable.bg_na;
                break;
            case 29:
                id = R.drawable.bg_na;
                break;
            case 30:
                id = R.drawable.bg_na;
                break;
            case 31:
                id = R.drawable.bg_na;
                break;
            case 53:
                id = R.drawable.bg_na;
                break;
            case 99:
                id = R.drawable.bg_na;
                break;
        }
        return id;
    }

    /**
     * Blurred counterpart of getWeatherNormalBg. Each code must resolve to the blurred version of
     * the same image.
     */
    public static int getWeatherBlurBg(int weatherId) {
        // 晚上优先使用夜间背景
        if (isNight(System.currentTimeMillis())) {
            // Lists exactly the same codes as the night switch in getWeatherNormalBg; a code added
            // to one and not the other would leave the plain and blurred backgrounds disagreeing
            // between day and night artwork.
            switch (weatherId) {
                case 0:
                    return R.drawable.bg_fine_night_blur;
                case 1:
                    return R.drawable.bg_cloudy_night_blur;
                case 3:
                    return R.drawable.foggy_n_blur;
                case 6:
                    return R.drawable.storm_n_blur;
                case 8:
                case 9:
                case 10:
                case 11:
                case 22:
                    return R.drawable.rain_n_blur;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    return R.drawable.snow_n_blur;
            }
        }
        // Every case below mirrors the day switch of getWeatherNormalBg with the blurred resource
        // of the same name, and this fallback covers any code not listed.
        int id = R.drawable.bg_na_blur;
        switch (weatherId) {
            case 0:
                id = R.drawable.bg_fine_day_blur;
                break;
            case 1:
                id = R.drawable.bg_cloudy_day_blur;
                break;
            case 2:
                id = R.drawable.bg_overcast_blur;
                break;
            case 3:
                id = R.drawable.bg_fog_blur;
                break;
            case 4:
                id = R.drawable.storm_d_blur;
                break;
            case 5:
                id = R.drawable.storm_d_blur;
                break;
            case 6:
                id = R.drawable.storm_d_blur;
                break;
            case 7:
                id = R.drawable.bg_thunder_storm_blur;
                break;
            case 8:
                id = R.drawable.bg_rain_blur;
                break;
            case 9:
                id = R.drawable.bg_rain_blur;
                break;
            case 10:
                id = R.drawable.bg_rain_blur;
                break;
            case 11:
                id = R.drawable.bg_rain_blur;
                break;
            case 12:
                id = R.drawable.bg_rain_blur;
                break;
            case 13:
                id = R.drawable.bg_snow_blur;
                break;
            case 14:
                id = R.drawable.bg_snow_blur;
                break;
            case 15:
                id = R.drawable.bg_snow_blur;
                break;
            case 16:
                id = R.drawable.bg_snow_blur;
                break;
            case 17:
                id = R.drawable.bg_snow_blur;
                break;
            case 18:
                id = R.drawable.bg_sand_storm_blur;
                break;
            case 19:
                id = R.drawable.bg_sand_storm_blur;
                break;
            case 20:
                id = R.drawable.bg_sand_storm_blur;
                break;
            case 21:
                id = R.drawable.bg_sand_storm_blur;
                break;
            case 22:
                id = R.drawable.bg_rain_blur;
                break;
            case 23:
                id = R.drawable.bg_haze_blur;
                break;
            case 24:
                id = R.drawable.bg_haze_blur;
                break;
            case 25:
                id = R.drawable.bg_na_blur;
                break;
            case 26:
                id = R.drawable.bg_na_blur;
                break;
            case 27:
                id = R.drawable.bg_na_blur;
                break;
            case 28:
                id = R.drawable.bg_na_blur;
                break;
            case 29:
                id = R.drawable.bg_na_blur;
                break;
            case 30:
                id = R.drawable.bg_na_blur;
                break;
            case 31:
                id = R.drawable.bg_na_blur;
                break;
            case 53:
                id = R.drawable.bg_na_blur;
                break;
            case 99:
                id = R.drawable.bg_na_blur;
                break;
        }
        return id;
    }

    // 18点及以后或6点及以前算作晚上
    public static boolean isNight(long time) {
        // A new formatter is built on each call and uses the device's default time zone, so the
        // hour reflects local wall-clock time.
        SimpleDateFormat df = new SimpleDateFormat("HH");// 设置日期格式
        // Formats only the two-digit hour of day, 00 to 23.
        String timeHour = df.format(new Date(time));
        try {
            int hour = Integer.parseInt(timeHour);
            // Since only the hour is checked, 06:59 counts as night and 07:00 as day, while 17:59
            // is day and 18:00 is night; midnight formats as 00 and is night.
            if (hour >= 18 || hour <= 6) {
                return true;
            }
        } catch (NumberFormatException e) {
            // A parse failure is logged and the time is then treated as day.
            e.printStackTrace();
        }
        return false;
    }
}
