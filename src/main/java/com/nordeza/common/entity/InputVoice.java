/*
 * Serializable holder of voice-input settings; voiceLengthLimit stays 0 and canUseExistVoice false
 * until set.
 */
package com.nordeza.common.entity;

import java.io.Serializable;

public class InputVoice implements Serializable {
    public String onSuccess;
    public String onError;
    public String bucketdomain;
    public String bucketkey;
    public String uploadbucket;
    public int voiceLengthLimit;
    public boolean canUseExistVoice;
}
