package org.jalrenor.mc.common.util;

import java.time.Clock;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.UtilityClass;

@UtilityClass
@SuppressWarnings("java:S105") // "tabulation characters shouldn't be used"
public final class DateUtils {
    public static final String LOCAL_DATE_FORMAT = "MMM d, yyyy";
    public static final ZoneOffset DEFAULT_TIMEZONE = ZoneOffset.UTC;
    private static final String DATE_LOCALE_LANGUAGE = "en";
    private static final String DATE_LOCALE_COUNTRY = "US";
    public static final Locale DATE_FORMAT_LOCALE = new Locale(DATE_LOCALE_LANGUAGE, DATE_LOCALE_COUNTRY);
    public static final DateTimeFormatter LOCAL_DATE_FORMATTER = DateTimeFormatter.ofPattern(LOCAL_DATE_FORMAT, DATE_FORMAT_LOCALE);

    /**
     * Retrieves the calendar number of months, and years, for the current month, the previous month and the
     * previous year. Note that here we calculate the current time based on UTC.
     */
    @Value
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public static class MonthsAndYears {
        int currentMonth;
        int currentYear;
        int previousMonth;
        int previousMonthYear;
        int previousYear;

        public MonthsAndYears(Clock clock) {
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            now.setTimeInMillis(clock.instant().toEpochMilli());

            // Current
            currentMonth = now.get(Calendar.MONTH) + 1;
            currentYear = now.get(Calendar.YEAR);

            // Previous month
            now.add(Calendar.MONTH, -1);
            previousMonth = now.get(Calendar.MONTH) + 1;
            previousMonthYear = now.get(Calendar.YEAR);

            // Previous year
            previousYear = currentYear - 1;
        }
    }
}
