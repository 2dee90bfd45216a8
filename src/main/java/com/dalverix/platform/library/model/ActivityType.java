/*
 * Activity kinds; CD_KEY has code 1 but ordinal 0, and there is no getter for the code.
 */
package com.dalverix.platform.library.model;

/**
 * 活动类型，核心收到 ordinal()
 */
public enum ActivityType {
    CD_KEY(1);

    private final int type;

    ActivityType(int type) {
        this.type = type;
    }

    public static ActivityType activityTypeBy(int type) {
        for (ActivityType activityType : ActivityType.values()) {
            if (activityType.type == type) return activityType;
        }
        // Codes other than 1 return null.
        return null;
    }
}
