/*
 * Turns a stream of pen points into cleaned stroke points and hands them to a PointDataCallback.
 * processPoint holds each incoming point back by one so the following point can decide whether it
 * ends or starts a stroke. Points then wait in dstPoints until appendStroke, appendStrokeSimple or
 * appendStrokeEmit (chosen by how many points oldSrcPoints already holds) reposition them and move
 * them into oldSrcPoints; flushStroke does the same when a new stroke begins. smoothCurve scores
 * and reshapes pending runs, interpolate supplies the extrapolated positions, and filterStroke
 * turns a slice of oldSrcPoints into the emitted list with jitter trimming and stroke-split
 * markers. All state lives in unsynchronized instance fields that persist across calls.
 */
package com.telravo.blemanager;

import com.dalrilor.bpen.callback.PointDataCallback;
import com.dalrilor.bpen.common.DebugLog;
import com.dalrilor.bpen.common.PointUtils;
import com.dalrilor.bpen.model.PointData;
import com.dalrilor.bpen.service.BluetoothLEService;

import java.util.ArrayList;
import java.util.List;

public class StrokeProcessor {

	/**
	 * Size snapshots of the placed and pending lists, refreshed in processPoint before dispatch
	 * and at the start of each append and flush method; the branches test these copies, not the
	 * live sizes, so they stay fixed while the lists change underneath.
	 */
	int srcCount = 0;
	int dstCount = 0;
	/**
	 * Position of the last ordinary point filterStroke kept, with -1 meaning none. It persists
	 * across filterStroke calls, so a jump from a point in an earlier batch still splits the
	 * stroke. Any value not above 0 counts as unknown.
	 */
	float laskX = -1;
	float laskY = -1;
	/**
	 * Set by filterStroke after it emits a stroke end and cleared after the next ordinary point;
	 * while set, that next point is flagged as a stroke start with no jump test.
	 */
	boolean IsSkipCurrentStroke = false;
	/**
	 * One-point delay buffer for processPoint: it holds at most one point, the newest accepted
	 * one, until the following point shows whether it ends or starts a stroke.
	 */
	List<PointData> srcPoints = new ArrayList<PointData>();
	/**
	 * Pending points of the current stroke not yet placed; the append methods and flushStroke
	 * receive it as their Stroke or stoke parameter, reposition its points and move them into
	 * oldSrcPoints.
	 */
	List<PointData> dstPoints = new ArrayList<PointData>();
	/**
	 * Placed points of the current stroke; filterStroke reads it from lastEmittedIndex onward, and
	 * it is cleared once the stroke has been emitted.
	 */
	List<PointData> oldSrcPoints = new ArrayList<PointData>();

	// 已通过回调发出的起始下标
	int lastEmittedIndex = 0;

	/**
	 * Euclidean distance, computed in float before widening to double. Example: (0,0) to (3,4)
	 * gives 5.
	 */
	public double distance(PointData v, PointData w) {
		float dx = w.get_x() - v.get_x();
		float dy = w.get_y() - v.get_y();
		return Math.sqrt(dx * dx + dy * dy);
	}

	//计算向量夹角
	public double turnAngle(PointData p1, PointData p2, PointData p3) {
		// Signed turn in degrees from direction p1→p2 to direction p2→p3: atan2 of the cross and
		// dot products, negated. Collinear points give 0 and a reversal has magnitude 180.
		// Example: (0,0),(1,0),(1,1) gives cross 1 and dot 0, so atan2 is 90° and the result is
		// -90.
		float u0, u1, v0, v1;
		u0 = p2.get_x() - p1.get_x();
		u1 = p3.get_x() - p2.get_x();
		v0 = p2.get_y() - p1.get_y();
		v1 = p3.get_y() - p2.get_y();

		return Math.atan2(u0 * v1 - u1 * v0, u0 * u1 + v0 * v1) * -1.0 * 180.0 / Math.PI;
	}

