/*
 * Groups small holder types that carry data between parts of the app. The enclosing class has a
 * private constructor, so only its nested static classes are ever created. Each holder keeps the
 * values its constructor receives in public, non-final fields, so a receiver can read or overwrite
 * them directly. Holders with no fields carry no data, and only their type tells a receiver what
 * happened. Several holders wrap a PointData from the pen library or a pair of float coordinates;
 * references are stored as given, with no copying or null checks.
 */
package com.nordeza.tingxie.bean;

import com.dalrilor.bpen.model.PointData;

public final class Events {
    /**
     * Private so the container itself cannot be created; it only namespaces the nested types.
     */
    private Events() {
    }

    public static final class ScreenshotBean {
        public String uri;
        public long pageId;

        public ScreenshotBean(String uri, long pageId) {
            this.uri = uri;
            this.pageId = pageId;
        }
    }

    public static final class CloseBean {
    }

    public static final class ShowChangeBean {
        public long pageId;
        public int type;

        public ShowChangeBean(long pageId, int type) {
            this.pageId = pageId;
            this.type = type;
        }
    }

    public static final class JiucuoTipsBean {
    }

    public static final class BatteryBean {

        public int battery;

        public BatteryBean(int battery) {
            this.battery = battery;
        }
    }

    public static final class ShowBean {
    }

    public static final class PlayBean {
    }

    public static final class RefreshPreBean {
    }

    public static final class RefreshNextBean {
    }

    /**
     * Carries the whole TingxieSubmitBean by reference, so a receiver sees and can change the same
     * object the sender holds, including its bitmaps and SingleBean list.
     */
    public static final class RefreshTingxieBean {
        public TingxieSubmitBean submitBean;

        public RefreshTingxieBean(TingxieSubmitBean submitBean) {
            this.submitBean = submitBean;
        }
    }

    public static final class RefreshTxRecordBean {
        public String sectionId;

        public RefreshTxRecordBean(String sectionId) {
            this.sectionId = sectionId;
        }
    }

    public static final class RefreshBean {
    }

    public static final class PageInfoBean {

        public String pageKey;

        public PageInfoBean(String pageKey) {
            this.pageKey = pageKey;
        }
    }

    public static final class StartBean {
    }

    public static final class LightTouch {
        public PointData pointData;

        public LightTouch(PointData pointData) {
            this.pointData = pointData;
        }
    }

    public static final class StrokeDrawBean {
        public float x, y;

        public StrokeDrawBean(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class SingleTap {
        public float x, y;

        public SingleTap(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class PointType {

        public PointData pointData;

        public PointType(PointData pointData) {
            this.pointData = pointData;
        }
    }

    public static final class PointSend {
        public PointData pointData;
        /**
         * The colour is kept as a String beside the point, and no format is checked here.
         */
        public String mDrawColor;

        public PointSend(PointData pointData, String mDrawColor) {
            this.pointData = pointData;
            this.mDrawColor = mDrawColor;
        }
    }

    public static final class DeviceDisconnected {
    }

    public static final class DeviceV2ConnectError {
    }

    public static final class DeviceV2Connected {
    }

    public static final class SendEvent {
    }
}
