/*
 * Serializable holder of a token reply with flags and message.
 */
package com.nordeza.common.entity;

import java.io.Serializable;

public class VoiceToken implements Serializable {
    public boolean success;
    public boolean error;
    public String message;
    public String token;
}
