/*
 * Keeps the connected pen's model settings in static fields, which setPenDisTanceAndAngle rewrites
 * as a group; every reader in the process sees the last pen set, and until the first call they
 * hold the T101 values. Also maps type codes to model names and scales raw force by the
 * sensitivity level.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.Constants;

/**
 * Settings of the connected pen model, shared by the decoders: its type code, the pen-tip geometry
 * that AngleUtil turns into a tilt offset, and the pressure sensitivity the pen reported.
 */
public class PenUtils {
    /**
     * Static and mutable: one value for the whole process, replaced on each setPenDisTanceAndAngle
     * call.
     */
    public static int mPenType = Constants.PEN_T101;
    public static int mPenSensitivity = 0;
    public static double PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_101;
    public static int ANGLEOFFSET = Constants.ANGLEOFFSET_101;
    /**
     * Fixed per-unit distances, the same for every model.
     */
    public static final double XDIST_PERUNIT = Constants.XDIST_PERUNIT;
    public static final double YDIST_PERUNIT = Constants.YDIST_PERUNIT;

    /** Takes the pen-tip distance and angle offset of the model; models without their own pair use the M4 pair. */
    public static void setPenDisTanceAndAngle(int penType) {
        // Stored before the switch, so an unlisted code is still kept as the type while it gets
        // the M4 geometry.
        mPenType = penType;
        switch (penType) {
            case Constants.PEN_T101:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_101;
                ANGLEOFFSET = Constants.ANGLEOFFSET_101;
                break;
            case Constants.PEN_T101A:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_101A;
                ANGLEOFFSET = Constants.ANGLEOFFSET_101A;
                break;
            case Constants.PEN_T111:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_111;
                ANGLEOFFSET = Constants.ANGLEOFFSET_111;
                break;
            case Constants.PEN_T112:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_112;
                ANGLEOFFSET = Constants.ANGLEOFFSET_112;
                break;
            case Constants.PEN_YX201:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_201;
                ANGLEOFFSET = Constants.ANGLEOFFSET_201;
                break;
            case Constants.PEN_PT14_WF101:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_PT14_T101;
                ANGLEOFFSET = Constants.ANGLEOFFSET_PT14_T101;
                break;
            // Covers every code without a case, e.g. TQ01, PE14_M01 and the 130 models, which
            // getPenTypeString still names.
            default:
                PENLEN_DISTANCE = Constants.PENLEN_DISTANCE_M4;
                ANGLEOFFSET = Constants.ANGLEOFFSET_M4;
                break;
        }
    }

    /** The model name of a type code, as in Constants (PEN_x pairs with NAME_x). */
    public static String getPenTypeString(int penType) {
        switch (penType) {
            case Constants.PEN_T101: return Constants.NAME_T101;
            case Constants.PEN_T101A: return Constants.NAME_T101A;
            case Constants.PEN_T111: return Constants.NAME_T111;
            case Constants.PEN_T112: return Constants.NAME_T112;
            case Constants.PEN_YX201: return Constants.NAME_YX201;
            case Constants.PEN_TQ01: return Constants.NAME_TQ01;
            case Constants.PEN_PE14_M01: return Constants.NAME_PE14_M01;
            case Constants.PEN_WB_101: return Constants.NAME_WB_101;
            case Constants.PEN_PT14_WF101: return Constants.NAME_PT14_WF101;
            case Constants.PEN_130_T41A: return Constants.NAME_130_T41A;
            case Constants.PEN_130_T31A: return Constants.NAME_130_T31A;
            case Constants.PEN_130_T41: return Constants.NAME_130_T41;
            case Constants.PEN_130_T31: return Constants.NAME_130_T31;
            // Any code without a case gives "Unknown".
            default: return "Unknown";
        }
    }

    /**
     * Scales a raw 10-bit force by the pen's sensitivity level: level 0 keeps it, each level up
     * adds a quarter, capped at 1023. Zero stays zero, as zero force marks a pen-up.
     */
    public static int outputForce(int sensitivity, int force) {
        // Multiplying before dividing keeps precision, and integer division then truncates.
        // Sensitivity 2 with force 400 gives 400 * 6 / 4 = 600; force 800 gives 1200, capped to
        // 1023; sensitivity 1 with force 1 gives 5 / 4 = 1.
        return Math.min(1023, force * (4 + sensitivity) / 4);
    }
}
