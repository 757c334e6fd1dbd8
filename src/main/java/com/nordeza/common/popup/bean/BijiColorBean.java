/*
 * Holds a color int, two strings and an image int in public mutable fields, filled by the
 * four-argument constructor or left at their defaults.
 */
package com.nordeza.common.popup.bean;

public class BijiColorBean {
  public int color;
  public String colorName;
  public int colorImg;
  public String name;

  public BijiColorBean(int color, String colorName, int colorImg, String name) {
    this.color = color;
    this.colorName = colorName;
    this.colorImg = colorImg;
    this.name = name;
  }

  public BijiColorBean() {
  }
}
