/*
 * Uses Robolectric to check that XRoundView applies its pressed and disabled alpha and scale
 * attributes. It also checks that the view returns to 1 on release and that the disabled state
 * overrides the pressed one.
 */
package com.calvilia.common.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.calvilia.common.widget.roundview.XRoundView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XAlphaHelperTest {
    /** The XML attributes of the result dialogs' XRoundView: pressed and disabled alpha/scale. */
    private XRoundView view() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.x_alpha_pressed, "0.5")
                .addAttribute(R.attr.x_scale_pressed, "0.9")
                .addAttribute(R.attr.x_alpha_disabled, "0.3")
                .build();
        return new XRoundView(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void pressedViewTakesPressedAlphaAndScaleAndReturnsOnRelease() {
        XRoundView v = view();
        assertEquals(1f, v.getAlpha(), 0f);
        v.setPressed(true);
        assertEquals(0.5f, v.getAlpha(), 0f);
        assertEquals(0.9f, v.getScaleX(), 1e-6f);
        // Releasing restores both alpha and scale to 1.
        v.setPressed(false);
        assertEquals(1f, v.getAlpha(), 0f);
        assertEquals(1f, v.getScaleY(), 0f);
    }

    @Test
    public void disabledWinsOverPressed() {
        XRoundView v = view();
        v.setPressed(true);
        // Disabling the view while it is still pressed gives the disabled alpha 0.3 and drops the
        // 0.9 scale back to 1.
        v.setEnabled(false);
        assertEquals(0.3f, v.getAlpha(), 0f);
        assertEquals(1f, v.getScaleX(), 0f);
        // The view is still pressed, so re-enabling it restores the pressed alpha 0.5 rather than
        // 1.
        v.setEnabled(true);
        assertEquals(0.5f, v.getAlpha(), 0f);
    }
}
