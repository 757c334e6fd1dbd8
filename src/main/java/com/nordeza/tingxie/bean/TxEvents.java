/*
 * Groups more holder types in a container with a private constructor, so only the nested static
 * classes are created. Each holder keeps the values its constructor receives in public, non-final
 * fields, and the field-less ones signal by their type alone. Positions travel as int pos,
 * parentPos and childPos values. Drawing and upload data travel as coordinates, PointData lists or
 * Bitmaps, all stored by reference.
 */
package com.nordeza.tingxie.bean;

import android.graphics.Bitmap;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

public final class TxEvents {
    private TxEvents() {
    }

    public static final class TxCount {
    }

    public static final class LocalBean {
        /**
         * The list is not copied, so later changes by the sender show up in the receiver.
         */
        public List<PointData> pointDrawArray;

        public LocalBean(List<PointData> pointDrawArray) {
            this.pointDrawArray = pointDrawArray;
        }
    }

    public static final class UploadAll {
    }

    public static final class DrawBean {
        public float x, y;
        public String color;
        /**
         * index is stored with the point, and no range is checked.
         */
        public int index;

        public DrawBean(float x, float y, String color, int index) {
            this.x = x;
            this.y = y;
            this.color = color;
            this.index = index;
        }
    }

    public static final class ChangeSectionBean {
        public String sectionId;

        public ChangeSectionBean(String sectionId) {
            this.sectionId = sectionId;
        }
    }

    public static final class JumpDoublePosBean {
        /**
         * pos and childPos form a two-level position, while JumpPosBean carries pos only.
         */
        public int pos;
        public int childPos;

        public JumpDoublePosBean(int pos, int childPos) {
            this.pos = pos;
            this.childPos = childPos;
        }
    }

    public static final class JumpPosBean {
        public int pos;

        public JumpPosBean(int pos) {
            this.pos = pos;
        }
    }

    public static final class CheckPenBean {
    }

    public static final class SubmitPhotoBean {
    }

    public static final class SubmitBean {
    }

    public static final class IsDrawBean {
        public int childPos;

        public IsDrawBean(int childPos) {
            this.childPos = childPos;
        }
    }

    public static final class ClearBean {
        public int childPos;

        public ClearBean(int childPos) {
            this.childPos = childPos;
        }
    }

    /**
     * The shorter constructors leave fields unset: UploadBean(bmp, 2, 0, true) has bigBitmap null
     * and maxX 0f, and the five-argument form still leaves maxX 0f; only the six-argument form
     * sets every field.
     */
    public static final class UploadBean {
        public Bitmap bitmap, bigBitmap;
        public int childPos;
        public int parentPos;
        public boolean isEnd;
        public float maxX;

        public UploadBean(Bitmap bitmap, int childPos, int parentPos, boolean isEnd) {
            this.bitmap = bitmap;
            this.childPos = childPos;
            this.parentPos = parentPos;
            this.isEnd = isEnd;
        }

        public UploadBean(Bitmap bitmap, Bitmap bigBitmap, int childPos, int parentPos, boolean isEnd) {
            this.bitmap = bitmap;
            this.bigBitmap = bigBitmap;
            this.childPos = childPos;
            this.parentPos = parentPos;
            this.isEnd = isEnd;
        }

        public UploadBean(Bitmap bitmap, Bitmap bigBitmap, float maxX, int childPos, int parentPos, boolean isEnd) {
            this.bitmap = bitmap;
            this.bigBitmap = bigBitmap;
            this.maxX = maxX;
            this.childPos = childPos;
            this.parentPos = parentPos;
            this.isEnd = isEnd;
        }
    }

    public static final class TxtOCR {
        public ShurufaBean shurufaBean;
        /**
         * Pairs a ShurufaBean with an int child position; neither is checked or copied here.
         */
        public int currentChildPos;

        public TxtOCR(ShurufaBean shurufaBean, int currentChildPos) {
            this.shurufaBean = shurufaBean;
            this.currentChildPos = currentChildPos;
        }
    }
}
