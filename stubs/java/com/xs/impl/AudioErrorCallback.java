// Stand-in for com.xs.impl.AudioErrorCallback (SingSound evaluation SDK, vendor-only).
package com.xs.impl;

public interface AudioErrorCallback {
    void onAudioError(int errorCode);
}
