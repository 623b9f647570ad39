/*
 * Adapts KeyClient listener callbacks to SessionProxy, passing an error code to onKeyError and a
 * received key to onKeyReceived unchanged.
 */
package com.albetor.sdk.proxy.session;

import com.albetor.sdk.auth.key.KeyClient;

final class SessionResultCallback implements KeyClient.Listener {
    private SessionProxy owner;

    SessionResultCallback(SessionProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int error) {
        this.owner.onKeyError(error);
    }

    @Override
    public final void onKey(String key) {
        this.owner.onKeyReceived(key);
    }
}
