package ir.brivania.customview;

import java.util.Calendar;

/**
 * A calendar day held in both the Gregorian and the Jalali (Persian solar hijri) calendar. A new
 * instance is today; initGrgDate and initJalaliDate set it from either calendar and return it.
 * Months are 1-based in both calendars.
 */
public class PersianDate {

    private static final int[] GRG_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int grgYear, grgMonth, grgDay;
    private int shYear, shMonth, shDay;

    public PersianDate() {
        Calendar now = Calendar.getInstance();
        initGrgDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public PersianDate initGrgDate(int year, int month, int day) {
        int[] jalali = gregorianToJalali(year, month, day);
        grgYear = year;
        grgMonth = month;
        grgDay = day;
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
        return this;
    }

    public PersianDate initJalaliDate(int year, int month, int day) {
        int[] grg = jalaliToGregorian(year, month, day);
        shYear = year;
        shMonth = month;
        shDay = day;
        grgYear = grg[0];
        grgMonth = grg[1];
        grgDay = grg[2];
        return this;
    }

    public int getGrgYear() {
        return grgYear;
    }

    public int getGrgMonth() {
        return grgMonth;
    }

    public int getGrgDay() {
        return grgDay;
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /**
     * Gregorian year, month, day to Jalali {year, month, day}, by counting days from a fixed
     * epoch and splitting them into the Jalali 33-year leap cycle.
     */
    public static int[] gregorianToJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666L + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + GRG_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /**
     * Jalali year, month, day to Gregorian {year, month, day}; the inverse of gregorianToJalali.
     */
    public static int[] jalaliToGregorian(int jy, int jm, int jd) {
        long y = jy + 1595L;
        long days = -355668L + 365L * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365)
                days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[]{(int) gy, gm + 1, gd};
    }

    /**
     * Days in a Jalali month: 31 in the first six, 30 in the next five, and 29 in Esfand, or 30
     * in a leap year.
     */
    public static int jalaliMonthLength(int year, int month) {
        if (month <= 6)
            return 31;
        if (month <= 11)
            return 30;
        // Esfand 30 exists only in a leap year: otherwise it is Farvardin 1 of the next year.
        int[] grg = jalaliToGregorian(year, 12, 30);
        int[] back = gregorianToJalali(grg[0], grg[1], grg[2]);
        return back[0] == year && back[1] == 12 ? 30 : 29;
    }
}
