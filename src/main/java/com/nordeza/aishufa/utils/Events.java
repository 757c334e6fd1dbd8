/*
 * Defines plain event objects posted on EventBus between the pen connection code and the
 * calligraphy screens; subscribers match by class, so the empty classes carry meaning only through
 * their type.
 */
package com.nordeza.aishufa.utils;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;

/**
 * The calligraphy module's EventBus events.
 */
public class Events {

    /** A point of the second pen protocol: the dot, its page position, and the stroke it belongs to ("x,y,force" each). */
    public static class ReceiveDot {
        public Dot dot;
        public float x, y;
        public ArrayList<String> stroke;

        public ReceiveDot(Dot dot, float x, float y, ArrayList<String> stroke) {
            this.dot = dot;
            this.x = x;
            this.y = y;
            this.stroke = stroke;
        }
    }

    /**
     * BaseActivity dismisses the loading popup and the pen search popup when this arrives.
     */
    public static class DeviceConnected {
        public String name, address;

        public DeviceConnected(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }

    /** A pen connected for the first time (its address and name are remembered). */
    public static class FirstConnect {
        /**
         * BaseActivity only dismisses the loading popup for this, leaving the search popup open.
         */
        public String name, address;

        public FirstConnect(String name, String address) {
            this.name = name;
            this.address = address;
        }
    }

    /**
     * BaseActivity shows a disconnect toast when this arrives.
     */
    public static class DeviceDisconnected {
    }

    /** A new stroke starts: playback stops. */
    public static class ClosePlay {
    }

    public static class TipsEmpty {
    }

    public static class TipsEmpty1 {
    }

    public static class StudyOverweight {
        /**
         * BaseActivity shows this text as a toast.
         */
        public String msg;

        public StudyOverweight(String msg) {
            this.msg = msg;
        }
    }

    public static class UserLogout {
    }

    public static class RangeBean {
    }

    public static class OneClose {
    }

    /**
     * There is no constructor, so name and address stay null until they are assigned after
     * creation.
     */
    public static class GetVideoUrl {
        public String name, address;
    }

    public static class MainV2BlueOFF {
    }

    public static class JumpVideoPlay {
        public String name, address;
    }
}
