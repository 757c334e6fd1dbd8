/*
 * Pairs float x and y with a Dot and a list of stroke strings; the constructor stores the given
 * references without copying them.
 */
package com.nordeza.aishufa.v2.bean;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;

public class WDot {
    public float x;
    public float y;
    public Dot dot;
    public ArrayList<String> stroke;

    public WDot(float x, float y, Dot dot, ArrayList<String> stroke) {
        this.x = x;
        this.y = y;
        this.dot = dot;
        this.stroke = stroke;
    }
}
