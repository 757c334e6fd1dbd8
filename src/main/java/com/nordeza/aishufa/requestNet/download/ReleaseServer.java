/*
 * Tells EasyHttp the host that relative download addresses are resolved against, read from
 * Constants each time it is asked.
 */
package com.nordeza.aishufa.requestNet.download;

import com.hjq.http.config.IRequestServer;
import com.nordeza.common.support.Constants;

/**
 * The server EasyHttp's downloads resolve relative addresses against: the app's.
 */
public class ReleaseServer implements IRequestServer {
    @Override
    public String getHost() {
        return Constants.Companion.getAPP_DOMAIN();
    }
}
