/*
 * Serializable value object for one pen sample: position, timestamp, pressure, stroke start and
 * end flags, page and paper identity, and a decode code. The decode rate is derived rather than
 * set, because setDecodeCode stores the code and then calls updateDecodeRate, which converts it
 * through StringUtils2.toDecodeRate.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.StringUtils2;

import java.io.Serializable;

public class BasePointData
		implements Serializable
{
	float x;
	float y;
	double timeStamp;

	boolean strokeStart;
	boolean strokeEnd;
	float decodeRate;
	/**
	 * Fields are package-private, so code in this package that writes decodeCode directly must
	 * call updateDecodeRate afterwards or decodeRate keeps the old value.
	 */
	int decodeCode;

	/**
	 * Starts as false and is changed through setVirtual.
	 */
	boolean virtual = false;

	int paperType;
	long pageId;

	float pressure;

	public float getPressure()
	{
		return pressure;
	}

	public void setTimeStamp(double timeStamp)
	{
		this.timeStamp = timeStamp;
	}

	public void setPressure(float pressure)
	{
		this.pressure = pressure;
	}

	public void setPaperType(int paperType)
	{
		this.paperType = paperType;
	}

	public void setPageId(long pageId)
	{
		this.pageId = pageId;
	}

	public void setVirtual(boolean virtual)
	{
		this.virtual = virtual;
	}

	public long getPageId()
	{
		return pageId;
	}

	public void setStrokeEnd(boolean strokeEnd)
	{
		this.strokeEnd = strokeEnd;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setDecodeCode(int decodeCode)
	{
		this.decodeCode = decodeCode;
		updateDecodeRate();
	}

	public int getPaperType()
	{
		return paperType;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public void setStrokeStart(boolean strokeStart)
	{
		this.strokeStart = strokeStart;
	}

	public int getDecodeCode()
	{
		return decodeCode;
	}

	public double getTimeStamp()
	{
		return timeStamp;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getDecodeRate()
	{
		return decodeRate;
	}

	public boolean isVirtual()
	{
		return virtual;
	}

	public boolean isStrokeEnd()
	{
		return strokeEnd;
	}

	public boolean isStrokeStart()
	{
		return strokeStart;
	}

	public void updateDecodeRate()
	{
		this.decodeRate = StringUtils2.toDecodeRate(this.decodeCode);
	}

}
