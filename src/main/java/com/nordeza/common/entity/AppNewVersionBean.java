/*
 * Models an update-check reply: an isUpdate flag plus an AndroidBean with the release details.
 * Neither class checks its values, so fields read as null or 0 until set, and nothing here ties
 * updateData being present to isUpdate being 1.
 */
package com.nordeza.common.entity;

import java.util.List;

/**
 * Describe:新版本
 */
public class AppNewVersionBean {

    /**
     * message : 新版本有利于系统和使用者，对于系统：千里之行，始于足下，积小胜为大胜；对使用者：有更好的用户体验。尽快更新吧~
     * versionCode : 62
     * versionName : v2.0.3.2
     * isAll : Y
     * isForce : 1
     * packageSize : 25.98M
     * packageUpdatedTime : 2019-02-15 10:20:00
     * forceVersions : ["62","63","64","65","66"]
     */

    private int isUpdate;//( //0-无更新 1-有更新)
    /**
     * Null until set, so read isUpdate and check for null before using it.
     */
    private AndroidBean updateData;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public AndroidBean getUpdateData() {
        return updateData;
    }

    public void setUpdateData(AndroidBean updateData) {
        this.updateData = updateData;
    }

    /**
     * Holds release details; versionCode is a String while isForce is an int, so a numeric
     * comparison of versionCode needs parsing first.
     */
    public static class AndroidBean {
        private String message;
        private String versionCode;
        private String versionName;
        private String isAll;
        /**
         * An int flag, 1 in the sample above, unlike isAll, which is a String such as "Y".
         */
        private int isForce;
        private String downloadUrl;
        private String packageSize;
        private String packageUpdatedTime;
        /**
         * Version codes kept as strings, like "62" in the sample, so a membership check against
         * versionCode compares text, not numbers.
         */
        private List<String> forceVersions;

        public List<String> getForceVersions() {
            return forceVersions;
        }

        public void setForceVersions(List<String> forceVersions) {
            this.forceVersions = forceVersions;
        }

        public String getVersionCode() {
            return versionCode;
        }

        /**
         * Writes versionCode; this is the only setter for that field, under this name.
         */
        public void setVersionVode(String versionVode) {
            this.versionCode = versionVode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getIsAll() {
            return isAll;
        }

        public void setIsAll(String isAll) {
            this.isAll = isAll;
        }

        public String getPackageSize() {
            return packageSize;
        }

        public void setPackageSize(String packageSize) {
            this.packageSize = packageSize;
        }

        public String getPackageUpdatedTime() {
            return packageUpdatedTime;
        }

        public void setPackageUpdatedTime(String packageUpdatedTime) {
            this.packageUpdatedTime = packageUpdatedTime;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
