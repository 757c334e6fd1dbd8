// Stand-in for com.core.entity.StaticGingerEndpointsEntity (SingSound evaluation SDK, vendor-only): static endpoints.
package com.core.entity;

public class StaticGingerEndpointsEntity extends GingerEndpointsEntity {
}
