/*
 * Forwards role data unchanged to the store SDK's static reportRoleInfo call.
 */
package com.bamboo.vivo.api;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoUnionHelper {
    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }
}
