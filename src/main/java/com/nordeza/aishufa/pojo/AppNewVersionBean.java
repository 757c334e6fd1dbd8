/*
 * Carries the result of an app update check: an int isUpdate flag and an AndroidBean with the
 * offered version's details. Those details are the version code and name, package size, update
 * time, download link, message, a force flag, and a list of force versions. Nothing here
 * interprets the values; callers read them through the getters and apply their own rules.
 */
package com.nordeza.aishufa.pojo;

import java.util.List;

public class AppNewVersionBean {

    private int isUpdate;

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

    public static class AndroidBean {

        /**
         * Held as a String, like packageSize and packageUpdatedTime, so any numeric comparison
         * needs the caller to parse it first.
         */
        private String versionCode;

        private String versionName;

        private String isAll;

        private String packageSize;

        private String packageUpdatedTime;

        /**
         * isForce is an int flag while isAll is a String, so the two are read and compared
         * differently.
         */
        private int isForce;

        private String downloadUrl;

        private String message;
        /**
         * A list of version strings; no method here compares them with the running version.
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
         * Writes versionCode, under the setter name setVersionVode.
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
