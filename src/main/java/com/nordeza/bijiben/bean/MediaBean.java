/*
 * Describes one media file by name, two paths and time text. The constructor leaves progress at 0.
 */
package com.nordeza.bijiben.bean;

public class MediaBean {
    public String mediaName; //文件名
    public String path; // 文件路径
    public String absPath;
    public String time;
    public int progress;

    public MediaBean(String mediaName, String path,String absPath, String time) {
        this.mediaName = mediaName;
        this.path = path;
        this.time = time;
        this.absPath = absPath;
    }
}
