/*
 * Holds five display strings for a home class entry (name, tips, time, sum and image), all set by
 * the constructor and public for direct access.
 */
package com.nordeza.aishufa.pojo;

public class HomeClassBean {

    public HomeClassBean(String name, String tips, String time, String sum,String img) {
        this.name = name;
        this.tips = tips;
        this.time = time;
        this.sum = sum;
        this.img = img;
    }

    public String name;

    public String tips;

    public String time;

    public String sum;

    public String img;

}
