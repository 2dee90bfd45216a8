/*
 * Mutable role description in which every field is a string, including level, vip and balance, so
 * any numeric checks fall to the readers. format renders one "name: value" line per field for
 * display, and toString renders one brace-wrapped line for logs; both print unset fields as null.
 * Neither method parses extra, which stays raw text.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 角色信息，extra 的格式为 key:value,key:value
 */
public class PlayerInfo {
    private String zoneName;
    private String zoneId;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleId;
    /**
     * The level is text, for example "10", not an int.
     */
    private String roleLevel;
    private String partyName;
    private String vip;
    /**
     * The balance is text, so it carries no unit or precision rule of its own.
     */
    private String balance;
    private String classField;
    /**
     * Nothing here splits or validates extra. A value that itself contains a comma or a colon
     * can't be told apart in the key:value,key:value form.
     */
    private String extra;
    private String phylum;
    private String extendAction;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getClassField() {
        return classField;
    }

    public void setClassField(String classField) {
        this.classField = classField;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPhylum() {
        return phylum;
    }

    public void setPhylum(String phylum) {
        this.phylum = phylum;
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction;
    }

    /**
     * 每行一个字段，用于展示
     */
    public String format() {
        // Fourteen lines, one per field in declaration order, joined by "\n" with no trailing
        // newline. For example, an unset zoneName prints as "zoneName: null".
        return "zoneName: " + zoneName +
                "\nzoneId: " + zoneId +
                "\nserverName: " + serverName +
                "\nserverId: " + serverId +
                "\nroleName: " + roleName +
                "\nroleId: " + roleId +
                "\nroleLevel: " + roleLevel +
                "\npartyName: " + partyName +
                "\nvip: " + vip +
                "\nbalance: " + balance +
                "\nclassField: " + classField +
                "\nextra: " + extra +
                "\nphylum: " + phylum +
                "\nextendAction: " + extendAction;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, which looks the same as the literal
        // text "null".
        return "PlayerInfo{" +
                "zoneName='" + zoneName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", partyName='" + partyName + '\'' +
                ", vip='" + vip + '\'' +
                ", balance='" + balance + '\'' +
                ", classField='" + classField + '\'' +
                ", extra='" + extra + '\'' +
                ", phylum='" + phylum + '\'' +
                ", extendAction='" + extendAction + '\'' +
                '}';
    }
}
