/*
 * Two date dialogs that hand a Date to a DataViewClickListener. The first inflates
 * dialog_pick_time, shows or hides its date and time pickers by DateType, and on confirm merges
 * both pickers into one Calendar. The second uses the platform DatePickerDialog, limited to a
 * range that ends today. The listener is called without a null check, and only on confirm, never
 * on cancel.
 */
package com.talvalor.office.utils;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talvalor.office.R;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.view.picktime.bean.DateType;

import java.util.Calendar;

public class TimeUtil {

    /**
     * A dialog to pick a date and a time, or only the parts the type asks for (TYPE_YMD and TYPE_YM
     * the date, TYPE_HM the time); "确定" hands the picked moment to the listener.
     */
    public static void timeDialog(Context context, DateType type, final DataViewClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_time, null);
        final DatePicker date = (DatePicker) view.findViewById(R.id.dp_date);
        final TimePicker time = (TimePicker) view.findViewById(R.id.tp_time);
        // Hours run from 0 to 23, so getCurrentHour needs no AM/PM handling.
        time.setIs24HourView(true);
        // Types other than TYPE_HM, TYPE_YMD and TYPE_YM show both pickers.
        date.setVisibility(type == DateType.TYPE_HM ? View.GONE : View.VISIBLE);
        time.setVisibility(type == DateType.TYPE_YMD || type == DateType.TYPE_YM ? View.GONE : View.VISIBLE);
        new AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // Hidden pickers are still read: TYPE_HM takes the date picker's starting
                        // date (today), and TYPE_YMD takes the time picker's starting time. Months
                        // are 0-based, as in Calendar, and seconds are set to 0.
                        c.set(date.getYear(), date.getMonth(), date.getDayOfMonth(),
                                time.getCurrentHour(), time.getCurrentMinute(), 0);
                        listener.setDataViewClickListener(c.getTime());
                    }
                })
                .show();
    }

    /** A date (TYPE_YMD) of the last `years` years up to today, e.g. a birthday. */
    public static void timeDialog(Context context, int years, DateType type, final DataViewClickListener listener) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                // Midnight of the chosen day; the month arrives 0-based, as Calendar expects.
                c.set(year, month, day, 0, 0, 0);
                listener.setDataViewClickListener(c.getTime());
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Reads now before the add below changes it; swapping these steps would move the maximum
        // back by years too.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        // With years 18, the earliest choice is today's date 18 years ago; with 0, only today can
        // be chosen.
        now.add(Calendar.YEAR, -years);
        dialog.getDatePicker().setMinDate(now.getTimeInMillis());
        dialog.show();
    }
}
