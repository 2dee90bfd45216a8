// Stand-in for Tencent's GDT user-action tracker: the action names GDTUtil reads.
package com.qq.gdt.action;

public class ActionType {
    public static final String START_APP = "START_APP";
    public static final String PURCHASE = "PURCHASE";
}
