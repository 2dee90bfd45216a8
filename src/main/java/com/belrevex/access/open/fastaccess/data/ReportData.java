/*
 * Carries one report as four mutable fields behind getters and setters. toString lists all of them
 * and quotes the three strings, so an unset string shows as 'null' inside the quotes.
 */
package com.belrevex.access.open.fastaccess.data;

/**
 * 热更新结果的一条报送
 */
public class ReportData {
    //patch 的 md5
    private String md5;
    private String eventName;
    private String exceptionMsg;
    /**
     * This field is a primitive, so it reads 0 until setStrategyId is called; the strings stay
     * null until set.
     */
    private int strategyId;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    @Override
    public String toString() {
        return "ReportData{" +
                "md5='" + md5 + '\'' +
                ", eventName='" + eventName + '\'' +
                ", exceptionMsg='" + exceptionMsg + '\'' +
                ", strategyId=" + strategyId +
                '}';
    }
}
