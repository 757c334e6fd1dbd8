// Stand-in for com.core.HttpDnsListener (SingSound evaluation SDK, vendor-only).
package com.core;

public interface HttpDnsListener {

    void httpDNSDataSuccess(String ip);

    void httpDNSDataFail();
}
