/*
 * Adds a new reminder card or edits a stored one, using a single form whose sections are shown or
 * hidden by card type. On entry, init binds the views, clears them, wires the listeners and reads
 * the Intent. In add mode the user picks or types a type name in a grid step and then fills the
 * matching section; in edit mode the stored CardInfo fills the form and its identity fields are
 * locked. Saving runs a per-type check, then judgeCommunity checks the shared remark and reminder
 * fields, writes through DBManager and closes the screen via handler. cardTypeName, flagCard,
 * isNongLi and isRemind are shared state that decide which section shows and which check runs.
 */
package com.example.modulecardremind.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.custom.MyGridView;
import com.example.applibrary.utils.DateUtils;
import com.example.applibrary.utils.PermissionUtils;
import com.example.modulecardremind.R;
import com.example.modulecardremind.adapter.CardTypeChooseAdapter;
import com.example.modulecardremind.dialog.DialogDateChoose;
import com.example.modulecardremind.entity.CardInfo;
import com.example.modulecardremind.entity.CardTypeInfo;
import com.example.modulecardremind.entity.DBManager;
import com.necer.entity.Lunar;
import com.necer.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.LocalDate;

/**
 * Overrides getLayoutId and init from BaseActivity; everything else starts from init or from the
 * listeners wired in listeners().
 */
public class AddCardActivity extends BaseActivity {

    //取消按钮
    ImageView action_title_goback;
    //标题
    TextView action_title_text;
    //保存
    TextView action_title_other;
    //他类型卡类型选择
    LinearLayout addcardactivity_other_cardtype_ll;
    /**
     * Its text becomes cardTypeName when the next button is pressed; a grid tap also writes here,
     * and it is disabled when 10 or more types exist.
     */
    EditText addcardactivity_other_cardtype;
    MyGridView addcardactivity_other_cardtype_choose;
    TextView addcardactivity_other_cardtype_next;
    //还款卡
    LinearLayout addcardactivity_creditcard_ll;
    EditText addcardactivity_creditcard_no;
    EditText addcardactivity_creditcard_bank;
    EditText addcardactivity_creditcard_validity_moon;//有效期-月
    EditText addcardactivity_creditcard_validity_year;//有效期-年
    EditText addcardactivity_creditcard_limit;//最大额度
    /**
     * Filled only by the date dialog, as "MM-dd"; an empty value blocks saving.
     */
    TextView addcardactivity_creditcard_refund;//还款日期
    //生日卡
    LinearLayout addcardactivity_birthday_ll;
    TextView addcardactivity_birthday_name;
    EditText addcardactivity_birthday_inputname;
    TextView addcardactivity_birthday_moonday;
    /**
     * Set by the date dialog as "MM-dd", and at the same moment addcardactivity_birthday_nlcont
     * gets the lunar month and day text.
     */
    TextView addcardactivity_birthday_date;
    ImageView addcardactivity_birthday_on_off;
    TextView addcardactivity_birthday_nl;
    TextView addcardactivity_birthday_nlcont;
    //其他
    LinearLayout addcardactivity_other_ll;
    EditText addcardactivity_other_nickname;//别名
    /**
     * Set by the date dialog in the pattern "yyyy年MM月dd日".
     */
    TextView addcardactivity_other_date;//日期
    EditText addcardactivity_other_content;//内容
    //是否提醒
    ImageView addcardactivity_remind;
    //共性
    LinearLayout addcardactivity_commonality;
    //备注
    EditText addcardactivity_remark;
    LinearLayout addcardactivity_remind_ll;
    EditText addcardactivity_remind_hour;//提醒小时
    EditText addcardactivity_remind_minute;//提醒分钟
    LinearLayout addcardactivity_remind_advance_ll;
    /**
     * Accepts 0 to 7 on save, and blank becomes "0"; setTitle hides this row for custom types.
     */
    EditText addcardactivity_remind_advance;//提醒天数

    /**
     * Only the next button sets this false and the back button sets it true again, so in edit
     * mode, or when a cardType extra is given, it stays true.
     */
    boolean isTypeChoose = true;//是否在类型选择，否：则在类型保存
    /**
     * The three fixed names match the switches in setTitle, saveData and judgeUpdata; any other
     * name falls to the "other" branch.
     */
    String cardTypeName = "";//类型名称

