/*
 * Holder for a character's video and stroke data in two branches. Video sources are reached
 * through resource, then qiniuVideo, then each entry's src. Character details are reached through
 * bishunData, then data, which holds pinyin, structure and bihua. Any level can be null when the
 * reply leaves it out, so readers must check each step.
 */
package com.nordeza.aishufa.pojo;

import java.util.List;

/**
 * A character's stroke-order videos (qiniuVideo) and its pinyin, structure and stroke count (bishunData).
 */
public class VideoPlayBean {
    private ResourceBean resource;
    private BishunDataBean bishunData;

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public BishunDataBean getBishunData() {
        return bishunData;
    }

    public void setBishunData(BishunDataBean bishunData) {
        this.bishunData = bishunData;
    }

    public static class ResourceBean {
        /**
         * A list, because one character can have several video entries; each one carries only its
         * src.
         */
        private List<QiniuVideoBean> qiniuVideo;

        public List<QiniuVideoBean> getQiniuVideo() {
            return qiniuVideo;
        }

        public void setQiniuVideo(List<QiniuVideoBean> qiniuVideo) {
            this.qiniuVideo = qiniuVideo;
        }

        public static class QiniuVideoBean {
            private String src;

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }

    public static class BishunDataBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * pinyin is a list, unlike structure and bihua, which are single strings.
             */
            private List<String> pinyin;
            private String structure;
            private String bihua;

            public List<String> getPinyin() {
                return pinyin;
            }

            public void setPinyin(List<String> pinyin) {
                this.pinyin = pinyin;
            }

            public String getStructure() {
                return structure;
            }

            public void setStructure(String structure) {
                this.structure = structure;
            }

            public String getBihua() {
                return bihua;
            }

            public void setBihua(String bihua) {
                this.bihua = bihua;
            }
        }
    }
}
