package com.priterel.paylibrary.bean;

/**
 * Reply of the pay site's order creation: {"code":200,"msg":..,"data":{"orderid":..}}.
 */
public class InitiaPayUrlModel {

    public int code;
    public String msg;
    public PayUrlData data;

    public static class PayUrlData {
        public String orderid;
    }
}
