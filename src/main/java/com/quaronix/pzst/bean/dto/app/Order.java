/*
 * Mutable record of an order: its account, number and description, an original and a paid price
 * with a pay type, a prepay id and a transaction id. It also holds four boolean flags for cancel,
 * pay, ship and receipt, each except cancel with a matching string timestamp. Booleans use
 * is-prefixed getters while every other field uses get, and each setter writes only its own field.
 * The flags and their timestamps are therefore not kept in step by this class.
 */
package com.quaronix.pzst.bean.dto.app;

public class Order {
    private int accountId;
    /**
     * Booleans default to false, so a fresh Order reads as not cancelled, not paid, not shipped
     * and not receipted until a setter says otherwise.
     */
    private boolean cancel;
    private String createdAt;
    private String desc;
    private int id;
    private String number;
    /**
     * Both prices are doubles stored as given; nothing here derives payPrice from originPrice.
     */
    private double originPrice;
    private boolean pay;
    private double payPrice;
    /**
     * An int with default 0, so an unset pay type reads as 0.
     */
    private int payType;
    /**
     * Timestamps are plain strings. Setting pay to true does not fill payedAt, and the same holds
     * for ship with shipedAt and receipt with receiptedAt.
     */
    private String payedAt;
    private String prepayId;
    private boolean receipt;
    private String receiptedAt;
    private boolean ship;
    private String shipNumber;
    private String shipedAt;
    private String transactionId;
    private String updatedAt;

    public int getAccountId() {
        return accountId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayedAt() {
        return payedAt;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getReceiptedAt() {
        return receiptedAt;
    }

    public String getShipNumber() {
        return shipNumber;
    }

    public String getShipedAt() {
        return shipedAt;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public boolean isShip() {
        return ship;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayedAt(String payedAt) {
        this.payedAt = payedAt;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public void setReceiptedAt(String receiptedAt) {
        this.receiptedAt = receiptedAt;
    }

    public void setShip(boolean ship) {
        this.ship = ship;
    }

    public void setShipNumber(String shipNumber) {
        this.shipNumber = shipNumber;
    }

    public void setShipedAt(String shipedAt) {
        this.shipedAt = shipedAt;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
