/*
 * Width and height of a paper type, copied from BijiListType.__paper_size at construction; the
 * setters can change them later without touching that table.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.BijiListType;

public class Paper
{
	float width;
	float height;
	int papertype;
	
	public Paper(int papertype)
	{
		// papertype must be a valid row index of __paper_size, or this lookup throws.
		float[] size = BijiListType.__paper_size[papertype];
		width = size[0];
		height = size[1];
		this.papertype = papertype;
	}

	public float getHeight()
	{
		return height;
	}

	public int getPapertype()
	{
		return papertype;
	}

	public float getWidth()
	{
		return width;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public void setPapertype(int papertype)
	{
		this.papertype = papertype;
	}

	public void setWidth(float width)
	{
		this.width = width;
	}

}
