/*
 * The game calls tracked: init, login, pay and logout.
 */
package com.dalverix.platform.library.model;

/**
 * 游戏调用的接口
 */
public enum MethodInvoke {
    M_INIT,
    M_LOGIN,
    M_PAY,
    M_LOGOUT
}
