/*
 * Filters a live stream of pen dots and drops isolated outlier points before they reach the
 * caller. correct_point takes one dot at a time and fills in its absolute coordinates. It appends
 * the dot both to a short sliding window (cache_points) and to a per-stroke history
 * (cache_strokes), then applies rules that look at one, two or three window points, with
 * detect_fly_point handling the three-point case. Dots leave the window only through postProcess,
 * which returns clones, so output trails input by up to two dots until a pen-up flushes the
 * window. Recent stroke history sets the distance threshold from mean dot spacing, and clearCache
 * empties both lists but keeps the threshold and counters.
 */
package com.midera.tqlpencomm.filter;

import android.util.Log;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its window and stroke history across calls, so dots from one stream must
 * reach the same instance in arrival order for the rules to compare consecutive points.
 */
public class StrokeCorrector {

    /**
     * Short aliases for the three dot types that every rule compares against.
     */
    private final static Dot.DotType ActionUp = Dot.DotType.PEN_UP;
    private final static Dot.DotType ActionDown = Dot.DotType.PEN_DOWN;
    private final static Dot.DotType ActionMove = Dot.DotType.PEN_MOVE;

    public static final String version = "StrokeCorrector v0.6 2017/09/01 12:08";

    /**
     * Log tag for the periodic counter report in postProcess and the per-dot trace in
     * correct_point.
     */
    private String TAG = "ocr";
    // 输入和输出的笔迹点个数--------------------------------------
    private int call_times = 0;         // 笔迹更正算法调用次数--------------------
    private int in_points = 0;          // 输入的笔迹点个数------------------------
    private int out_points = 0;          // 输出的笔迹点个数-----------------------

    // 飞点识别和笔画识别算法中的参数-----------------------------------------------
    private double avg_point_dist = 5.0;
    /**
     * Starts at 5.0 * 10.0 = 50.0; times_dist is a compile-time constant, so this forward
     * reference already sees its value. correct_point rewrites it from stroke spacing once three
     * strokes are cached.
     */
    private double max_limit_dist = avg_point_dist * times_dist;

    /**
     * Sliding window of at most three dots not yet emitted, oldest first; the rules key off its
     * size and the types at its ends.
     */
    private List<Dot> cache_points = new ArrayList<Dot>();
    /**
     * Recent strokes, each inner list starting with the dot that opened the stroke; it keeps dots
     * already emitted from the window, and entries are removed again when a fly point or stray
     * stroke is discarded.
     */
    private List<List<Dot>> cache_strokes = new ArrayList<List<Dot>>();

    // 参考过去的3个笔画来统计当前的笔画特征值
    private final static int reference_strokes_num = 3;
    // 倍数参数，需要和max_limit_dist联动起来使用
    private final static double times_dist = 10.0;
    // 前三个点，要保留多少个点
    private final static int cache_points_num = 3;

    /**
     * 角度min-max必须小于PI
     * <p>
     * typical:  max_limit_angle = 40.0 * PI / 180.0       // 40度，大概0.7弧度
     */

    private final static double max_limit_angle = 0.6981317007977318;

    /**
     * Builds a new Dot from the constructor fields; ab_x and ab_y are not among the arguments
     * passed.
     */
    private static Dot cloneDot(Dot dot) {
        Dot copy = new Dot(dot.Counter, dot.SectionID, dot.OwnerID, dot.BookID, dot.PageID,
                dot.timelong, dot.x, dot.y, dot.fx, dot.fy,
                dot.force, dot.angle, dot.type);

        return copy;
    }


    /**
     * Counts the dot as input and fills its absolute coordinates in place from x with fx and y
     * with fy; every distance and angle below reads only ab_x and ab_y.
     */
    private Dot preProcess(Dot aim) {
        in_points++;
        aim.ab_x = Dot.toAbsolute(aim.x, aim.fx);
        aim.ab_y = Dot.toAbsolute(aim.y, aim.fy);
        return aim;
    }

