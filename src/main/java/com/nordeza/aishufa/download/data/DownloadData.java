/*
 * Holds one download's fixed source, target folder, file name and part count, together with
 * progress that changes while the download runs.
 */
package com.nordeza.aishufa.download.data;

/**
 * One download: where from (url), where to (path/name), in how many parts, and how far it got.
 */
public class DownloadData {

    private final String url;
    private final String path;
    private final String name;
    private final int childTaskCount;
    private long currentLength;
    private long totalLength;
    private float percentage;

    public DownloadData(String url, String path, String name, int childTaskCount) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.childTaskCount = childTaskCount;
    }

    public String getUrl() { return url; }
    public String getPath() { return path; }
    public String getName() { return name; }
    public int getChildTaskCount() { return childTaskCount; }
    public long getCurrentLength() { return currentLength; }
    public long getTotalLength() { return totalLength; }
    public float getPercentage() { return percentage; }

    public void setProgress(long currentLength, long totalLength) {
        this.currentLength = currentLength;
        this.totalLength = totalLength;
        // Both lengths and the percentage change in one call, so they always agree. For example,
        // 512 of 2048 gives 25.0. A total of 0 or less, including -1 for an unknown length, gives
        // 0 instead of a division by zero.
        this.percentage = totalLength > 0 ? currentLength * 100f / totalLength : 0;
    }
}
