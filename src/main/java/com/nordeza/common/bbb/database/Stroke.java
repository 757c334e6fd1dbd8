/*
 * A plain holder filled by DbManager.getStrokes; _id is the row key that delStroke takes.
 */
package com.nordeza.common.bbb.database;

import java.util.List;

/**
 * One stored stroke of a page: the page's paper type and id, and its entries ("x,y" strings, with
 * the pen settings as the last entry), as DbManager keeps them until the upload.
 */
public class Stroke {
    public int _id;
    public int PageType;
    public int PageID;
    public List<Object> dots;
}
