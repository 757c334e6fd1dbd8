/*
 * Serializable holder of an item's ids, name, subject numbers and grade phase.
 */
package com.nordeza.bijiben.bean;

import java.io.Serializable;

public class Level2Item implements Serializable {
    public String id;
    public int subjectId;
    public int workSubjectId;
    public String name;
    public int gradePhase;
}
