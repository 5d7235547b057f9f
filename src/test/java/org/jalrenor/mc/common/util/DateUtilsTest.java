/*
 * Checks that DateUtils.MonthsAndYears derives the current month and year, the previous month with
 * its year, and the previous year from a clock, and checks the text of LOCAL_DATE_FORMATTER.
 */
package org.jalrenor.mc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    /**
     * A fixed UTC clock makes "now" the same on every run and in every time zone.
     */
    private static DateUtils.MonthsAndYears at(String instant) {
        return new DateUtils.MonthsAndYears(Clock.fixed(Instant.parse(instant), ZoneOffset.UTC));
    }

    @Test
    void monthsAndYearsMidYear() {
        // The values read as July 2026, previous month June 2026, previous year 2025.
        assertEquals(new DateUtils.MonthsAndYears(7, 2026, 6, 2026, 2025), at("2026-07-15T10:00:00Z"));
    }

    @Test
    void previousMonthOfJanuaryIsInThePreviousYear() {
        // Half past midnight UTC on 1 January gives a previous month of December in the prior
        // year, 2026.
        assertEquals(new DateUtils.MonthsAndYears(1, 2027, 12, 2026, 2026), at("2027-01-01T00:30:00Z"));
    }

    @Test
    void localDateFormatterText() {
        // The day is not zero-padded: the 5th prints as 5.
        assertEquals("Mar 5, 2026", LocalDate.of(2026, 3, 5).format(DateUtils.LOCAL_DATE_FORMATTER));
    }
}
