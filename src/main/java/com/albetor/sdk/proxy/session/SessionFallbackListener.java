/*
 * Forwards session connector callbacks to the owning SessionProxy: a returned key goes to
 * onFallbackSession, while a timeout and a failure both call retrySession.
 */
package com.albetor.sdk.proxy.session;

import com.albetor.sdk.core.report.SessionConnector;

final class SessionFallbackListener implements SessionConnector.Listener {
    private SessionProxy owner;

    SessionFallbackListener(SessionProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        this.owner.retrySession();
    }

    @Override
    public final void onResult(String key) {
        this.owner.onFallbackSession(key);
    }

    @Override
    public final void onFailure() {
        this.owner.retrySession();
    }

    @Override
    public final void onError() {
    }
}