	/**
	 * 平滑曲线，去除抖动点并修正起笔和收笔
	 * @param list 点数据列表
	 * @param tail_count 尾部不参与处理的点数
	 * @return 尖角等不平滑处的计数，点数不超过 2 时返回 1
	 */
	public int smoothCurve(List<PointData> list, int tail_count) {
		// Runs four passes in order over the same list, each editing point coordinates in place
		// without adding or removing points: gap closing, three-point jitter and spike removal,
		// four-point closure and end corrections, then scoring. Only the last pass adds to result,
		// so the score rates the already corrected shape. Callers treat a score of 2 or less as
		// smooth, so calling this as a test also reshapes the run. tail_count shortens the loop
		// bounds so the last points are not used as window anchors.
		DebugLog.debug("DrawStroke","DrawStroke##  getSmoothCurve "+list.size() + "  "+tail_count);
		// Two or fewer points cannot form a turn, so the list is left as is and 1 is returned,
		// which callers still count as smooth.
		if (list.size() <= 2 )
			return 1;
		int result = 0;

		if (list.size() >= 4)
		{
			// Pass 1 slides a four-point window whose second point is iii. It acts when one gap is
			// more than ten times the neighbouring gaps plus 0.5, the first case also needing the
			// two turns to nearly cancel (sum under 100°).
			int iii = 1;
			while (iii < list.size() - 1 - tail_count)
			{
				if (iii + 2 < list.size())
				{
					PointData pt_1, pt_2, pt_3, pt_4;
					pt_1 = list.get(iii - 1);
					pt_2 = list.get(iii);
					pt_3 = list.get(iii + 1);
					pt_4 = list.get(iii + 2);
					double dist1 = distance(pt_1, pt_2);
					double dist2 = distance(pt_2, pt_3);
					double dist3 = distance(pt_3, pt_4);
					double angleA1 = turnAngle(pt_1, pt_2, pt_3);
					double angleA2 = turnAngle(pt_2, pt_3, pt_4);
					// 间距均匀
					if (Math.abs(angleA1 + angleA2) < 100
							&& dist2 > (dist1 + dist3 + 0.5) * 10)
					{
						// The ratio puts point 3 one average step past point 2. Example: dist1=1,
						// dist3=1, dist2=30 gives t=1/30. The interpolation runs from pt_2 toward
						// pt_3, so small t lands just past pt_2.
						float[] hp = interpolate(pt_2, pt_3, (float) ((dist1 + dist3) / 2.0 / dist2));
						// Every point from pt_3 up to, but not including, index size − tail_count
						// is shifted by the same vector, minus (hp − pt_3), so their shape
						// relative to each other is kept.
						float moveX = hp[0] - pt_3.get_x();
						float moveY = hp[1] - pt_3.get_y();
						int offect = iii + 1;

						while (offect < list.size() - tail_count)
						{
							PointData temp = list.get(offect);
							temp.setX(temp.get_x() - moveX);
							temp.setY(temp.get_y() - moveY);
							offect++;
						}
					}
					else if (dist3 > (dist1 + dist2 + 0.5) * 10)
					{
						// When instead the last gap is the long one, hp is pt_2 plus one more step
						// of pt_1→pt_2 (t = 2 gives 2·pt_2 − pt_1); e.g. pt_1=(0,0), pt_2=(1,0)
						// gives (2,0). pt_4 and later points are then shifted by pt_3 − hp.
						float[] hp = interpolate(pt_1, pt_2, 2.0f);
						float moveX = hp[0] - pt_3.get_x();
						float moveY = hp[1] - pt_3.get_y();
						int offect1 = iii + 2;
						while (offect1 < list.size() - tail_count)
						{
							PointData temp = list.get(offect1);
							temp.setX(temp.get_x() - moveX);
							temp.setY(temp.get_y() - moveY);
							offect1++;
						}
					}
				}
				iii += 1;
			}
		}
		if (list.size() >= 3)
		{
			// Pass 2 looks at each point with its two neighbours and may move the middle point to
			// their midpoint.
			int index = 1;
			while (index < list.size() - tail_count)
			{
				if (index + 1 < list.size())
				{
					PointData pt_1, pt_2, pt_3;
					pt_1 = list.get(index - 1);
					pt_2 = list.get(index);
					pt_3 = list.get(index + 1);

					double dist_1 = distance(pt_1, pt_2);
					double dist_2 = distance(pt_2, pt_3);
					double dist_middle = distance(pt_1, pt_3);
					double angleA1 = turnAngle(pt_1, pt_2, pt_3);
					// 防抖 删除短距离抖动
					if (dist_1 < 0.05 && dist_2 < 0.05 && Math.abs(angleA1) > 40 && Math.abs(angleA1) <= 90)
					{
						// Both steps must be under 0.05 and the turn magnitude in (40°, 90°]. The
						// point is moved rather than removed, so list indices stay valid for the
						// following windows.
						pt_2.setX((list.get(index - 1).get_x() + list.get(index + 1).get_x()) / 2.0f);
						pt_2.setY((list.get(index - 1).get_y() + list.get(index + 1).get_y()) / 2.0f);
						list.get(index).setX(pt_2.get_x());
						list.get(index).setY(pt_2.get_y());
					} else if (dist_1 > (dist_middle + 0.1) * 2.5
							&& dist_2 > (dist_middle + 0.1) * 2.5
							&& Math.abs(angleA1) > 80) // 间隔点是锐角的时候
					{
						// Spike case: both legs exceed 2.5 × (dist_middle + 0.1) and the turn is
						// over 80°, so the path runs out and back. Example: (0,0),(5,0),(0,0.1)
						// gives dist_middle 0.1, threshold 0.5, legs near 5 and a turn near 180°,
						// so the middle point becomes (0,0.05).
						pt_2.setX((list.get(index - 1).get_x() + list.get(index + 1).get_x()) / 2.0f);
						pt_2.setY((list.get(index - 1).get_y() + list.get(index + 1).get_y()) / 2.0f);
						list.get(index).setX(pt_2.get_x());
						list.get(index).setY(pt_2.get_y());
					}
				}
				index += 1;
			}
		}

		if (list.size() >= 4)
		{
			// Pass 3 slides a four-point window pt_1..pt_4 = list[index-2..index+1]; its closure
			// part acts only when pt_1 and pt_4 are less than 10 apart, and it may move pt_2 and
			// pt_3.
			int index = 2;
			while (index < list.size() - tail_count)
			{
				if (index + 1 < list.size())
				{
					PointData pt_1, pt_2, pt_3, pt_4;
					pt_1 = list.get(index - 2);
					pt_2 = list.get(index - 1);
					pt_3 = list.get(index);
					pt_4 = list.get(index + 1);

					double dist_1 = distance(pt_1, pt_2);
					double dist_2 = distance(pt_2, pt_3);
					double dist_3 = distance(pt_3, pt_4);
					double dist_middle = distance(pt_2, pt_4);
					distance(pt_1, pt_3);
					double dist_big = distance(pt_1, pt_4);
					double A1 = turnAngle(pt_1, pt_2, pt_3);
					double A2 = turnAngle(pt_2, pt_3, pt_4);

					// These two turns are measured with pt_3 or pt_2 skipped, showing how much the
					// path bends if one middle point were left out.
					double Ai_pt1 = turnAngle(pt_1, pt_2, pt_4);
					double Ai_pt2 = turnAngle(pt_1, pt_3, pt_4);
					// 封口修正
					if (dist_big < 10) // 使用首尾点跟中间点对比
					{
						// Records whether one of the four cases below matched; only then are pt_2
						// and pt_3 written back to their list slots.
						boolean adjusted = true;
						// Small kink: the outer steps together exceed 5.5 times the middle step,
						// each middle point turns by more than 30°, yet skipping either middle
						// point leaves a bend under 30°.
						if (dist_1 + dist_3 > 5.5 * dist_2
								&& Math.abs(Ai_pt1) < 30
								&& Math.abs(Ai_pt2) < 30
								&& Math.abs(A1) > 30
								&& Math.abs(A2) > 30
						)
						{
							if (Ai_pt1 * Ai_pt2 < 0) // 反向取点
							{
								// With opposite skip-turn signs, pt_2 goes 60% of the way from
								// pt_1 to itself and pt_3 to 40% of the way from itself to pt_4,
								// pulling both towards their outer neighbours. Example:
								// pt_1=(0,0), pt_2=(5,0) gives pt_2=(3,0). If the signs match,
								// nothing moves although adjusted stays true.
								float[] hp_1 = interpolate(pt_1, pt_2, 0.6f);
								float[] hp_2 = interpolate(pt_3, pt_4, 0.4f);
								pt_2.setX(hp_1[0]);
								pt_2.setY(hp_1[1]);
								pt_3.setX(hp_2[0]);
								pt_3.setY(hp_2[1]);
							}
						} else if (dist_1 + dist_2 + dist_3 < 0.2
								&& dist_1 < 0.1 && dist_2 < 0.1 && dist_3 < 0.1 && dist_big < 0.1) // 当四点距离都很近，取平均值
						{
							// All four points lie within about 0.1 of each other: pt_2 and pt_3
							// are spread evenly on pt_1→pt_4 at one and two thirds. Example:
							// pt_1=(0,0), pt_4=(0.06,0) gives (0.02,0) and (0.04,0).
							float[] hp_1 = interpolate(pt_1, pt_4, 0.33333334f);
							float[] hp_2 = interpolate(pt_1, pt_4, 0.6666667f);
							pt_2.setX(hp_1[0]);
							pt_2.setY(hp_1[1]);
							pt_3.setX(hp_2[0]);
							pt_3.setY(hp_2[1]);

						} else if (dist_middle < 0.5 && Math.abs(A1) > 80 && Math.abs(A2) > 80)
						{
							// pt_2 lies within 0.5 of pt_4 and both turns exceed 80°, so the path
							// doubles back; the same one-third and two-thirds spread is applied.
							float[] hp_1 = interpolate(pt_1, pt_4, 0.33333334f);
							float[] hp_2 = interpolate(pt_1, pt_4, 0.6666667f);
							pt_2.setX(hp_1[0]);
							pt_2.setY(hp_1[1]);
							pt_3.setX(hp_2[0]);
							pt_3.setY(hp_2[1]);
						} else if (dist_2 > 0.1 && dist_3 > 0.1 && Math.abs(A1 + A2) < 40 && Math.abs(A1) + Math.abs(A2) > 200)
						{
							// Zigzag: the two turns exceed 200° in total but nearly cancel (sum
							// under 40°), with both later steps over 0.1; pt_2 and pt_3 again go
							// to one and two thirds along pt_1→pt_4.
							float[] hp_1 = interpolate(pt_1, pt_4, 0.33333334f);
							float[] hp_2 = interpolate(pt_1, pt_4, 0.6666667f);
							pt_2.setX(hp_1[0]);
							pt_2.setY(hp_1[1]);
							pt_3.setX(hp_2[0]);
							pt_3.setY(hp_2[1]);

						} else {
							adjusted = false;
						}

						if (adjusted) {
							list.get(index - 1).setX(pt_2.get_x());
							list.get(index - 1).setY(pt_2.get_y());

							list.get(index).setX(pt_3.get_x());
							list.get(index).setY(pt_3.get_y());
						}
					}
					/* 起收笔矫正 */

					if (index == 3 && dist_1 > 0.02 && dist_2 > 0.1 && dist_3 > 0.1
							&& Math.abs(A1) > 40 && Math.abs(A2) < 20)
					{
						// Start correction, only for the window whose pt_1 is list[1] (index 3):
						// after a sharp turn at pt_2 (over 40°) followed by a straight run (under
						// 20°), pt_1 is put half a step behind pt_2 on the line pt_3→pt_2, i.e.
						// pt_2 − 0.5·(pt_3 − pt_2). Example: pt_2=(2,0), pt_3=(4,0) gives
						// pt_1=(1,0).
						float[] hp_1 = interpolate(pt_2, pt_3, -1 / 2.0f);
						pt_1.setX(hp_1[0]);
						pt_1.setY(hp_1[1]);
						list.set(index - 2, pt_1);
					}
					if (index == list.size() - 1 - tail_count
							&& dist_1 > 0.1 && dist_2 > 0.1 && dist_3 > 0.02
							&& Math.abs(A2) > 40 && Math.abs(A1) < 20)
					{
						// End correction for the mirror case, straight then a sharp final turn, at
						// the window whose pt_4 is list[size − tail_count]; pt_4 goes half a step
						// past pt_3 along pt_2→pt_3. Example: pt_2=(2,0), pt_3=(4,0) gives (5,0).
						// With tail_count 0 that index is past the end, so the bounds check above
						// keeps this from running.
						float[] hp_1 = interpolate(pt_2, pt_3, 3 / 2.0f);
						pt_4.setX(hp_1[0]);
						pt_4.setY(hp_1[1]);
						list.set(index + 1, pt_4);
					}
				}
				index += 1;
			}
		}

		if (list.size() >= 3)
		{
			// Pass 4 only scores: it walks the interior points, stopping tail_count + 1 before the
			// end, and adds to result for sharp turns of 40° or more.
			int index = 1;
			while (index < list.size() - 1 - tail_count)
			{
				if (index + 1 < list.size())
				{
					PointData pt_1, pt_2, pt_3;
					pt_1 = list.get(index - 1);
					pt_2 = list.get(index);
					pt_3 = list.get(index + 1);
					double dist_1 = distance(pt_1, pt_2);
					double dist_2 = distance(pt_2, pt_3);
					double angleA1 = turnAngle(pt_1, pt_2, pt_3);

					// A sharp turn whose two legs total more than 1 adds 1. Example:
					// (0,0),(1,0),(1,3) turns by 90° with legs 1 and 3, so it adds 1 here and, as
					// 3.05 > 2 × 1.05, another 1 below.
					if (Math.abs(angleA1) >= 40 && dist_1 + dist_2 > 1)
					{
						result += 1;
					}
					// A sharp turn whose longer leg plus 0.05 is more than twice the shorter leg
					// plus 0.05 adds 1.
					if (Math.abs(angleA1) >= 40
							&& (dist_1 + 0.05 > (dist_2 + 0.05) * 2 || dist_2 + 0.05 > (dist_1 + 0.05) * 2)) // 尖角不圆滑
					{
						result += 1;
					}
					else if (Math.abs(angleA1) >= 40
							&& (dist_1 + 0.05 > (dist_2 + 0.05) * 5 || dist_2 + 0.05 > (dist_1 + 0.05) * 5)) // 尖角不圆滑
					{
						result += 2;
					}
					else if (dist_1 > 20)
					{
						// Reached when the point is not a lopsided sharp turn: a first leg over 20
						// adds 3, which on its own pushes the score past the smooth limit of 2.
						result += 3;
					}
				}
				index += 1;
			}
		}
		return result;
	}

