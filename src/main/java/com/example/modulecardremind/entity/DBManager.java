/*
 * Manages the card and card type tables through LitePal and mirrors card reminders into the system
 * calendar via SysCalendar. Adding a card saves it, makes its type exist and show, then adds
 * events. Updating rewrites chosen columns and, with update 1, deletes events by title before
 * re-adding them. Deleting removes the row, hides an emptied type and removes its events. Events
 * are found only by the title getTitle builds, so its fields must match those used when adding.
 */
package com.example.modulecardremind.entity;

import android.content.ContentValues;

import com.example.applibrary.BaseApplication;
import com.example.applibrary.utils.DateUtils;
import com.example.applibrary.utils.sys.SysCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DBManager {

    private static  DBManager dbManager;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static DBManager getDbManager(){
        if(dbManager == null){
            dbManager = new DBManager();
        }
        return dbManager;
    }

    /**
     * 添加固定卡类型
     * @param cardTypeInfo
     */
    public void addFixationCardType(CardTypeInfo cardTypeInfo){
        // Saves only when no type of that name exists, so repeated calls add each fixed type once.
        if(DataSupport.where("name = ?", ""+cardTypeInfo.getName()).count(CardTypeInfo.class) == 0){
            cardTypeInfo.save();
        }
    }



    /**
     * 手动添加类型
     * @param cardTypeInfo
     */
    public void addCardType(CardTypeInfo cardTypeInfo){
        // An existing name is not saved again, only marked shown.
        if(DataSupport.where("name = ?", cardTypeInfo.getName()).count(CardTypeInfo.class) == 0){
            cardTypeInfo.save();
        }else{
            updateCardType(cardTypeInfo.getName(), 1);
        }
    }

    /**
     *
     * @param name
     * @param isShow 是否显示 1显示0不显示
     */
    public void updateCardType(String name, int isShow){
        // Types with isFixation "1" are left untouched, so hiding an emptied type never affects
        // them.
        if(DataSupport.where("name = ? AND isFixation = ?", name, "1").count(CardTypeInfo.class) != 0){
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("isShow", isShow);
        DataSupport.updateAll(CardTypeInfo.class, contentValues, "name = ?", name);
    }

    /**
     * 获取所有显示的卡片类型
     */
    public List<CardTypeInfo> getCardTypes(){
        List<CardTypeInfo> cardTypes = DataSupport.where("isShow = ?", "1").find(CardTypeInfo.class);
        // Callers always get a list, empty when nothing is shown.
        if(cardTypes == null || cardTypes.size() <=  0){
            return new ArrayList<>();
        }
        return cardTypes;
    }


    /**
     * 类型是否存在，如果不存在则添加
     * @param cardInfo
     */
    public void getCardType(CardInfo cardInfo){
        // Creates a shown, non-fixed type, or re-shows an existing one, so a type hidden after its
        // last card was deleted comes back.
        if(DataSupport.where("name = ?", cardInfo.getCardTypeName()).count(CardTypeInfo.class) == 0){
            CardTypeInfo cardTypeInfo = new CardTypeInfo();
            cardTypeInfo.setIsShow(1);
            cardTypeInfo.setIsFixation(0);
            cardTypeInfo.setName(cardInfo.getCardTypeName());
            addCardType(cardTypeInfo);
        }else{
            updateCardType(cardInfo.getCardTypeName(), 1);
        }
    }


    public List<CardInfo> getCardInfos(String cardType){
        List<CardInfo> cardInfos = DataSupport.where("cardTypeName = ?", ""+cardType).find(CardInfo.class);
        if(cardInfos == null || cardInfos.size() <=  0){
            return new ArrayList<>();
        }

        // Repayment cards expire their paid flag once now reaches refundDate. With refundDay "15",
        // the string is the current yyyy-MM plus "-15"; splitting on "-" gives year, month and
        // "15", and refundMoonDay is stored as month plus "-15".
        if(cardType.equals("还款卡")){
            for (CardInfo cardInfo : cardInfos) {
                if(cardInfo.getIsRefund() == 1){
                    if(new Date().getTime() >= cardInfo.getRefundDate()){
                        cardInfo.setIsRefund(0);
                        String moonDay = DateUtils.getNowDateTime("yyyy-MM")+"-"+cardInfo.getRefundDay();
                         String[] moonDay1 = moonDay.split("-");
                        updataCardInfo(cardInfo.getId()+"", 0, moonDay1[1]+"-"+moonDay1[2]);
                    }
                }
            }
        }
        return cardInfos;
    }

    public void addCardInfo(CardInfo cardInfo){
        // Passing 0 means no old events are deleted before adding.
        cardInfo.save();
        //类型
        getCardType(cardInfo);
        addRemind(cardInfo, 0);

    }

    /**
     * 更新卡片基本信息
     *  0未更新1更新
     */
    public void updataCardInfo(CardInfo cardInfo, int update){
        // Only these columns are written; card number, bank, names, dates and type stay as stored.
        ContentValues values = new ContentValues();
        values.put("maxLimit", cardInfo.getMaxLimit());
        values.put("refundMoonDay", cardInfo.getRefundMoonDay());
        values.put("cardOthContent", cardInfo.getCardOthContent());
        values.put("remindHour", cardInfo.getRemindHour());
        values.put("remindMinute", cardInfo.getRemindMinute());
        values.put("aheadDay", cardInfo.getAheadDay());
        values.put("isRemind", cardInfo.getIsRemind());
        values.put("remark", cardInfo.getRemark());
        values.put("isLunarCalendar", cardInfo.getIsLunarCalendar());

        DataSupport.updateAll(CardInfo.class, values, "id = ?", "" + cardInfo.getId());

        addRemind(cardInfo, update);
    }

    /**
     *
     * @param cardInfo
     * @param cardId
     * @param refund 0是未换，1已换
     */
    public void updataCardInfo(CardInfo cardInfo, String cardId,  int refund){

        // Builds this month's repayment date from the current yyyy-MM and refundDay, then passes
        // its milliseconds to DateUtils.getAfterMonth with 1. The result becomes refundDate, when
        // getCardInfos clears the paid flag. Only refundDay is read from cardInfo; cardId picks
        // the row.
        long moonDate = DateUtils.getAfterMonth(DateUtils.getDateToLong(DateUtils.getDateTime(DateUtils.getNowDateTime("yyyy-MM")+"-"+ cardInfo.getRefundDay(), "yyyy-MM-dd")), 1, "yyyy-MM-dd");
        ContentValues values = new ContentValues();
        values.put("isRefund", refund);
        values.put("refundDate", moonDate);
        DataSupport.updateAll(CardInfo.class, values, "id = ?", cardId);
    }


    private void updataCardInfo(String cardId, int refund, String refundM){
        ContentValues values = new ContentValues();
        values.put("isRefund", refund);
        values.put("refundMoonDay", refundM);
        DataSupport.updateAll(CardInfo.class, values, "id = ?", cardId);
    }

    /**
     * 删除卡片
     */
    public void delectCardInfo(CardInfo cardInfo){
        DataSupport.deleteAll(CardInfo.class, "id = ?", "" + cardInfo.getId());
        //查询是否还有卡号
        List<CardInfo> search = getCardInfos(cardInfo.getCardTypeName());
        if(search.size() == 0){
            updateCardType(cardInfo.getCardTypeName(), 0);
        }
        if(cardInfo.getIsRemind() == 1){
            String title = getTitle(cardInfo);
            SysCalendar.deleteSchedule(BaseApplication.getContext(), title);
        }
    }


    private void addRemind(CardInfo cardInfo, int update){
        //提醒
        String year = DateUtils.getNowDateTime("yyyy");
        // Dates always use the current year: birthdayDate for birthday and festival, refundMoonDay
        // for repayment, and the converted cardOthDate otherwise.
        String date = "";
        String title = getTitle(cardInfo);
        if(update == 1){
            SysCalendar.deleteSchedule(BaseApplication.getContext(), title);
        }
        if(cardInfo.getIsRemind() == 1){
            switch (cardInfo.getCardTypeName()){
                case "生日卡":
                case "节日卡":
                    date = year+"-"+cardInfo.getBirthdayDate();
                    break;
                case "还款卡":
                    date = year+"-"+cardInfo.getRefundMoonDay();
                    break;
                default:
                    date = cardInfo.getCardOthDate().replace("年", "-").replace("月", "-").replace("日","");
                    break;
            }
            String toHour = cardInfo.getRemindHour()+":"+cardInfo.getRemindMinute()+":00";
            date = date+" "+toHour;
            long remindDate = DateUtils.getDateToLong(DateUtils.getDateTime(date, "yyyy-MM-dd HH:mm:ss"));
            int aheadDay = Integer.parseInt(cardInfo.getAheadDay());
            switch (cardInfo.getCardTypeName()){//添加提醒日历
                //生日，提醒三次
                case "生日卡":
                case "节日卡":
                    // Three yearly events, this year and the next two, each moved aheadDay days
                    // earlier.
                    for (int i = 0; i < 3; i++) {
                        long d =  DateUtils.getAfterYear(remindDate, i, "yyyy-MM-dd HH:mm:ss");
                        d = DateUtils.getBeforeToday( d, aheadDay, "yyyy-MM-dd HH:mm:ss");
                        SysCalendar.addSchedule(BaseApplication.getContext(), title, cardInfo.getRemark(), d, 0);
                    }
                    break;

                //还款卡提前提醒未来六个月
                case "还款卡":
                    // i runs 0 to 6 inclusive, so seven monthly events start this month, each
                    // moved aheadDay days earlier.
                    for (int i = 0; i <= 6; i++) {
                        long d =  DateUtils.getAfterMonth(remindDate, i, "yyyy-MM-dd HH:mm:ss");
                        d = DateUtils.getBeforeToday( d, aheadDay, "yyyy-MM-dd HH:mm:ss");
                        SysCalendar.addSchedule(BaseApplication.getContext(), title, cardInfo.getRemark(), d, 0);
                    }
                    break;
                // One event at the exact time; aheadDay is parsed but not applied.
                default:
                    //提醒
                    SysCalendar.addSchedule(BaseApplication.getContext(), title, cardInfo.getRemark(), remindDate, 0);
                    break;
            }
        }
    }

    /**
     * This title is the only key passed to SysCalendar.deleteSchedule, so these fields double as
     * the event identity.
     */
    private String getTitle(CardInfo cardInfo){
        String title = "";
        switch (cardInfo.getCardTypeName()){
            case "生日卡":
                title = cardInfo.getBirthdayName()+","+cardInfo.getBirthdayDate()+"生日";
                break;
            case "节日卡":
                title = cardInfo.getBirthdayDate()+","+ cardInfo.getBirthdayName();
                break;
            case "还款卡":
                title = cardInfo.getBankName() +"还款,卡："+cardInfo.getCardNo();
                break;
            default:
                title = cardInfo.getCardOthName() +","+ cardInfo.getCardOthDate();
                break;
        }
        return title;
    }
}
