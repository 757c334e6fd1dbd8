/*
 * Draws a circular progress indicator over ProgressBar: a filled centre circle, a full background
 * ring and a foreground arc whose sweep follows mProgress over mTotalProgress. initAttrs reads the
 * radius, ring width and colours from the GKCircleSeekBarView attributes, and initVariable then
 * builds the paints from those values, so that order matters.
 */
package com.nordeza.bijiben.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nordeza.bijiben.R;

/**
 *
 * 圆形进度条
 * 
 */
public class GkCircleProgressView extends ProgressBar {
	private Paint mCirclePaint, mRingPaint,mRingPaintBg, mTextPaint;// 画笔
	/**
	 * mTotalProgress starts at 100 and is the divisor for the arc's sweep.
	 */
	private int mCircleColor, mRingColor, mRingBgColor, mTotalProgress = 100,mXCenter,mYCenter;// 圆颜色,圆环颜色,总进度
	private float mTxtHeight, mTxtWidth,mRadius,mStrokeWidth,mRingRadius;
	private int mProgress;
	public GkCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GKCircleSeekBarView, 0, 0);
		//圆半径
		mRadius = mTypedArray.getDimension(R.styleable.GKCircleSeekBarView_circleRadius, 40.0f);
		//圆环宽度
		mStrokeWidth = mTypedArray.getDimension(R.styleable.GKCircleSeekBarView_strokeWidth, 10.0f);
		//圆颜色
		mCircleColor = mTypedArray.getColor(R.styleable.GKCircleSeekBarView_circleColor, 0x00000000);
		//圆环颜色
		mRingColor = mTypedArray.getColor(R.styleable.GKCircleSeekBarView_ringColor, 0x00000000);
		//圆环背景颜色
		mRingBgColor = mTypedArray.getColor(R.styleable.GKCircleSeekBarView_ringBgColor, 0x00000000);
		// The stroke is centred on the arc path, so the ring radius is the circle radius plus half
		// the width. For example, 40 and 10 give 45, which puts the ring between 40 and 50, just
		// outside the circle.
		mRingRadius = mRadius + mStrokeWidth / 2;
	}

	/**
	 * 初始化画笔
	 */
	private void initVariable() {
		//抗锯齿
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		//圆颜色
		mCirclePaint.setColor(mCircleColor);
		//填充
		mCirclePaint.setStyle(Paint.Style.FILL);

		//圆环画笔
		mRingPaintBg = new Paint();
		mRingPaintBg.setAntiAlias(true);
		//圆环颜色
		mRingPaintBg.setColor(mRingBgColor);
		//只填充边
		mRingPaintBg.setStyle(Paint.Style.STROKE);
		//设置圆环的宽度
		mRingPaintBg.setStrokeWidth(mStrokeWidth);
		//圆环画笔
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		//圆环颜色
		mRingPaint.setColor(mRingColor);
		//只填充边
		mRingPaint.setStyle(Paint.Style.STROKE);
		//设置圆环的宽度
		mRingPaint.setStrokeWidth(mStrokeWidth);

	}
	/**
	 * 设置有进度的圆环颜色
	 * @param mRingColor
	 */
	public void setRingColor(int mRingColor){
		this.mRingColor = mRingColor;
		// The new colour goes to the paint at once but no redraw is requested, so it appears on
		// the next draw.
		mRingPaint.setColor(mRingColor);
	}
	/**
	 * 设置进度条背景
	 * @param mRingBgColor:背景颜色
	 */
	public void setRingBgColor(int mRingBgColor){
		this.mRingBgColor = mRingBgColor;
		mRingPaintBg.setColor(mRingBgColor);
	}
	/*
	* 根据外部需求动态设置圆半径与环宽度
	*
    * */

	public void setChangeSize(int sizeRadius,int strokeWidth){
		this.mRadius= sizeRadius;
		this.mStrokeWidth = strokeWidth;
		// The ring radius is recomputed with float division, so an int stroke width of 5 adds 2.5.
		mRingRadius = mRadius + mStrokeWidth / 2;
		mRingPaintBg.setStrokeWidth(mStrokeWidth);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//用于定义的圆弧的形状和大小的界限
		//获取圆心的x坐标
		mXCenter = getWidth() / 2;
		//获取圆心的y坐标
		mYCenter = getHeight() / 2;

		//默认圆背景
		canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

		//自定义圆环
		RectF ringBg = new RectF();
		// right works out to cx + r, so the bounds form a square of side 2r centred on the view.
		ringBg.left = mXCenter - mRingRadius;
		ringBg.top = mYCenter - mRingRadius;
		ringBg.right = mXCenter - mRingRadius + mRingRadius * 2;
		ringBg.bottom = mYCenter - mRingRadius + mRingRadius * 2;
		//动态设置圆环背景
		canvas.drawArc(ringBg,0,360,false,mRingPaintBg);
		// The arc starts at -90°, the top of the ring, and runs clockwise, e.g. 25 of 100 sweeps
		// 90°. A sweep of 360 or more draws the full ring, and a progress of zero or less draws
		// only the background.
		if(mProgress>0){
			RectF oval = new RectF();
			oval.left = mXCenter - mRingRadius;
			oval.top = mYCenter - mRingRadius;
			oval.right = mXCenter - mRingRadius + mRingRadius * 2;
			oval.bottom = mYCenter - mRingRadius + mRingRadius * 2;
			//画有进度
			canvas.drawArc(oval, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
		}



	}

	/**
	 * Changing the total does not trigger a redraw; the new ratio applies on the next onDraw.
	 */
	public void setTatal(int total){
		this.mTotalProgress = total;
	}
	public int getTatal(){
		return this.mTotalProgress;
	}

	//接收数据，刷新视图
	@Override
	public void setProgress(int progress) {
		// The value is kept only in mProgress and is not passed to ProgressBar, so the
		// superclass's own progress is left unchanged.
		this.mProgress = progress;
		postInvalidate();

	}
}
