/*
 * Plain mutable holder for a bank name, a card number and an integer card type; nothing is
 * validated, so each getter returns whatever was last set.
 */
package com.quaronix.pzst.bean.dto.bd.image;

public class BankDto {
    private String bank_name;
    private String bank_card_number;
    /**
     * Stored as a primitive, so an instance that was never set reads 0 rather than null.
     */
    private int bank_card_type;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    public void setBank_card_type(int bank_card_type) {
        this.bank_card_type = bank_card_type;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
