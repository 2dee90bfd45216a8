/*
 * Lets an implementer be told which fragment is currently selected.
 */
package com.belrevex.access.account.interf;

import com.belrevex.access.account.base.HLBaseFragment;

public interface BackFragmentInterface {
    void setSelectedFragment(HLBaseFragment fragment);
}
