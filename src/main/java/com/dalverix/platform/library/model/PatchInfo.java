/*
 * Plain holder for one patch: its install status flag, the fingerprint of the original patch, the
 * backup path on local storage, and an id that some packages use. It is the element type of the
 * patch list that the system callback hands over.
 */
package com.dalverix.platform.library.model;

public class PatchInfo {
    //安装状态
    private String flag;
    //原始patch信息
    private String originPatchFingerprint;
    //patch的备份路径
    private String localPath;
    //有些包需要用到的id
    private int strategyId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOriginPatchFingerprint() {
        return originPatchFingerprint;
    }

    public void setOriginPatchFingerprint(String originPatchFingerprint) {
        this.originPatchFingerprint = originPatchFingerprint;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Holds 0 until setStrategyId is called, since it is a primitive int.
     */
    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }
}
