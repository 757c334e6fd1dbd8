/*
 * Holds one public flag, named exactly as the reply field it is read from.
 */
package com.nordeza.common.bbb.bean;

/**
 * The data of the server's answer to the stroke upload (my_uploadAiPenPaperHwr): true when the
 * stroke was stored.
 */
public class UploadPointBean {
    public boolean my_uploadAiPenPaperHwr;
}
