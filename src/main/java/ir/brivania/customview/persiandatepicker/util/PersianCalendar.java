/*
 * Adds Jalali accessors to GregorianCalendar by converting through PersianDate in each direction.
 * The getters convert afresh on every call, so they always reflect the current Gregorian fields.
 */
package ir.brivania.customview.persiandatepicker.util;

import java.util.GregorianCalendar;

import ir.brivania.customview.PersianDate;

/**
 * GregorianCalendar that also reads and sets its day in the Jalali calendar (months 1-based).
 */
public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        super();
    }

    public void setPersianDate(int year, int month, int day) {
        // The conversion result is used as Gregorian year, month and day. The month is 1-based
        // there, so 1 is subtracted for Calendar's 0-based MONTH.
        int[] grg = PersianDate.jalaliToGregorian(year, month, day);
        set(grg[0], grg[1] - 1, grg[2]);
    }

    private int[] persian() {
        // MONTH is 0-based in Calendar, so 1 is added before converting back to a 1-based Jalali
        // date.
        return PersianDate.gregorianToJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    public int getPersianYear() {
        return persian()[0];
    }

    public int getPersianMonth() {
        return persian()[1];
    }

    public int getPersianDay() {
        return persian()[2];
    }
}
