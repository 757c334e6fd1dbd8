// Stand-in for com.constraint.AudioTypeEnum (SingSound evaluation SDK, vendor-only).
package com.constraint;

public enum AudioTypeEnum {
    PCM, WAV
}
