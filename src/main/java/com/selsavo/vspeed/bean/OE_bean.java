package com.selsavo.vspeed.bean;

import java.io.Serializable;

/**
 * A course of the online-education server as the older screens pass it between them: its number
 * and title, cover, teacher, period, price, the order number once bought, and the play record it
 * was opened from.
 */
public class OE_bean implements Serializable {
    private String num;
    private String title;
    private String imagePath;
    private String teacher;
    private String period;
    private String price;
    private String orderNumber;
    private OE_PlayRecordBean oe_playRecordBean;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public OE_PlayRecordBean getOe_playRecordBean() {
        return oe_playRecordBean;
    }

    public void setOe_playRecordBean(OE_PlayRecordBean oe_playRecordBean) {
        this.oe_playRecordBean = oe_playRecordBean;
    }
}
