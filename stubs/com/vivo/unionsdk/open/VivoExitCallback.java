/* Stand-in for the store SDK's exit callback (see VivoUnionSDK.java). */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
