/*
 * Static helpers that start view animations: sliding in from the left or out to the left by one
 * view width, an alpha blink with an end callback, a rotation from 0 to 180 degrees, and a
 * two-stage flip built on Rotate3dAnimation. In the flip, the second stage is started from the
 * first stage's end callback. No state is kept between calls.
 */
package com.nordeza.common.popup.floatwindow;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

  public static void showView(View view) {
    // Visibility is set before the slide so the view can be seen while it moves in from one full
    // width to the left.
    view.setVisibility(View.VISIBLE);
    TranslateAnimation mHiddenAction =new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,  //动画开始的位置
            Animation.RELATIVE_TO_SELF, 0.0f,//动画结束的位置
            Animation.RELATIVE_TO_SELF, 0.0f,  //动画开始的位置
            Animation.RELATIVE_TO_SELF, 0.0f);//动画结束的位置

    mHiddenAction.setRepeatMode(Animation.REVERSE);//设置动画的播放顺序

    mHiddenAction.setDuration(500);//动画的时长500ms

    view.startAnimation(mHiddenAction);//把动画添加到view
  }

  public static void hideView(View view) {
    TranslateAnimation mHiddenAction =new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,  //动画开始的位置
            Animation.RELATIVE_TO_SELF, -1.0f,//动画结束的位置
            Animation.RELATIVE_TO_SELF, 0.0f,  //动画开始的位置
            Animation.RELATIVE_TO_SELF, 0.0f);//动画结束的位置

    mHiddenAction.setDuration(500);//动画的时长500ms

    view.startAnimation(mHiddenAction);//把动画添加到view
    view.setVisibility(View.GONE);
  }

  //闪烁动画
  public static void animHeart(View view, int isInFinite, AnimListener listener) {
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
    alphaAnimation.setDuration(500);
    // Passing Animation.INFINITE (-1) repeats forever, and then onAnimationEnd never fires; with
    // REVERSE, a count of 2 gives three passes: fade in, fade out, fade in.
    alphaAnimation.setRepeatCount(isInFinite);
    alphaAnimation.setRepeatMode(Animation.REVERSE);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) { }

      @Override
      public void onAnimationEnd(Animation animation) { if (listener != null) {
          listener.animEnd();
        } }
      @Override
      public void onAnimationRepeat(Animation animation) { }
    });
    alphaAnimation.start();
    view.setAnimation(alphaAnimation);
  }

  public interface AnimListener {
    void animEnd();
  }


  //旋转180°动画
  public static void animRotate180(View view, int isInFinite){
    RotateAnimation mShowAction = new RotateAnimation(0, 180);

    mShowAction.setDuration(200); //设置动画播放时间200ms
    mShowAction.setRepeatCount(isInFinite); //设置动画重复的次数
    mShowAction.setRepeatMode(Animation.INFINITE);  //非REVERSE，动画执行完成后从开始执行
    mShowAction.start();
    view.setAnimation(mShowAction);
  }

  //3D翻转动画
  public static void animRotate3d(View view){
    // The pivot is the view's centre in its own coordinates; before layout, width and height are 0
    // and the pivot falls at the origin.
    final int centerX = view.getWidth() / 2;
    final int centerY = view.getHeight() / 2;

    // The first stage uses angles 0 and 90f; its end callback starts a second stage with 270f and
    // 360f, so the two run back to back for 200 ms each, 400 ms in total.
    final Rotate3dAnimation rotateAnim = new Rotate3dAnimation(view.getContext(), 0, 90f, centerX, centerY, 0, false);
    rotateAnim.setDuration(200);
    rotateAnim.setInterpolator(new AccelerateInterpolator());
    // Keeps the first stage's end transform on the view until the second stage replaces it through
    // startAnimation.
    rotateAnim.setFillAfter(true);
    rotateAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        final Rotate3dAnimation rotateAnim = new Rotate3dAnimation(view.getContext(), 270f, 360f, centerX, centerY, 0, true);
        rotateAnim.setDuration(200);
        // The second stage does not hold its end transform after it finishes.
        rotateAnim.setFillAfter(false);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {

          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        view.startAnimation(rotateAnim);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    rotateAnim.start();
    view.setAnimation(rotateAnim);
  }
}
