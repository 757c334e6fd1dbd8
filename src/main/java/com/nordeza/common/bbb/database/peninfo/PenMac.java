package com.nordeza.common.bbb.database.peninfo;

/**
 * @Title: PenMac
 * @Description: 本地存储笔的mac地址
 */

public class PenMac {
    /**
     * Both fields are public and may be null; nothing here checks the mac format or how time is
     * encoded.
     */
    public String mac;
    public String time;

}
