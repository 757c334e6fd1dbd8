package com.telink.ota.foundation;

public enum Opcode {
    /**
     * Opcode for firmwareRevision request
     */
    CMD_OTA_VERSION(0xFF00, "Legacy"),

    /**
     * Opcode for OTA start
     */
    CMD_OTA_START(0xFF01, "Legacy"),

    /**
     * Opcode for OTA end
     */
    CMD_OTA_END(0xFF02, "All"),

    /**
     * Opcode for extend OTA start
     */
    CMD_OTA_START_EXT(0xFF03, "Extend"),

    /**
     * Opcode for firmware version request
     */
    CMD_OTA_FW_VERSION_REQ(0xFF04, "Extend"),

    /**
     * Opcode for firmware version response
     */
    CMD_OTA_FW_VERSION_RSP(0xFF05, "Extend"),

    /**
     * Opcode for OTA result
     */
    CMD_OTA_RESULT(0xFF06, "All"),

    CMD_OTA_SET_FW_INDEX(0xFF80, "All"),;

    /**
     * 16-bit opcode value; every entry shown sits in the 0xFF00 range.
     */
    public final int code;

    /**
     * Only the code is stored; the scope string is accepted but never kept, so callers cannot read
     * it back.
     */
    Opcode(int code, String scope) {
        this.code = code;
    }
}
