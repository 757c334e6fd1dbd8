/*
 * Frame layout that stacks two fixed-size centered views, a larger background square with a
 * smaller content square on top, and animates only the background with an animation resource. The
 * animation is loaded and attached once during construction; start replays it. The view sets
 * itself to GONE when the animation ends or when stop clears it. Nothing in this class makes it
 * visible again, so its visibility has to be restored from outside before the animation can be
 * seen again.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.nordeza.common.R;

public class CSView extends FrameLayout {

    private Context mContext;

    private View viewBg;

    private View viewContent;
    Animation animation;

    public CSView(Context context) {
        this(context, null);
    }

    public CSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Sizes and margins are raw pixels, not density-scaled: the background is 50x50 and the
        // content 30x30, both centered. The content draws above the background because it is added
        // second.
        LayoutParams layoutParams = new LayoutParams(50, 50);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(30, 30, 30, 30);
        viewBg = new View(mContext);
        viewBg.setBackgroundResource(R.drawable.shape_bg_over);
        addView(viewBg, layoutParams);

        LayoutParams content = new LayoutParams(30, 30);
        content.gravity = Gravity.CENTER;
        content.setMargins(50, 50, 50, 50);
        viewContent = new View(mContext);
        viewContent.setBackgroundResource(R.drawable.shape_content_over);
        addView(viewContent, content);

        initAnimation();
    }

    private void initAnimation() {
        // The same Animation object is reused on every start, so this listener fires for each run,
        // and each end hides the whole view.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_cs_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.w("CSView", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.w("CSView", "onAnimationEnd");
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.w("CSView", "onAnimationRepeat");
            }
        });
        // Attaching here is what makes getAnimation non-null in stop before any start call.
        viewBg.setAnimation(animation);
    }

    public void start() {
        viewBg.startAnimation(animation);
    }

    public void stop() {
        // Hides only while an animation is attached; clearAnimation detaches it, so a second stop
        // does nothing until start attaches it again.
        if (viewBg.getAnimation() != null) {
            viewBg.clearAnimation();
            setVisibility(GONE);
        }
    }
}
