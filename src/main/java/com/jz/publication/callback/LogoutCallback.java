/*
 * Logout outcome: a result string, or a failure message with a code.
 */
package com.jz.publication.callback;

public interface LogoutCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
