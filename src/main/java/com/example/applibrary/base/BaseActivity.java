/*
 * Base activity that sets the subclass's layout and then calls init. It also has helpers for short
 * toasts and for drawing content under a transparent status bar. onCreate fixes the order: the
 * content view exists before init runs, so init can look views up by id.
 */
package com.example.applibrary.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Activity基类：设置getLayoutId()的布局后调用init
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    /**
     * 透明状态栏，标题栏barId加上状态栏的高度，内容从状态栏下开始
     */
    public void setActionBar(Activity activity, int barId) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The status bar height comes from the platform dimen resource. If that resource is not
        // found the id is 0, the height is taken as 0, and the bar keeps its padding.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        View bar = activity.findViewById(barId);
        // The height is added to the existing top padding, so calling this twice on the same bar
        // adds it twice.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight, bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
