/*
 * Save result holding an int savedId, which defaults to 0, and a message.
 */
package com.nordeza.common.draw.bean;

public class SaveBean {

    public SuccessDataDTO successData;

    public static class SuccessDataDTO {

        public int savedId;
        public String msg;
    }
}
