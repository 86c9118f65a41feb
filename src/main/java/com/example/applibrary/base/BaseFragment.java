/*
 * Base fragment that inflates the layout from getLayoutId and passes the root view to initView
 * before returning it, so subclasses look up their views on rootView.
 */
package com.example.applibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载getLayoutId()的布局并交给initView
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView, inflater, container, savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
