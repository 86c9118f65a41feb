/*
 * Vertical list of cards built from a StackAdapter, with at most one card expanded at a time.
 * setAdapter links the adapter back to this view and calls refreshView, which rebuilds every card,
 * collapses them all and wires each card's click to setSelectPosition. setSelectPosition lets the
 * optional animator record positions before the cards change size, then tells each holder whether
 * it is the expanded one, then tells the listener.
 */
package com.example.modulecardremind.cardstacklib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片叠放视图：卡片上下排列，只展开选中的一张，其余收起为标题栏。
 * 点击卡片展开它，再次点击已展开的卡片则收起
 */
public class CardStackView extends LinearLayout {

    private StackAdapter<?> mStackAdapter;
    /**
     * Holders in the same order as the child views, so index i in both is the same card.
     */
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    /**
     * Position of the expanded card, or -1 when all are collapsed; every refresh resets it.
     */
    private int mSelectPosition = -1;
    private AllMoveDownAnimatorAdapter mAnimatorAdapter;
    private ItemExpendListener mItemExpendListener;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(StackAdapter<?> stackAdapter) {
        mStackAdapter = stackAdapter;
        // The back link lets the adapter's updateData call refreshView.
        mStackAdapter.mCardStackView = this;
        refreshView();
    }

    /**
     * Reads mStackAdapter, so it runs only after setAdapter has set it.
     */
    void refreshView() {
        removeAllViews();
        mViewHolders.clear();
        mSelectPosition = -1;
        for (int i = 0; i < mStackAdapter.getItemCount(); i++) {
            // One new holder per item with view type 0, and no reuse.
            ViewHolder holder = mStackAdapter.onCreateView(this, 0);
            bind(mStackAdapter, i, holder);
            holder.onItemExpand(false);
            final int position = i;
            // Tapping the expanded card passes -1 and collapses it; tapping any other card expands
            // that one. For example, with card 2 open, tapping 2 gives -1 and tapping 0 gives 0.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position == mSelectPosition ? -1 : position);
                }
            });
            mViewHolders.add(holder);
            addView(holder.itemView);
        }
    }

    /**
     * Having its own type parameter lets the item from getItem match what bindView expects, even
     * though the field's adapter type is a wildcard.
     */
    private static <T> void bind(StackAdapter<T> adapter, int position, ViewHolder holder) {
        adapter.bindView(adapter.getItem(position), position, holder);
    }

    /**
     * 展开第selectPosition张卡片，其余收起；-1全部收起
     */
    public void setSelectPosition(int selectPosition) {
        if (mAnimatorAdapter != null) {
            // Called before any holder changes, so the animator reads the tops from the old
            // layout.
            mAnimatorAdapter.itemExpand();
        }
        mSelectPosition = selectPosition;
        for (int i = 0; i < mViewHolders.size(); i++) {
            // A position that matches no index, such as -1, collapses every card.
            mViewHolders.get(i).onItemExpand(i == selectPosition);
        }
        if (mItemExpendListener != null) {
            // true when some position is selected, false for -1.
            mItemExpendListener.onItemExpend(selectPosition != -1);
        }
    }

    public void setAnimatorAdapter(AllMoveDownAnimatorAdapter animatorAdapter) {
        mAnimatorAdapter = animatorAdapter;
    }

    public void setItemExpendListener(ItemExpendListener itemExpendListener) {
        mItemExpendListener = itemExpendListener;
    }

    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        public abstract void onItemExpand(boolean b);
    }
}