    /**
     * Clones each dot so later type or force edits in the window do not reach what the caller
     * holds, adds the list size to out_points, and on every 100th call logs both running totals;
     * an empty list still counts as a call.
     */
    private List<Dot> postProcess(List<Dot> result) {
        List<Dot> output = new ArrayList<Dot>();
        for (Dot dot : result) {
            output.add(cloneDot(dot));
        }
        out_points += result.size();
        call_times++;
        if (call_times % 100 == 0) {
            Log.i(TAG, "detect_fly_point, in_points:" + in_points + ", out_points:" + out_points);
        }
        return output;
    }

    private static double dist_of_points(Dot p1, Dot p2) {
        double dx = p1.ab_x - p2.ab_x;
        double dy = p1.ab_y - p2.ab_y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Maps atan2 output from (-PI, PI] to [0, 2PI); e.g. -PI/2 becomes 3PI/2.
     */
    private static double normalize_angle(double angle) {
        if (angle < 0) {
            return angle + 2.0 * Math.PI;
        } else {
            return angle;
        }
    }

    /**
     * 原点相对于点p2，p1相对于p2的坐标系中，p1相对于p2的角度值。
     *
     * @return atan2(p1.ab_y - p2.ab_y, p1.ab_x - p2.ab_x)
     */
    private static double angle_of_points(Dot p1, Dot p2) {
        double dx = p1.ab_x - p2.ab_x;
        double dy = p1.ab_y - p2.ab_y;

        return Math.atan2(dy, dx);
    }

    /**
     * 角度合规检查
     *
     * @return return (diff_a > limit_angle)
     */
    private static boolean is_invalidate_angle(double old_angle, double new_angle, double limit_angle) {
        // The difference is taken without wrap-around, so after normalize_angle directions of 0.1
        // and 6.2 rad differ by 6.1 and count as invalid.
        double diff_a = Math.abs(old_angle - new_angle);
        return diff_a > limit_angle;
    }

    /**
     * 计算平均采样距离
     */
    private static double average_sample_dist(List<List<Dot>> strokes) {
        // Mean segment length between consecutive dots over all cached strokes; single-dot strokes
        // add no segments, and with no segments at all the result is 0.0, which the caller raises
        // to 5.0.
        double total = 0;
        int count = 0;

        for (int i = 0; i < strokes.size(); i++) {
            List<Dot> one_stroke = strokes.get(i);
            for (int j = 1; j < one_stroke.size(); j++) {
                total += dist_of_points(one_stroke.get(j - 1), one_stroke.get(j));
                count++;
            }
        }

        if (count > 0) {
            return total / count;
        } else {
            return 0.0;
        }
    }

    /***
     * p0,p1,p2相互之间的距离，点p0的相对于p1极坐标角度，p1相对于p2极坐标角度。
     * 判断飞点，有飞点则返回飞点所在的序号--散点中指的是第几个点,淘汰p1后，有2,1,0；
     * 否则返回-1.
     *
     * @return 飞点所在的序号 或 -1
     */
    private int detect_fly_point(Dot p0, Dot p1, Dot p2) {
        // p0 is the oldest window dot and p2 the newest; the returned index refers to this order.
        double dist_01 = dist_of_points(p0, p1);
        double dist_02 = dist_of_points(p0, p2);
        double dist_12 = dist_of_points(p1, p2);

        // angle_01 and angle_12 are the directions of the two consecutive segments, each pointing
        // from the later dot back to the earlier, so their difference measures the turn at p1;
        // angle_02 is only logged.
        double angle_01 = normalize_angle(angle_of_points(p0, p1));
        double angle_02 = normalize_angle(angle_of_points(p0, p2));
        double angle_12 = normalize_angle(angle_of_points(p1, p2));
        Log.i("Te", "detect_fly_point [value] dist_01:" + dist_01 + ", dist_02:" + dist_02 + ", dist_12:" + dist_12);
        Log.i("Te", "detect_fly_point [value] angle_01:" + angle_01 + ", angle_02:" + angle_02 + ", angle_12:" + angle_12);

        // All thresholds scale with max_limit_dist; at the default 50.0 they are near 25, longlong
        // 200 and very_longlong 400.
        double near_dist = max_limit_dist / 2.0;
        double longlong_dist = max_limit_dist * 4.0;
        double very_longlong_dist = longlong_dist * 2.0;
        Log.i("TEST", "detect_fly_point [value] max_limit_dist:" + max_limit_dist+", near_dist:"+near_dist+", longlong_dist:"+longlong_dist+", very_longlong_dist:"+very_longlong_dist);

        // Index 0: the stroke's first dot lies far from both later dots, which sit close together,
        // and the path turns sharply at p1. E.g. with limit 50, d01 = 60, d12 = 10, d02 = 65 and a
        // turn over 0.698 rad marks p0.
        if ((p0.type == ActionDown) && is_invalidate_angle(angle_01, angle_12, max_limit_angle) &&
                ((dist_01 > max_limit_dist) && (dist_12 < near_dist) && (dist_02 > max_limit_dist)
                        || (dist_01 > longlong_dist) && (dist_12 < max_limit_dist) && (dist_02 > longlong_dist))) {
            Log.i("TEST3", "1111111111");
            Log.i("TEST2", "detect_fly_point [0], ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
            return 0;
        }

        // Log-only check with no return; matching triples fall through to the rules below.
        if ((p0.type == ActionDown) && (dist_01 < 4.0) && (dist_12 > 4.0) && (dist_02 > 10.0) ||
                ((p0.type == ActionDown) && (dist_12 > max_limit_dist) && (dist_02 > max_limit_dist))) {
            Log.i("TEST3", "22222222222");
            Log.i("TEST2", "detect_fly_point [0]111111, ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
            Log.i("TEST2", "detect_fly_point [2]111122, ("+dist_01+"),("+dist_12+"),("+dist_02+")"+p2.Counter);
        }

        // && binds tighter than ||, so only the first alternative needs p1 to be a Move point and
        // the angle test; the other applies to any types.
        if ((p1.type == ActionMove) && is_invalidate_angle(angle_01, angle_12, max_limit_angle) &&
                (dist_01 > max_limit_dist) && (dist_12 > max_limit_dist) && (dist_02 < near_dist)
                ||((dist_01 > longlong_dist) && (dist_12 > longlong_dist) && (dist_02 < max_limit_dist))){
                // Index 1: p1 is far from both neighbours while p0 and p2 stay close, a spike out
                // and back.
                Log.i("TEST3", "3333333333");
            Log.i("TEST2", "detect_fly_point [1], ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
            return 1;
        }

        // Index 0 for any dot types: p0 is more than eight limits (400 at the default) from both
        // others, which lie within half a limit of each other.
        if ((dist_01 > very_longlong_dist) && (dist_02 > very_longlong_dist) && (dist_12 < near_dist)) {
            return 0;
        }

        // Log-only check; unlike the next rule it also needs three cached strokes but returns
        // nothing.
        if (p2.type == ActionMove && dist_02 > max_limit_dist && cache_strokes.size() >= reference_strokes_num) {
            Log.i("TEST3", "5555555555");
            Log.i("TEST2", "detect_fly_point [2]111111, ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
        }

        // Index 2: right after a pen-down, a move dot landing more than one limit from it is taken
        // as the outlier, whatever p1 is.
        if (p0.type == ActionDown && p2.type == ActionMove && dist_02 > max_limit_dist) {
            Log.i("TEST3", "6666666666");
            Log.i("TEST2", " new ==========detect_fly_point [2]111111, ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
            return 2;
        }

        if (p2.type == ActionUp  && (dist_01 < 4.0) && (dist_12 > 4.0) && (dist_02 > 10.0)) {
            Log.i("TEST3", "77777777777");
            Log.i("TEST2", "detect_fly_point [2]111111, ("+p0.ab_x+","+p0.ab_y+"),("+p1.ab_x+","+p1.ab_y+"),("+p2.ab_x+","+p2.ab_y+")");
            Log.i("TEST2", "detect_fly_point [2]111122, ("+dist_01+"),("+dist_12+"),("+dist_02+")"+p2.Counter);
        }

        // Same geometry as the first index-0 rule but mid-stroke: p0 is a move, far from a close
        // p1/p2 pair after a sharp turn.
        if (p0.type == ActionMove && is_invalidate_angle(angle_01, angle_12, max_limit_angle) &&
                (dist_01 > max_limit_dist) && (dist_12 < near_dist) && (dist_02 > max_limit_dist)) {
            Log.i("TEST3", "88888888888");
            Log.i("TEST2", "find three points all over is pen_move------" +
                    "" + "(dist_01 = " + dist_01 + ") > 50, (dist_12 = "+ dist_12 +
                    ") >25, (dist_02 = " + dist_02 + ") > 50");
            return 0;
        }

        // No rule matched; the caller then releases the oldest window dot.
        return -1;
    }

    /**
     * Feeds one dot and returns the dots now released, possibly none. E.g. Down, Move, Move, Up
     * with no fly points: calls 1 and 2 return nothing, call 3 returns the Down, call 4 returns
     * both Moves and the Up.
     */
    public List<Dot> correct_point(Dot aim) {
        Dot aimDot = preProcess(aim);
        Log.i(TAG, "correct_point,max_limit_dist:"+max_limit_dist+", ab_x:"+aimDot.ab_x+", ab_y:"+aimDot.ab_y);
        List<Dot> result = new ArrayList<Dot>();

        if (aimDot.type == ActionDown) {
            if (cache_points.size() > 0) {
                // 若缓存中最后一点不是Up点：
                // 1. 插入一个伪UP; 2. flush出原来cache里的点; 3. 将新的Down点加入缓存，保留到下一次
                Dot lastPoint = cache_points.get(cache_points.size() - 1);
                if (lastPoint.type != ActionUp) {
                    Log.i("TEST", "add pen_up-------------");
                    // The synthetic up copies every field of the last dot, so it closes the stroke
                    // at the same position.
                    Dot upDot = cloneDot(lastPoint);
                    upDot.type = ActionUp;

                    Log.i("TEST", "\u589e\u52a0\u4e00\u4e2aPenUP\uff0c\u5e76\u4e14flush111---Counter = "+upDot.Counter+"----force = "+upDot.force);
                    cache_points.add(upDot);
                    // Also appended to the previous stroke so its history ends with an up like a
                    // normally closed stroke.
                    cache_strokes.get(cache_strokes.size() - 1).add(upDot);

                    // The flush is cloned here and again on return, so these dots add to
                    // out_points and call_times on both passes.
                    List<Dot> aim_flush = postProcess(cache_points);
                    cache_points.clear();

                    // This early return skips the threshold update and the window rules, so the
                    // new down waits alone in the window.
                    List<Dot> stroke = new ArrayList<Dot>();
                    stroke.add(aimDot);
                    cache_strokes.add(stroke);

                    Log.i("TEST", "\u589e\u52a0\u4e00\u4e2aPenUP\uff0c\u5e76\u4e14flush222------Counter = "+aimDot.Counter+"---force = "+aimDot.force);
                    cache_points.add(aimDot);

                    return postProcess(aim_flush);
                }
            }
            // 更新点阵信息
            if (cache_strokes.size() >= reference_strokes_num) {
                // Runs only when a stroke starts with at least three strokes cached, so the
                // threshold follows the last few strokes and the oldest is dropped to bound the
                // history.
                Log.i("TEST", "\u5bc6\u96c6\u70b9\u9635-------------");
                // The 5.0 floor keeps the limit at 50 or more; e.g. mean spacing 7.3 gives a limit
                // of 73, mean 2.0 gives 50.
                avg_point_dist = Math.max(5.0, average_sample_dist(cache_strokes));
                max_limit_dist = avg_point_dist * times_dist;
                cache_strokes.remove(0);
            }
            List<Dot> stroke = new ArrayList<Dot>();
            stroke.add(aimDot);
            cache_strokes.add(stroke);

        } else {
            // A move or up arriving before any down has been cached opens a stroke with itself.
            if (cache_strokes.isEmpty()) {
                Log.i("TEST", "cache_strokes.isEmpty()-------------");
                List<Dot> stroke = new ArrayList<Dot>();
                stroke.add(aimDot);
                cache_strokes.add(stroke);

            } else {
                Log.i("TEST", "cache_strokes.!!!isEmpty()-------------");
                cache_strokes.get(cache_strokes.size() - 1).add(aimDot);
            }
        }

        Log.i("TEST", "normal add point---Counter = "+aimDot.Counter+"----force = "+aimDot.force);
        // Every rule below sees the new dot as the window's newest element.
        cache_points.add(aimDot);

        // 去掉笔画------------

        // 1.只有一个点的规则*******************
        if (cache_points.size() == 1) {
            Dot head_point = cache_points.get(0);
            // A lone up in the window has nothing to close; the dot just appended to the last
            // stroke is taken off again and nothing is emitted.
            if (head_point.type == ActionUp) {
                Log.i("TEST", "detect_fly_point [rm 1], (head_point.Conuter = "+head_point.Counter+"----" +
                        ""+head_point.ab_x+","+head_point.ab_y+")");
                cache_points.clear();
                // 去掉笔画------------
                if (!cache_strokes.isEmpty()) {
                    List<Dot> last_stroke = cache_strokes.get(cache_strokes.size() - 1);
                    last_stroke.remove(last_stroke.size() - 1);
                }
                return postProcess(result);
            }
        }

        // 2.两个点up down 符合的规则******************
        if (cache_points.size() == cache_points_num - 1) {
            // With cache_points_num at 3 this is the two-dot case; a down/up pair within the limit
            // is not removed here and falls through to the pen-up flush, releasing both dots.
            Dot head_point = cache_points.get(0);
            Dot last_point = cache_points.get(cache_points.size() - 1);
            if (head_point.type == ActionDown && last_point.type == ActionUp) {
                // 若前两个点是Down/Up，且两个点的距离超过限制，则为飞点，要去掉--------------------------------------------
                if (dist_of_points(head_point, last_point) > max_limit_dist) {
                    cache_points.clear();
                    cache_strokes.remove(cache_strokes.size() - 1);
                    Log.i("TEST", "detect_fly_point [rm 2], (head_point.Conuter = "+head_point.Counter+"----" +
                            ""+head_point.ab_x+","+head_point.ab_y+"),("+last_point.ab_x+","+last_point.ab_y+")");
                    return postProcess(result);
                }
            }
        }

        // 明显的飞点规则*********************************
        if (cache_points.size() == cache_points_num) {
            Dot head_point = cache_points.get(0);
            Dot middle_point = cache_points.get(1);
            Dot last_point = cache_points.get(2);
            // Runs only with a full window; the result is 0, 1 or 2 into the window, or -1.
            int to_fly_point_index = detect_fly_point(head_point, middle_point, last_point);
            // Any detection inside a complete three-dot Down/Move/Up stroke discards the whole
            // stroke instead of one dot.
            if (to_fly_point_index != -1 && (head_point.type == ActionDown &&
                    middle_point.type == ActionMove && last_point.type == ActionUp)) {
                // 整个三点笔画视为飞点，全部去掉
                cache_points.clear();
                cache_strokes.remove(cache_strokes.size() - 1);
                Log.i("TEST", "detect_fly_point [rm 3], (head_point.Conuter = "+head_point.Counter+"----" +
                        ""+head_point.ab_x+","+head_point.ab_y+"),("+middle_point.ab_x+","+middle_point.ab_y+")" +
                        ",("+last_point.ab_x+","+last_point.ab_y+")");
                return postProcess(result);
            }

            if (to_fly_point_index != -1) {
                // Moving the down or up marker to a neighbour means the remaining dots still start
                // with a down or end with an up after the removal.
                if (cache_points.get(to_fly_point_index).type == ActionDown && to_fly_point_index < cache_points.size()) {
                    // 如果删除的是Down点，则置下一个点作为Down点
                    Log.i("TEST", "\u5982\u679c\u5220\u9664\u7684\u662fDown\u70b9\uff0c\u5219\u7f6e\u4e0b\u4e00\u4e2a\u70b9\u4f5c\u4e3aDown\u70b9---"+cache_points.get(to_fly_point_index+1));
                    cache_points.get(to_fly_point_index + 1).type = ActionDown;
                } else if (cache_points.get(to_fly_point_index).type == ActionUp && to_fly_point_index > 1) {
                    // 如果删除的是Up点，则置上一个点作为Up点
                    Log.i("TEST", "\u5982\u679c\u5220\u9664\u7684\u662fUp\u70b9\uff0c\u5219\u7f6e\u4e0a\u4e00\u4e2a\u70b9\u4f5c\u4e3aUp\u70b9---"+cache_points.get(to_fly_point_index-1));
                    // Only index 2 passes the index check, so the middle dot becomes the up and
                    // its force is zeroed.
                    cache_points.get(to_fly_point_index - 1).type = ActionUp;
                    cache_points.get(to_fly_point_index - 1).force = 0;
                }

                // 去掉笔画------------
                List<Dot> last_stroke = cache_strokes.get(cache_strokes.size() - 1);
                // Relies on the window's three dots being the last three entries of the current
                // stroke, so window index i sits at position size - (3 - i); e.g. a 7-dot stroke
                // loses position 4 for index 0 and 6 for index 2.
                last_stroke.remove(last_stroke.size() - (cache_points_num - to_fly_point_index));
                // The window drops to two dots and nothing is emitted unless the new dot is an up.
                cache_points.remove(to_fly_point_index);
            }

            // 无飞点且非抬笔时，输出缓存中最前面的点并将其移出缓存
            if (to_fly_point_index == -1 && aimDot.type != ActionUp) {
                if (cache_points.size() > 0) {
                    result.add(cache_points.get(0));
                }
                Log.i("TEST", "\u65e0\u5f02\u5e38\u70b9\u4e14\u975e\u5f3a\u5236\u5237\u65b0\uff0c\u5219\u7f13\u5b58\u6700\u524d\u70b9\u4f5c\u4e3a\u8f93\u51fa---"+result+"---result.size = "+result.size());
                // Releasing exactly one dot keeps two in the window, so the next dot refills it to
                // three.
                cache_points.remove(0);
                return postProcess(result);
            }

        }

        // 强制刷新缓存***************************************************
        if (aimDot.type == ActionUp) {
            // On pen-up every dot left in the window, up to three, is released in order and the
            // window is emptied for the next stroke.
            List<Dot> aim_flush = postProcess(cache_points);
            Log.i("TEST", "\u5f3a\u5236\u5237\u65b0\u7f13\u5b58---"+aim_flush+"---result.size = "+aim_flush.size());

            cache_points.clear();
            return postProcess(aim_flush);
        }
        
        // Reached while the window is not yet full, or after a fly point was removed on a non-up
        // dot; result is then empty.
        return postProcess(result);
    }

    /**
     * Drops the window and stroke history without emitting the cached dots; avg_point_dist,
     * max_limit_dist and the counters keep their values.
     */
    public void clearCache() {
        cache_points.clear();
        cache_strokes.clear();
    }

}
