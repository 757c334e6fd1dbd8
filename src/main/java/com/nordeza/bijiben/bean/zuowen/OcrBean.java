/*
 * Holds two x/y float pairs and a page key, and is Serializable so instances can be serialized.
 */
package com.nordeza.bijiben.bean.zuowen;

import java.io.Serializable;

/**
 * 描述: OCR解析结果的一些信息
 */
public class OcrBean implements Serializable {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public String pageKey;
}
