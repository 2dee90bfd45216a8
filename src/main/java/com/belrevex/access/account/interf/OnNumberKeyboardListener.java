/*
 * Receives key presses from a number keyboard as code and string.
 */
package com.belrevex.access.account.interf;

public interface OnNumberKeyboardListener {
    void onNumberKey(int code,String number);
}
