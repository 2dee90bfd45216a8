/*
 * Carries one reported game event: an action code, an optional extended action, and server, zone,
 * role, payment and channel details. Most values are plain strings set one by one. Several getters
 * fall back to a loose key-value map when their own field is null or empty, so a caller may fill
 * either the field or the map entry. The private getValue helper does that lookup and turns a
 * missing or null entry into an empty string.
 */
package com.dalverix.platform.library.model;

import com.dalverix.platform.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NotifyDataAdv {
    /**
     * Stays null until one of the two setAction overloads assigns it.
     */
    private DataType action; //动作标识

    //扩展事件标识
    private String extendAction;
    //服务器名字
    private String serverName;
    //服务器ID
    private String serverId;
    //大区名字
    private String zoneName;
    //大区ID
    private String zoneId;
    //角色名字
    private String roleName;
    //角色ID
    private String roleId;
    //等级
    private String roleLevel;
    //VIP等级
    private String vip;
    //位置 登录 或 充值页面
    private String partName;
    //货币余额
    private String balance;
    //请求结果 失败 成功
    private boolean result;
    //货币
    private String currency;
    //商品ID
    private String itemId;
    //商品名
    private String itemName;
    //订单ID
    private String orderId;
    //价格
    private String price;
    //用户ID
    private String userId;
    //广告渠道
    private String adChannel;
    //原因
    private String reason;

    /**
     * Must stay non-null, because getValue reads it with no null check; it starts as an empty map
     * for that reason.
     */
    private Map<String, Object> gameDataAdv = new HashMap<>();

    public Map<String, Object> getGameDataAdv() {
        return gameDataAdv;
    }

    /**
     * Stores the caller's map by reference, so later changes the caller makes to it show up in the
     * fallback getters.
     */
    public void setGameDataAdv(Map<String, Object> infoMap) {
        this.gameDataAdv = infoMap;
    }


    /**
     * An event counts as a base event only while no extended action is set; both null and "" count
     * as unset.
     */
    public boolean isBaseEvent() {
        return StringUtil.isNullOrEmpty(extendAction);
    }

    public DataType getAction() {
        return action;
    }

    /**
     * Parses the text as a decimal int before mapping it to a DataType; null or "" leaves the
     * current action unchanged, and non-numeric text such as "abc" throws NumberFormatException.
     */
    public void setAction(String action) {
        if (!StringUtil.isNullOrEmpty(action)){
            this.action = DataType.dataFlag(Integer.parseInt(action));
        }
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String action) {
        this.extendAction = action;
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
        // Falls back to the map entry under "roleLevel", which yields "" when that entry is
        // absent.
        if (StringUtil.isNullOrEmpty(roleLevel)) return getValue("roleLevel");
        return roleLevel;
    }
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Deprecated
    public String getItemId() {
        // Looks up the map under "goodsId", not "itemId"; with itemId null and the map holding
        // goodsId=1001, this returns "1001".
        if (StringUtil.isNullOrEmpty(itemId)) return getValue("goodsId");
        return itemId;
    }

    /**
     * Missing keys and null values both become "", so the fallback getters never return null from
     * this path; any other object is turned into text with toString.
     */
    private String getValue(String key){
        Object data = gameDataAdv.get(key);
        if(data==null)return "";
        return data.toString();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Deprecated
    public String getItemName() {
        // Uses the map key "goodsName" when itemName is null or empty.
        if (StringUtil.isNullOrEmpty(itemName)) return getValue("goodsName");
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    @Deprecated
    public String getOrderId() {
        // The remaining deprecated getters follow the same pattern, with a map key equal to the
        // field name.
        if (StringUtil.isNullOrEmpty(orderId)) return getValue("orderId");
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Deprecated
    public String getPrice() {
        if (StringUtil.isNullOrEmpty(price)) return getValue("price");
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Deprecated
    public String getCurrency() {
        if (StringUtil.isNullOrEmpty(currency)) return getValue("currency");
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    @Deprecated
    public String getUserId() {
        if (StringUtil.isNullOrEmpty(userId)) return getValue("userId");
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Deprecated
    public String getAdChannel() {
        if (StringUtil.isNullOrEmpty(adChannel)) return getValue("adChannel");
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public String getReason() {
        // Turns null into "" so callers can concatenate without a check; an explicitly set "" is
        // returned as is.
        return reason==null?"":reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Assigns the enum directly and skips parsing; unlike the string overload, passing null here
     * clears the action.
     */
    public void setAction(DataType action) {
        this.action = action;
    }
}
