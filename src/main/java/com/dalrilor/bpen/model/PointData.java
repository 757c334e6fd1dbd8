/*
 * Serializable point record that BlueDelegate hands to the app in lists for live, batched and
 * offline data: paper type, page id, coordinates, line width, timestamp, stroke start and end
 * flags, decode rate and a virtual flag. The two long constructors fill the drawing fields. The
 * one- and two-argument forms create points that carry only a stroke-end flag and optionally a
 * decode rate, leaving everything else zero or false.
 */
package com.dalrilor.bpen.model;

import java.io.Serializable;

public class PointData
		implements Serializable
{
	int paper_type;
	float x;
	float y;
	long page_id;
	double time_stamp;

	boolean stroke_start;
	boolean stroke_end;
	float decoderate;
	float linewidth;
	boolean isvirtual = false;

	int point_type;

	public float getDecoderate()
	{
		return decoderate;
	}

	public long getPage_id()
	{
		return page_id;
	}

	public int getPaper_type()
	{
		return paper_type;
	}

	public double getTime_stamp()
	{
		return time_stamp;
	}

	public float get_x()
	{
		return x;
	}

	public float get_y()
	{
		return y;
	}

	public float getlinewidth()
	{
		return linewidth;
	}

	public boolean isIsvirtual()
	{
		return isvirtual;
	}

	public boolean isStroke_end()
	{
		return stroke_end;
	}

	public boolean isStroke_start()
	{
		return stroke_start;
	}

	public void setDecoderate(float decoderate)
	{
		this.decoderate = decoderate;
	}

	public void setIsvirtual(boolean isvirtual)
	{
		this.isvirtual = isvirtual;
	}

	public void setLinewidth(float linewidth)
	{
		this.linewidth = linewidth;
	}

	public void setPage_id(long page_id)
	{
		this.page_id = page_id;
	}

	public void setPaper_type(int paper_type)
	{
		this.paper_type = paper_type;
	}

	public void setStroke_end(boolean stroke_end)
	{
		this.stroke_end = stroke_end;
	}

	public void setStroke_start(boolean stroke_start)
	{
		this.stroke_start = stroke_start;
	}

	/**
	 * Takes an int although the field is a double, so timestamps beyond the int range or with
	 * fractions can only be set through a constructor.
	 */
	public void setTime_stamp(int time_stamp)
	{
		this.time_stamp = time_stamp;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public PointData()
	{
	}

	/**
	 * stroke_start and stroke_end are both booleans separated only by time_stamp, so passing them
	 * in swapped order compiles without error.
	 */
	public PointData(int paper_type, long page_id, float x, float y, float linewidth, boolean stroke_start,
						double time_stamp, boolean stroke_end, float decoderate, boolean isvirtual)
	{
		this.paper_type = paper_type;
		this.page_id = page_id;

		this.x = x;
		this.y = y;
		this.stroke_start = stroke_start;
		this.time_stamp = time_stamp;
		this.stroke_end = stroke_end;
		this.decoderate = decoderate;
		this.linewidth = linewidth;
		this.isvirtual = isvirtual;
	}

	/**
	 * Same as the ten-argument form but without decoderate, which stays 0.
	 */
	public PointData(int paper_type, long page_id, float x, float y, float linewidth, boolean stroke_start,
						double time_stamp, boolean stroke_end, boolean isvirtual)
	{
		this.paper_type = paper_type;
		this.page_id = page_id;

		this.x = x;
		this.y = y;
		this.stroke_start = stroke_start;
		this.time_stamp = time_stamp;
		this.stroke_end = stroke_end;

		this.linewidth = linewidth;
		this.isvirtual = isvirtual;
	}

	public PointData(boolean stroke_end)
	{
		this.stroke_end = stroke_end;
	}

	public PointData(boolean stroke_end, float decoderate)
	{
		this.stroke_end = stroke_end;
		this.decoderate = decoderate;
	}

}
