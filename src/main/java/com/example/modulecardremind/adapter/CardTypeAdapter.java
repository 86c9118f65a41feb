/*
 * Shows CardType entries as selectable tabs: setViewHolder builds a CardTypeHolder from the
 * item_cardtype layout, and bindData styles each entry from its isChoose flag. Taps go to the
 * OnChooseClick given at construction; the adapter never changes isChoose itself, so the highlight
 * moves only when the listener updates the flags and the list rebinds.
 */
package com.example.modulecardremind.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.applibrary.custom.myrecycleradapter.BaseRecyclerAdapter;
import com.example.applibrary.custom.myrecycleradapter.CommonHolder;
import com.example.applibrary.utils.TextViewUtils;
import com.example.modulecardremind.R;
import com.example.modulecardremind.entity.CardType;

public class CardTypeAdapter extends BaseRecyclerAdapter<CardType> {

    OnChooseClick onChooseClick;

    public CardTypeAdapter(OnChooseClick onChooseClick) {
        this.onChooseClick = onChooseClick;
    }

    @Override
    public CommonHolder<CardType> setViewHolder(ViewGroup parent) {
        // The context is taken from the parent.
        return new CardTypeHolder(parent.getContext(), parent);
    }

    class CardTypeHolder extends CommonHolder<CardType> {

        LinearLayout item_cardtype_bg;

        TextView item_cardtype_title, item_cardtype_line;

        public CardTypeHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.item_cardtype);
            item_cardtype_bg = itemView.findViewById(R.id.item_cardtype_bg);
            item_cardtype_title = itemView.findViewById(R.id.item_cardtype_title);
            item_cardtype_line = itemView.findViewById(R.id.item_cardtype_line);
        }

        @Override
        public void bindData(final CardType cardType) {


            // INVISIBLE instead of GONE keeps the underline's space, so a tab's height stays the
            // same whether chosen or not.
            item_cardtype_line.setVisibility(cardType.isChoose() ? View.VISIBLE : View.INVISIBLE);
            // Underline, bold and text color all follow the same isChoose flag, so a chosen tab
            // gets all three at once.
            TextViewUtils.setTextBold(item_cardtype_title, cardType.isChoose());
            TextViewUtils.setTextColor(item_cardtype_title, cardType.isChoose(), "#00008B", "#808080");
            item_cardtype_title.setText(cardType.getName());

            // The listener is replaced on each bind and captures the entry currently shown, so a
            // reused holder reports the right CardType.
            item_cardtype_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChooseClick.chooseClick(cardType);
                }
            });

        }
    }

    public interface OnChooseClick {
        public void chooseClick(CardType cardType);
    }

}
