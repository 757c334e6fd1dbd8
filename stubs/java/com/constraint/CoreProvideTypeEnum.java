// Stand-in for com.constraint.CoreProvideTypeEnum (SingSound evaluation SDK, vendor-only).
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD, NATIVE
}
