/*
 * Holder whose item view is the layoutId layout; subclasses fill it from one item in bindData.
 */
package com.example.applibrary.custom.myrecycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 加载layoutId布局为itemView，由bindData绑定数据
 */
public abstract class CommonHolder<T> extends RecyclerView.ViewHolder {

    public CommonHolder(Context context, ViewGroup parent, int layoutId) {
        // parent is passed so the layout's params are resolved, but attachToRoot is false because
        // RecyclerView attaches item views itself.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void bindData(T t);
}
