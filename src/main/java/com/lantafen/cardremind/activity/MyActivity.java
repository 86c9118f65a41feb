/*
 * Main screen built on BaseMainActivity: it supplies its own layout, puts a single MyCardFragment
 * into the pager and hides the bottom bar. It remembers which page index is selected and forwards
 * matching activity results to that fragment.
 */
package com.lantafen.cardremind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import com.lantafen.cardremind.R;
import com.example.hao91.baoceshi001.activity.BaseMainActivity;
import com.example.modulecardremind.fragment.MyCardFragment;

public class MyActivity extends BaseMainActivity {
    RadioGroup layoutmain_rg;
    /**
     * Index into fraList that receives forwarded activity results; 0 until a radio change updates
     * it.
     */
    int fragmentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_myactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The base init runs first so that layoutmain_vp is bound before fragmentList calls
        // setView.
        super.init(savedInstanceState);
        layoutmain_rg = findViewById(R.id.layoutmain_rg);
        fragmentList();
        // Passing true sets the bottom bar to GONE; false would make it VISIBLE.
        isHide(true);
    }

    /**
     * 创建要加载的fragment
     */
    private void fragmentList() {
        MyCardFragment myCardFragment = new MyCardFragment();
        fraList.add(myCardFragment);
        setView();
    }

    /**
     * 隐藏底部view
     *
     * @param isHide
     */
    private void isHide(boolean isHide) {
        findViewById(R.id.layoutmain_btf).setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击监听
     */
    private void viewListener() {
        layoutmain_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only layoutmain_3_two maps to page 1; any other checked id selects page 0.
                int j = 0;
                switch (checkedId) {
                    case R.id.layoutmain_3_two:
                        j = 1;
                        break;
                }
                setColor(j);
                layoutmain_vp.setCurrentItem(j);
            }
        });
    }

    private void setColor(int i) {
        // Only records the index; no colors are changed here.
        fragmentIndex = i;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x1010 with non-null data is forwarded, and it goes to the fragment at
        // fragmentIndex.
        if (requestCode == 0x1010 && data != null) {
            fraList.get(fragmentIndex).onActivityResult(requestCode, resultCode, data);
        }
    }
}
