/*
 * Geometry helpers for pen dots that shift a dot's fractional coordinates by pen tilt and carry
 * any overflow into the integer coordinate. They also turn angles into X/Y offsets and measure
 * angles between points or vectors. The angleCheck methods change and return the same Dot and
 * share one static last-angle value. A pen-down dot must therefore pass through before the rest of
 * its stroke.
 */
package com.midera.tqlpencomm.pen;

import com.midera.tqlpencomm.bean.Dot;

public class AngleUtil {
    /**
     * Static, so every caller reads and writes the same value.
     */
    private static int LastAngle = 0;//记录最后一个合法角度（有笔迹时）
    
    public static Dot angleCheckX(Dot dot) {
        if (dot.type == Dot.DotType.PEN_DOWN)
            LastAngle = dot.angle;

        // Both branches shift fx by zero, so their only effect is wrapping: below 0 borrows one
        // from x and adds 100, and above 100 carries one into x.
        if ((dot.angle > 90) && (dot.angle <= 270)) {
            dot.fx -= 0;
            if (dot.fx < 0) {
                dot.x--;
                dot.fx += 100;
            }
        } else {
            dot.fx += 0;
            if (dot.fx > 100) {
                dot.x++;
                dot.fx -= 100;
            }
        }
        return dot;
    }

    public static Dot angleCheckY(Dot dot) {
        if (dot.type == Dot.DotType.PEN_DOWN)
            LastAngle = dot.angle;

        // Each dot after a pen-down takes that dot's angle, so the whole stroke shifts uniformly
        // even if later dots report other angles.
        if (LastAngle != dot.angle) {
            dot.angle = LastAngle;
        }

        if ((dot.angle >= 0) && (dot.angle < 90)) {
            if (dot.angle == 0) {
                dot.angle = 1;
            }
            // Example: angle 45 gives 3 * 13.333333 = 39.999999, truncated to 39. With fy at 20
            // the result is -19, so y drops by one and fy becomes 81. Angle 0 was raised to 1,
            // which still truncates to a shift of 0.
            dot.fy -= (int) ((float)dot.angle / 15.0f * 13.333333f);

            if (dot.fy < 0) {
                dot.y--;
                dot.fy += 100;
            }

        } else if ((dot.angle >= 90) && (dot.angle < 180)) {
            dot.fy -= (int) ((float)(180 - dot.angle) / 15.0f * 13.333333f);

            if (dot.fy < 0) {
                dot.y--;
                dot.fy += 100;
            }
        } else if ((dot.angle >= 180) && (dot.angle < 270)) {
            // Tilts from 180 to 270 push fy up instead, with a smaller factor: angle 200 adds
            // 70/15*5 = 23.33, truncated to 23.
            dot.fy += (int) ((270 - dot.angle) / 15.0f * 5f);

            if (dot.fy > 100) {
                dot.y++;
                dot.fy -= 100;
            }
        } else {
            // Covers 270 to 360 and any angle outside 0..360; angle 300 adds 20.
            dot.fy += (int) ((360 - dot.angle) / 15.0f * 5f);

            if (dot.fy > 100) {
                dot.y++;
                dot.fy -= 100;
            }
        }
        return dot;
    }

    public static double AngleToOffsetX(int angle, int offsetx) {
        double offset = 0;

        // Projects a length of PENLEN_DISTANCE at the given angle onto X and converts it to
        // coordinate units.
        offset = PenUtils.PENLEN_DISTANCE * Math.cos((angle + offsetx) * Math.PI / 180.0) / PenUtils.XDIST_PERUNIT;
        return offset;
    }

    public static double AngleToOffsetX(int angle) {
        double offset = 0;

        double radians = ((angle + PenUtils.ANGLEOFFSET) % 360) * Math.PI / 180.0;
        offset = PenUtils.PENLEN_DISTANCE * Math.cos(radians) / PenUtils.XDIST_PERUNIT;
        return offset;
    }

    public static double AngleToOffsetY(int angle, int angleOffset) {
        double offset = 0;

        // The sine is negated, so angles between 0 and 180 give a negative Y offset.
        offset = -1 * PenUtils.PENLEN_DISTANCE * Math.sin((angle + angleOffset) * Math.PI / 180.0) / PenUtils.YDIST_PERUNIT;

        return offset;
    }

    public static double AngleToOffsetY(int angle) {
        double offset = 0;
        double radians = ((angle + PenUtils.ANGLEOFFSET) % 360) * Math.PI / 180.0;
        offset = -1 * PenUtils.PENLEN_DISTANCE * Math.sin(radians) / PenUtils.YDIST_PERUNIT;

        return offset;
    }

    /*
     *
     * 获取两角度之差.差值为小角度值.如360 - 10=10
     */
    public static int AngleDifferent(int angleA, int angleB) {
        int diff = 0;

        // Example with 350 and 10: diff is 340, which exceeds 180, so it becomes 20.
        diff = Math.abs(angleA - angleB);

        if (diff > 180) {
            diff = 360 - diff;
        }
        return diff;
    }

    public static int PointsAngle(float x1, float y1, float x2, float y2) {
        double v = Math.atan2(y2 - y1, x2 - x1);
        // atan2 returns -180..180 degrees, and the cast truncates toward zero, so 45.9 becomes 45.
        return (int) (v / Math.PI * 180);
    }

    public static double getAngleAMB(
            double firstsX, double firstsY,
            double secsX, double secsY) {
        double dot = firstsX * secsX + firstsY * secsY;
        double da = Math.sqrt(firstsX * firstsX + firstsY * firstsY);
        double db = Math.sqrt(secsX * secsX + secsY * secsY);

        // A zero-length vector makes the denominator 0 and the result NaN. Otherwise acos gives
        // 0..180 degrees; for example, (1,0) and (0,1) give 90.
        double cos = dot / (da * db);
        double angle = Math.acos(cos);
        double angleSec = 0;
        angleSec = angle * 180 / Math.PI;

        return angleSec;
    }

    /**
     * 计算BA线与BC线的夹角
     *
     * @param aX A 点横坐标
     * @param aY A 点纵坐标
     * @param bX B 点横坐标
     * @param bY B 点纵坐标
     * @param cX C 点横坐标
     * @param cY C 点纵坐标
     * @return 夹角（度）
     */
    public static double GetAngleAMB(
            double aX, double aY,
            double bX, double bY,
            double cX, double cY) {
        // Builds the vectors BA and BC, then applies the same dot-product formula as getAngleAMB.
        double firstsX = aX - bX;
        double firstsY = aY - bY;
        double secsX = cX - bX;
        double secsY = cY - bY;

        double dot = firstsX * secsX + firstsY * secsY;
        double da = Math.sqrt(firstsX * firstsX + firstsY * firstsY);
        double db = Math.sqrt(secsX * secsX + secsY * secsY);

        double cos = dot / (da * db);
        double angle = Math.acos(cos);
        double angleSec = 0;
        angleSec = angle * 180 / Math.PI;
        return angleSec;
    }


}
