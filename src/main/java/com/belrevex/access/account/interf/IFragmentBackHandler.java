/*
 * Lets a fragment react to a back press, returning a boolean.
 */
package com.belrevex.access.account.interf;

public interface IFragmentBackHandler {
    boolean onBackPressed();
}
