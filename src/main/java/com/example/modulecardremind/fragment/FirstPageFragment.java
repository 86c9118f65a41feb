/*
 * Returns the fragment_firstpage layout id, and in initView looks up a RecyclerView and a hint
 * TextView from the given root view and keeps them in fields. No adapter, layout manager, data or
 * listener is attached to either view here.
 */
package com.example.modulecardremind.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.applibrary.base.BaseFragment;
import com.example.modulecardremind.R;

public class FirstPageFragment extends BaseFragment {

    RecyclerView fragment_firstpage_rv;
    TextView fragment_firstpage_hint;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_firstpage;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_firstpage_rv = rootView.findViewById(R.id.fragment_firstpage_rv);
        fragment_firstpage_hint = rootView.findViewById(R.id.fragment_firstpage_hint);
    }
}
