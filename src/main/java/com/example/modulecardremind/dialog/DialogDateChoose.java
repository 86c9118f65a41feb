/*
 * Date dialog built from a plain DatePicker: the positive button reports the picked day as a Joda
 * LocalDate, and the negative button reports null.
 */
package com.example.modulecardremind.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import org.joda.time.LocalDate;

/**
 * 日期选择框：确定返回所选日期，清除返回null
 */
public class DialogDateChoose extends AlertDialog {

    public DialogDateChoose(Context context, final OnClickOperation onClickOperation) {
        super(context);
        final DatePicker datePicker = new DatePicker(context);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker counts months from 0 and LocalDate from 1, so January is 0 in the
                // picker and 1 in the LocalDate.
                onClickOperation.onClick(new LocalDate(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
        });
        setButton(BUTTON_NEGATIVE, "清除", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback gets null rather than a date here, so it must handle null.
                onClickOperation.onClick(null);
            }
        });
    }

    public interface OnClickOperation {
        void onClick(LocalDate localDate);
    }
}
