/*
 * Animates the cards of a CardStackView from where they stood before a layout change to where they
 * stand after it. itemExpand records every child's top. On the next pre-draw, after the new layout
 * is done, it offsets each child back to its old top and animates that offset to zero.
 */
package com.example.modulecardremind.cardstacklib;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 卡片展开时，其它卡片从原来的位置移动到展开卡片之下的新位置
 */
public class AllMoveDownAnimatorAdapter {

    /**
     * Animation length in milliseconds.
     */
    static final int DURATION = 300;

    private final CardStackView mCardStackView;

    public AllMoveDownAnimatorAdapter(CardStackView cardStackView) {
        mCardStackView = cardStackView;
    }

    /**
     * 在卡片展开前调用：记下各卡片的位置，重新布局后从旧位置动画移到新位置
     */
    void itemExpand() {
        final int count = mCardStackView.getChildCount();
        final int[] oldTops = new int[count];
        for (int i = 0; i < count; i++) {
            oldTops[i] = mCardStackView.getChildAt(i).getTop();
        }
        mCardStackView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once per expand.
                mCardStackView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Bounded by both counts so a child list that shrank in between is not overrun.
                for (int i = 0; i < count && i < mCardStackView.getChildCount(); i++) {
                    View child = mCardStackView.getChildAt(i);
                    // For example, a card whose top moved from 100 to 400 starts translated by
                    // -300 and slides down to 0.
                    child.setTranslationY(oldTops[i] - child.getTop());
                    child.animate().translationY(0).setDuration(DURATION).start();
                }
                return true;
            }
        });
    }
}
