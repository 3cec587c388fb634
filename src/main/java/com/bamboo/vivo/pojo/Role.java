/*
 * A mutable record of nine text attributes of a game role, filled through its Builder. Fields that
 * the builder never sets stay null.
 */
package com.bamboo.vivo.pojo;

public class Role {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String rolePower;
    public String vipLevel;
    public String currency;
    public String bindCurrency;

    public static class Builder {
        /**
         * Each setter writes into this one Role and returns the builder. So calls chain in any
         * order, and a later call for the same field overwrites the earlier one.
         */
        private final Role role = new Role();

        public Builder roleId(String roleId) {
            role.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            role.roleName = roleName;
            return this;
        }

        public Builder roleLevel(String roleLevel) {
            role.roleLevel = roleLevel;
            return this;
        }

        public Builder serverId(String serverId) {
            role.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            role.serverName = serverName;
            return this;
        }

        public Builder rolePower(String rolePower) {
            role.rolePower = rolePower;
            return this;
        }

        public Builder vipLevel(String vipLevel) {
            role.vipLevel = vipLevel;
            return this;
        }

        public Builder currency(String currency) {
            role.currency = currency;
            return this;
        }

        public Builder bindCurrency(String bindCurrency) {
            role.bindCurrency = bindCurrency;
            return this;
        }

        /**
         * Returns the same instance, not a copy: calling build twice gives one object, and setters
         * used afterwards still change it.
         */
        public Role build() {
            return role;
        }
    }
}
