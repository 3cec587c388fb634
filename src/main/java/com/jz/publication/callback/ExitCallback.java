/*
 * A one-method notice that exit went ahead; it has no failure path.
 */
package com.jz.publication.callback;

public interface ExitCallback {
    void onSuccess();
}
