/* Stand-in for the store SDK's pay info (see VivoUnionSDK.java). */
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builder setters store each value as text under a fixed key; toString prints them, and the stub
 * SDK reads the order number back by its key.
 */
public class VivoPayInfo {
    final Map<String, String> values;

    private VivoPayInfo(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + values;
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        private Builder set(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder setAppId(String value) { return set("appId", value); }
        public Builder setCpOrderNo(String value) { return set("cpOrderNo", value); }
        public Builder setProductName(String value) { return set("productName", value); }
        public Builder setProductDesc(String value) { return set("productDesc", value); }
        public Builder setOrderAmount(String value) { return set("orderAmount", value); }
        public Builder setExtInfo(String value) { return set("extInfo", value); }
        public Builder setNotifyUrl(String value) { return set("notifyUrl", value); }
        public Builder setBalance(String value) { return set("balance", value); }
        public Builder setVipLevel(String value) { return set("vipLevel", value); }
        public Builder setRoleLevel(String value) { return set("roleLevel", value); }
        public Builder setParty(String value) { return set("party", value); }
        public Builder setRoleId(String value) { return set("roleId", value); }
        public Builder setRoleName(String value) { return set("roleName", value); }
        public Builder setServerName(String value) { return set("serverName", value); }
        public Builder setVivoSignature(String value) { return set("vivoSignature", value); }
        public Builder setExtUid(String value) { return set("extUid", value); }

        public VivoPayInfo build() {
            return new VivoPayInfo(values);
        }
    }
}
