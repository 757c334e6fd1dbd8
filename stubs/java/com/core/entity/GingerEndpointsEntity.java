// Stand-in for com.core.entity.GingerEndpointsEntity (SingSound evaluation SDK, vendor-only): the dynamic evaluation endpoints ("wss" hosts) of the entry config.
package com.core.entity;

import java.util.ArrayList;

public class GingerEndpointsEntity {

    private ArrayList<String> wss;

    public ArrayList<String> getWss() {
        return wss;
    }
}
