/*
 * Fragment contract supplying a layout id plus view and data hooks.
 */
package com.belrevex.access.account.interf;

import android.view.View;

public interface IBaseFragment {
    int getLayoutId();

    void initView(View view);

    void initData();
}
