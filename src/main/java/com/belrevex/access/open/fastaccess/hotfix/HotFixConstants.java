package com.belrevex.access.open.fastaccess.hotfix;

/**
 * Hot Fix related constants
 */
public class HotFixConstants {
    /**
     * MD5 key for the hot fix DEX file
     */
    public static final String HOTFIX_DEX_MD5 = "hotfix_md5";

    /**
     * Status key when the hot fix is successfully applied
     */
    public static final String HOTFIX_STATUS_SUCCESS = "hotfix_success";

    /**
     * Status key when the hot fix fails to be applied
     */
    public static final String HOTFIX_STATUS_FAIL = "hotfix_failure";

    /**
     * Status key when an exception occurs while applying the hot fix
     */
    public static final String HOTFIX_STATUS_EXCEPTION = "hotfix_exception";

}
