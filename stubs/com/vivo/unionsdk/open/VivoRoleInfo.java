/* Stand-in for the store SDK's role info (see VivoUnionSDK.java). */
package com.vivo.unionsdk.open;

/**
 * Keeps only its arguments, joined as display text.
 */
public class VivoRoleInfo {
    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        text = "roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
                + ", serviceAreaId=" + serviceAreaId + ", serviceAreaName=" + serviceAreaName;
    }

    @Override
    public String toString() {
        return text;
    }
}
