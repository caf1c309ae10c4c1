/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/** Receives the date picked in a date dialog (month counted from 0, as in Calendar). */
public abstract class DateDialogListener implements DatePickerDialog.OnDateSetListener {

    protected abstract void a(Date date, int year, int month, int day);

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        a(calendar.getTime(), year, month, day);
    }
}
