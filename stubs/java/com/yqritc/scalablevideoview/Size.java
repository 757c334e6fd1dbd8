package com.yqritc.scalablevideoview;

/** Stand-in for Android-ScalableVideoView (not served here): a width and a height. */
public class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
