/*
 * Persists one reminder card as a LitePal row, holding the fields for every card kind in one
 * class: repayment card, birthday or festival, and a free-form kind. DBManager reads cardTypeName
 * to pick which group of fields feeds the calendar date and event title. It reads the remind
 * fields to decide whether, and when, calendar events are added. String fields start empty so that
 * joining them into titles, dates and where clauses never produces "null" text unless a setter
 * stores null.
 */
package com.example.modulecardremind.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Field names must match the column strings DBManager uses in its ContentValues and where clauses.
 */
public class CardInfo extends DataSupport implements Serializable{

    /**
     * DBManager matches this as text in "id = ?" for its updates and deletes.
     */
    private long id;

    private String cardNo="";  //卡号
    private String bankName="";  //银行
    private long validityDate; //有效日期日期
    private String validityYear="";  //有效日期年份
    private String validityMoon="";  //有效日期月份
    private String maxLimit="";  //最高额度
    /**
     * Read as month-day: DBManager prefixes the current year and parses the result as yyyy-MM-dd.
     * It is rewritten to the current month's month-day when a paid status expires.
     */
    private String refundMoonDay="";  //扣款日期
    /**
     * Day of month as text, appended to the current yyyy-MM to find this month's repayment date.
     */
    private String refundDay=""; //每月扣款天
    private int isRefund;  //是否已还款  1已还
    /**
     * Epoch milliseconds; once the current time reaches it, getCardInfos sets isRefund back to 0.
     */
    private long refundDate;  //已还款状态的截止时间

    private String birthdayName="";  //生日名字
    /**
     * Read as month-day and prefixed with the current year when reminders are built.
     */
    private String birthdayDate=""; //生日日期
    private String birthdayNongLi="";  //生日农历日期
    private int isLunarCalendar;  //是否使用农历1是

    private String cardOthName="";  //其他名字
    /**
     * addRemind turns 年 and 月 into "-" and drops 日, so Y年M月D日 becomes Y-M-D for yyyy-MM-dd
     * parsing.
     */
    private String cardOthDate=""; //其他日期  年-月-日
    private String cardOthContent=""; //其他内容

    private String remark="";  //备注

    /**
     * Calendar events are added, and removed on delete, only when this is 1.
     */
    private int isRemind; //是否提醒 1提醒
    /**
     * Hour and minute are joined as hour:minute:00 and parsed with HH:mm:ss.
     */
    private String remindHour="";  //提醒时
    private String remindMinute=""; //提醒分
    /**
     * Defaults to "0" because addRemind passes it to Integer.parseInt, which throws on an empty or
     * non-numeric string.
     */
    private String aheadDay="0";  //提前多少天提醒

    /**
     * Selects the branch in DBManager's switches ("生日卡", "节日卡", "还款卡", otherwise the free-form
     * kind) and is matched against the type table by name.
     */
    private String cardTypeName="";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public long getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(long validityDate) {
        this.validityDate = validityDate;
    }

    public String getValidityYear() {
        return validityYear;
    }

    public void setValidityYear(String validityYear) {
        this.validityYear = validityYear;
    }

    public String getValidityMoon() {
        return validityMoon;
    }

    public void setValidityMoon(String validityMoon) {
        this.validityMoon = validityMoon;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public String getRefundMoonDay() {
        return refundMoonDay;
    }

    public void setRefundMoonDay(String refundMoonDay) {
        this.refundMoonDay = refundMoonDay;
    }

    public String getRefundDay() {
        return refundDay;
    }

    public void setRefundDay(String refundDay) {
        this.refundDay = refundDay;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(long refundDate) {
        this.refundDate = refundDate;
    }

    public String getBirthdayName() {
        return birthdayName;
    }

    public void setBirthdayName(String birthdayName) {
        this.birthdayName = birthdayName;
    }

    public String getBirthdayDate() {
        return birthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        this.birthdayDate = birthdayDate;
    }

    public String getBirthdayNongLi() {
        return birthdayNongLi;
    }

    public void setBirthdayNongLi(String birthdayNongLi) {
        this.birthdayNongLi = birthdayNongLi;
    }

    public int getIsLunarCalendar() {
        return isLunarCalendar;
    }

    public void setIsLunarCalendar(int isLunarCalendar) {
        this.isLunarCalendar = isLunarCalendar;
    }

    public String getCardOthName() {
        return cardOthName;
    }

    public void setCardOthName(String cardOthName) {
        this.cardOthName = cardOthName;
    }

    public String getCardOthDate() {
        return cardOthDate;
    }

    public void setCardOthDate(String cardOthDate) {
        this.cardOthDate = cardOthDate;
    }

    public String getCardOthContent() {
        return cardOthContent;
    }

    public void setCardOthContent(String cardOthContent) {
        this.cardOthContent = cardOthContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public String getRemindMinute() {
        return remindMinute;
    }

    public void setRemindMinute(String remindMinute) {
        this.remindMinute = remindMinute;
    }


    public String getAheadDay() {
        return aheadDay;
    }

    public void setAheadDay(String aheadDay) {
        this.aheadDay = aheadDay;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
