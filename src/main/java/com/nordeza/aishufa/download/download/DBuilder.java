/*
 * Fluent builder for a single download. The setters store the url, folder, name and part count,
 * and build() wraps them in a DownloadData and stores it in the shared DownloadManger singleton,
 * whose start(callback) then runs it. The manager keeps only the most recently built data, so each
 * build must be followed by its own start before the next build.
 */
package com.nordeza.aishufa.download.download;

import android.content.Context;

import com.nordeza.aishufa.download.data.DownloadData;

/**
 * Collects one download's settings; build() hands them to the DownloadManger, whose start(callback)
 * then runs it.
 */
public class DBuilder {

    private final Context context;
    private String url;
    private String path;
    private String name;
    private int childTaskCount = 1;

    public DBuilder(Context context) {
        this.context = context;
    }

    public DBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** The folder the file is saved in. */
    public DBuilder path(String path) {
        this.path = path;
        return this;
    }

    /** The file name; by default the last segment of the url. */
    public DBuilder name(String name) {
        this.name = name;
        return this;
    }

    /** How many ranges are fetched at once (when the server serves ranges). */
    public DBuilder childTaskCount(int childTaskCount) {
        // Values below 1 are raised to 1, so 0 or -3 becomes 1 and there is always at least one
        // part.
        this.childTaskCount = Math.max(1, childTaskCount);
        return this;
    }

    public DownloadManger build() {
        // With no name set, the text after the last '/' is used: a url ending in "files/app.apk"
        // gives "app.apk". url must be set before build.
        String fileName = name != null ? name : url.substring(url.lastIndexOf('/') + 1);
        return DownloadManger.getInstance(context).init(new DownloadData(url, path, fileName, childTaskCount));
    }
}
