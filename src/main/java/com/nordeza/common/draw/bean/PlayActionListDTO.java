/*
 * One action in a PlayListDTO's playActionList, carrying timing and content URLs.
 */
package com.nordeza.common.draw.bean;

public class PlayActionListDTO {

    public long pauseDuration;
    public String imageUrl;
    public String popUpType;
    public double actionTriggerTime;
    public String contentType;
    public String url;
}
