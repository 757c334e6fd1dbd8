/*
 * Carries an item with id, name, details, picture and tag list, plus a from/to position pair, and
 * can travel by Java serialization or by Parcel. Each constructor fills only its own subset and
 * the rest keep their defaults, so new WhyBean(3, 7) sets fromPosition 3 and toPosition 7 but
 * leaves id 0 and name null. The Parcel constructor and writeToParcel share a fixed field order
 * that must change together.
 */
package com.nordeza.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class WhyBean implements Serializable,Parcelable {
    private int id;
    private String name;
    private List<HomePageBean.SubjectBean.CourseTypeTagsBean> courseTypeTags;
    private boolean isVipGrade;
    /**
     * Set only by WhyBean(int, int) or its setter; otherwise 0.
     */
    private int fromPosition;
    private int toPosition;
    private String details;
    private String title_pic;

    public String getTitle_pic() {
        return title_pic;
    }

    public void setTitle_pic(String title_pic) {
        this.title_pic = title_pic;
    }

    public WhyBean(int id, String name,String details) {
        this.id = id;
        this.name = name;
        this.details = details;
    }

    public WhyBean(int id, String name, boolean isVipGrade) {
        this.id = id;
        this.name = name;
        this.isVipGrade = isVipGrade;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getCourseTypeTags.
     */
    public WhyBean(int id, String name, List<HomePageBean.SubjectBean.CourseTypeTagsBean> courseTypeTags) {
        this.id = id;
        this.name = name;
        this.courseTypeTags = courseTypeTags;
    }

    public WhyBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public WhyBean(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public WhyBean() {
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<HomePageBean.SubjectBean.CourseTypeTagsBean> getCourseTypeTags() {
        return courseTypeTags;
    }

    public void setCourseTypeTags(List<HomePageBean.SubjectBean.CourseTypeTagsBean> courseTypeTags) {
        this.courseTypeTags = courseTypeTags;
    }

    public boolean isVipGrade() {
        return isVipGrade;
    }

    public void setVipGrade(boolean vipGrade) {
        isVipGrade = vipGrade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }

    public void setToPosition(int toPosition) {
        this.toPosition = toPosition;
    }

    /**
     * Reads in the exact order written: three ints, three strings, the flag byte, then the tag
     * list; a new field must go in at the same place in both methods.
     */
    protected WhyBean(Parcel in) {
        id = in.readInt();
        fromPosition = in.readInt();
        toPosition = in.readInt();
        name = in.readString();
        details = in.readString();
        title_pic = in.readString();
        isVipGrade = in.readByte() != 0;
        // Relies on the tag type's CREATOR; a null list written by writeTypedList comes back as
        // null rather than as an empty list.
        courseTypeTags = in.createTypedArrayList(HomePageBean.SubjectBean.CourseTypeTagsBean.CREATOR);
    }

    public static final Creator<WhyBean> CREATOR = new Creator<WhyBean>() {
        @Override
        public WhyBean createFromParcel(Parcel in) {
            return new WhyBean(in);
        }

        @Override
        public WhyBean[] newArray(int size) {
            return new WhyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fromPosition);
        dest.writeInt(toPosition);
        dest.writeString(name);
        dest.writeString(details);
        dest.writeString(title_pic);
        // Flag stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isVipGrade ? 1 : 0));
        dest.writeTypedList(courseTypeTags);
    }
}
