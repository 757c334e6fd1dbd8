package com.nordeza.video.bean;

import java.util.List;

/**
 * The play address of a course section (course/getResource). code "200" means it may be played;
 * resourceType 3 is audio, played from resourceData.url, else the first qiniuVideo src.
 */
public class CourseVideoBean {
    private String code;
    private String msg;
    private ResourceBean resource;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public ResourceBean getResource() { return resource; }

    public static class ResourceBean {
        private int resourceType;
        private long studyRecordId;
        private ResourceDataBean resourceData;
        private List<QiniuVideoBean> qiniuVideo;

        public int getResourceType() { return resourceType; }
        public long getStudyRecordId() { return studyRecordId; }
        public ResourceDataBean getResourceData() { return resourceData; }
        public List<QiniuVideoBean> getQiniuVideo() { return qiniuVideo; }
    }

    public static class ResourceDataBean {
        private String url;

        public String getUrl() { return url; }
    }

    public static class QiniuVideoBean {
        private String src;

        public String getSrc() { return src; }
    }
}
