/*
 * Holds one purchase record as five String fields: order number, project name, buy date, amount
 * paid and order state. It is filled either all at once through the five-argument constructor or
 * one field at a time through the setters. No field is parsed or checked, so dates and amounts
 * keep whatever text they were given.
 */
package com.selsavo.vspeed.bean;

public class OE_BuyRecordBean {
    private String orderFormNo;
    private String projectName;
    private String buyDate;
    private String payMoney;
    private String orderFormState;

    /**
     * Leaves every field null until its matching setter is called.
     */
    public OE_BuyRecordBean() {

    }

    public OE_BuyRecordBean(String orderFormNo,String projectName,String buyDate,String payMoney,String orderFormState) {
        this.orderFormNo = orderFormNo;
        this.projectName = projectName;
        this.buyDate = buyDate;
        this.payMoney = payMoney;
        this.orderFormState = orderFormState;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getOrderFormState() {
        return orderFormState;
    }

    public void setOrderFormState(String orderFormState) {
        this.orderFormState = orderFormState;
    }
}
