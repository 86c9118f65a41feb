/*
 * Small helpers that restyle a TextView for a chosen or unchosen state.
 */
package com.example.applibrary.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 设置字体是否加粗
     */
    public static void setTextBold(TextView textView, boolean isBold) {
        // defaultFromStyle gives a style of the default typeface, so any custom font on the view
        // is replaced.
        textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * 选中时用chooseColor，否则用otherColor
     */
    public static void setTextColor(TextView textView, boolean isChoose, String chooseColor, String otherColor) {
        // Color.parseColor takes strings such as "#00008B" and throws IllegalArgumentException for
        // forms it cannot parse.
        textView.setTextColor(Color.parseColor(isChoose ? chooseColor : otherColor));
    }
}
