package com.nordeza.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home page data; only the course type tags of a subject are used (WhyBean carries them).
 */
public class HomePageBean {

    public static class SubjectBean {

        public static class CourseTypeTagsBean implements Parcelable {
            private int id;
            private String name;

            protected CourseTypeTagsBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
            }

            public static final Creator<CourseTypeTagsBean> CREATOR = new Creator<CourseTypeTagsBean>() {
                @Override
                public CourseTypeTagsBean createFromParcel(Parcel in) {
                    return new CourseTypeTagsBean(in);
                }

                @Override
                public CourseTypeTagsBean[] newArray(int size) {
                    return new CourseTypeTagsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
            }
        }
    }
}
