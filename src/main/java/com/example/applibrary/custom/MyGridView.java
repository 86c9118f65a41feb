/*
 * Grid view that measures itself tall enough for every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.example.applibrary.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度为所有行的高度，可放在ScrollView中不自己滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold. With
        // AT_MOST the grid reports its full content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
