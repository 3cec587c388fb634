/*
 * An immutable set of eleven text values that describe one payment: order, amount, product,
 * callback URL, extra data, server and role. The fields are public and final, so they are read
 * directly and set only once.
 */
package com.bamboo.vivo.pojo;

public class PayParams {
    public final String orderId;
    public final String amount;
    public final String productName;
    public final String productDesc;
    public final String callbackUrl;
    public final String attach;
    public final String extendData;
    public final String serverId;
    public final String serverName;
    public final String roleId;
    public final String roleName;

    /**
     * Every parameter is a String, so swapping two arguments still compiles; the argument order
     * must match the field list.
     */
    public PayParams(String orderId, String amount, String productName, String productDesc, String callbackUrl,
                     String attach, String extendData, String serverId, String serverName, String roleId,
                     String roleName) {
        this.orderId = orderId;
        this.amount = amount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.callbackUrl = callbackUrl;
        this.attach = attach;
        this.extendData = extendData;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }
}
