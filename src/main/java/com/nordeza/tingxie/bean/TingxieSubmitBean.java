/*
 * Holds the working state of one item: its pinyin and hanzi, id and position, two bitmaps and a
 * width, an image string, drawn, played and uploaded flags, and a min and max x extent. Per-part
 * state sits in a list of SingleBean objects, each with its own bitmap, string, image URI and
 * drawn, uploaded and OCR-check flags. The outer flags and the per-part flags are stored
 * separately, and nothing here keeps them consistent. Bitmaps and the list are stored by
 * reference, so recycling a Bitmap elsewhere affects this bean too.
 */
package com.nordeza.tingxie.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class TingxieSubmitBean {

    private Bitmap bigBitmap;
    private Bitmap bitmap;
    /**
     * bitmapWidth and imgWidth are stored apart from the bitmaps; neither is read from a Bitmap
     * here, so both stay 0 until set.
     */
    private int bitmapWidth;
    private String pinyin;
    private String hanzi;
    private int tingxieId;
    private boolean isPlay;
    private boolean isUpload;
    private List<SingleBean> singleBeans;
    private String img;
    private int pos;
    private int imgWidth;

    private boolean isDraw;
    /**
     * minX and maxX default to 0f, and no setter checks that minX does not exceed maxX.
     */
    private float minX;
    private float maxX;

    public float getMinX() {
        return minX;
    }

    public void setMinX(float minX) {
        this.minX = minX;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public boolean isDraw() {
        return isDraw;
    }

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHanzi() {
        return hanzi;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getTingxieId() {
        return tingxieId;
    }

    public void setTingxieId(int tingxieId) {
        this.tingxieId = tingxieId;
    }

    public List<SingleBean> getSingleBeans() {
        return singleBeans;
    }

    public void setSingleBeans(List<SingleBean> singleBeans) {
        this.singleBeans = singleBeans;
    }

    /**
     * Each instance keeps one part's state; all flags start false, and the strings and bitmap
     * start null.
     */
    public static class SingleBean implements Serializable {
        private Bitmap bitmap;
        private String pinyinS;
        private boolean isDraw;
        private boolean isUpload;
        private String imgUri;
        /**
         * isOCRCheck is only stored; no method here sets it from any result.
         */
        private boolean isOCRCheck;

        public boolean isOCRCheck() {
            return isOCRCheck;
        }

        public void setOCRCheck(boolean OCRCheck) {
            isOCRCheck = OCRCheck;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getPinyinS() {
            return pinyinS;
        }

        public void setPinyinS(String pinyinS) {
            this.pinyinS = pinyinS;
        }

        public boolean isDraw() {
            return isDraw;
        }

        public void setDraw(boolean draw) {
            isDraw = draw;
        }

        public String getImgUri() {
            return imgUri;
        }

        public void setImgUri(String imgUri) {
            this.imgUri = imgUri;
        }

        public boolean isUpload() {
            return isUpload;
        }

        public void setUpload(boolean upload) {
            isUpload = upload;
        }
    }
}
