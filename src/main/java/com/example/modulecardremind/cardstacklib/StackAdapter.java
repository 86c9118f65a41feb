/*
 * Data source for CardStackView. It holds the item list, creates one holder per card and binds an
 * item to it. updateData replaces the list and, once setAdapter has attached the adapter, rebuilds
 * the whole stack.
 */
package com.example.modulecardremind.cardstacklib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * CardStackView的数据适配器，每项一张卡片
 */
public abstract class StackAdapter<T> {

    private final LayoutInflater mLayoutInflater;
    private List<T> mData = new ArrayList<>();
    /**
     * Set by CardStackView.setAdapter. Until then it is null, and updateData only stores the data.
     */
    CardStackView mCardStackView;

    public StackAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * 更新数据，卡片重新生成，全部收起
     */
    public void updateData(List<T> data) {
        // The given list is kept as is, and the rebuild collapses every card.
        mData = data;
        if (mCardStackView != null) {
            mCardStackView.refreshView();
        }
    }

    int getItemCount() {
        return mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);
}
