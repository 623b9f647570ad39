/*
 * Carries a proxy request and an integer code, each set once in the constructor, as a Runnable in
 * the session package.
 */
package com.albetor.sdk.proxy.session;

import com.albetor.sdk.core.report.ProxyRequest;

final class SessionTask implements Runnable {
    private final ProxyRequest request;
    private final int code;

    SessionTask(ProxyRequest request , int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public final void run() {
        ProxyRequest request = this.request;
        int code = this.code;
    }
}
