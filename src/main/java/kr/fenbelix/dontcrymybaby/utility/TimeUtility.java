/*
 * Converts between text, Date and android Time values, using the default time zone unless a
 * pattern carries one. parse tries a fixed list of patterns in order and wraps the first match in
 * a Time. The other helpers format Time or Date values, stamp the current moment, and do minute
 * and millisecond arithmetic on Dates.
 */
package kr.fenbelix.dontcrymybaby.utility;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtility {
    /**
     * The first two patterns use the default locale. The last two read English month and day names
     * plus an explicit zone offset.
     */
    static SimpleDateFormat formats[] = new SimpleDateFormat[] {
        new SimpleDateFormat("y-M-d H:m:s"),
        new SimpleDateFormat("y/M/d H:m:s"),
        new SimpleDateFormat("dd MMM yyyy H:m:s Z", Locale.US),
        new SimpleDateFormat("EEE, dd MMM yyyy H:m:s Z", Locale.US)
    };

    /**
     * Returns null when no pattern matches. A string that fits an earlier pattern never reaches a
     * later one.
     */
    static public Time parse(String str) {
        for(SimpleDateFormat f : formats) {
            try {
                return makeTime(f.parse(str));
            } catch (ParseException e) {
            }
        }
        return null;
    }

    private static Time makeTime(Date date) {
        Time t = new Time();
        t.set(date.getTime());
        return t;
    }

	public static String getYmdHms(Time time) {
        // A null Time yields an empty string rather than an exception.
        if(time==null){
            return "";
        }
		return time.format("%Y/%m/%d %H:%M:%S");
	}

	public static String getYmd(Time time) {
        if(time==null){
            return "";
        }

		return time.format("%Y/%m/%d");
	}
	
	/**
	 * The result is 17 digits: a four-digit year, then two digits each for month, day, hour,
	 * minute and second, then three for milliseconds.
	 */
	public static String getCurrentTime(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	    return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
	    return simpleDateFormat.format(calendar.getTime());
	}	

	public static Date convertToDate(String dateString, String pattern) {
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
	    // If parsing fails, the method prints the stack trace and returns this Date, which holds
	    // the moment of the call.
	    Date date = new Date();
	    try {
		    date = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    return date;
	}

	public static String convertToString(Date date, String pattern) {
	    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
	    return simpleDateFormat.format(date);
	}
		
	public static Date addMinutesToDate(int minuteBeforeAfter, Date date) {
		final long ONE_MINUTE_IN_MILLIS = 60000;//millisecs

	    long curTimeInMs = date.getTime();
		// The int is widened to long before multiplying, so 90 adds 5,400,000 ms, and a negative
		// count moves the date back.
		Date afterAddingMinutes = new Date(curTimeInMs + (minuteBeforeAfter * ONE_MINUTE_IN_MILLIS));
		return afterAddingMinutes;
	}
	
	/**
	 * Returns milliseconds, positive when secondDate is later.
	 */
	public static long findMillisDiff(Date firstDate, Date secondDate){
		return secondDate.getTime() - firstDate.getTime();   
	}
}
