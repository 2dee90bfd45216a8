/*
 * Lists payment channels, each with a numeric code and a lowercase text name. Lookups go by code
 * or by name, and either one returns UNKNOWN when nothing matches. toString returns the text name,
 * so the name also drives the lookup by key.
 */
package com.dalverix.platform.library.model;

public enum PayType {
    /**
     * Shares the name "unknown" with UNKNOWN, so typeByKey("unknown") resolves to this constant,
     * which is declared first.
     */
    Unknown(0, "unknown"),
    WxPAY(1, "wxPay"),
    ALIPAY(2, "aliPay"),
    APPSTORE(3, "appstore"),
    GooglePay(4, "googlePay"),
    HUAWEIPAY(5, "huaweipay"),
    CATAPPULT(6, "catappult"),

    OTHER(10, "other"),
    PAYERMAX(11, "payermax"),
    JOLLYMAX(12, "jollymax"),
    UNIPIN(13, "unipin"),
    IGAMEBUY(14, "igamebuy"),
    PAYPAL(15, "paypal"),
    PAGSMILE(16, "pagsmile"),
    MOL(18, "mol"),
    CODA(19, "coda"),
    XSOLLA(20, "xsolla"),
    MYCARD(21, "mycard"),
    BLUEPAY(22, "bluepay"),
    AliPayGlobal(23, "alipayglobal"),


    /**
     * Default result of both lookups; a code with no constant, such as 7, maps here.
     */
    UNKNOWN(99, "unknown");

    PayType(String desc) {
        this.desc = desc;
    }

    PayType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    private int type;
    private String desc;


    public String getDesc() {
        return desc;
    }

    /**
     * Changes the name on the shared enum constant for the whole process, which also changes what
     * toString prints and what typeByKey matches.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static PayType typeByValue(int value) {
        for (PayType payStatus : PayType.values()) {
            if (value == payStatus.getType()) return payStatus;
        }
        return UNKNOWN;
    }
    public static PayType typeByKey(String key) {
        for (PayType payStatus : PayType.values()) {
            // Compares against the text name without regard to case, so "GOOGLEPAY" finds
            // GooglePay; a null key never matches and yields UNKNOWN.
            if (payStatus.toString().equalsIgnoreCase(key)) return payStatus;
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
