/*
 * Contract for attaching one press listener; XAlphaHelper keeps the latest listener set.
 */
package com.calvilia.common.widget.view;

/**
 * A view that reports its pressed state to a listener.
 */
public interface IPressedStateHelper {
    void setOnPressedStateListener(OnPressedStateListener listener);
}
