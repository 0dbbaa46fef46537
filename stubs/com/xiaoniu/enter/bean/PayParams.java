package com.xiaoniu.enter.bean;

/**
 * Stand-in for the channel SDK's pay parameters (com.xiaoniu.enter is outside code): the setters the
 * adapter calls, and the text the billing stand-in logs.
 */
public class PayParams {
    private String prodName;
    private String prodCode;
    private int prodNum;
    private String prodPrice;
    private String payFee;
    private String payNotifyUrl;
    private String cpOrderId;
    private String roleLevel;
    private String roleId;
    private String roleName;
    private String serverName;
    private String timeStamp;
    private String extraData;

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "prodName=" + prodName + " prodCode=" + prodCode + " prodNum=" + prodNum + " prodPrice=" + prodPrice
                + " payFee=" + payFee + " payNotifyUrl=" + payNotifyUrl + " cpOrderId=" + cpOrderId
                + " roleLevel=" + roleLevel + " roleId=" + roleId + " roleName=" + roleName
                + " serverName=" + serverName + " timeStamp=" + timeStamp + " extraData=" + extraData;
    }
}
