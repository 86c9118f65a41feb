/*
 * Base screen that shows a start page over a fragment pager and hides it two seconds after
 * startTimer is called. A Timer fires on a background thread and posts a message to a main-thread
 * Handler, which cancels the timer and hides the start page. Subclasses supply the layout, fill
 * fraList and then call setView to attach the pager adapter. Back presses need a second press
 * within two seconds before the screen closes.
 */
package com.example.hao91.baoceshi001.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantafen.cardremind.R;
import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带启动页的主界面
 */
public class BaseMainActivity extends BaseActivity {
    /**
     * The views below are bound in init, so init must run before startTimer or setView.
     */
    protected RelativeLayout layoutmain_startpage;//启动页
    protected ImageView main_startpage_ll_image;
    protected TextView main_startpage_ll_text;
    protected LinearLayout main_startpage_ll;
    protected RelativeLayout main_startpage_rl;
    protected ImageView main_startpage_rl_image;

    protected NoScrollViewPager layoutmain_vp;
    protected List<Fragment> fraList = new ArrayList<>();

    /**
     * 2000毫秒后隐藏启动页
     */
    Timer timer;
    /**
     * Created with the activity's thread Looper, so the hide runs on the UI thread even though the
     * timer thread sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (timer != null) {
                timer.cancel();
                timer = null;

            }
            layoutmain_startpage.setVisibility(View.GONE);
            handler = null;
        }
    };

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        layoutmain_startpage = findViewById(R.id.layoutmain_startpage);
        layoutmain_vp = findViewById(R.id.layoutmain_vp);
        main_startpage_ll = findViewById(R.id.main_startpage_ll);
        main_startpage_ll_image = findViewById(R.id.main_startpage_ll_image);
        main_startpage_ll_text = findViewById(R.id.main_startpage_ll_text);
        main_startpage_rl = findViewById(R.id.main_startpage_rl);
        main_startpage_rl_image = findViewById(R.id.main_startpage_rl_image);
        setActionBar(this, R.id.action_linear_bar);

    }

    @Override
    protected int getLayoutId() {
        // A placeholder; subclasses such as MyActivity return their real layout resource.
        return 0;
    }
    /**
     * 进入启动页
     */
    protected void startTimer() {
        // The start page is shown at once; the timer only governs when it is hidden.
        layoutmain_startpage.setVisibility(View.VISIBLE);
        //开启定时器
        timer = new Timer();
        // TimerTask runs on the Timer's own thread, so it may not touch views and goes through the
        // handler instead.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送消息，隐藏启动页
                handler.sendEmptyMessage(0);
            }
        }, 2000);
    }

    /**
     * 是否要返回
     */
    boolean isGoback;

    @Override
    public void onBackPressed() {
        // The first press only arms this flag and shows a toast; a second press within 2000 ms
        // runs the normal back action.
        if (isGoback) {
            super.onBackPressed();
        } else {
            isGoback = true;
            toast("再按一次退出");
            // Resets the flag after 2000 ms, so a later press once again only warns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isGoback = false;
                }
            }, 2000);
        }
    }


    /**
     * 设置viewpage
     */
    protected void setView() {
        // The adapter reads fraList at call time, so fragments must be added before this call, and
        // the pager's page count equals fraList.size().
        layoutmain_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fraList.get(position);
            }

            @Override
            public int getCount() {
                return fraList.size();
            }
        });

    }
}
