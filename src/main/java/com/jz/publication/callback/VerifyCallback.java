/*
 * Verification outcome: a result string, or a failure message and code.
 */
package com.jz.publication.callback;

public interface VerifyCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
