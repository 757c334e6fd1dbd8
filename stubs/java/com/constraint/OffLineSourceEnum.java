// Stand-in for com.constraint.OffLineSourceEnum (SingSound evaluation SDK, vendor-only): which offline resource set a zip holds.
package com.constraint;

public enum OffLineSourceEnum {
    SOURCE_EN, SOURCE_CN, SOURCE_BOTH
}
