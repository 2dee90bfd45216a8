/*
 * Groups per-theme display settings: button text and colors, agreement URLs, company name,
 * background color, and resource ids for logos, icons and floating-window images.
 */
package com.belrevex.access.account.model;

public class ThemeEntity {
    private String headBtnText;
    private int headBtnColor;
    private String userAgreementUrl;
    private String privacyAgreementUrl;
    private int logoutBtnColor;
    private int showTv;
    private int defaultIconResId;
    private String companyName;
    private int bottomBgColor;
    private int titleLogoResId;
    private int tailBtnColor;
    private int floatWindowDefaultResId;
    private int[] floatWindowResIds;
}
