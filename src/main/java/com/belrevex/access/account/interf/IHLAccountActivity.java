package com.belrevex.access.account.interf;

import com.belrevex.access.account.base.HLBaseFragment;

public interface IHLAccountActivity {

    void showCloseBtn();

    void chargeFragment(HLBaseFragment fragment);
}
