/*
 * Binds CardInfo records into the cards of a CardStackView. onCreateView inflates one card layout
 * per item and wraps it in a CardItemHolder, and bindView hands each record and its position to
 * that holder. The holder shows one of three detail sections chosen by card type name, fills the
 * reminder lines every type shares, and sends delete, edit and repayment-confirm taps to the
 * OperationClick given at construction. onItemExpand toggles the content area with the expanded
 * flag it receives.
 */
package com.example.modulecardremind.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.modulecardremind.MyApplication;
import com.example.modulecardremind.R;
import com.example.modulecardremind.cardstacklib.CardStackView;
import com.example.modulecardremind.cardstacklib.StackAdapter;
import com.example.modulecardremind.entity.CardInfo;

public class CardStackAdapter extends StackAdapter<CardInfo> {

    /**
     * Receiver for the card buttons; only the two-argument constructor sets it, and the click
     * handlers in onBind call it directly.
     */
    OperationClick operationClick;

    public CardStackAdapter(Context context) {
        super(context);
    }

    public CardStackAdapter(Context context, OperationClick operationClick) {
        super(context);
        this.operationClick = operationClick;
    }


    @Override
    public void bindView(CardInfo data, int position, CardStackView.ViewHolder holder) {
        // The cast holds because onCreateView in this adapter always returns a CardItemHolder.
        CardItemHolder cardItemHolder = (CardItemHolder) holder;
        cardItemHolder.onBind(data, position);
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching the view, leaving that to the stack view.
        View v = getLayoutInflater().inflate(R.layout.item_cardstack, parent, false);
        return new CardItemHolder(v);
    }


    class CardItemHolder extends CardStackView.ViewHolder {

        FrameLayout item_cardstack_title_fl;
        TextView item_cardstack_number, item_cardstack_name, item_cardstack_no, item_cardstack_date,
                item_cardstack_delect, item_cardstack_title, item_cardstack_updata, item_cardstack_refund_yxq,
                item_cardstack_refund_ed, item_cardstack_refund_hkrq, item_cardstack_refund_sfqr, item_cardstack_refund_sfqrbutton,
                item_cardstack_birthday_nl, item_cardstack_other_nr,
                layout_remind_sftx, layout_remind_txsj, layout_remind_tqts, layout_remind_bz;
        LinearLayout item_cardstack_content, item_cardstack_refund_ll, item_cardstack_birthday_ll, item_cardstack_other_ll;

        public CardItemHolder(View view) {
            super(view);

            item_cardstack_title_fl = view.findViewById(R.id.item_cardstack_title_fl);
            item_cardstack_content = view.findViewById(R.id.item_cardstack_content);
            item_cardstack_number = view.findViewById(R.id.item_cardstack_number);
            item_cardstack_name = view.findViewById(R.id.item_cardstack_name);
            item_cardstack_no = view.findViewById(R.id.item_cardstack_no);
            item_cardstack_date = view.findViewById(R.id.item_cardstack_date);
            item_cardstack_refund_ll = view.findViewById(R.id.item_cardstack_refund_ll);
            item_cardstack_birthday_ll = view.findViewById(R.id.item_cardstack_birthday_ll);
            item_cardstack_other_ll = view.findViewById(R.id.item_cardstack_other_ll);
            item_cardstack_delect = view.findViewById(R.id.item_cardstack_delect);
            item_cardstack_title = view.findViewById(R.id.item_cardstack_title);
            item_cardstack_updata = view.findViewById(R.id.item_cardstack_updata);
            item_cardstack_refund_yxq = view.findViewById(R.id.item_cardstack_refund_yxq);
            item_cardstack_refund_ed = view.findViewById(R.id.item_cardstack_refund_ed);
            item_cardstack_refund_hkrq = view.findViewById(R.id.item_cardstack_refund_hkrq);
            item_cardstack_refund_sfqr = view.findViewById(R.id.item_cardstack_refund_sfqr);
            item_cardstack_refund_sfqrbutton = view.findViewById(R.id.item_cardstack_refund_sfqrbutton);
            item_cardstack_birthday_nl = view.findViewById(R.id.item_cardstack_birthday_nl);
            item_cardstack_other_nr = view.findViewById(R.id.item_cardstack_other_nr);
            layout_remind_sftx = view.findViewById(R.id.layout_remind_sftx);
            layout_remind_txsj = view.findViewById(R.id.layout_remind_txsj);
            layout_remind_tqts = view.findViewById(R.id.layout_remind_tqts);
            layout_remind_bz = view.findViewById(R.id.layout_remind_bz);

        }

