/*
 * LitePal record of a card type, extending DataSupport: a name plus two flags, 1 or 0, one for
 * fixed types and one for whether the type is shown.
 */
package com.example.modulecardremind.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 卡包类型，LitePal表
 */
public class CardTypeInfo extends DataSupport implements Serializable {

    /**
     * Defaults to the empty string rather than null.
     */
    private String name = "";
    /**
     * The start test expects exactly three rows with isFixation 1.
     */
    private int isFixation;// 固定项（不可隐藏1）
    private int isShow; //是否显示 1显示0不显示

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsFixation() {
        return isFixation;
    }

    public void setIsFixation(int isFixation) {
        this.isFixation = isFixation;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
