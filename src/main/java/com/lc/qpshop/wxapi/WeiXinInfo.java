/*
 * Plain holder for WeChat Pay request parameters, nested under data as public string fields.
 */
package com.lc.qpshop.wxapi;

public class WeiXinInfo {

    public DataBean data;



    public static class DataBean {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;

    }
}
