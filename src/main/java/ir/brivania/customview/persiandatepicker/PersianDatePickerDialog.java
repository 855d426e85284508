/*
 * Builds and shows a Jalali date dialog made of three NumberPickers laid side by side. show()
 * works out the year range from the configured bounds and today's date, then links the year and
 * month wheels so the day wheel's upper limit follows them. On the positive button the wheel
 * values are converted into a PersianCalendar and handed to the listener. Any other close reports
 * onDismissed instead. The setters only store values, so they must be called before show() to take
 * effect.
 */
package ir.brivania.customview.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.brivania.customview.PersianDate;
import ir.brivania.customview.PersianDateFormat;
import ir.brivania.customview.persiandatepicker.util.PersianCalendar;

/**
 * Dialog for picking a Jalali date with three wheels (year, month, day), built in code. The
 * setters return the dialog, so it is set up in one chain and then shown. The wheels start on
 * today, kept within the year range.
 */
public class PersianDatePickerDialog {

    private final Context context;
    /**
     * Lower bound of the year wheel. show() lowers it to the maximum year when it is larger, so
     * the wheel range never inverts.
     */
    private int minYear = 1300;
    /**
     * 0 or less means the current Jalali year.
     */
    private int maxYear = -1;
    private Typeface typeface;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        PersianDate today = new PersianDate();
        // For example, with the default maxYear of -1 and today in 1403, max is 1403. With minYear
        // 1500, min also becomes 1403, leaving a single-year wheel.
        int max = maxYear > 0 ? maxYear : today.getShYear();
        int min = Math.min(minYear, max);

        final NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(min);
        yearPicker.setMaxValue(max);
        yearPicker.setWrapSelectorWheel(false);
        // Today's year is clamped into the range, because an explicit maxYear below the current
        // year would otherwise be out of bounds.
        yearPicker.setValue(Math.max(min, Math.min(max, today.getShYear())));

        final NumberPicker monthPicker = new NumberPicker(context);
        String[] months = new String[12];
        PersianDateFormat monthName = new PersianDateFormat("F");
        // Each month label comes from formatting day 1 of that month in a fixed year, so only the
        // month part of the pattern matters. Index m - 1 matches picker value m.
        for (int m = 1; m <= 12; m++)
            months[m - 1] = monthName.format(new PersianDate().initJalaliDate(1400, m, 1));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(today.getShMonth());

        final NumberPicker dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(1);
        // The first day limit uses the starting year and month. Today's day is clamped to it,
        // although it always fits on first show.
        dayPicker.setMaxValue(PersianDate.jalaliMonthLength(yearPicker.getValue(), monthPicker.getValue()));
        dayPicker.setValue(Math.min(today.getShDay(), dayPicker.getMaxValue()));

        // The last day follows the month (and, for Esfand, the leap year).
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both wheels share this listener. Changing either the year or the month re-reads
                // both values, so a leap-year change in Esfand is caught as well. NumberPicker
                // lowers the current day if it now exceeds the new maximum.
                dayPicker.setMaxValue(PersianDate.jalaliMonthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, params);
        wheels.addView(monthPicker, params);
        wheels.addView(dayPicker, params);

        TextView title = new TextView(context);
        title.setText("تاریخ تولد");
        title.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels for the current screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(18);
        if (typeface != null)
            title.setTypeface(typeface);

        // A one-element array lets the anonymous listeners share a flag they can change. It is set
        // in the positive click, which runs before the dialog dismisses, so a confirmed pick does
        // not also report onDismissed.
        final boolean[] selected = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected[0] = true;
                        // The calendar starts at the current moment. setPersianDate only replaces
                        // the date fields, so the time of day stays as it was.
                        PersianCalendar calendar = new PersianCalendar();
                        calendar.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                        if (listener != null)
                            listener.onDateSelected(calendar);
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
        // Runs on every close: the negative button, back, a touch outside, and after the positive
        // button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!selected[0] && listener != null)
                    listener.onDismissed();
            }
        });
        dialog.show();
        // The dialog's buttons are only available after show(), so the typeface is applied here
        // rather than in the builder.
        if (typeface != null) {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (positive != null)
                positive.setTypeface(typeface);
            if (negative != null)
                negative.setTypeface(typeface);
        }
    }
}
