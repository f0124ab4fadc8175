/*
 * Integer tags naming the screen or flow a recharge or payment starts from; Utils writes
 * AVCHAT_CHONGZHI into ParkApp.wxpaySource before opening the recharge screen.
 */
package com.mimevo.letwo.util;

public class WxpaySourceValue {
    public final static int MY_FAVORITE_ATY = 1;
    public final static int SUB_FRAGMENT = 2;
    public final static int USER_FRAGMENT = 3;
    public final static int SEX_FRAGMENT = 7;
    public final static int POCKET_CHONGZHI = 8;
    public final static int PAYORDER_CHONGZHI = 9;
    /**
     * Declaration order does not follow the numbers. All twenty values here are distinct and 4 is
     * unused, so a new tag needs a number not listed.
     */
    public final static int PAY_ORDER = 6;
    public final static int CREATE_OPDER_VIP = 10;
    public final static int HOME_FRAGMENT = 11;
    public final static int UNIFORM = 12;
    public final static int RADIO_DYNAMIC = 13;
    public final static int RADIO_DATE = 14;
    public final static int GRAND_SEX_FRAGMENT = 15;
    public final static int PERSON_DETAIL = 16;
    public final static int RADIO_DETAIL = 17;
    public final static int SEARCH = 18;
    public final static int MY_RADIO_LIST = 19;
    public final static int GAMEORDER_CHONGZHI = 20;
    public final static int PW_FRAGMENT = 21;
    //通话余额不足时充值
    public final static int AVCHAT_CHONGZHI = 5;
}
