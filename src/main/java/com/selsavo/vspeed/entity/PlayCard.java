package com.selsavo.vspeed.entity;

import java.util.Date;

/**
 * A check-in from trainClass/user/playCard; amount is its number within the day.
 */
public class PlayCard {
    private Date createTime;
    private Integer amount;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
