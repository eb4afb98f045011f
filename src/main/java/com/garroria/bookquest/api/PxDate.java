package com.garroria.bookquest.api;

import java.util.Calendar;
import java.util.Date;

/**
 * A date whose time of day can be set field by field, in the JVM's local time zone. The
 * milliseconds are cleared, so 23:59:59 ends the day.
 */
public class PxDate {

    private final Calendar calendar = Calendar.getInstance();

    public PxDate(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void setHour(String hour) {
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
    }

    public void setMin(String min) {
        calendar.set(Calendar.MINUTE, Integer.valueOf(min));
    }

    public void setSecond(String second) {
        calendar.set(Calendar.SECOND, Integer.valueOf(second));
    }

    public Date getDate() {
        return calendar.getTime();
    }
}
