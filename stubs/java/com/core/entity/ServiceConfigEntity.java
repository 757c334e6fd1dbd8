// Stand-in for com.core.entity.ServiceConfigEntity (SingSound evaluation SDK, vendor-only): the service part of the entry config; force_renew == 1 asks the client to drop its cached address.
package com.core.entity;

public class ServiceConfigEntity {

    private GingerDynamicRouteBean ginger_dynamic_route;

    public GingerDynamicRouteBean getGinger_dynamic_route() {
        return ginger_dynamic_route;
    }

    public static class GingerDynamicRouteBean {
        private int force_renew;

        public int getForce_renew() {
            return force_renew;
        }
    }
}
