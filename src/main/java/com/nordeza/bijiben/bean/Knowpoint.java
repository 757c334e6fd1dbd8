/*
 * Models a top-level node for an expandable list built on the quick-adapter node API. Public
 * fields hold the point's data, and getChildNode hands the adapter the childNode list to draw
 * beneath it. The typed subKnowPoint list of SubKnowPoint entries is kept apart from childNode,
 * and an entry shows under this node only after it is passed to addChildNode. Every field is
 * public and also has accessors, so it can be set either way.
 */
package com.nordeza.bijiben.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class Knowpoint extends BaseExpandNode {

    public String kid;
    public String kpath;
    public String name;
    public String parent_knowpoint_Id;
    public int subjectId;
    public String intro;
    public int providerId;
    public int questionCount;
    public int depth;
    public int gradePhase;
    public String gzRelatedId2;
    public Object intro2;
    public String orgid;
    /**
     * Nothing in this class copies these entries into childNode.
     */
    public List<SubKnowPoint> subKnowPoint;
    /**
     * Stays null until addChildNode first runs, so a node with nothing added reports a null child
     * list.
     */
    public List<BaseNode> childNode;

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getGradePhase() {
        return gradePhase;
    }

    public void setGradePhase(int gradePhase) {
        this.gradePhase = gradePhase;
    }

    public String getGzRelatedId2() {
        return gzRelatedId2;
    }

    public void setGzRelatedId2(String gzRelatedId2) {
        this.gzRelatedId2 = gzRelatedId2;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Object getIntro2() {
        return intro2;
    }

    public void setIntro2(Object intro2) {
        this.intro2 = intro2;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getKpath() {
        return kpath;
    }

    public void setKpath(String kpath) {
        this.kpath = kpath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getParent_knowpoint_Id() {
        return parent_knowpoint_Id;
    }

    public void setParent_knowpoint_Id(String parent_knowpoint_Id) {
        this.parent_knowpoint_Id = parent_knowpoint_Id;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public List<SubKnowPoint> getSubKnowPoint() {
        return subKnowPoint;
    }

    public void setSubKnowPoint(List<SubKnowPoint> subKnowPoint) {
        this.subKnowPoint = subKnowPoint;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returns the live list rather than a copy, so edits to it change what the adapter shows.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    /**
     * Ignores null and creates the list on first use. Nothing checks for repeats: adding one node
     * twice lists it twice, in call order.
     */
    public void addChildNode(BaseNode childNodes) {
        if (childNodes == null) {
            return;
        }
        if (this.childNode == null) {
            this.childNode = new ArrayList<>();
        }
        this.childNode.add(childNodes);
    }
}
