// Stand-in for com.xs.impl.AudioCreateCallback (SingSound evaluation SDK, vendor-only).
package com.xs.impl;

public interface AudioCreateCallback {
    void onAudioCreated(String info);
}
