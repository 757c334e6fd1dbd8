/*
 * Selects between the two start-command variants of an OTA session.
 */
package com.telink.ota.foundation;

/**
 * OTA protocol: Legacy uses CMD_OTA_START, Extend uses CMD_OTA_START_EXT (see Opcode scopes).
 */
public enum OtaProtocol {
    Legacy,
    Extend
}