    /**
     * Replaced by getCardTypes when the picker is shown; grid positions index into this list.
     */
    List<CardTypeInfo> listCardTypeInfo = new ArrayList<>();//卡片类型
    CardTypeChooseAdapter cardTypeChooseAdapter;

    CardInfo cardInfo;
    /**
     * 0 means add; any other value from the Intent means edit, which needs a "cardInfo" extra.
     */
    int flagCard;//是添加，还是调整
    /**
     * The stored card's isRemind before any change, passed to updataCardInfo along with the edited
     * card.
     */
    int isBeforeRemind =0;//标记没有修改时，期初的提醒状况

    //类型选择监听
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copying the name into the edit box means the next button reads one field, whether
            // the type was tapped or typed.
            cardTypeChooseAdapter.setIndex(position);
            addcardactivity_other_cardtype.setText(listCardTypeInfo.get(position).getName());
        }
    };
    /**
     * One listener for all clickable views, dispatching on the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.action_title_goback) {
                // Because isTypeChoose is still true in edit mode and when a cardType extra was
                // given, back closes the screen there.
                if (isTypeChoose) {
                    finish();
                } else {
                    isTypeChoose =true;
                    viewHide();

                    action_title_other.setVisibility(View.INVISIBLE);
                    addcardactivity_other_cardtype_ll.setVisibility(View.VISIBLE);
                    action_title_text.setText("卡片类型选择");
                    // setInit clears every input and resets both toggles, so values typed for the
                    // previous type do not carry into the next one.
                    setInit();
                }
            } else if (view.getId() == R.id.action_title_other) {

                saveData();

            } else if (view.getId() == R.id.addcardactivity_other_cardtype_next) {

                cardTypeName = addcardactivity_other_cardtype.getText().toString();
                // A name of only spaces is rejected, e.g. "  " becomes "" after replace; only the
                // space character is stripped.
                if (cardTypeName.equals("") || cardTypeName.replace(" ", "").equals("")) {
                    toast("请输入或选择卡类型");
                    return;
                }
                viewHide();
                // viewHide must come before nextTo, since it hides every section and setTitle then
                // shows only the one for cardTypeName.
                nextTo("添加");
                isTypeChoose = false;
            } else if (view.getId() == R.id.addcardactivity_birthday_on_off || view.getId() == R.id.addcardactivity_birthday_nl) {

                if (isNongLi) {
                    setNLOpen(false);
                } else {
                    setNLOpen(true);
                }
            } else if (view.getId() == R.id.addcardactivity_remind) {

                // When the PermissionUtils check returns false, the switch and the reminder rows
                // stay as they were.
                if (!PermissionUtils.readWritePermission(getContext())) {
                    toast("请到设置中开启允许权限");
                    return;
                }
                if (isRemind) {
                    setRemind(false);
                }else {
                    setRemind(true);
                }
            } else if (view.getId() == R.id.addcardactivity_creditcard_refund) {

                // The flag tells the dialog callback which field to fill: 1 refund day, 2 birthday
                // or festival date, 3 other date.
                getDateChoose(1);
            } else if (view.getId() == R.id.addcardactivity_birthday_date) {

                getDateChoose(2);
            } else if (view.getId() == R.id.addcardactivity_other_date) {

                getDateChoose(3);
            }
        }
    };
    /**
     * Time in ms of the last accepted save; judgeCommunity drops a save within 5000 ms of it, and
     * the starting 0 lets the first one through.
     */
    long mLastClick;//防止双击
    /**
     * Created with no Looper argument during field initialisation, so it binds to the main thread
     * and handleMessage may touch views. Any message clears the form, returns result code 0x1011
     * with an empty Intent and closes the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            setInit();
            Intent intent = new Intent();
            setResult(0x1011, intent);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_addcardactivity;
    }

    /**
     * initView must run before setInit, because setInit writes to the bound views, and
     * getIntentData runs last because it shows sections and may fill the cleared fields.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        setActionBar(AddCardActivity.this,R.id.action_linear_bar);
        findViewById(R.id.action_title_bg).setBackgroundColor(Color.parseColor("#87CEFA"));
        action_title_goback = findViewById(R.id.action_title_goback);
        action_title_text = findViewById(R.id.action_title_text);
        action_title_other = findViewById(R.id.action_title_other);

        action_title_goback.setVisibility(View.VISIBLE);
        // Save stays hidden during the type step; nextTo makes it visible.
        action_title_other.setVisibility(View.INVISIBLE);

        action_title_text.setTextColor(Color.parseColor("#FFFFFF"));
        action_title_other.setText("保存");
        action_title_other.setTextColor(Color.parseColor("#FFFFFF"));

        //初始化控件
        initView();
        //初始化
        setInit();
        //监听
        listeners();
        //获取数据
        getIntentData();
    }

    private void initView() {

        addcardactivity_other_cardtype_ll = findViewById(R.id.addcardactivity_other_cardtype_ll);
        addcardactivity_other_cardtype = findViewById(R.id.addcardactivity_other_cardtype);
        addcardactivity_other_cardtype_choose = findViewById(R.id.addcardactivity_other_cardtype_choose);
        addcardactivity_other_cardtype_next = findViewById(R.id.addcardactivity_other_cardtype_next);
        addcardactivity_creditcard_ll = findViewById(R.id.addcardactivity_creditcard_ll);
        addcardactivity_creditcard_no = findViewById(R.id.addcardactivity_creditcard_no);
        addcardactivity_creditcard_bank = findViewById(R.id.addcardactivity_creditcard_bank);
        addcardactivity_creditcard_validity_moon = findViewById(R.id.addcardactivity_creditcard_validity_moon);
        addcardactivity_creditcard_validity_year = findViewById(R.id.addcardactivity_creditcard_validity_year);
        addcardactivity_creditcard_limit = findViewById(R.id.addcardactivity_creditcard_limit);
        addcardactivity_creditcard_refund = findViewById(R.id.addcardactivity_creditcard_refund);
        addcardactivity_birthday_ll = findViewById(R.id.addcardactivity_birthday_ll);
        addcardactivity_birthday_name = findViewById(R.id.addcardactivity_birthday_name);
        addcardactivity_birthday_inputname = findViewById(R.id.addcardactivity_birthday_inputname);
        addcardactivity_birthday_moonday = findViewById(R.id.addcardactivity_birthday_moonday);
        addcardactivity_birthday_date = findViewById(R.id.addcardactivity_birthday_date);
        addcardactivity_birthday_on_off = findViewById(R.id.addcardactivity_birthday_on_off);
        addcardactivity_birthday_nl = findViewById(R.id.addcardactivity_birthday_nl);
        addcardactivity_birthday_nlcont = findViewById(R.id.addcardactivity_birthday_nlcont);
        addcardactivity_other_ll = findViewById(R.id.addcardactivity_other_ll);
        addcardactivity_other_nickname = findViewById(R.id.addcardactivity_other_nickname);
        addcardactivity_other_date = findViewById(R.id.addcardactivity_other_date);
        addcardactivity_other_content = findViewById(R.id.addcardactivity_other_content);
        addcardactivity_commonality = findViewById(R.id.addcardactivity_commonality);
        addcardactivity_remark = findViewById(R.id.addcardactivity_remark);
        addcardactivity_remind = findViewById(R.id.addcardactivity_remind);
        addcardactivity_remind_ll = findViewById(R.id.addcardactivity_remind_ll);
        addcardactivity_remind_hour = findViewById(R.id.addcardactivity_remind_hour);
        addcardactivity_remind_minute = findViewById(R.id.addcardactivity_remind_minute);
        addcardactivity_remind_advance_ll = findViewById(R.id.addcardactivity_remind_advance_ll);
        addcardactivity_remind_advance = findViewById(R.id.addcardactivity_remind_advance);
    }

    /**
     * Hides every section and re-shows the advance-days row, so that setTitle's default branch is
     * the only place that hides it again.
     */
    private void viewHide() {

        addcardactivity_other_cardtype_ll.setVisibility(View.GONE);
        addcardactivity_creditcard_ll.setVisibility(View.GONE);
        addcardactivity_birthday_ll.setVisibility(View.GONE);
        addcardactivity_other_ll.setVisibility(View.GONE);
        addcardactivity_commonality.setVisibility(View.GONE);
        addcardactivity_remind_advance_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Three entry paths: add with a cardType extra goes straight to the form, add without one
     * shows the type grid, and edit loads the passed card.
     */
    private void getIntentData() {

        viewHide();

        flagCard = getIntent().getIntExtra("flagCard",0);
        if (flagCard ==0) {
            // A non-empty cardType extra skips the grid and goes straight to the add form with
            // that type name.
            String stringExtra = getIntent().getStringExtra("cardType");
            if (stringExtra!=null && stringExtra.length()>0) {
                cardTypeName = stringExtra;
                nextTo("添加");
                return;
            }
            addcardactivity_other_cardtype_ll.setVisibility(View.VISIBLE);
            action_title_text.setText("卡片类型选择");

            // Seeds the three fixed types when the table is empty, so the grid is never empty
            // here.
            listCardTypeInfo = getCardTypes(0);

            // With 10 or more types, typing is disabled, so the name can only come from a grid
            // tap.
            if (listCardTypeInfo.size() >= 10) {
                addcardactivity_other_cardtype.setHint("请选择一个卡片类型");
                addcardactivity_other_cardtype.setEnabled(false);
            } else {
                addcardactivity_other_cardtype.setEnabled(true);
            }
            // getIntentData runs once from init, when the adapter is still null, so the first
            // branch builds it.
            if (cardTypeChooseAdapter == null) {//首次加载
                cardTypeChooseAdapter = new CardTypeChooseAdapter(this,listCardTypeInfo);
                addcardactivity_other_cardtype_choose.setAdapter(cardTypeChooseAdapter);
            }else {
                cardTypeChooseAdapter.notifyDataSetChanged();
            }
        }else{
            // The card comes from the Serializable "cardInfo" extra, and its stored type name
            // picks the section.
            cardInfo = (CardInfo) getIntent().getExtras().getSerializable("cardInfo");
            cardTypeName = cardInfo.getCardTypeName();
            isBeforeRemind = cardInfo.getIsRemind();
            nextTo("修改");

            // Runs after nextTo so the section for the card's type is already visible when its
            // fields are filled.
            updataInit();
        }

    }

    /**
     * Fills every section from the stored card but only the active one is visible; identity fields
     * are disabled, so an edit changes only the limit, refund day, content, lunar flag, remark and
     * reminder.
     */
    private void updataInit() {

        addcardactivity_creditcard_no.setEnabled(false);
        addcardactivity_creditcard_bank.setEnabled(false);
        addcardactivity_creditcard_validity_moon.setEnabled(false);
        addcardactivity_creditcard_validity_year.setEnabled(false);

        addcardactivity_creditcard_no.setText(cardInfo.getCardNo());
        addcardactivity_creditcard_bank.setText(cardInfo.getBankName());
        addcardactivity_creditcard_validity_moon.setText(cardInfo.getValidityMoon());
        addcardactivity_creditcard_validity_year.setText(cardInfo.getValidityYear());
        addcardactivity_creditcard_limit.setText(cardInfo.getMaxLimit());
        // The refund field stays enabled, so its click still opens the date dialog during an edit.
        addcardactivity_creditcard_refund.setText(cardInfo.getRefundMoonDay());

        addcardactivity_birthday_inputname.setEnabled(false);
        addcardactivity_birthday_date.setEnabled(false);
        // Sets isNongLi, which judgeUpdata writes back to the card.
        setNLOpen(cardInfo.getIsLunarCalendar() == 1);
        addcardactivity_birthday_inputname.setText(cardInfo.getBirthdayName());
        addcardactivity_birthday_date.setText(cardInfo.getBirthdayDate());
        addcardactivity_birthday_nlcont.setText(cardInfo.getBirthdayNongLi());

        addcardactivity_other_nickname.setEnabled(false);
        addcardactivity_other_date.setEnabled(false);
        addcardactivity_other_nickname.setText(cardInfo.getCardOthName());
        addcardactivity_other_date.setText(cardInfo.getCardOthDate());
        addcardactivity_other_content.setText(cardInfo.getCardOthContent());

        addcardactivity_remark.setText(cardInfo.getRemark());
        addcardactivity_remind_hour.setText(cardInfo.getRemindHour());
        addcardactivity_remind_minute.setText(cardInfo.getRemindMinute());
        addcardactivity_remind_advance.setText(cardInfo.getAheadDay());
        // Restores the toggle and the visibility of the reminder rows to match the stored card.
        setRemind(cardInfo.getIsRemind()==1);
    }

    /**
     * depth bounds the recursion. When rows exist, depth 0 and depth 1 each query again and depth
     * 2 returns. When the table is empty, the three fixed types are written once, marked fixed and
     * shown, and read back. Their names are the ones setTitle and saveData switch on.
     */
    private List<CardTypeInfo> getCardTypes(int depth) {

        List<CardTypeInfo> cardTypes = DBManager.getDbManager().getCardTypes();
        if (cardTypes.size() == 0) {
            String strs[] = {"还款卡", "生日卡", "节日卡"};
            CardTypeInfo cardTypeInfo;
            for (int i = 0; i < strs.length; i++) {
                cardTypeInfo = new CardTypeInfo();
                cardTypeInfo.setName(strs[i]);
                cardTypeInfo.setIsFixation(1);
                cardTypeInfo.setIsShow(1);
                DBManager.getDbManager().addFixationCardType(cardTypeInfo);
            }
            cardTypes = DBManager.getDbManager().getCardTypes();
        } else {
            if (depth > 1) {
                return cardTypes;
            }
            cardTypes = getCardTypes(depth + 1);
        }
        return cardTypes;
    }

    /**
     * The grid uses the item listener; every other clickable view shares onClickListener.
     */
    private void listeners() {

        addcardactivity_other_cardtype_choose.setOnItemClickListener(onItemClickListener);
        action_title_goback.setOnClickListener(onClickListener);
        action_title_other.setOnClickListener(onClickListener);
        addcardactivity_other_cardtype_next.setOnClickListener(onClickListener);
        addcardactivity_birthday_on_off.setOnClickListener(onClickListener);
        addcardactivity_birthday_nl.setOnClickListener(onClickListener);
        addcardactivity_remind.setOnClickListener(onClickListener);

        addcardactivity_creditcard_refund.setOnClickListener(onClickListener);
        addcardactivity_birthday_date.setOnClickListener(onClickListener);
        addcardactivity_other_date.setOnClickListener(onClickListener);
    }

    /**
     * Example: "添加" with cardTypeName "还款卡" gives the title "添加还款卡", and the shared section and
     * save button are then shown.
     */
    private void nextTo(String str) {
        setTitle(str + cardTypeName);//设置标题
        addcardactivity_commonality.setVisibility(View.VISIBLE);
        action_title_other.setVisibility(View.VISIBLE);
    }

    boolean isNongLi = false;//是否农历
    /**
     * The lunar text uses INVISIBLE so it keeps its space; judgeBirthday saves that text whatever
     * the toggle is, and the toggle only sets the lunar flag.
     */
    private void setNLOpen(boolean isNongLi) {

        this.isNongLi = isNongLi;
        addcardactivity_birthday_nlcont.setVisibility(this.isNongLi ? View.VISIBLE : View.INVISIBLE);
        addcardactivity_birthday_on_off.setImageResource(this.isNongLi ? R.mipmap.card_open : R.mipmap.card_close);
    }

    boolean isRemind = false;//是否提醒
    /**
     * Keeps isRemind and the visibility of the reminder rows in step, and judgeCommunity reads
     * isRemind.
     */
    private void setRemind(boolean isRemind) {

        this.isRemind = isRemind;
        // INVISIBLE rather than GONE keeps the layout from shifting when the switch is flipped.
        addcardactivity_remind_ll.setVisibility(this.isRemind ? View.VISIBLE : View.INVISIBLE);
        addcardactivity_remind.setImageResource(this.isRemind ? R.mipmap.card_open : R.mipmap.card_close);
    }

    /**
     * Birthday and festival cards share one section with different labels; repayment cards get the
     * credit-card section; any other name gets the generic section.
     */
    private void setTitle(String title) {
        action_title_text.setText(title);

        switch (cardTypeName) {
            case "生日卡":
                addcardactivity_birthday_ll.setVisibility(View.VISIBLE);
                addcardactivity_birthday_name.setText("姓名：（不可更改）");
                addcardactivity_birthday_inputname.setHint("请输入姓名（不大于10个字）");
                addcardactivity_birthday_moonday.setText("生日：(不可更改；格式：月 - 日)");
                break;
            case "节日卡":
                addcardactivity_birthday_ll.setVisibility(View.VISIBLE);
                addcardactivity_birthday_name.setText("节日名称：不可更改）");
                addcardactivity_birthday_inputname.setHint("请输入节日名称（不大于10个字不可更改）");
                addcardactivity_birthday_moonday.setText("节日日期：(不可更改；格式：月 - 日)");
                break;
            case "还款卡":
                addcardactivity_creditcard_ll.setVisibility(View.VISIBLE);
                break;
            default:
                addcardactivity_other_ll.setVisibility(View.VISIBLE);

                //其它卡不设提前提醒天数
                addcardactivity_remind_advance_ll.setVisibility(View.GONE);
                break;
        }
    }

    DialogDateChoose dialogDateChoose;
    /**
     *  1：还款日；2：生日；3：其它日期；
     * @param flag
     */
    private void getDateChoose(final int flag) {

        // The dialog is built once and reused until setInit sets it back to null, after which the
        // next call builds a new one.
        if (dialogDateChoose==null) {
            dialogDateChoose = new DialogDateChoose(this, new DialogDateChoose.OnClickOperation() {
                @Override
                public void onClick(LocalDate localDate) {
                    switch (flag) {
                        case 1:
                            if (localDate!=null) {

                                // Builds year and month without zero padding, e.g. 2024-5, and
                                // compares it through DateUtils with the current yyyy-MM; any
                                // other month shows a toast and leaves the field unchanged.
                                String s = localDate.getYear() + "-" + localDate.getMonthOfYear();
                                String nowDateTime = DateUtils.getNowDateTime("yyyy-MM");

                                if (DateUtils.getDateTime(s,"yyyy-MM").getTime() != DateUtils.getDateTime(nowDateTime,"yyyy-MM").getTime()) {
                                    toast("只能选择本月为还款月");
                                    return;
                                }
                                // Stored as "MM-dd", so splitting on "-" later yields the day,
                                // e.g. "05-20" gives "20".
                                addcardactivity_creditcard_refund.setText(localDate.toString("MM-dd"));
                            }else {
                                // A null date from the dialog clears the field, which then blocks
                                // saving.
                                addcardactivity_creditcard_refund.setText("");
                            }
                            break;
                        case 2:
                            if (localDate!=null) {
                                // The lunar month and day text comes from CalendarUtil for the
                                // same picked date.
                                Lunar calendarDate = CalendarUtil.getCalendarDate(localDate).lunar;
                                addcardactivity_birthday_date.setText(localDate.toString("MM-dd"));
                                addcardactivity_birthday_nlcont.setText(calendarDate.lunarMonthStr + calendarDate.lunarDayStr);
                            }else {
                                addcardactivity_birthday_date.setText("");
                                addcardactivity_birthday_nlcont.setText("");
                            }
                            break;
                        case 3:
                            if (localDate!=null) {
                                addcardactivity_other_date.setText(localDate.toString("yyyy年MM月dd日"));
                            }else {
                                addcardactivity_other_date.setText("");
                            }
                            break;
                    }
                }
            });
        }
        dialogDateChoose.show();
    }


    /**
     * New cards go to a checker chosen by type; edits all go to judgeUpdata, and each path ends in
     * judgeCommunity.
     */
    private void saveData() {

        if (flagCard == 0) {
            switch (cardTypeName) {
                case "生日卡":
                case "节日卡":
                    judgeBirthday();
                    break;
                case "还款卡":
                    judgeRefund();
                    break;
                default:
                    judgeOtherCard();
                    break;
            }
        } else {
            judgeUpdata();
        }

    }

    /**
     * 新增还款卡时校验
     */
    private void judgeRefund() {
        String cardNo = addcardactivity_creditcard_no.getText().toString(); //卡号
        String bankName = addcardactivity_creditcard_bank.getText().toString();//银行名称
        String validityMonth = addcardactivity_creditcard_validity_moon.getText().toString();//有效期 -月
        String validityYear = addcardactivity_creditcard_validity_year.getText().toString();//有效期 -年
        String maxLimit = addcardactivity_creditcard_limit.getText().toString();//最大额度
        String refundMonthDay = addcardactivity_creditcard_refund.getText().toString();//还款月 -日
        // Checks run in order, and the first failure shows a toast and returns without saving.
        if (cardNo.equals("")) {
            toast("卡号不能为空");
            return;
        } else if (cardNo.length() < 8) {
            toast("请输入有效卡号");
            return;
        } else if (bankName.replace(" ", "").equals("")) {
            toast("银行名称不能为空");
            return;
        } else if (validityMonth.length() == 0 || validityYear.length() == 0) {
            toast("请输入有效期");
            return;
        }

        // Both values are parsed, but only the month is range-checked, to 1 through 12.
        int vm = Integer.parseInt(validityMonth);
        int vy = Integer.parseInt(validityYear);
        if (vm > 12 || vm <= 0) {
            toast("请正确输入月份");
            return;
        }

        // Single digits get a leading zero: month "3" becomes "03", year "5" becomes "05", and
        // year "27" is kept.
        if (vm < 10) {
            validityMonth = "0" + vm;
        }
        if (vy < 10) {
            validityYear = "0" + vy;
        }
        if (refundMonthDay.equals("")) {
            toast("请选择还款日期");
            return;
        }

        // A blank limit is stored as "0"; otherwise the parse and re-format drop leading zeros,
        // e.g. "00500" becomes "500".
        if (maxLimit.length() == 0) {
            maxLimit = "0";
        } else {
            int mx = Integer.parseInt(maxLimit);
            maxLimit = mx + "";
        }
        CardInfo cardInfo = new CardInfo();
        // The current time in ms serves as the new card's id.
        cardInfo.setId(new Date().getTime());//id
        cardInfo.setCardNo(cardNo);//卡号

        cardInfo.setBankName(bankName);//银行名称
        cardInfo.setValidityMoon(validityMonth);//有效期 - 月
        cardInfo.setValidityYear(validityYear);//有效期 - 年

        // The string is built from the padded year and month with day 28, e.g. year "27" and month
        // "03" give "27-03-28", which DateUtils parses with the pattern yyyy-MM-dd.
        cardInfo.setValidityDate(DateUtils.getDateToLong(DateUtils.getDateTime(validityYear + "-" + validityMonth + "-28","yyyy-MM-dd")));//有效期 - 精确

        cardInfo.setMaxLimit(maxLimit);//最大额度
        cardInfo.setRefundMoonDay(refundMonthDay);//还款日
        // The refund text is "MM-dd" from the dialog, so index 1 is the day.
        cardInfo.setRefundDay(refundMonthDay.split("-")[1]);//还款日 - 日

        judgeCommunity(cardInfo);
    }

    /**
     * Serves both birthday and festival cards; name and date are required, while the lunar text is
     * stored as shown.
     */
    private void judgeBirthday() {
        String birthday_name = addcardactivity_birthday_inputname.getText().toString();
        String birthday_date = addcardactivity_birthday_date.getText().toString();
        String birthday_nl = addcardactivity_birthday_nlcont.getText().toString();
        if (birthday_name.replace(" ","").equals("")) {
            toast("名称不能为空");
            return;
        }
        if (birthday_date.length() == 0) {
            toast("请选择日期");
            return;
        }

        CardInfo cardInfo = new CardInfo();
        cardInfo.setId(new Date().getTime());//id
        cardInfo.setBirthdayName(birthday_name);
        cardInfo.setBirthdayDate(birthday_date);
        cardInfo.setBirthdayNongLi(birthday_nl);
        cardInfo.setIsLunarCalendar(isNongLi ? 1 : 0);
        judgeCommunity(cardInfo);
    }

    /**
     * Name and date are required; the content may be empty.
     */
    private void judgeOtherCard() {

        String othername = addcardactivity_other_nickname.getText().toString();
        String othdate = addcardactivity_other_date.getText().toString();
        String othcont = addcardactivity_other_content.getText().toString();
        if (othername.replace(" ","").equals("")) {
            toast("名称不能为空");
            return;
        }
        if (othdate.length() == 0) {
            toast("请选择日期");
            return;
        }
        CardInfo cardInfo = new CardInfo();
        cardInfo.setId(new Date().getTime());//id
        cardInfo.setCardOthName(othername);
        cardInfo.setCardOthDate(othdate);
        cardInfo.setCardOthContent(othcont);

        judgeCommunity(cardInfo);
    }

    /**
     * Changes the loaded card in place; only the fields left editable are read back, and locked
     * fields keep their stored values.
     */
    private void judgeUpdata() {
        switch (cardTypeName) {
            case "生日卡":
            case "节日卡":
                cardInfo.setIsLunarCalendar(isNongLi ? 1 : 0);
                break;
            case "还款卡":

                // Unlike judgeRefund, the limit is stored as typed, so a blank box stores an empty
                // string.
                String maxLimit = addcardactivity_creditcard_limit.getText().toString();//最大额度
                String refundMonthDay = addcardactivity_creditcard_refund.getText().toString();//还款月 -日
                if (refundMonthDay.equals("")) {
                    toast("请选择还款日期");
                    return;
                }

                cardInfo.setMaxLimit(maxLimit);//最大额度
                cardInfo.setRefundMoonDay(refundMonthDay);//还款日
                cardInfo.setRefundDay(refundMonthDay.split("-")[1]);//还款日 - 日

                break;
            default:
                String othcont = addcardactivity_other_content.getText().toString();
                cardInfo.setCardOthContent(othcont);
                break;
        }
        // Every type, refund included once its date check passes, then goes through the shared
        // checks and write.
        judgeCommunity(cardInfo);
    }


    /**
     * 校验公共区域
     * @param info
     */
    private void judgeCommunity(CardInfo info) {
        // Reminder fields are read only while isRemind is true; when it is false, isRemind is set
        // to 0 and any stored hour, minute and advance values on the card are left as they were.
        info.setCardTypeName(cardTypeName);

        int isr = 0;
        String remark = addcardactivity_remark.getText().toString();//备注内容
        String remind_hour = "";//提醒时 - 时
        String remind_minute = "";//提醒时 - 分
        String remind_advance = "";//提前 - 天
        if (isRemind) {//提醒设置
            isr = 1;
            remind_hour = addcardactivity_remind_hour.getText().toString();
            remind_minute = addcardactivity_remind_minute.getText().toString();
            remind_advance = addcardactivity_remind_advance.getText().toString();
            // Hour and minute are both required once the reminder is on.
            if (remind_hour.length() == 0 || remind_minute.length() == 0) {
                toast("请输入提醒时间");
                return;
            }else {
                int rh = Integer.parseInt(remind_hour);
                int rm = Integer.parseInt(remind_minute);
                // Hour must be at most 23 and minute at most 59; a valid entry is padded, e.g. "7"
                // and "5" become "07" and "05".
                if (rh > 23 || rm > 59) {
                    toast("请正确输入的时间");
                    return;
                }
                if (rh<10) {
                    remind_hour = "0"+ rh;
                }
                if (rm<10) {
                    remind_minute = "0"+ rm;
                }
            }
            // A blank advance becomes "0"; a value above 7 is rejected.
            if (remind_advance.length() == 0){
                remind_advance = "0";
            }else {
                int ra = Integer.parseInt(remind_advance);
                if (ra>7) {
                    toast("最多提前7天提醒");
                    return;
                }
            }
            info.setRemindHour(remind_hour);//提醒时 - 时
            info.setRemindMinute(remind_minute);//提醒时 - 分
            info.setAheadDay(remind_advance);//提前 - 天
        }

        info.setIsRemind(isr);//是否提醒 0:不提醒 1:提醒
        info.setRemark(remark);//备注

        // A save within 5 s of the last accepted one returns silently after the card fields are
        // already set, and mLastClick moves only when the save goes through.
        if (System.currentTimeMillis() - mLastClick <= 5000) {
            return;
        }
        mLastClick = System.currentTimeMillis();

        // An update also receives isBeforeRemind, the reminder state before editing.
        if (flagCard== 0) {
            //新增
            DBManager.getDbManager().addCardInfo(info);
        }else {
            //更改
            DBManager.getDbManager().updataCardInfo(info,isBeforeRemind);
        }


        // The write has already happened at this point; the 500 ms delay only defers closing.
        // TimerTask runs off the main thread, so it posts to handler instead of touching views or
        // calling finish itself, and then ends the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                timer.cancel();
            }
        },500);
    }

    /**
     * Called from init, from back in the type step, and from handler before closing; it also drops
     * the date dialog so a fresh one is built.
     */
    private void setInit() {
        dialogDateChoose = null;
        addcardactivity_creditcard_no.setText("");
        addcardactivity_creditcard_bank.setText("");
        addcardactivity_creditcard_validity_moon.setText("");
        addcardactivity_creditcard_validity_year.setText("");
        addcardactivity_creditcard_limit.setText("");
        addcardactivity_creditcard_refund.setText("");
        addcardactivity_birthday_inputname.setText("");
        addcardactivity_birthday_date.setText("");
        addcardactivity_birthday_nlcont.setText("");
        addcardactivity_other_nickname.setText("");
        addcardactivity_other_date.setText("");
        addcardactivity_other_content.setText("");
        addcardactivity_remark.setText("");
        addcardactivity_remind_hour.setText("");
        addcardactivity_remind_minute.setText("");
        addcardactivity_remind_advance.setText("");
        // Resetting through the setters keeps both flags, their icons and the linked rows in step.
        setNLOpen(false);
        setRemind(false);
    }
}
