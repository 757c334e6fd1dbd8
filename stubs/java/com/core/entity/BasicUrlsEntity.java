// Stand-in for com.core.entity.BasicUrlsEntity (SingSound evaluation SDK, vendor-only): the endpoint lists of the entry config ("ginger_endpoints", "static_ginger_endpoints").
package com.core.entity;

public class BasicUrlsEntity {

    private GingerEndpointsEntity ginger_endpoints;
    private StaticGingerEndpointsEntity static_ginger_endpoints;

    public GingerEndpointsEntity getGingerEndpoints() {
        return ginger_endpoints;
    }

    public StaticGingerEndpointsEntity getStaticGingerEndpoints() {
        return static_ginger_endpoints;
    }
}
