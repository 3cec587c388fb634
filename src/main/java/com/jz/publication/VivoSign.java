package com.jz.publication;

import com.bamboo.vivo.pojo.OrderBean;
import com.bamboo.vivo.utils.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {

	public static String getSignature(OrderBean orderBean){
		HashMap<String, String> parames = new HashMap<String, String>();
		PublicationSDK publicationSDK = PublicationSDK.getInstance();
		parames.put("appId",publicationSDK.appId);
		parames.put("cpOrderNumber", orderBean.getCpOrderNumber());
		parames.put("extInfo", orderBean.getExtInfo());
		parames.put("notifyUrl", orderBean.getNotifyUrl());
		parames.put("orderAmount", orderBean.getOrderAmount());
		parames.put("productDesc", orderBean.getProductDesc());
		parames.put("productName", orderBean.getProductName());
		parames.put("balance", orderBean.getRoleInfoBean().getBalance());
		parames.put("vip", orderBean.getRoleInfoBean().getVip());
		parames.put("level",orderBean.getRoleInfoBean().getLevel());
		parames.put("party",orderBean.getRoleInfoBean().getParty());
		parames.put("roleId",orderBean.getRoleInfoBean().getRoleId());
		parames.put("roleName",orderBean.getRoleInfoBean().getRoleName());
		parames.put("serverName",orderBean.getRoleInfoBean().getServerName());
		String sign = VivoSignUtils.getVivoSign(parames, publicationSDK.signKey);
		return sign;
	}
	public static VivoPayInfo createPayInfo(String extUid,OrderBean orderBean) {
		final String signature = getSignature(orderBean);
		VivoPayInfo payInfo = new VivoPayInfo.Builder()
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
		return payInfo;

	}
}
