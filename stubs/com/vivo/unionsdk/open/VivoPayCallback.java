/* Stand-in for the store SDK's pay callback (see VivoUnionSDK.java). */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
