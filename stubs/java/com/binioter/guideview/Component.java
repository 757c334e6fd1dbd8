// Stand-in for com.binioter.guideview.Component (GuideView, not served): a view placed beside
// the highlighted target. Offsets are in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Side of the target the view sits on: ANCHOR_*. */
    int getAnchor();

    /** Alignment along that side: FIT_START, FIT_END or FIT_CENTER. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
