package com.yqritc.scalablevideoview;

import android.graphics.Matrix;

/** Stand-in for Android-ScalableVideoView (not served here): the matrix that fits a video of one size into a view of another,
 *  for a TextureView, whose content is first stretched to the view. */
public class ScaleManager {
    private final Size view;
    private final Size video;

    public ScaleManager(Size viewSize, Size videoSize) {
        view = viewSize;
        video = videoSize;
    }

    public Matrix getScaleMatrix(ScalableType type) {
        float sx = (float) video.width / view.width, sy = (float) video.height / view.height;
        Matrix m = new Matrix();
        switch (type) {
            case FIT_XY:
                return m;
            case LEFT_TOP:
            case NONE:
                m.setScale(sx, sy, 0, 0);
                return m;
            default:
                float fit = type == ScalableType.CENTER_CROP ? Math.max(1 / sx, 1 / sy) : Math.min(1 / sx, 1 / sy);
                float px = type == ScalableType.FIT_START ? 0 : type == ScalableType.FIT_END ? view.width : view.width / 2f;
                float py = type == ScalableType.FIT_START ? 0 : type == ScalableType.FIT_END ? view.height : view.height / 2f;
                m.setScale(sx * fit, sy * fit, px, py);
                return m;
        }
    }
}
