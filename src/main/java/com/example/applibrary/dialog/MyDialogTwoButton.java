/*
 * Alert dialog with a message and two buttons: confirm runs the given callback, cancel does
 * nothing. AlertDialog closes itself after either button.
 */
package com.example.applibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.applibrary.dialog.interfac.DialogOnClick;

/**
 * 两个按钮的提示框：确定执行操作后关闭，取消只关闭。可反复show
 */
public class MyDialogTwoButton extends AlertDialog {

    public MyDialogTwoButton(Context context, String message, final DialogOnClick dialogOnClick) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogOnClick.operate();
            }
        });
        // The cast to OnClickListener picks the listener overload of setButton for the null value.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
