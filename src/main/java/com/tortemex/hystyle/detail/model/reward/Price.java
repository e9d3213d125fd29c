/*
 * Serializable, so a Price can be put into an Intent or Bundle extra; both values stay strings, so
 * the fen amount must be parsed before any arithmetic.
 */
package com.tortemex.hystyle.detail.model.reward;

import java.io.Serializable;

/**
 * One tip amount: price in fen, desc its label.
 */
public class Price implements Serializable {

    private String price;

    private String desc;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
