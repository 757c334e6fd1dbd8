/*
 * Holds a menu entry's name, an int image, an unread-count string and a color string; the
 * two-argument constructor leaves msg and color null.
 */
package com.nordeza.aishufa.v2.bean;

public class MainV2Bean {
    public String name;
    public String msg;//消息未读标识 有几条信息显示几 没有的话为0不显示
    public int img;
    public String color;
    public MainV2Bean(String name, int img) {
        this.name = name;
        this.img = img;
    }
    public MainV2Bean(){

    }

    public MainV2Bean(String name, int img,String msg,String color) {
        this.name = name;
        this.img = img;
        this.msg = msg;
        this.color = color;
    }
}
