/*
 * Checks the date and score helpers of Tools under a Brazilian locale, where weeks start on
 * Sunday; each test gets that locale first and has the saved one put back afterwards. Dates are
 * built from 1-based months at local midnight or at a given hour and minute, so every period bound
 * can be compared with a plain Date. The cases cover week bounds across a year end, a Monday-first
 * week, month ends in leap and common years, truncation to the day start, the order of stored
 * datetime strings and the weighted star rating with its percentage.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlara.superpontos.domain.models.Home;
import com.torlara.superpontos.framework.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The core rules the Pontuação and Avalie tabs rest on: period bounds, day start, stored datetime
 * order and the score summary.
 */
public class ToolsTest {

    /**
     * JUnit makes a new instance for each test method, so this field holds the locale as it was
     * before brazilianWeek changed it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void brazilianWeek() {
        // The first day of the week depends on the default locale; for pt-BR it is Sunday, which
        // the week tests rely on.
        Locale.setDefault(new Locale("pt", "BR"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        // Months here run from 1 to 12, while GregorianCalendar counts from 0, hence month - 1;
        // seconds and milliseconds are 0, in the default time zone.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
    }

    private static Date day(int year, int month, int day) {
        return date(year, month, day, 0, 0);
    }

    private static Home home(double star, int qtd) {
        Home home = new Home();
        home.star = star;
        home.qtd = qtd;
        return home;
    }

    @Test
    public void weekRunsSundayToSaturdayAcrossMonthAndYearEnd() {
        // Sunday 27 Dec 2020, a mid-week afternoon and the last minute of Saturday 2 Jan 2021 all
        // fall in one week. Both bounds are midnight, so the last day is the start of the
        // Saturday, not its end.
        for (Date date : Arrays.asList(day(2020, 12, 27), date(2020, 12, 31, 15, 30), date(2021, 1, 2, 23, 59))) {
            assertEquals(day(2020, 12, 27), Tools.getFirstDayOfWeek(date));
            assertEquals(day(2021, 1, 2), Tools.getLastDayOfWeek(date));
        }
        // The next Sunday, 3 Jan, opens a new week even in the morning.
        assertEquals(day(2021, 1, 3), Tools.getFirstDayOfWeek(date(2021, 1, 3, 8, 0)));
    }

    @Test
    public void weekStartingMondayKeepsItsSundayInTheWeekBefore() {
        // The French locale starts weeks on Monday, so Sunday 3 Jan ends the week that began on
        // Monday 28 Dec.
        Locale.setDefault(Locale.FRANCE);

        assertEquals(day(2020, 12, 28), Tools.getFirstDayOfWeek(date(2021, 1, 3, 12, 0)));
        assertEquals(day(2021, 1, 3), Tools.getLastDayOfWeek(date(2021, 1, 3, 12, 0)));
    }

    @Test
    public void monthRunsFromItsFirstToItsLastDay() {
        assertEquals(day(2020, 2, 1), Tools.getFirstDayOfMonth(date(2020, 2, 15, 10, 0)));
        // 2020 is a leap year, so February ends on the 29th; in 2021 it ends on the 28th.
        assertEquals(day(2020, 2, 29), Tools.getLastDayOfMonth(date(2020, 2, 15, 10, 0)));
        assertEquals(day(2021, 2, 28), Tools.getLastDayOfMonth(day(2021, 2, 1)));
        assertEquals(day(2020, 12, 1), Tools.getFirstDayOfMonth(date(2020, 12, 31, 23, 59)));
        assertEquals(day(2020, 12, 31), Tools.getLastDayOfMonth(date(2020, 12, 31, 23, 59)));
    }

    @Test
    public void iniDateIsTheStartOfTheDay() {
        Calendar late = new GregorianCalendar(2020, Calendar.DECEMBER, 31, 23, 59, 59);
        // The GregorianCalendar constructor leaves milliseconds at 0, so they are set to 999 here
        // to check that the last instant of the day truncates to its own midnight and does not
        // roll over.
        late.set(Calendar.MILLISECOND, 999);

        assertEquals(day(2020, 12, 31), Tools.iniDate(late.getTime()));
    }

    @Test
    public void datetimeStringsSortAsTimeDoes() {
        // The string is zero-padded on a 24-hour clock. Pairs such as 21:00 before 9:00 of the
        // next day, day 9 before day 10 and month 1 before month 10 therefore compare as strings
        // in time order.
        assertEquals("2021-01-02 00:00:00", Tools.dateTimeToStr(day(2021, 1, 2)));
        Date[] times = {date(2020, 12, 31, 21, 0), date(2021, 1, 9, 9, 0), date(2021, 1, 9, 21, 0), date(2021, 1, 10, 8, 0), date(2021, 10, 1, 8, 0)};
        for (int i = 1; i < times.length; i++) {
            assertTrue(Tools.dateTimeToStr(times[i - 1]).compareTo(Tools.dateTimeToStr(times[i])) < 0);
        }
    }

    @Test
    public void ratingIsTheMeanOfEveryStarWeightedByQuantity() {
        ArrayList<Home> homes = new ArrayList<>(Arrays.asList(home(5, 3), home(1, 1)));
        // The stars are weighted by quantity: (5×3 + 1×1) / (3 + 1) = 16 / 4 = 4, and 4 out of 5
        // gives 80%.
        assertEquals(4f, Tools.makeRating(homes), 0.001f);
        assertEquals("80%", Tools.makePercetual(homes));

        homes = new ArrayList<>(Arrays.asList(home(3, 1), home(4, 2)));
        // Here (3×1 + 4×2) / 3 = 11/3 ≈ 3.667, which is about 73.3% of 5 and shows as "73%".
        assertEquals(11f / 3, Tools.makeRating(homes), 0.001f);
        assertEquals("73%", Tools.makePercetual(homes));
    }

    @Test
    public void emptyPeriodRatesZero() {
        // An empty list rates exactly 0 with no NaN from 0/0, since the delta is 0, and shows as
        // "0%".
        assertEquals(0f, Tools.makeRating(new ArrayList<>()), 0f);
        assertEquals("0%", Tools.makePercetual(new ArrayList<>()));
    }
}
