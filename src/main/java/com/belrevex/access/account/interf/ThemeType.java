/*
 * Source-retained annotation whose two string constants name the available theme keys.
 */
package com.belrevex.access.account.interf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ThemeType {
    String BELREVEX = "belrevex";
    String WANDA = "wanda";
}
