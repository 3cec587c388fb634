/*
 * Builds a vivo payment request for an order. getSignature copies the app id from the
 * PublicationSDK singleton and the order's product and role fields into a string map, then signs
 * that map with the SDK's sign key through VivoSignUtils. createPayInfo computes that signature
 * first, then puts the same values, the signature and the caller's extUid on a VivoPayInfo
 * builder.
 */
package com.jz.publication;

import com.bamboo.vivo.pojo.OrderBean;
import com.bamboo.vivo.utils.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {

	public static String getSignature(OrderBean orderBean){
		// These keys are the input to VivoSignUtils, so renaming, adding or dropping one changes
		// the signature.
		HashMap<String, String> params = new HashMap<String, String>();
		PublicationSDK publicationSDK = PublicationSDK.getInstance();
		params.put("appId",publicationSDK.appId);
		params.put("cpOrderNumber", orderBean.getCpOrderNumber());
		params.put("extInfo", orderBean.getExtInfo());
		params.put("notifyUrl", orderBean.getNotifyUrl());
		params.put("orderAmount", orderBean.getOrderAmount());
		params.put("productDesc", orderBean.getProductDesc());
		params.put("productName", orderBean.getProductName());
		// getRoleInfoBean() must return non-null here, or this line throws NullPointerException.
		params.put("balance", orderBean.getRoleInfoBean().getBalance());
		params.put("vip", orderBean.getRoleInfoBean().getVip());
		params.put("level",orderBean.getRoleInfoBean().getLevel());
		params.put("party",orderBean.getRoleInfoBean().getParty());
		params.put("roleId",orderBean.getRoleInfoBean().getRoleId());
		params.put("roleName",orderBean.getRoleInfoBean().getRoleName());
		params.put("serverName",orderBean.getRoleInfoBean().getServerName());
		return VivoSignUtils.getVivoSign(params, publicationSDK.signKey);
	}
	/**
	 * The builder gets the same values that were signed, while extUid is set only on the builder
	 * and is not in the signed map.
	 */
	public static VivoPayInfo createPayInfo(String extUid,OrderBean orderBean) {
		final String signature = getSignature(orderBean);
		return new VivoPayInfo.Builder()
				.setAppId(PublicationSDK.getInstance().appId)//应用id
				.setCpOrderNo(orderBean.getCpOrderNumber())//cp 订单号
				.setExtInfo(orderBean.getExtInfo()) //透传cp信息
				.setNotifyUrl(orderBean.getNotifyUrl())//cp 订单通知地址（结果回调）
				.setOrderAmount(orderBean.getOrderAmount())//订单金额
				.setProductDesc(orderBean.getProductDesc())//商品描述
				.setProductName(orderBean.getProductName())//商品名称
				.setBalance(orderBean.getRoleInfoBean().getBalance())//余额
				.setVipLevel(orderBean.getRoleInfoBean().getVip())//VIP等级
				.setRoleLevel(orderBean.getRoleInfoBean().getLevel())//角色等级
				.setParty(orderBean.getRoleInfoBean().getParty())//所属门派、帮派
				.setRoleId(orderBean.getRoleInfoBean().getRoleId()) //角色ID
				.setRoleName(orderBean.getRoleInfoBean().getRoleName())//角色名
				.setServerName(orderBean.getRoleInfoBean().getServerName())  //所属服区
				.setVivoSignature(signature)//签名
				.setExtUid(extUid)
				.build();

	}
}
