/*
 * Keys for ad-report values.
 */
package com.dalverix.platform.library.model;

public enum ReportAdType {
    APPSFLYER_ID,
    TT_CHANNEL
}
