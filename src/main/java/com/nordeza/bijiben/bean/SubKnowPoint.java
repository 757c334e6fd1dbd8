/*
 * Models a middle-level node in the same expandable-list tree, with the same data fields as
 * Knowpoint. Knowpoint's typed list holds this class, and this class's typed list holds
 * SubKnowPointX, so the typed nesting runs three levels deep. As in Knowpoint, the adapter only
 * sees children through childNode, which is filled one node at a time by addChildNode. It never
 * sees them through subKnowPoint.
 */
package com.nordeza.bijiben.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class SubKnowPoint extends BaseExpandNode {

    public String kid;
    public String kpath;
    public String name;
    public String orgid;
    public String parent_knowpoint_Id;
    public String intro;
    public int providerId;
    public int questionCount;
    public int depth;
    public int gradePhase;
    public String gzRelatedId2;
    public Object intro2;
    public int subjectId;
    /**
     * Typed next-level entries; they are not shown as children unless each is also passed to
     * addChildNode.
     */
    public List<SubKnowPointX> subKnowPoint;
    /**
     * Null until the first addChildNode call, so a fresh node reports no child list.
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

    /**
     * Hands back the stored reference unchanged; setting it leaves childNode as it was.
     */
    public List<SubKnowPointX> getSubKnowPoint() {
        return subKnowPoint;
    }

    public void setSubKnowPoint(List<SubKnowPointX> subKnowPoint) {
        this.subKnowPoint = subKnowPoint;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The adapter reads this live list, so changing it after display changes the tree once the
     * adapter refreshes.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    /**
     * A null argument is dropped. Otherwise the list is created if missing, and the node is
     * appended with no duplicate check, keeping insertion order.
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
