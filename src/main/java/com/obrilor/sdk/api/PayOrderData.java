package com.obrilor.sdk.api;

import java.io.Serializable;

/**
 * An order to pay: the account that pays, the product's name and its price in fen. Passed to the
 * pay screen as the "data" extra.
 */
public class PayOrderData implements Serializable {
    public String accountName;
    public String productName;
    public int price;

    public PayOrderData(String accountName, String productName, int price) {
        this.accountName = accountName;
        this.productName = productName;
        this.price = price;
    }

    public String getAccountName() {
        return accountName;
    }
}
