/*
 * Holds one card type with a name, a fixed flag and a visibility flag; it does not extend
 * DataSupport, and isChoose only tracks selection in memory.
 */
package com.example.modulecardremind.entity;

import java.io.Serializable;

public class CardType  implements Serializable{

    private String name="";
    private int isFixation;// 固定项（不可删除1）
    private int isShow; //是否已经保存（不保存不显示）1显示0不显示

    private boolean isChoose; //记录是否选中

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

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
