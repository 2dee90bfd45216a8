/*
 * Splits activity setup into a view step and a data step.
 */
package com.belrevex.access.account.interf;

public interface IBaseActivity {
    void initView();

    void initData();
}
