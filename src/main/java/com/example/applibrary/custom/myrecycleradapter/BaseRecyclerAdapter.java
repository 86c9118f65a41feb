/*
 * RecyclerView adapter over a list of items. Every position gets a holder from setViewHolder,
 * whatever its view type, and onBindViewHolder passes the item at that position to the holder's
 * bindData.
 */
package com.example.applibrary.custom.myrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView.Adapter：子类由setViewHolder创建holder，每项交给holder.bindData
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonHolder<T>> {

    /**
     * Starts empty, so getItemCount is 0 before setDataList is called.
     */
    private List<T> dataList = new ArrayList<>();

    public void setDataList(List<T> dataList) {
        // The list is kept as given, and notifyDataSetChanged rebinds every visible row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public abstract CommonHolder<T> setViewHolder(ViewGroup parent);

    @Override
    public CommonHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return setViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CommonHolder<T> holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
