/*
 * Holds a three-level nested list of Float values as one serializable object; the list is stored
 * and returned by reference and stays null until set.
 */
package com.nordeza.tingxie.bean;

import java.io.Serializable;
import java.util.List;

public class ShurufaBean implements Serializable {
    private List<List<List<Float>>> collections;

    public List<List<List<Float>>> getCollections() {
        return collections;
    }

    public void setCollections(List<List<List<Float>>> collections) {
        this.collections = collections;
    }
}
