/*
 * One playable entry: type, URL, identifier and its actions in order.
 */
package com.nordeza.common.draw.bean;

import java.util.List;

public class PlayListDTO {

    public String playType;
    public String playUrl;
    public String _id;
    public List<PlayActionListDTO> playActionList;



}
