/*
 * Holds static string constants, including the app ID that the payment entry activity registers
 * with WeChat.
 */
package com.lc.qpshop.wxapi;

public class Constants {
    /**
     * 当前 APP_ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String BACK_AND_FORTH = "back_and_forth";

}
