/*
 * Response shape with status fields and a data block. The data block holds a background, a notice
 * and a list of pay items, each with an id, name, price and mark.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class VipInfoModel {
    public int code;
    public String msg;
    public int expire;
    public int cost;
    public VipData data;

    public class VipData {
        public String p_bkg;
        public String p_notice;
        public ArrayList<PayItem> datalist;
    }

    public class PayItem {
        public String p_id;
        public String p_name;
        public String p_price;
        public String p_mark;
    }
}