	/**
	 * Builds the list for the callback from src_points[offset..release_pos], inclusive and clamped
	 * to the list size. Ordinary points are added as the same objects with their start and end
	 * flags changed in place, and a jump of more than 50 units in x or y from the previous kept
	 * point splits the stroke with an inserted marker point. At a stroke end, depending on
	 * BluetoothLEService.filterLevel, trailing points may be taken back when PointUtils.isJitter
	 * accepts a point triple, and the end is carried by an appended marker point built from the
	 * end point's paper type, page id and timestamp with zero numeric arguments.
	 */
	public List<PointData> filterStroke(
			List<PointData> src_points, int offset, int release_pos) {
		List<PointData> dst_points = new ArrayList<PointData>();
		int idx = 0;
		// Both bounds are checked, so a release_pos past the list end is harmless. Example: offset
		// 4 and release_pos 7 visit indices 4 to 7.
		while (idx + offset < src_points.size() && idx + offset < release_pos+1) {
			// A negative x or y drops the point without touching laskX, laskY or
			// IsSkipCurrentStroke.
			if( src_points.get(idx+offset).get_x() < 0 || src_points.get(idx+offset).get_y() < 0) {
				idx++;
				continue;
			}
			if (src_points.get(idx + offset).isStroke_end()) {
				DebugLog.debug("DrawStroke","DrawStroke printPoint "+src_points.size()+"  "+offset+"  "+(idx+offset)+"  "+dst_points.size());
				PointData last_pt = null;
				// 按过滤档位删除收笔处抖动的点
				if (BluetoothLEService.filterLevel == 4 && idx + offset - 5 >= 0) {
					int idx_last = idx + offset - 5;
					float StartX = src_points.get(idx + offset).get_x();
					float StartY = src_points.get(idx + offset).get_y();
					float EndX1 = src_points.get(idx + offset - 1).get_x();
					float EndY1 = src_points.get(idx + offset - 1).get_y();
					float EndX2 = src_points.get(idx + offset - 2).get_x();
					float EndY2 = src_points.get(idx + offset - 2).get_y();
					float EndX3 = src_points.get(idx + offset - 3).get_x();
					float EndY3 = src_points.get(idx + offset - 3).get_y();
					float EndX4 = src_points.get(idx + offset - 4).get_x();
					float EndY4 = src_points.get(idx + offset - 4).get_y();
					float PinEndX = src_points.get(idx_last).get_x();
					float PinEndY = src_points.get(idx_last).get_y();
					if (PointUtils.isJitter(EndX3, EndY3, EndX4, EndY4, PinEndX, PinEndY) && dst_points.size() >= 3) {
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  4 ");
						dst_points.remove(dst_points.size() - 1);
						dst_points.remove(dst_points.size() - 1);
						dst_points.remove(dst_points.size() - 1);
						// The marker takes the end point's place; the end point itself is not
						// added, and the marker gets its Decoderate value at the shared step
						// below.
						last_pt = new PointData( src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0,
								0, 0, false, src_points.get(idx + offset).getTime_stamp(), true, false);
					} else if (PointUtils.isJitter(EndX2, EndY2, EndX3, EndY3, EndX4, EndY4)
							&& dst_points.size() >= 2) {
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  3 ");
						dst_points.remove(dst_points.size() - 1);
						dst_points.remove(dst_points.size() - 1);
						last_pt = new PointData( src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0,
								0, 0, false, src_points.get(idx + offset).getTime_stamp(), true, false);
					} else if (PointUtils.isJitter(EndX1, EndY1,
							EndX2, EndY2, EndX3, EndY3) && dst_points.size() >= 1
					) {
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  2 ");
						dst_points.remove(dst_points.size() - 1);
						last_pt = new PointData( src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0,
								0, 0, false, src_points.get(idx + offset).getTime_stamp(), true, false);
					} else if (PointUtils.isJitter(StartX, StartY,
							EndX1, EndY1, EndX2, EndY2)
					) {
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  1");
						last_pt = new PointData( src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0,
								0, 0, false, src_points.get(idx + offset).getTime_stamp(), true, false);
					} else if (src_points.get(idx + offset).getlinewidth() < 0.005) {
						// 线宽很小的收笔点直接丢弃
						idx++;
						// Skips a thin end point entirely: no marker is added, and laskX, laskY
						// and IsSkipCurrentStroke keep their values.
						continue;
					}
				} else if( BluetoothLEService.filterLevel == 3 && idx + offset - 4 >= 0){
					// Level 3 repeats the scheme one point shorter: four earlier points, triples
					// that take back 2, 1 or 0 kept points, then the thin-end drop.
					int idx_last = idx + offset - 4;
					float StartX = src_points.get(idx+offset).get_x();
					float StartY = src_points.get(idx+offset).get_y();
					float EndX1  =  src_points.get(idx+offset-1).get_x();
					float EndY1  =  src_points.get(idx+offset-1).get_y();
					float EndX2  =  src_points.get(idx+offset-2).get_x();
					float EndY2  =  src_points.get(idx+offset-2).get_y();
					float EndX3  =  src_points.get(idx+offset-3).get_x();
					float EndY3  =  src_points.get(idx+offset-3).get_y();
					float PinEndX  =  src_points.get(idx_last).get_x();
					float PinEndY  =  src_points.get(idx_last).get_y();
					if( PointUtils.isJitter( EndX2,EndY2,EndX3,EndY3,PinEndX,PinEndY)    &&  dst_points.size() >= 2 )
					{
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  3 ");
						dst_points.remove(dst_points.size() - 1);
						dst_points.remove(dst_points.size() - 1);
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if( PointUtils.isJitter( EndX1,EndY1,EndX2,EndY2,EndX3,EndY3)  &&  dst_points.size() >= 1 )
					{
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  2 ");
						dst_points.remove(dst_points.size() - 1);
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if( PointUtils.isJitter( StartX,StartY, EndX1,EndY1, EndX2,EndY2 ) )
					{
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  1 ");
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if(src_points.get(idx+offset).getlinewidth() < 0.005 ) {
						// 线宽很小的收笔点直接丢弃
						idx++;
						continue;
					}
				} else if(  BluetoothLEService.filterLevel == 2 && idx + offset - 3 >= 0 )
				{
					// Level 2 uses three earlier points: it takes back 1 or 0 kept points before
					// the marker, otherwise the thin-end drop applies.
					int idx_last = idx + offset - 3;
					float StartX = src_points.get(idx+offset).get_x();
					float StartY = src_points.get(idx+offset).get_y();
					float EndX1  =  src_points.get(idx+offset-1).get_x();
					float EndY1  =  src_points.get(idx+offset-1).get_y();
					float EndX2  =  src_points.get(idx+offset-2).get_x();
					float EndY2  =  src_points.get(idx+offset-2).get_y();
					float PinEndX  =  src_points.get(idx_last).get_x();
					float PinEndY  =  src_points.get(idx_last).get_y();
					if( PointUtils.isJitter( EndX1,EndY1, EndX2,EndY2,PinEndX,PinEndY)  &&  dst_points.size() >= 1 )
					{
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  2 ");
						dst_points.remove(dst_points.size() - 1);
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if( PointUtils.isJitter( StartX,StartY, EndX1,EndY1, EndX2,EndY2 ) ){
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  1 ");
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if(src_points.get(idx+offset).getlinewidth() < 0.005 ) {
						// 线宽很小的收笔点直接丢弃
						idx++;
						continue;
					}
				} else if(BluetoothLEService.filterLevel == 1 && idx + offset - 2 >= 0){
					// Level 1 tests only the end point with the two before it and never takes kept
					// points back. Any other filterLevel, or too few earlier points, skips every
					// jitter check and falls to the normal end handling below.
					int idx_last = idx + offset - 2;
					float StartX = src_points.get(idx+offset).get_x();
					float StartY = src_points.get(idx+offset).get_y();
					float EndX1  =  src_points.get(idx+offset-1).get_x();
					float EndY1  =  src_points.get(idx+offset-1).get_y();
					float PinEndX  =  src_points.get(idx_last).get_x();
					float PinEndY  =  src_points.get(idx_last).get_y();

					if( PointUtils.isJitter( StartX,StartY, EndX1,EndY1,PinEndX,PinEndY) )
					{
						DebugLog.debug("DrawStroke","DrawStroke printPoint  丢  1 ");
						last_pt = new PointData(src_points.get(idx+offset).getPaper_type(),src_points.get(idx+offset).getPage_id(),0,
								0,0,false,src_points.get(idx+offset).getTime_stamp(),true,false);
					}else if(src_points.get(idx+offset).getlinewidth() < 0.005 ) {
						// 线宽很小的收笔点直接丢弃
						idx++;
						continue;
					}
				}

				// A jitter match ends here: the marker goes out with the end point's Decoderate
				// value and the loop moves on, leaving laskX, laskY and IsSkipCurrentStroke as
				// they were.
				if (last_pt != null) {
					last_pt.setDecoderate(src_points.get(idx + offset).getDecoderate());
					dst_points.add(last_pt);
					idx++;
					continue;
				}

				// Normal end handling; the flag makes the next ordinary point a stroke start even
				// if it lies close by.
				IsSkipCurrentStroke = true;
				PointData addtemp;
				// A jump over 50 units (squared delta above 2500) in x or y isolates the end
				// point: marker, the end point flagged as a start (its end flag stays set), then
				// another marker. Example: laskX 10 and x 61 gives 2601, a jump; x 60 gives
				// exactly 2500, no jump.
				if (laskX > 0 && laskY > 0
						&& ((src_points.get(idx + offset).get_x() - laskX) * (src_points.get(idx + offset).get_x() - laskX) > 2500.0f
						|| (src_points.get(idx + offset).get_y() - laskY) * (src_points.get(idx + offset).get_y() - laskY) > 2500.0f)) {
					PointData luckyrelease = new PointData(src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0, 0, 0,
							false, src_points.get(idx + offset).getTime_stamp(), true, false);
					luckyrelease.setDecoderate(src_points.get(idx + offset).getDecoderate());
					dst_points.add(luckyrelease);
					src_points.get(idx + offset).setStroke_start(true);
					dst_points.add(src_points.get(idx + offset));
					addtemp = new PointData(src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0, 0, 0,
							false, src_points.get(idx + offset).getTime_stamp(), true, false);
				} else {
					// Otherwise the end flag moves from the point to the marker appended right
					// after it, so here the stroke closes with a marker.
					src_points.get(idx + offset).setStroke_end(false);
					dst_points.add(src_points.get(idx + offset));
					addtemp = new PointData(src_points.get(idx + offset).getPaper_type(), src_points.get(idx + offset).getPage_id(), 0, 0,
							0, false, src_points.get(idx + offset).getTime_stamp(), true, false);
				}
				addtemp.setDecoderate(src_points.get(idx + offset).getDecoderate());
				dst_points.add(addtemp);

				// Clearing the reference position means the first point of the next stroke is not
				// jump-tested against this one.
				laskX = -1;
				laskY = -1;
			} else {
				// A point following an emitted end, or one already flagged as a start, becomes a
				// start without a jump test.
				if (IsSkipCurrentStroke || src_points.get(idx + offset).isStroke_start()) {
					src_points.get(idx + offset).setStroke_start(true);
				} else if (laskX > 0 && laskY > 0) {
					// Inside one stroke, a jump of more than 50 units in x or y from the previous
					// kept point inserts a marker and flags this point as a new start, splitting
					// the stroke in two.
					if ((src_points.get(idx + offset).get_x() - laskX)
							* (src_points.get(idx + offset).get_x() - laskX) > 2500.0f
							|| (src_points.get(idx + offset).get_y() - laskY)
							* (src_points.get(idx + offset).get_y() - laskY) > 2500.0f ) {
						PointData addtemp = new PointData(src_points.get(idx + offset).getPaper_type(),
								src_points.get(idx + offset).getPage_id(), 0, 0,
								0, false, src_points.get(idx + offset).getTime_stamp(),
								true, false);
						dst_points.add(addtemp);
						src_points.get(idx + offset).setStroke_start(true);
					}
				}
				IsSkipCurrentStroke = false;

				dst_points.add(src_points.get(idx + offset));
				// The kept position becomes the reference for the next jump test, including in the
				// next filterStroke call.
				laskX = src_points.get(idx+offset).get_x();
				laskY = src_points.get(idx+offset).get_y();
			}
			idx++;
		}

		return dst_points;
	}

	/**
	 * Accepts one point and advances the pipeline by one step, working on the point received
	 * before it. That previous point pt_0 is taken out of srcPoints and the new point ptz decides
	 * its flags: a zero-coordinate end marker gives pt_0 the end flag and its Decoderate value and
	 * is itself dropped, a new stroke start also ends pt_0 and is buffered, anything else is
	 * buffered. Then pt_0 either closes the previous stroke and opens a new one, or goes to the
	 * append method matching how many points the stroke has placed.
	 */
	public void processPoint(PointData ptz, int msg_id, PointDataCallback callback) {
		ptz.isStroke_end();
		new PointData();

		// srcPoints holds at most one point, so remove(0) empties it before ptz may be added back.
		if (srcPoints.size() > 0) {

			PointData pt_0 = srcPoints.remove(0);

			if (ptz.isStroke_end() && ptz.get_x() == 0 && ptz.get_y() == 0) {
				pt_0.setStroke_end(true);
				pt_0.setDecoderate(ptz.getDecoderate());
			} else if (ptz.isStroke_start()) {
				pt_0.setStroke_end(true);
				srcPoints.add(ptz);
			} else {
				srcPoints.add(ptz);
			}
			// Counts are read after the buffer swap; srcCount selects the append method, and both
			// being zero means pt_0 is the stroke's first pending point.
			srcCount = oldSrcPoints.size();
			dstCount = dstPoints.size();
			// A start point closes the previous stroke: its pending points are placed by
			// flushStroke, whatever has not been emitted goes to the callback, and the state is
			// reset before pt_0 becomes the first pending point of the new stroke.
			if (pt_0.isStroke_start()) {
				// process pending points
				DebugLog.debug("DrawStroke","DrawStroke 00  "+dstCount + "  "+oldSrcPoints.size());
				// flushStroke reads the last pending point, so it is only called with a non-empty
				// dstPoints.
				if (dstCount > 0) {
					flushStroke(oldSrcPoints, dstPoints);
				}
				DebugLog.debug("DrawStroke","DrawStroketemp_count  "+oldSrcPoints.size());
				if(oldSrcPoints.size()>0){
					if(oldSrcPoints.size()> lastEmittedIndex){
						// Emits oldSrcPoints from lastEmittedIndex through its last index.
						// Example: 6 placed points with lastEmittedIndex 4 emits indices 4 and 5.
						callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
					}
				}
				lastEmittedIndex = 0;
				dstPoints.clear();
				oldSrcPoints.clear();
			} else if (dstCount != 0 || srcCount != 0) {
				// srcCount 0 means nothing placed yet, so appendStroke starts the stroke; 1 placed
				// point goes to appendStrokeSimple; 2 or more go to appendStrokeEmit, which also
				// emits and resets the stroke when pt_0 ends it.
				if (srcCount == 0) {
					appendStroke(oldSrcPoints, dstPoints, pt_0);
				} else if (srcCount == 1) {
					appendStrokeSimple(oldSrcPoints, dstPoints, pt_0);
				} else {
					appendStrokeEmit(oldSrcPoints, dstPoints, pt_0, msg_id, callback);
				}
				return;
			}
			// Reached for a start point after the reset, or when the stroke has neither pending
			// nor placed points; pt_0 becomes the only pending point.
			dstPoints.add(pt_0);
			return;
		}
		// With an empty buffer only a non-end point with non-zero x and y is kept; end markers and
		// points lying on either axis are dropped.
		if (!ptz.isStroke_end() && ptz.get_x() != 0 && ptz.get_y() != 0) {
			srcPoints.add(ptz);
		}
	}

	/**
	 * Feeds each point through processPoint, then emits what the current unfinished stroke has
	 * placed but not yet sent, so a batch reaches the callback without waiting for its stroke to
	 * end.
	 */
	public void processPoints(List<PointData> list, int msg_id, PointDataCallback callback) {
		for (int i = 0; i < list.size(); i++) {
			processPoint(list.get(i), msg_id, callback);
		}

		// 发出当前笔画尚未发出的点
		int count = oldSrcPoints.size();
		// Requires at least two unsent indices. lastEmittedIndex is set to the last index, not
		// past it, so the next emission starts with that point again. Example: 5 placed points and
		// lastEmittedIndex 0 emits 0..4 and sets it to 4; with 8 points later, 4..7 are sent.
		if (count > 0 && lastEmittedIndex < count - 1) {
			callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size() - 1), msg_id);
			lastEmittedIndex = count - 1;
		}
	}

	/**
	 * Finishes a stroke by placing the pending points of stoke into tStroke and clearing stoke,
	 * after first giving the last pending point ntt1 the end flag. Placement depends on how many
	 * points tStroke already has: none discards the run, one anchors it at that point, two or more
	 * extend the line through the last two.
	 */
	public void flushStroke(List<PointData> tStroke, List<PointData> stoke) {
		srcCount = tStroke.size();
		dstCount = stoke.size();
		stoke.get( stoke.size()-1 ).setStroke_end(true);
		PointData ntt1 = stoke.get( stoke.size()-1 );
		new PointData();
		// Above 9386 pending points the method returns early: the end flag is set but nothing is
		// placed and stoke is not cleared.
		if (dstCount > 9386) {
			return;
		}
		// With no placed point there is no anchor, so the pending points are dropped.
		if ( srcCount == 0 )
		{
			stoke.clear();
			new ArrayList<>();
		} else if (this.srcCount == 1) {
			// 一个点
			PointData ntt2 = tStroke.get(tStroke.size()-1);
			// One placed point ntt2: for a smooth run of at least 3, step half a gap back from its
			// first point (t = −0.5 on pending[0]→pending[1]); if that lands within 0.2 of ntt2 on
			// both axes, the run already continues from ntt2 and is appended unchanged. Example:
			// pending (1,0),(2,0) gives (0.5,0), so ntt2=(0.4,0.1) passes.
			if(smoothCurve(stoke, 1) <= 2 && dstCount >= 3){
				float[] hp = interpolate(stoke.get(0),
						stoke.get(1), -1 / 2.0f);

				float moveX =  hp[0] - ntt2.get_x();
				float moveY =  hp[1] - ntt2.get_y();
				if( Math.abs(moveX)<0.2 && Math.abs( moveY )  < 0.2 ){
					for (int hpi = 0; hpi < dstCount; hpi++) {
						PointData AddStokeTemp = stoke.get(hpi);
						DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add "+AddStokeTemp.get_x()+"  "+
								AddStokeTemp.get_y()+"  "+AddStokeTemp.getlinewidth()+"  "+
								AddStokeTemp.isStroke_start()+"  "+AddStokeTemp.isIsvirtual());
						tStroke.add(AddStokeTemp);
					}
					stoke.clear();
				}

			}

			// Otherwise every pending point is stacked on ntt2, each offset 0.02 further on both
			// axes than the one before; the third lands at ntt2 + (0.04, 0.04).
			if (stoke.size() > 0) {
				for (int i = 0; i < dstCount; i++) {
					PointData newpt = stoke.get(i);
					float offect =  i * 0.02f;
					newpt.setX( ntt2.get_x()  + offect );
					newpt.setY( ntt2.get_y()  + offect );
					DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add00 "+newpt.get_x()+"  "+
							newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
							newpt.isStroke_start()+"  "+newpt.isIsvirtual());
					tStroke.add(newpt);
				}
			}
			DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add11 "+ntt1.get_x()+"  "+
					ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
					ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
			tStroke.add(ntt1);
		}else {
			// Two or more placed points: ntt2 and ntt3 are the last two and give the direction the
			// stroke had before the pending run.
			PointData ntt2 = tStroke.get(tStroke.size()-2);
			PointData ntt3 = tStroke.get(tStroke.size()-1);
			// A smooth run of more than 3 points is translated rigidly so its first point sits
			// half a step past ntt3 (t = 1.5 on ntt2→ntt3). Example: ntt2=(0,0), ntt3=(2,0) gives
			// (3,0), so a run starting at (10,5) moves by (−7,−5).
			if(smoothCurve(stoke, 0) <= 2 && dstCount > 3){
				DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add22##pt1  "+ntt2.get_x()+"  "+
						ntt2.get_y()+"  "+ntt2.getlinewidth()+"  "+
						ntt2.isStroke_start()+"  "+ntt2.isIsvirtual());
				DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add22##pt2  "+ntt3.get_x()+"  "+
						ntt3.get_y()+"  "+ntt3.getlinewidth()+"  "+
						ntt3.isStroke_start()+"  "+ntt3.isIsvirtual());
				float[] hpb = interpolate(ntt2, ntt3,  3 / 2.0f);
				DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add22## "+hpb[0]+"  "+hpb[1]);
				PointData ntt4 = stoke.get(0);
				DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add22##pt3  "+ntt4.get_x()+"  "+
						ntt4.get_y()+"  "+ntt4.getlinewidth()+"  "+
						ntt4.isStroke_start()+"  "+ntt4.isIsvirtual());
				for (int hpi = 0; hpi < dstCount; hpi++) {
					PointData AddStokeTemp = stoke.get(hpi);
					AddStokeTemp.setX( AddStokeTemp.get_x()+hpb[0]-ntt4.get_x() );
					AddStokeTemp.setY( AddStokeTemp.get_y()+hpb[1]-ntt4.get_y() );
					DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add22 "+AddStokeTemp.get_x()+"  "+
							AddStokeTemp.get_y()+"  "+AddStokeTemp.getlinewidth()+"  "+
							AddStokeTemp.isStroke_start()+"  "+AddStokeTemp.isIsvirtual());
					tStroke.add(AddStokeTemp);
				}
				stoke.clear();
			}
			// A single real pending point is kept where it is; otherwise remaining pending points
			// are laid on the extension of ntt2→ntt3, the i-th at t = 1 + i/8, so the first lands
			// on ntt3 and each next one an eighth of that step further. Points that would get a
			// negative coordinate are left out.
			if( ntt1.isIsvirtual() || stoke.size() != 1 ) {
				if (stoke.size() > 0) {
					for (int i = 0; i < dstCount; i++) {
						PointData newpt = stoke.get(i);
						float[] hpb = interpolate(ntt2, ntt3,  i / 8.0f + 1.0f );
						float x  = hpb[0];
						float y  = hpb[1];
						if( x < 0 || y < 0 ){
							continue;
						}
						newpt.setX(x);
						newpt.setY(y );
						DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add44 "+newpt.get_x()+"  "+
								newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
								newpt.isStroke_start()+"  "+newpt.isIsvirtual());
						tStroke.add(newpt);
					}
				}
			} else {
				DebugLog.debug("DrawStroke","DrawStroke AddStokeX stoke.add33 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isStroke_end()+"  "+ntt1.isIsvirtual());
				tStroke.add(ntt1);
			}
		}

		stoke.clear();
	}


	/**
	 * Handles a new point p1 while the stroke has no placed points yet. It decides which pending
	 * points in Stroke move into oldSrcPoints and where, based on whether the last pending point
	 * ntt1 and p1 are virtual (isIsvirtual), and p1 normally becomes the next pending point.
	 */
	public void appendStroke(List<PointData> oldSrcPoints, List<PointData> Stroke, PointData p1) {
		srcCount = oldSrcPoints.size();
		dstCount = Stroke.size();
		PointData ntt1 = Stroke.get(Stroke.size()-1);
		new PointData();

		// One pending point: a real one becomes the stroke's first placed point and is flagged as
		// its start; a virtual start point passes its start flag to p1 and stays pending beside
		// it.
		if (dstCount == 1) {
			if (!ntt1.isIsvirtual()) {
				ntt1.setStroke_start(true);
				oldSrcPoints.add(ntt1);
				Stroke.remove(Stroke.size()-1);
			} else if (ntt1.isStroke_start()) {
				p1.setStroke_start(true);
			}
			Stroke.add(p1);
			// For a real end point execution falls through, so p1 is also placed by the final add
			// while staying in Stroke.
			if (!p1.isStroke_end() || p1.isIsvirtual())
				return;
		} else if (dstCount > 1) {
			// prevCount counts the pending points before ntt1.
			int prevCount = dstCount - 1;
			if( ! ntt1.isIsvirtual() && !p1.isIsvirtual() ) {

				// Both real: a smooth run of at least 3 is shifted so that half a step past its
				// last point (t = 1.5 on the last two) would coincide with ntt1, then the points
				// before ntt1 are placed. Example: last two (0,0),(2,0) give (3,0); with ntt1 at
				// (4,1) each point moves by (1,1).
				if(smoothCurve(Stroke, 1) <= 2 && dstCount >= 3){
					float[] hp = interpolate(Stroke.get(Stroke.size()-2),
							Stroke.get(Stroke.size()-1), 3 / 2.0f);
					for (int hpi = 0; hpi < prevCount; hpi++) {
						PointData AddStokeTemp = Stroke.get(hpi);
						AddStokeTemp.setX( (AddStokeTemp.get_x()   -   hp[0] + ntt1.get_x() ) );
						AddStokeTemp.setY( (AddStokeTemp.get_y()   -  hp[1] + ntt1.get_y() ) );
						oldSrcPoints.add(AddStokeTemp);
					}
					Stroke.clear();
				}
				// 从尾部向前查找开始重新定位的点
				int iii = Stroke.size() - 1;
				// The scan stops at the first point that p1 exceeds by more than 4 in x or in y
				// (only positive differences count), or at once when the index is 10 or more, so
				// with 11 or more pending points nothing is relocated. If nothing stops it, iii
				// reaches 0 and every point before ntt1 is relocated.
				while (iii > 0 ) {
					PointData newpt = Stroke.get(iii);
					if (p1.get_x() - newpt.get_x() > 4.0f
							|| p1.get_y() - newpt.get_y() > 4.0f || iii >= 10) {
						break;
					}
					iii--;
				}
				int y = 0;
				while (y < Stroke.size() - 1 && y >= 0) {
					PointData newpt = Stroke.get(y);
					if ( y >= iii) {
						// Points from iii on are moved onto the line through ntt1 and p1, behind
						// ntt1. The integer division truncates: with prevCount 4, y = 3 gives
						// −(2)/2 − 1 = −2 and y = 1 gives −(4)/2 − 1 = −3, i.e. two and three
						// ntt1→p1 gaps before ntt1.
						float [] hpb = interpolate(ntt1, p1, -(prevCount - y + 1) / 2.0f - 1.0f);
						newpt.setX(  hpb[0]);
						newpt.setY(  hpb[1]);
					}
					oldSrcPoints.add(newpt);
					y++;
				}
				// ntt1 is placed after the relocated points and pending is emptied; a non-end p1
				// then becomes the only pending point.
				oldSrcPoints.add(ntt1);
				Stroke.clear();

				if (!p1.isStroke_end())
				{
					Stroke.add(p1);
					return;
				}
			}
			else if( ! ntt1.isIsvirtual() && p1.isIsvirtual() ) {
				// Real ntt1, virtual p1: a smooth run of more than 3 is shifted and placed as
				// above. Only ntt1 is placed after it, so in the non-smooth case the earlier
				// pending points are dropped when Stroke is cleared.
				if(smoothCurve(Stroke, 1) <= 2 && dstCount > 3){
					float[] hp = interpolate(Stroke.get(Stroke.size()-2),
							Stroke.get(Stroke.size()-1),  3 / 2.0f);
					for (int hpi = 0; hpi < prevCount; hpi++) {
						PointData AddStokeTemp = Stroke.get(hpi);
						AddStokeTemp.setX( (AddStokeTemp.get_x()   -   hp[0] + ntt1.get_x() ) );
						AddStokeTemp.setY( (AddStokeTemp.get_y()   -  hp[1] + ntt1.get_y() ) );
						oldSrcPoints.add(AddStokeTemp);
					}
				}

				oldSrcPoints.add(ntt1);
				Stroke.clear();

				// A virtual end point is not placed itself; its end flag goes to the last placed
				// point, ntt1.
				if (p1.isStroke_end()) {
					float lw = p1.getlinewidth();
					oldSrcPoints.get(oldSrcPoints.size()-1).setStroke_end(true);
				}
				else
				{
					Stroke.add(p1);
				}

				return;
			}
			else {
				// ntt1 is virtual: a non-end p1 just joins the pending run, and a virtual end p1
				// returns without being placed, leaving Stroke as it is.
				if (!p1.isStroke_end()) {
					Stroke.add(p1);
					return;
				}
				if( p1.isIsvirtual() ){
					return ;
				}
				// Real end point: a smooth run is shifted onto ntt1 as above and placed.
				if(smoothCurve(Stroke, 1) <= 2 && dstCount > 1){
					float[] hp = interpolate(Stroke.get(Stroke.size()-2),
							Stroke.get(Stroke.size()-1), 3 / 2.0f);
					for (int hpi = 0; hpi < prevCount; hpi++) {
						PointData AddStokeTemp = Stroke.get(hpi);
						AddStokeTemp.setX( (AddStokeTemp.get_x()   -   hp[0] + ntt1.get_x() ) );
						AddStokeTemp.setY( (AddStokeTemp.get_y()   -  hp[1] + ntt1.get_y() ) );
						oldSrcPoints.add(AddStokeTemp);
					}
					Stroke.clear();
				}
				// A run left unplaced is reduced to its first point, set at p1 minus 0.05 on both
				// axes, just before p1 itself is placed.
				if ( Stroke.size() > 0) {
					PointData newpt = Stroke.get(0);
					newpt.setX(p1.get_x() - 0.05f);
					newpt.setY(p1.get_y() - 0.05f);
					oldSrcPoints.add(newpt);
				}
			}
		} else {
			return;
		}

		oldSrcPoints.add(p1);
	}

	/**
	 * Handles p1 while the stroke has exactly one placed point. It follows the same virtual and
	 * real case split as appendStroke but fits pending runs against ntt3, the last placed point,
	 * and every multi-point case ends by adding endPoint to Stroke: p1 itself, or the last placed
	 * point when a virtual end moved the end flag onto it.
	 */
	public void appendStrokeSimple(List<PointData> oldSrcPoints, List<PointData> Stroke, PointData p1) {
		PointData endPoint = p1;
		srcCount = oldSrcPoints.size();
		dstCount = Stroke.size();
		PointData ntt1 = Stroke.get( Stroke.size()-1);
		new PointData();

		if (this.dstCount == 1) {
			String s;
			// A real ntt1 is placed but also stays in Stroke, so Stroke then holds ntt1 and p1.
			if( ! ntt1.isIsvirtual() ) {
				DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add11 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				oldSrcPoints.add(ntt1);
				s = "DrawStroke AddStoke11 tempadd22 ";
			} else if( !p1.isIsvirtual()){
				// Virtual ntt1 with real p1: ntt1 moves to the midpoint between the last placed
				// point and p1, is placed, and leaves Stroke.
				PointData  pt_0 =  oldSrcPoints.get(oldSrcPoints.size()-1);
				ntt1.setX(  (pt_0 .get_x()+p1.get_x())   / 2.0f );
				ntt1.setY(  (pt_0 .get_y()+p1.get_y())   / 2.0f );
				DebugLog.verbose("DrawStroke","DrawStroke AddStoke11 stoke.add33 "+pt_0.get_x()+"  "+
						pt_0.get_y()+"  "+p1.get_x()+"  "+p1.get_y()+"  ");
				DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add44 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				oldSrcPoints.add(ntt1);
				Stroke.remove( Stroke.size()-1 );
				s = "DrawStroke AddStoke11 tempadd55 ";
			}else{
				s = "DrawStroke AddStoke11 tempadd66 ";
			}
			DebugLog.info("DrawStroke",s+p1.get_x()+"  "+
					p1.get_y()+"  "+p1.getlinewidth()+"  "+
					p1.isStroke_start()+"  "+p1.isIsvirtual());
			Stroke.add(p1);
			// A real end point is also placed while staying in Stroke.
			if (p1.isStroke_end() && !p1.isIsvirtual()) {
				DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add77 "+p1.get_x()+"  "+
						p1.get_y()+"  "+p1.getlinewidth()+"  "+
						p1.isStroke_start()+"  "+p1.isIsvirtual());
				oldSrcPoints.add(p1);
			}
		} else if (this.dstCount > 1) {
			int prevCount = dstCount - 1;
			PointData ntt3 = oldSrcPoints.get(oldSrcPoints.size() - 1);
			if (!ntt1.isIsvirtual() && !p1.isIsvirtual()) {
				// Both real and smooth: hp extrapolates half a step before the run's first point
				// and hp1 half a step past its last. moveX/moveY say how far hp misses ntt3,
				// moveXp1/moveYp1 how far hp1 misses p1; when these agree within 0.2 per axis the
				// run is shifted back by their average so both ends fit, and the points before
				// ntt1 are placed. Example: x misses 0.3 and 0.4 differ by 0.1, so x shifts by
				// −0.35.
				if (smoothCurve(Stroke, 1) <= 2 && dstCount >= 2) {
					PointData ntt4 = Stroke.get(0);
					PointData ntt5 = Stroke.get(1);
					float[] hp = interpolate(ntt4, ntt5, -1 / 2.0f);
					PointData ntt6 = Stroke.get(Stroke.size() - 2);
					PointData ntt7 = Stroke.get(Stroke.size() - 1);
					float[] hp1 = interpolate(ntt6, ntt7, 3 / 2.0f);
					float moveX = hp[0] - ntt3.get_x();
					float moveY = hp[1] - ntt3.get_y();
					float moveXp1 = hp1[0] - p1.get_x();
					float moveYp1 = hp1[1] - p1.get_y();
					if (Math.abs(moveX - moveXp1) < 0.2 && Math.abs(moveY - moveYp1) < 0.2) {
						float avgX = (moveX + moveXp1) / 2.0f;
						float avgY = (moveY + moveYp1) / 2.0f;
						for (int index = 0; index < prevCount; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() - avgX);
							newpt.setY(newpt.get_y() - avgY);
							DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add88 "+newpt.get_x()+"  "+
									newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
									newpt.isStroke_start()+"  "+newpt.isIsvirtual());
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					}
				}
				if (Stroke.size() > 0) {
					interpolate(ntt1, p1, -prevCount / 2);
				}
				DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add99 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				// ntt1 is placed whether or not the run fit; then p1 is placed if it ends the
				// stroke, or added to Stroke otherwise.
				oldSrcPoints.add(ntt1);
				Stroke.clear();
				if (p1.isStroke_end()) {
					DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add100 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+"  "+
							p1.isStroke_start()+"  "+p1.isIsvirtual());
					oldSrcPoints.add(p1);
				} else {
					DebugLog.info("DrawStroke","DrawStroke AddStoke11 tempadd111 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+"  "+
							p1.isStroke_start()+"  "+p1.isIsvirtual());
					Stroke.add(p1);
				}
			} else if (!ntt1.isIsvirtual() && p1.isIsvirtual()) {
				// Real ntt1, virtual p1: the same two-ended fit is tried on runs of at least 3
				// with the same 0.2 tolerance.
				if (smoothCurve(Stroke, 1) <= 2 && dstCount >= 3) {
					float[] hp = interpolate(Stroke.get(0), Stroke.get(1), -1 / 2.0f);
					float[] hp1 = interpolate(Stroke.get(Stroke.size() - 2), Stroke.get(Stroke.size() - 1), 3 / 2.0f);
					float moveX = hp[0] - ntt3.get_x();
					float moveY = hp[1] - ntt3.get_y();
					float moveXp1 = hp1[0] - p1.get_x();
					float moveYp1 = hp1[1] - p1.get_y();
					if (Math.abs(moveX - moveXp1) < 0.2f && Math.abs(moveY - moveYp1) < 0.2f) {
						float avgX = (moveX + moveXp1) / 2.0f;
						float avgY = (moveY + moveYp1) / 2.0f;
						for (int index = 0; index < prevCount; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() - avgX);
							newpt.setY(newpt.get_y() - avgY);
							DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add122 "+newpt.get_x()+"  "+
									newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
									newpt.isStroke_start()+"  "+newpt.isIsvirtual());
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					}
				}
				// Unfitted runs are spread along ntt3→ntt1 at fractions index/(prevCount + 1).
				// Example: prevCount 3 puts them at 0, 1/4 and 1/2 of the way, the first on ntt3
				// itself.
				if (Stroke.size() > 0) {
					for (int index = 0; index < prevCount; index++) {
						float[] hp = interpolate(ntt3, ntt1, (float) index / (prevCount + 1));
						PointData newpt = Stroke.get(index);
						newpt.setX(hp[0]);
						newpt.setY(hp[1]);
						DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add133 "+newpt.get_x()+"  "+
								newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
								newpt.isStroke_start()+"  "+newpt.isIsvirtual());
						oldSrcPoints.add(newpt);
					}
				}
				DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add144 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				oldSrcPoints.add(ntt1);
				Stroke.clear();
				// A virtual end is not placed: its line width and end flag move to the last placed
				// point, which also replaces p1 as endPoint.
				if (p1.isStroke_end()) {
					float lw = p1.getlinewidth();
					endPoint = oldSrcPoints.get(oldSrcPoints.size() - 1);
					endPoint.setLinewidth(lw);
					endPoint.setStroke_end(true);
					DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add155 "+endPoint.get_x()+"  "+
							endPoint.get_y()+"  "+endPoint.getlinewidth()+"  "+
							endPoint.isStroke_start()+"  "+endPoint.isIsvirtual());
				} else {
					DebugLog.info("DrawStroke","DrawStroke AddStoke11 tempadd 166 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+"  "+
							p1.isStroke_start()+"  "+p1.isIsvirtual());
					Stroke.add(p1);
				}
			} else {
				// ntt1 is virtual: nothing happens here unless p1 ends the stroke; otherwise only
				// the shared step below adds p1 to Stroke.
				if (p1.isStroke_end()) {
					if (!p1.isIsvirtual()) {
						// Real end: a smooth run of more than 3 is shifted so half a step past its
						// last point would land on ntt1, then placed before p1. Stroke is not
						// cleared in this branch.
						if (smoothCurve(Stroke, 0) <= 2 && dstCount > 3) {
							float[] hp = interpolate(Stroke.get(Stroke.size() - 2), Stroke.get(Stroke.size() - 1), 3 / 2.0f);
							for (int index = 0; index < prevCount; index++) {
								PointData newpt = Stroke.get(index);
								newpt.setX(newpt.get_x() - hp[0] + ntt1.get_x());
								newpt.setY(newpt.get_y() - hp[1] + ntt1.get_y());
								DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add177 "+newpt.get_x()+"  "+
										newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
										newpt.isStroke_start()+"  "+newpt.isIsvirtual());
								oldSrcPoints.add(newpt);
							}
						}
						DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add188 "+p1.get_x()+"  "+
								p1.get_y()+"  "+p1.getlinewidth()+"  "+
								p1.isStroke_start()+"  "+p1.isIsvirtual());
						oldSrcPoints.add(p1);
					} else {
						// Virtual end: if stepping half a gap back from the run's first point
						// lands within 1.2 of ntt3 on both axes, the run is placed unchanged.
						if (smoothCurve(Stroke, 1) <= 2 && dstCount >= 3) {
							float[] hp = interpolate(Stroke.get(0), Stroke.get(1), -1 / 2.0f);
							float moveX = hp[0] - ntt3.get_x();
							float moveY = hp[1] - ntt3.get_y();
							if (Math.abs(moveX) < 1.2 && Math.abs(moveY) < 1.2) {
								for (int index = 0; index < prevCount; index++) {
									PointData newpt = Stroke.get(index);
									DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add199 "+newpt.get_x()+"  "+
											newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
											newpt.isStroke_start()+"  "+newpt.isIsvirtual());
									oldSrcPoints.add(newpt);
								}
								Stroke.clear();
							}
						}
						// Otherwise the run is stacked on ntt3 with 0.02 more offset per index on
						// both axes; ntt1 is placed after the run in either case.
						if (Stroke.size() > 0) {
							for (int index = 0; index < prevCount; index++) {
								PointData newpt = Stroke.get(index);
								float offect = index * 0.02f;
								newpt.setX(ntt3.get_x() + offect);
								newpt.setY(ntt3.get_y() + offect);
								DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add200 "+newpt.get_x()+"  "+
										newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
										newpt.isStroke_start()+"  "+newpt.isIsvirtual());
								oldSrcPoints.add(newpt);
							}
						}
						DebugLog.debug("DrawStroke","DrawStroke AddStoke11 stoke.add211 "+ntt1.get_x()+"  "+
								ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
								ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
						oldSrcPoints.add(ntt1);
						Stroke.clear();
					}
				}
			}
			DebugLog.info("DrawStroke","DrawStroke AddStoke11 tempadd 222 "+endPoint.get_x()+"  "+
					endPoint.get_y()+"  "+endPoint.getlinewidth()+"  "+
					endPoint.isStroke_start()+"  "+endPoint.isIsvirtual());
			Stroke.add(endPoint);
		}
	}

	/**
	 * Returns where the line through p0 and p1 meets the line through p2 and p3, from
	 * slope-intercept forms y = k·x + b. A vertical line contributes its shared x; two vertical
	 * lines or equal slopes yield (0, 0), which cannot be told apart from a real crossing at the
	 * origin. Example: (0,0),(1,1) with (0,2),(1,1) gives k1 = 1, b1 = 0, k2 = −1, b2 = 2, so x =
	 * (2 − 0)/(1 + 1) = 1 and y = 1.
	 */
	public float[] intersect ( PointData p0,   PointData p1,  PointData p2,  PointData p3){

		float [] hp = new  float [2];

		if( p0.get_x() == p1.get_x() &&  p2.get_x() == p3.get_x() ){
			hp[0] = (p0.get_x() +  p2.get_x()) /2.0f;
			hp[1] = (p0.get_y() +  p2.get_y()) /2.0f;
			hp[0] = 0;
			hp[1] = 0;
		} else if( p0.get_x() == p1.get_x() ){
			hp[0] = p0.get_x() ;
			float k2 = ( -p2.get_y() + p3.get_y() ) / ( -p2.get_x() + p3.get_x() );
			float b2  =   p2.get_y() - k2*p2.get_x();
			hp[1] = k2*hp[0] + b2 ;
		} else if( p2.get_x() == p3.get_x() ){
			hp[0] = p2.get_x() ;
			float k1 = ( -p0.get_y() + p1.get_y() ) / ( -p0.get_x() + p1.get_x() );
			float b1  =   p0.get_y() - k1*p0.get_x();
			hp[1] = k1*hp[0] + b1 ;
		} else {
			float k1 = ( -p0.get_y() + p1.get_y() ) / ( -p0.get_x() + p1.get_x() );
			float k2 = ( -p2.get_y() + p3.get_y() ) / ( -p2.get_x() + p3.get_x() );
			float b1  =   p0.get_y() - k1*p0.get_x();
			float b2  =   p2.get_y() - k2*p2.get_x();
			if( k1 == k2 ){
				hp[0] = 0;
				hp[1] = 0;
			}else{
				hp[0] = (b2-b1) / (k1-k2);
				hp[1] = k1 * hp[0] + b1 ;
			}
		}
		return  hp;
	}

	/**
	 * Handles p1 once the stroke has at least two placed points. Besides placing pending points
	 * like the other append methods, it sends the stroke to the callback when p1 ends it, then
	 * resets lastEmittedIndex and empties both lists so the next point starts a fresh stroke. Each
	 * path that does not return early reaches that reset.
	 */
	public void appendStrokeEmit(
			List<PointData> oldSrcPoints,
			List<PointData> Stroke,
			PointData p1, int msg_id, PointDataCallback callback) {
		srcCount = oldSrcPoints.size();
		dstCount = Stroke.size();
		// An empty pending list returns before Stroke.get is called on it.
		if (dstCount <= 0) {
			return;
		}
		PointData ntt1 = Stroke.get(Stroke.size() - 1);
		new PointData();
		if (dstCount == 1) {
			// One pending point: a real ntt1 is placed and p1 takes its slot in Stroke.
			if (!ntt1.isIsvirtual()) {
				oldSrcPoints.add(ntt1);
				Stroke.set(Stroke.size() - 1, p1);
			} else {
				if (!p1.isIsvirtual()) {
					PointData pt_0 = oldSrcPoints
							.get(oldSrcPoints.size() - 1);
					// Virtual ntt1, real p1: ntt1 moves to the midpoint between the last placed
					// point and p1 and is placed.
					ntt1.setX((pt_0.get_x() + p1.get_x()) / 2.0f);
					ntt1.setY((pt_0.get_y() + p1.get_y()) / 2.0f);
					oldSrcPoints.add(ntt1);
					Stroke.remove(Stroke.size() - 1);
				} else {
					PointData pt_0 = oldSrcPoints
							.get(oldSrcPoints.size() - 2);
					PointData pt_1 = oldSrcPoints
							.get(oldSrcPoints.size() - 1);
					// Both virtual: ntt1 is judged against the last two placed points. It is
					// placed where it is when it continues them evenly (step lengths within 0.1,
					// turn under 10°), or when its step is under 0.1 while the step before is over
					// five times its step plus 0.05; otherwise it stays pending next to p1.
					PointData pt_2 = Stroke.get(0);
					double angle2 = turnAngle(pt_0, pt_1, pt_2);
					double disp0p1 = distance(pt_0, pt_1);
					double disp1p2 = distance(pt_1, pt_2);
					if (Math.abs(disp0p1 - disp1p2) < 0.1
							&& Math.abs(angle2) < 10) {
						oldSrcPoints.add(ntt1);
						Stroke.remove(Stroke.size() - 1);

					} else if (disp0p1 > (disp1p2 + 0.05) * 5
							&& disp1p2 < 0.1) {

						interpolate(pt_0, pt_1,
								(float) (disp1p2 / disp0p1) + 1);
						oldSrcPoints.add(ntt1);
						Stroke.remove(Stroke.size() - 1);

					}
				}
				Stroke.add(p1);
			}
			// Only an end p1 continues: a real one is placed before emission, a virtual one passes
			// its end flag to the last placed point.
			if (!p1.isStroke_end())
				return;

			if (!p1.isIsvirtual()) {
				oldSrcPoints.add(p1);
				if (oldSrcPoints.size() > 0 && oldSrcPoints.size() > lastEmittedIndex) {
					callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
				}

			} else {
				oldSrcPoints.get(oldSrcPoints.size() - 1).setStroke_end(true);
				if (oldSrcPoints.size() > 0 && oldSrcPoints.size() > lastEmittedIndex) {
					callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
				}
			}

		} else {
			if (dstCount <= 1) {
				return;
			}
			// prevCount counts pending points before ntt1; ntt3 is the last placed point.
			int prevCount = dstCount - 1;
			PointData ntt3 = oldSrcPoints.get(oldSrcPoints.size() - 1);
			if (!ntt1.isIsvirtual() && !p1.isIsvirtual()) {
				// 平滑优化
				if (smoothCurve(Stroke, 1) <= 2
						&& dstCount >= 2
						) {

					// Both real and smooth: two candidate shifts come from the first two pending
					// points ntt4, ntt5. moveX/moveY is 1.5 times the step ntt4→ntt5;
					// moveXp0/moveYp0 would move the second-last pending point onto the point half
					// a step before ntt4. tempPoint0 and tempPoint1 are the run's ends moved by
					// these shifts, and their turns and gaps decide which shift, if any, is used.
					PointData ntt4 = Stroke.get(0);
					PointData ntt5 = Stroke.get(1);
					float[] hpb = interpolate(ntt4, ntt5, 3 / 2.0f);
					float[] hpb0 = interpolate(ntt4, ntt5, -1 / 2.0f);
					float moveX = hpb[0] - Stroke.get(0).get_x();
					float moveY = hpb[1] - Stroke.get(0).get_y();
					float moveXp0 = hpb0[0]
							- Stroke.get(Stroke.size() - 2).get_x();
					float moveYp0 = hpb0[1]
							- Stroke.get(Stroke.size() - 2).get_y();

					PointData tempPoint0 = new PointData();
					PointData tempPoint1 = new PointData();
					tempPoint0.setX(Stroke.get(Stroke.size() - 1).get_x()
							+ moveX);
					tempPoint0.setY(Stroke.get(Stroke.size() - 1).get_y()
							+ moveY);
					tempPoint1.setX(Stroke.get(0).get_x() + moveXp0);
					tempPoint1.setY(Stroke.get(0).get_y() + moveYp0);
					double p00_p0 = turnAngle(ntt4, ntt5, tempPoint1);
					double p0_p1 = turnAngle(tempPoint0, ntt1, p1);
					double len_01 = distance(ntt5, tempPoint1);
					double len_12 = distance(ntt1, tempPoint0);
					// When the two shifts differ by under 0.5 in summed absolute x and y, their
					// average is applied to every pending point except ntt1 and those points are
					// placed.
					if ((Math.abs(moveX - moveXp0) + Math
							.abs(moveY - moveYp0)) < 0.5) {
						moveX = (moveX + moveXp0) / 2.0f;
						moveY = (moveY + moveYp0) / 2.0f;
						for (int index = 0; index < Stroke.size() - 1; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() + moveX);
							newpt.setY(newpt.get_y() + moveY);
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					} else if (Math.abs(p00_p0) < Math.abs(p0_p1)
							&& Math.abs(p00_p0) < 10 && len_01 < 1.2
							&& len_12 < 1.2) {
						// Otherwise the shift whose resulting turn (p00_p0 at the start, p0_p1 at
						// ntt1) is smaller and under 10° is used, provided both gaps len_01 and
						// len_12 are under 1.2; if neither qualifies the run stays pending.
						for (int index = 0; index < Stroke.size() - 1; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() + moveXp0);
							newpt.setY(newpt.get_y() + moveYp0);
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					} else if (Math.abs(p0_p1) < Math.abs(p00_p0)
							&& Math.abs(p0_p1) < 10 && len_01 < 1.2
							&& len_12 < 1.2) {
						for (int index = 0; index < Stroke.size() - 1; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() + moveX);
							newpt.setY(newpt.get_y() + moveY);
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					}
				}

				// An unfitted run is tested against the last two placed points and ntt1, p1. When
				// both joint turns share a sign, the turns measured with ntt1 or ntt1_1 skipped
				// share a sign and each exceed 10°, and the joint turns sum to under 155° in
				// magnitude, the run is neither moved nor placed; otherwise it is spread along
				// ntt1_1→ntt1 at fractions y/(prevCount + 1).
				if (Stroke.size() > 0) {
					PointData ntt3_1 = oldSrcPoints
							.get(oldSrcPoints.size() - 2);
					PointData ntt1_1 = oldSrcPoints
							.get(oldSrcPoints.size() - 1);

					double p00_p0 = turnAngle(ntt3_1, ntt1_1, ntt1);
					double p0_p1 = turnAngle(ntt1_1, ntt1, p1);
					double p01_p1 = turnAngle(ntt3_1, ntt1_1, p1);
					double p00_p1 = turnAngle(ntt3_1, ntt1, p1);
					if (((p00_p0 >= 0 && p0_p1 >= 0) || (p00_p0 <= 0 && p0_p1 <= 0))
							&& (p01_p1 * p00_p1 > 0)
							&& Math.abs(p01_p1) > 10
							&& Math.abs(p00_p1) > 10
							&& Math.abs(p00_p0 + p0_p1) < 155) {
						intersect(ntt3_1, ntt1_1, ntt1, p1);
					} else {
						int y = 0;
						while (y < prevCount) {
							PointData newpt = Stroke.get(y);
							float[] hpb_0 = interpolate(ntt1_1, ntt1, (float) y
									/ (prevCount + 1));
							newpt.setX(hpb_0[0]);
							newpt.setY(hpb_0[1]);
							oldSrcPoints.add(newpt);
							y++;
						}
					}
				}
				DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add177 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				// ntt1 is placed in every both-real case; a non-end p1 becomes the only pending
				// point and the stroke stays open.
				oldSrcPoints.add(ntt1);
				Stroke.clear();
				if (!p1.isStroke_end()) {
					DebugLog.info("DrawStroke","DrawStroke AddStoke21 temp 199 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+"  "+
							p1.isStroke_start()+"  "+p1.isIsvirtual());
					Stroke.add(p1);
					return;
				}
				DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add188 "+p1.get_x()+"  "+
						p1.get_y()+"  "+p1.getlinewidth()+"  "+
						p1.isStroke_start()+"  "+p1.isStroke_end()+"  "+p1.isIsvirtual());
				// A real end point is placed and everything from lastEmittedIndex on is emitted
				// before the reset at the bottom.
				oldSrcPoints.add(p1);
				if (oldSrcPoints.size() > 0 && oldSrcPoints.size() > lastEmittedIndex) {
					callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
				}
			} else if (!ntt1.isIsvirtual() && p1.isIsvirtual()) {
				// 平滑优化
				if (smoothCurve(Stroke, 1) <= 2
						&& dstCount >= 3) {
					// Real ntt1, virtual p1: hpb extrapolates half a step before the run and
					// should land near ntt3, hpb1 half a step past the third- and second-last
					// pending points and should land near ntt1. When both misses agree within 0.25
					// per axis, the run is shifted back by their average and placed.
					PointData ntt4 = Stroke.get(0);
					PointData ntt5 = Stroke.get(1);
					float[] hpb = interpolate(ntt4, ntt5, -1 / 2.0f);

					DebugLog.debug("DrawStroke", "DrawStroke AddStoke21 stoke.add200##pt1 "+ntt4.get_x()+"  "+
							ntt4.get_y()+"  "+ntt4.getlinewidth()+"  "+
							ntt4.isStroke_start()+"  "+ntt4.isIsvirtual());
					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##pt2 "+ntt5.get_x()+"  "+
							ntt5.get_y()+"  "+ntt5.getlinewidth()+"  "+
							ntt5.isStroke_start()+"  "+ntt5.isIsvirtual());

					PointData ntt6 = Stroke.get(Stroke.size() - 3);
					PointData ntt7 = Stroke.get(Stroke.size() - 2);
					float[] hpb1 = interpolate(ntt6, ntt7, 3 / 2.0f);

					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##pt3 "+ntt6.get_x()+"  "+
							ntt6.get_y()+"  "+ntt6.getlinewidth()+"  "+
							ntt6.isStroke_start()+"  "+ntt6.isIsvirtual());
					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##pt4 "+ntt7.get_x()+"  "+
							ntt7.get_y()+"  "+ntt7.getlinewidth()+"  "+
							ntt7.isStroke_start()+"  "+ntt7.isIsvirtual());

					float moveX = hpb[0] - ntt3.get_x();
					float moveY = hpb[1] - ntt3.get_y();
					float moveXp0 = hpb1[0] - ntt1.get_x();
					float moveYp0 = hpb1[1] - ntt1.get_y();

					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##pt0 "+ntt3.get_x()+"  "+
							ntt3.get_y()+"  "+ntt3.getlinewidth()+"  "+
							ntt3.isStroke_start()+"  "+ntt3.isIsvirtual());
					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##pt "+ntt1.get_x()+"  "+
							ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
							ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200##&& mx1= "+hpb[0]+"  my1= "+
							hpb[1]+"  mx2= "+hpb1[0]+"  my2=   "+hpb1[1]);
					DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200## "+prevCount+"  "+
							moveX+"  "+moveY+"  "+moveXp0+"  "+moveYp0);
					if (Math.abs(moveX - moveXp0) < 0.25f && Math.abs(moveY - moveYp0) < 0.25f) {
						moveX = (moveX + moveXp0) / 2.0f;
						moveY = (moveY + moveYp0) / 2.0f;
						for (int index = 0; index < prevCount; index++) {
							PointData newpt = Stroke.get(index);
							newpt.setX(newpt.get_x() - moveX);
							newpt.setY(newpt.get_y() - moveY);
							DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add200 "+newpt.get_x()+"  "+
									newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
									newpt.isStroke_start()+"  "+newpt.isIsvirtual());
							oldSrcPoints.add(newpt);
						}
						Stroke.clear();
					}
				}

				if (Stroke.size() > 0) {
					interpolate(oldSrcPoints.get(oldSrcPoints.size() - 2),
							oldSrcPoints.get(oldSrcPoints.size() - 1), prevCount / 2);
				}

				DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add211 "+ntt1.get_x()+"  "+
						ntt1.get_y()+"  "+ntt1.getlinewidth()+"  "+
						ntt1.isStroke_start()+"  "+ntt1.isIsvirtual());
				// ntt1 is placed; unfitted pending points before it are dropped by the clear.
				oldSrcPoints.add(ntt1);
				Stroke.clear();
				if (!p1.isStroke_end()) {

					DebugLog.info("DrawStroke","DrawStroke AddStoke21 temp 233 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+"  "+
							p1.isStroke_start()+"  "+p1.isIsvirtual());
					Stroke.add(p1);
					return;
				}
				// A virtual end is not placed; the last placed point, ntt1, takes the end flag
				// before emission.
				float lw = p1.getlinewidth();
				oldSrcPoints.get(oldSrcPoints.size() - 1).setStroke_end(
						true);
				DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add222 "+p1.get_x()+"  "+
						p1.get_y()+"  "+p1.getlinewidth()+"  "+
						p1.isStroke_start()+"  "+p1.isIsvirtual());
				if (oldSrcPoints.size() > 0 && oldSrcPoints.size() > lastEmittedIndex) {
					callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
				}
			} else {

				// ntt1 is virtual: a non-end p1 just lengthens the pending run.
				if (!p1.isStroke_end()) {

					DebugLog.info("DrawStroke","DrawStroke AddStoke21 temp 288 "+p1.get_x()+"  "+
							p1.get_y()+"  "+p1.getlinewidth()+
							"  "+p1.isStroke_start()+"  "+p1.isStroke_end()+"  "+	p1.isIsvirtual());
					Stroke.add(p1);
					return;
				} else {
					if (!p1.isIsvirtual()) {
						// 平滑优化
						if (smoothCurve(Stroke, 0) <= 2
								&& dstCount > 3) {
							// Real end and a smooth run of more than 3: the run is shifted so the
							// point half a step before its start lands on ntt1, then placed before
							// p1. Example: first two pending (1,0),(2,0) give (0.5,0); with ntt1
							// at (3,3) the run moves by (2.5,3).
							float[] hpb = interpolate(Stroke.get(0), Stroke.get(1), -1 / 2.0f);

							for (int index = 0; index < prevCount; index++) {
								PointData newpt = Stroke.get(index);
								newpt.setX((newpt.get_x() - hpb[0] + ntt1.get_x()));
								newpt.setY((newpt.get_y() - hpb[1] + ntt1.get_y()));
								DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add244 "+newpt.get_x()+"  "+
										newpt.get_y()+"  "+newpt.getlinewidth()+"  "+
										newpt.isStroke_start()+"  "+newpt.isIsvirtual());
								oldSrcPoints.add(newpt);
							}
							Stroke.clear();
						}

						if (Stroke.size() > 0) {
							interpolate(ntt1, p1, prevCount / 2);
						}

						DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add255 "+p1.get_x()+"  "+
								p1.get_y()+"  "+p1.getlinewidth()+"  "+
								p1.isStroke_start()+"  "+p1.isStroke_end()+"  "+p1.isIsvirtual());
						// p1 is placed even when the run was not fitted; those pending points are
						// discarded by the clear below.
						oldSrcPoints.add(p1);
					} else {
						// Virtual end: the run is anchored to the last two placed points. A smooth
						// run of at least 3 is shifted so its first point sits half a step past
						// ntt_p1 (t = 1.5 on ntt_p0→ntt_p1).
						PointData ntt_p0 = oldSrcPoints
								.get(oldSrcPoints.size() - 2);
						PointData ntt_p1 = oldSrcPoints
								.get(oldSrcPoints.size() - 1);
						if (smoothCurve(Stroke, 1) <= 2
								&& dstCount >= 3) {
							float[] hpb1 = interpolate(ntt_p0, ntt_p1, 3 / 2.0f);
							PointData tempPoin9 = Stroke.get(0);
							DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add266 "+tempPoin9.get_x()+"  "+
									tempPoin9.get_y()+"  "+tempPoin9.getlinewidth()+"  "+
									tempPoin9.isStroke_start()+"  "+tempPoin9.isStroke_end()+"  "+tempPoin9.isIsvirtual());
							for (int index = 0; index < prevCount; index++) {
								PointData newpt = Stroke.get(index);
								newpt.setX(newpt.get_x() + hpb1[0] - tempPoin9.get_x());
								newpt.setY(newpt.get_y() + hpb1[1] - tempPoin9.get_y());
								oldSrcPoints.add(newpt);
							}
							Stroke.clear();
						}

						// Otherwise each pending point goes on the extension of ntt1→p1 at t = 1 +
						// y/6 in float division, so y = 0 lands on p1 and y = 6 one full ntt1→p1
						// step beyond it.
						if (Stroke.size() > 0) {
							for (int y = 0; y < prevCount; y++) {
								PointData hp_Point = Stroke.get(y);
								float[] hpb_tmep = interpolate(ntt1, p1, (float) y
										/ 6 + 1);

								hp_Point.setX(hpb_tmep[0]);
								hp_Point.setY(hpb_tmep[1]);
								DebugLog.debug("DrawStroke","DrawStroke AddStoke21 stoke.add277 "+hp_Point.get_x()+"  "+
										hp_Point.get_y()+"  "+hp_Point.getlinewidth()+"  "+
										hp_Point.isStroke_start()+"  "+hp_Point.isStroke_end()+"  "+hp_Point.isIsvirtual());
								oldSrcPoints.add(hp_Point);
							}
						}
					}

					Stroke.clear();

					if (oldSrcPoints.size() > 0 && oldSrcPoints.size() > lastEmittedIndex) {
						callback.onPointsReceived(filterStroke(oldSrcPoints, lastEmittedIndex, oldSrcPoints.size()-1), msg_id);
					}

				}
			}
		}

		// Reset after an emitted stroke: emission restarts from index 0 and both lists are
		// emptied, dropping any point still pending.
		lastEmittedIndex = 0;
		Stroke.clear();
		oldSrcPoints.clear();
	}

	//按照比例计算点，t 超出 [0,1] 时取线段延长线上的点
	public float []interpolate (PointData p1, PointData p2, float t) {
		// Linear blend (1 − t)·p1 + t·p2 per axis. Example: p1=(0,0), p2=(2,0) gives (1,0) for t =
		// 0.5, (3,0) for t = 1.5 and (−1,0) for t = −0.5.
		float one_minus_t = 1.0f - t;
		return new float[] {
				one_minus_t * p1.get_x() + t * p2.get_x(),
						one_minus_t * p1.get_y() + t * p2.get_y()
		};
	}

}