        @Override
        public void onItemExpand(boolean b) {
            // GONE rather than INVISIBLE, so a collapsed card takes no space for its details.
            item_cardstack_content.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        public void onBind(final CardInfo data, int position) {

            // SRC_IN keeps the background drawable's shape but replaces its color with the one for
            // this position.
            item_cardstack_title_fl.getBackground().setColorFilter(MyApplication.getColors(position), PorterDuff.Mode.SRC_IN);
            // The "" concatenation turns the number into text; setText(int) would instead treat
            // the int as a string resource id. Position 0 shows "1".
            item_cardstack_number.setText("" + (position + 1));
            // A null type name would print "null信息" here and then throw NullPointerException in
            // the String switch below.
            item_cardstack_title.setText(data.getCardTypeName() + "信息");

            // String cases compare with equals; any name not listed, including "其他卡", falls to the
            // shared default section.
            switch (data.getCardTypeName()) {
                case "还款卡":
                    showAndHide(1);
                    item_cardstack_name.setText(data.getBankName());
                    item_cardstack_no.setText(data.getCardNo());
                    item_cardstack_date.setText("还款日期：" + data.getRefundMoonDay());
                    item_cardstack_refund_yxq.setText("有  效  期：    " + data.getValidityYear() + "年" + data.getValidityMoon() + "月");
                    item_cardstack_refund_ed.setText("额        度：    " + data.getMaxLimit() + "");
                    item_cardstack_refund_hkrq.setText("还款日期：    " + data.getRefundMoonDay());
                    // Only isRefund 0 counts as unconfirmed; any other value shows as confirmed
                    // and hides the confirm button.
                    item_cardstack_refund_sfqr.setText("是否确认：    " + (data.getIsRefund() == 0 ? "未确认还款" : "已确认"));
                    item_cardstack_refund_sfqrbutton.setVisibility(data.getIsRefund()==0?View.VISIBLE:View.GONE);
                    break;
                case "生日卡":
                case "节日卡":
                    showAndHide(2);
                    item_cardstack_name.setText(data.getBirthdayName());
                    // Drops "卡" from the type name, so "生日卡" becomes "生日日期：…" and "节日卡" becomes
                    // "节日日期：…".
                    item_cardstack_date.setText(data.getCardTypeName().replace("卡", "") + "日期：" + data.getBirthdayDate());
                    // When isLunarCalendar is 0 the lunar date is replaced by "不显示".
                    item_cardstack_birthday_nl.setText("农历日期：    " + (data.getIsLunarCalendar() == 0 ? "不显示" : data.getBirthdayNongLi()));
                    break;
                case "其他卡":
                default:
                    showAndHide(3);
                    item_cardstack_name.setText(data.getCardOthName());
                    item_cardstack_date.setText("日期：" + data.getCardOthDate());
                    item_cardstack_other_nr.setText(data.getCardOthContent());
                    break;
            }

            // Reminder lines are filled for every card type; with isRemind 0 the time and
            // ahead-day lines show "无". The time is joined without padding, so hour 9 and minute 5
            // show "9:5".
            int isRemind = data.getIsRemind();
            layout_remind_sftx.setText("是否提醒：    " + (isRemind == 0 ? "不提醒" : "提醒已开启"));
            layout_remind_txsj.setText("提醒时间：    " + (isRemind == 0 ? "无" : data.getRemindHour() + ":" + data.getRemindMinute()));
            layout_remind_tqts.setText("提前天数：    " + (isRemind == 0 ? "无" : data.getAheadDay()));
            layout_remind_bz.setText(data.getRemark());

            // Listeners are set again on every bind because holders are reused; each new listener
            // captures the current record (hence final data) and replaces the one from the
            // previous bind.
            item_cardstack_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationClick.delect(data);
                }
            });

            item_cardstack_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationClick.update(data);
                }
            });

            // Set for every card type, but the button is visible only on repayment cards with
            // isRefund 0; only the record id is passed.
            item_cardstack_refund_sfqrbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationClick.affirm(data.getId());
                }
            });

        }

        /**
         * Type 1 shows the card number and repayment section, 2 the birthday/festival section, 3
         * the other section; exactly one section is visible. It runs on every bind so a reused
         * holder never keeps another type's layout.
         */
        private void showAndHide(int type) {
            item_cardstack_no.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            item_cardstack_refund_ll.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            item_cardstack_birthday_ll.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            item_cardstack_other_ll.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * delect and update receive the whole record, affirm only its id.
     */
    public interface OperationClick{
          void delect(CardInfo data);
          void update(CardInfo data);
          void affirm(long id);
    }

}
