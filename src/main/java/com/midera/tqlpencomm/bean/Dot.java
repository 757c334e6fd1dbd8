/*
 * Carries one decoded pen point with its page address, time, position, force, angle and stroke
 * phase. The full constructor also derives ab_x and ab_y from the split coordinates.
 */
package com.midera.tqlpencomm.bean;

/**
 * One point of a stroke. x and y are whole code units, fx and fy their hundredths; ab_x and ab_y
 * hold the two joined (see toAbsolute). timelong is milliseconds since 2010-01-01.
 */
public class Dot {

    public enum DotType {
        PEN_DOWN, PEN_MOVE, PEN_UP
    }

    public int Counter;
    public int SectionID;
    public int OwnerID;
    public int BookID;
    public int PageID;
    public long timelong;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public int angle;
    public DotType type;
    public float ab_x;
    public float ab_y;

    /**
     * Leaves every field at zero or null, ab_x and ab_y included; code that fills x and fx itself
     * must also set ab_x and ab_y, e.g. with toAbsolute.
     */
    public Dot() {
    }

    public Dot(int counter, int sectionID, int ownerID, int bookID, int pageID, long timelong,
               int x, int y, int fx, int fy, int force, int angle, DotType type) {
        this.Counter = counter;
        this.SectionID = sectionID;
        this.OwnerID = ownerID;
        this.BookID = bookID;
        this.PageID = pageID;
        this.timelong = timelong;
        this.x = x;
        this.y = y;
        this.fx = fx;
        this.fy = fy;
        this.force = force;
        this.angle = angle;
        this.type = type;
        // Computed once here; changing x, y, fx or fy later does not update them.
        this.ab_x = toAbsolute(x, fx);
        this.ab_y = toAbsolute(y, fy);
    }

    /** Joins a whole coordinate and its hundredths: 12 and 50 give 12.5. */
    public static float toAbsolute(int whole, int hundredths) {
        // Dividing by 100f keeps the fraction: 12 and 5 give 12.05, and negative hundredths
        // subtract.
        return whole + hundredths / 100f;
    }

    @Override
    public String toString() {
        // ab_x and ab_y are left out of the text.
        return "Dot{Counter=" + Counter + ", SectionID=" + SectionID + ", OwnerID=" + OwnerID + ", BookID=" + BookID
                + ", PageID=" + PageID + ", timelong=" + timelong + ", x=" + x + ", y=" + y + ", fx=" + fx
                + ", fy=" + fy + ", force=" + force + ", angle=" + angle + ", type=" + type + "}";
    }
}
