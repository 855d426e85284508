package ir.brivania.customview.persiandatepicker;

import ir.brivania.customview.persiandatepicker.util.PersianCalendar;

/**
 * Answers of a PersianDatePickerDialog: the chosen day, or a close without a choice.
 */
public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
