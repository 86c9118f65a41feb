/*
 * Shows the user's cards grouped by pack: a grid of pack chips on top and a stacked card view
 * below. getData loads every pack name and each pack's cards from DBManager into mapCards, then
 * refreshData points the stacked view at one pack's list; tapping a chip calls refreshData with
 * that pack's name. Adding and editing reload through onActivityResult after AddCardActivity
 * returns, while deleting and confirming repayment act from dialog callbacks. The three handlers
 * that open AddCardActivity share mLastClick as a 500 ms debounce.
 */
package com.example.modulecardremind.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.applibrary.base.BaseFragment;
import com.example.applibrary.dialog.MyDialogTwoButton;
import com.example.applibrary.dialog.interfac.DialogOnClick;
import com.example.modulecardremind.R;
import com.example.modulecardremind.activity.AddCardActivity;
import com.example.modulecardremind.adapter.CardStackAdapter;
import com.example.modulecardremind.adapter.CardTypeAdapter;
import com.example.modulecardremind.cardstacklib.AllMoveDownAnimatorAdapter;
import com.example.modulecardremind.cardstacklib.CardStackView;
import com.example.modulecardremind.entity.CardInfo;
import com.example.modulecardremind.entity.CardType;
import com.example.modulecardremind.entity.CardTypeInfo;
import com.example.modulecardremind.entity.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCardFragment extends BaseFragment implements CardStackView.ItemExpendListener{

    TextView action_title_text;

    ImageView action_title_add;

    RecyclerView fragment_mycard_headrv;
    CardStackView fragment_mycard_csv;
    TextView fragment_mycard_hint;

    CardStackAdapter cardStackAdapter;
    CardTypeAdapter cardTypeAdapter;

    /**
     * Card waiting to be deleted. It lives in a field because the delete dialog and its callback
     * are built once and reused, so the callback must read the latest card here rather than a
     * captured parameter.
     */
    CardInfo delectCardInfo;

    /**
     * Id of the card waiting for repayment confirmation, read by the reused confirm dialog's
     * callback for the same reason as delectCardInfo.
     */
    long affirmCardId;

    /**
     * Time of the last accepted tap in milliseconds, shared by the add, hint and edit handlers, so
     * a tap on any of them within 500 ms of another is dropped.
     */
    long mLastClick;

    // 删除提示框
    MyDialogTwoButton myDialogTwoButton;
    // 确认还款提示框
    MyDialogTwoButton myDialogAffirm;

    List<CardType> listCardTypeInfo = new ArrayList<>();

    /**
     * Cards of the pack on screen. refreshData points this at the list stored in mapCards, not a
     * copy, so changing an item here also changes the map's entry.
     */
    List<CardInfo> listCardInfo = new ArrayList<>();

    //  key:卡包名称       value:该卡包对应的卡片信息列表
    Map<String, List<CardInfo>> mapCards = new HashMap<>();

    // 当前选择的卡包名称
    String cardType = "";

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_mycard;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView.findViewById(R.id.action_title_bg).setBackgroundColor(Color.parseColor("#87CEFA"));

        action_title_text = rootView.findViewById(R.id.action_title_text);
        action_title_text.setText("我的卡包");
        action_title_text.setTextColor(Color.parseColor("#FFFFFF"));

        rootView.findViewById(R.id.action_title_goback).setVisibility(View.INVISIBLE);

        action_title_add = rootView.findViewById(R.id.action_title_add);
        action_title_add.setVisibility(View.VISIBLE);

        fragment_mycard_headrv = rootView.findViewById(R.id.fragment_mycard_headrv);
        fragment_mycard_csv = rootView.findViewById(R.id.fragment_mycard_csv);
        fragment_mycard_hint = rootView.findViewById(R.id.fragment_mycard_hint);

        // 卡包类型RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 10);
        // Ten spans, so up to ten chips per row.
        fragment_mycard_headrv.setLayoutManager(gridLayoutManager);
        cardTypeAdapter = new CardTypeAdapter(new CardTypeAdapter.OnChooseClick() {
            @Override
            public void chooseClick(CardType cardType) {

                // Tapping the chip that is already chosen does nothing, so no redundant reload
                // happens.
                if(cardType.isChoose()){
                    return;
                }

                cardType.setChoose(true);

                // Single choice: every other chip is cleared by identity comparison, leaving only
                // the tapped one marked.
                for(CardType card : listCardTypeInfo){
                    if(card != cardType){
                        card.setChoose(false);
                    }
                }

                cardTypeAdapter.notifyDataSetChanged();

                // 根据卡片类型刷新界面
                refreshData(cardType.getName());
            }
        });
        fragment_mycard_headrv.setAdapter(cardTypeAdapter);

        // 卡片展开监听
        fragment_mycard_csv.setItemExpendListener(this);
        cardStackAdapter = new CardStackAdapter(getContext(), new CardStackAdapter.OperationClick() {
            @Override
            public void delect(CardInfo cardInfo) {
                delectCardInfo = cardInfo;
                delectData();
            }

            @Override
            public void update(CardInfo cardInfo) {
                // A second edit tap within 500 ms of the last accepted tap is ignored.
                if (System.currentTimeMillis() - mLastClick <= 500) {
                    return;
                } else {
                    mLastClick = System.currentTimeMillis();
                }

                Intent intent = new Intent(getContext(), AddCardActivity.class);
                // Sends flagCard 1 and the serialized card, which the title add button does not
                // send; it uses the same request code, so onActivityResult handles both paths
                // alike.
                intent.putExtra("flagCard", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardInfo", cardInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x1010);
            }

            @Override
            public void affirm(long cardId) {
                affirmRefund(cardId);
            }
        });
        fragment_mycard_csv.setAdapter(cardStackAdapter);

        // 从本地获取数据
        getData();

        action_title_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClick <= 500) {
                    return;
                } else {
                    mLastClick = System.currentTimeMillis();
                }

                Intent intent = new Intent(getContext(), AddCardActivity.class);
                startActivityForResult(intent, 0x1010);
            }
        });

        fragment_mycard_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mLastClick <= 500) {
                    return;
                } else {
                    mLastClick = System.currentTimeMillis();
                }

                Intent intent = new Intent(getContext(), AddCardActivity.class);
                // This path passes the currently shown pack name as the cardType extra.
                intent.putExtra("cardType", cardType);
                startActivityForResult(intent, 0x1010);
            }
        });
    }

    @Override
    public void onItemExpend(boolean expend) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the database only when the request code matches the one all three launches
        // use and the result code is 0x1011; any other result leaves the screen unchanged.
        if (requestCode == 0x1010 && resultCode == 0x1011) {
            getData();
        }
    }

    /**
     * 从本地获取数据
     */
    private void getData(){

        // All three caches are cleared first, so a reload never mixes old and new packs.
        mapCards.clear();
        listCardTypeInfo.clear();
        listCardInfo.clear();

        // 卡包类型信息
        List<CardTypeInfo> listCardType = getCardTypes(0);

        // If there are still no pack types after getCardTypes' retries, this returns with the
        // caches empty while the adapters keep what they last showed.
        if(listCardType.size() == 0){
            return;
        }

        for(int i = 0; i < listCardType.size(); i++){
            CardTypeInfo cardTypeInfo = listCardType.get(i);
            String cardType = cardTypeInfo.getName();
            CardType type = new CardType();
            // Only the first stored type is marked chosen; if the defaults come back in insertion
            // order, that is 还款卡, the same pack refreshData shows below.
            type.setChoose(i == 0);
            type.setIsFixation(cardTypeInfo.getIsFixation());
            type.setIsShow(cardTypeInfo.getIsShow());
            type.setName(cardType);
            listCardTypeInfo.add(type);
            // Each pack name is queried once; a repeated name reuses the first list but still adds
            // another chip.
            if(mapCards.get(cardType) == null){
                List<CardInfo> cardList = DBManager.getDbManager().getCardInfos(cardType);
                mapCards.put(cardType, cardList);
            }
        }

        // 卡包类型RecyclerView
        cardTypeAdapter.setDataList(listCardTypeInfo);

        // 默认显示还款卡数据
        refreshData("还款卡");
    }

    /**
     * 从本地获取卡片类型
     *
     *      本地数据库不存在任何卡包类型，就将默认的存入本地，并从本地重新获取
     * @param recursionDepth 当前重新获取的次数
     * @return 本地数据库中的卡片类型
     */
    private List<CardTypeInfo> getCardTypes(int recursionDepth){

        // Each empty read inserts the three defaults and reads again. Trace: depth 0 empty inserts
        // and recurses with 1; if still empty it inserts and recurses with 2; an empty third read
        // inserts again and returns that empty list because 2 > 1, so there are at most three
        // reads.
        List<CardTypeInfo> defaultCardTypes = DBManager.getDbManager().getCardTypes();

        if(defaultCardTypes.size() == 0){
            // 默认的卡片类型
            String[] cardTypes = {"还款卡", "生日卡", "节日卡"};
            for(int i = 0; i < cardTypes.length; i++){
                CardTypeInfo cardTypeInfo = new CardTypeInfo();
                cardTypeInfo.setName(cardTypes[i]);
                cardTypeInfo.setIsFixation(1);
                cardTypeInfo.setIsShow(1);
                DBManager.getDbManager().addFixationCardType(cardTypeInfo);
            }
            if(recursionDepth > 1){
                return defaultCardTypes;
            }
            return getCardTypes(++recursionDepth);
        }

        return defaultCardTypes;
    }

    /**
     * 根据卡片类型刷新界面
     * @param cardType 卡包名称
     */
    private void refreshData(String cardType){

        this.cardType = cardType;
        listCardInfo = mapCards.get(this.cardType);
        fragment_mycard_hint.setText("没有找到对应的 " + this.cardType + " 信息");
        // Exactly one of hint and stack is visible: the hint for an empty pack, the stack
        // otherwise.
        fragment_mycard_hint.setVisibility(listCardInfo.size() == 0 ? View.VISIBLE : View.GONE);
        fragment_mycard_csv.setVisibility(listCardInfo.size() == 0 ? View.GONE : View.VISIBLE);
        cardStackAdapter.updateData(listCardInfo);
        // Selection and a fresh AllMoveDownAnimatorAdapter are set only when the pack has cards.
        if(listCardInfo.size() > 0){
            fragment_mycard_csv.setSelectPosition(0);
            fragment_mycard_csv.setAnimatorAdapter(new AllMoveDownAnimatorAdapter(fragment_mycard_csv));
        }
    }

    /**
     * 删除数据方法
     */
    private void delectData(){
        // The dialog is created lazily once; its callback deletes whatever delectCardInfo holds at
        // confirm time, then reloads from the database.
        if(myDialogTwoButton == null){
            myDialogTwoButton = new MyDialogTwoButton(getContext(), "您是否要删除该卡片？", new DialogOnClick() {
                @Override
                public void operate() {
                    DBManager.getDbManager().delectCardInfo(delectCardInfo);
                    getData();
                }
            });
        }
        myDialogTwoButton.show();
    }

    /**
     * 确认还款方法
     */
    private void affirmRefund(long cardId){
        affirmCardId = cardId;
        if(myDialogAffirm == null){
            myDialogAffirm = new MyDialogTwoButton(getContext(), "您确定该卡已还款？", new DialogOnClick() {
                @Override
                public void operate() {
                    // Finds the card by id in the shown list, marks it repaid in memory and in the
                    // database, and stops at the first match; if none matches, nothing is written.
                    for(CardInfo cardInfo : listCardInfo){
                        if(cardInfo.getId() == affirmCardId){
                            cardInfo.setIsRefund(1);
                            DBManager.getDbManager().updataCardInfo(cardInfo, affirmCardId + "", 1);
                            break;
                        }
                    }
                    // Re-renders from mapCards, not the database, relying on the in-memory change
                    // above; the view switches to 还款卡 whichever chip is marked chosen.
                    refreshData("还款卡");
                }
            });
        }
        myDialogAffirm.show();
    }
}
