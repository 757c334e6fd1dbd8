/*
 * A flat row for a two-level list. The one class carries both the lesson fields and the section
 * fields, and level decides which set a row uses. Through MultiItemEntity, getItemType hands level
 * to a multi-type adapter, which picks the row layout from it. Every field has a setter, so rows
 * are built up one field at a time.
 */
package com.nordeza.video.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the course table: level 1 is a lesson (id, name), level 2 one of its sections,
 * numbered by num. The level is the row's item type.
 */
public class LessonListBean implements MultiItemEntity {
    /**
     * Level doubles as the item type, so its values must match the types the adapter registers; a
     * row never given a level has 0.
     */
    private int level;
    /**
     * Display number of a section row, kept as text.
     */
    private String num;
    private String id;
    private String name;
    /**
     * Section fields stay null or 0 on lesson rows.
     */
    private String section_id;
    private String section_name;
    private int resourceType;
    private int has_question;
    private String unitTestAddress;
    private int free;
    private int studyProgress;
    private String commentSubjectKey;

    /**
     * Returning level unchanged ties each row type one to one to its level.
     */
    @Override
    public int getItemType() { return level; }

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSection_id() { return section_id; }
    public void setSection_id(String section_id) { this.section_id = section_id; }
    public String getSection_name() { return section_name; }
    public void setSection_name(String section_name) { this.section_name = section_name; }
    public int getResourceType() { return resourceType; }
    public void setResourceType(int resourceType) { this.resourceType = resourceType; }
    public int getHas_question() { return has_question; }
    public void setHas_question(int has_question) { this.has_question = has_question; }
    public String getUnitTestAddress() { return unitTestAddress; }
    public void setUnitTestAddress(String unitTestAddress) { this.unitTestAddress = unitTestAddress; }
    public int getFree() { return free; }
    public void setFree(int free) { this.free = free; }
    public int getStudyProgress() { return studyProgress; }
    public void setStudyProgress(int studyProgress) { this.studyProgress = studyProgress; }
    public String getCommentSubjectKey() { return commentSubjectKey; }
    public void setCommentSubjectKey(String commentSubjectKey) { this.commentSubjectKey = commentSubjectKey; }
}
