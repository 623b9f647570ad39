/*
 * Turns session connector callbacks into SessionProxy calls: a key is stored and then passed to
 * onSessionReady, a timeout goes through onFailure, and an error is reported and posted to the
 * owner as a message with code 1012.
 */
package com.albetor.sdk.proxy.session;

import com.albetor.sdk.core.report.ErrorEvent;
import com.albetor.sdk.core.report.SessionConnector;

final class SessionListener implements SessionConnector.Listener {
    private SessionProxy owner;

    SessionListener(SessionProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        onFailure();
    }

    @Override
    public final void onResult(String key) {
        // The key is stored before onSessionReady runs, so the owner already holds the new key
        // while it reacts.
        this.owner.sessionKey = key;
        this.owner.onSessionReady(key);
    }

    @Override
    public final void onFailure() {
        // The failure report carries whatever key the owner held before this attempt; readiness is
        // then signalled with null.
        SessionProxy.report(ErrorEvent.Factory.create(0, 1005, this.owner.sessionKey));
        this.owner.onSessionReady(null);
    }

    @Override
    public final void onError() {
        SessionProxy.report(ErrorEvent.Factory.create(0, 1012));
        this.owner.postMessage(this.owner.obtainMessage(0, 1012));
    }
}
