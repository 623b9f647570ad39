/*
 * Pairs a proxy request with an integer code, both fixed at construction, and packages them as a
 * Runnable.
 */
package com.albetor.sdk.proxy;

import com.albetor.sdk.core.report.ProxyRequest;

final class FDNProxyTask implements Runnable {
    private final ProxyRequest request;
    private final int code;

    FDNProxyTask(ProxyRequest request , int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public final void run() {
        ProxyRequest request = this.request;
        int code = this.code;
    }
}
