/*
 * Host contract exposing a close-button call and a fragment-change call.
 */
package com.belrevex.access.account.interf;

import com.belrevex.access.account.base.HLBaseFragment;

public interface IHLAccountActivity {

    void showCloseBtn();

    void changeFragment(HLBaseFragment fragment);
}
