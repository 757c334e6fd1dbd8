package com.yqritc.scalablevideoview;

/** Stand-in for Android-ScalableVideoView (a JitPack library no registry here serves), used by react-native-video's
 *  ReactVideoView: how a video is fitted into its view. */
public enum ScalableType {
    NONE, FIT_XY, FIT_START, FIT_CENTER, FIT_END, LEFT_TOP, CENTER_CROP
}
