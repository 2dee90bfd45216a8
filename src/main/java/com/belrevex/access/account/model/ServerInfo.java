/*
 * Serializable description of one game server: its id, owning game, name, address, status, order,
 * type, popularity, description and payment settings. It is a plain bean with a getter and setter
 * per field and no logic or validation. Numeric and flag fields use wrapper types, so each stays
 * null until set, and callers must check before unboxing.
 */
package com.belrevex.access.account.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or changing
 * fields alters it and breaks reading earlier serialized instances.
 */
public class ServerInfo implements Serializable {
    private String serverId;//服务器id
    private Integer productId;//游戏id
    private String serverName;//服务器名称
    private String serverAddress;//服务器地址
    private String serverStatus;//服务器状态
    private Integer serverOrder;//服务器顺序
    private Integer serverType;//服务器类型
    private Integer hot;//冷热门
    private String description;//服务器描述
    private Boolean purchaseOpen;//是否开启支付
    private String purchaseNotifyUrl;//支付回调URL


    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Returns an Integer; auto-unboxing a null into int throws NullPointerException.
     */
    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public Integer getServerOrder() {
        return serverOrder;
    }

    public void setServerOrder(Integer serverOrder) {
        this.serverOrder = serverOrder;
    }

    public Integer getServerType() {
        return serverType;
    }

    public void setServerType(Integer serverType) {
        this.serverType = serverType;
    }

    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null, which is distinct from false, when never set.
     */
    public Boolean getPurchaseOpen() {
        return purchaseOpen;
    }

    public void setPurchaseOpen(Boolean purchaseOpen) {
        this.purchaseOpen = purchaseOpen;
    }

    public String getPurchaseNotifyUrl() {
        return purchaseNotifyUrl;
    }

    public void setPurchaseNotifyUrl(String purchaseNotifyUrl) {
        this.purchaseNotifyUrl = purchaseNotifyUrl;
    }
}
