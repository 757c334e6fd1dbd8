// Stand-in for com.vincent.filepicker.filter.entity.BaseFile (MultiTypeFilePicker, not served):
// a picked file: name without extension, local path, size in bytes, and the url the app uploads it to.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseFile implements Parcelable {

    private String name;
    private String path;
    private String url;
    private long size;

    public BaseFile(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    protected BaseFile(Parcel in) {
        name = in.readString();
        path = in.readString();
        url = in.readString();
        size = in.readLong();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseFile> CREATOR = new Creator<BaseFile>() {
        @Override
        public BaseFile createFromParcel(Parcel in) {
            return new BaseFile(in);
        }

        @Override
        public BaseFile[] newArray(int size) {
            return new BaseFile[size];
        }
    };
}
