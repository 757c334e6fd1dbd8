/*
 * Holds a teacher's authentication state together with grade and subject codes, all as ints.
 * authStatus follows the 0 to 3 scale noted on its field, and nothing here checks that range.
 */
package com.nordeza.aishufa.pojo;

import java.io.Serializable;

public class TeacherInfoBean implements Serializable {

    /**
     * teachSubject : 1
     * authStatus : 0
     */

    private int authStatus;  // 0 未认证;1 待审核;2 已通过;3 审核未通过
    /**
     * teachGrade and teachSubject are plain codes with no meaning defined in this class. Like
     * authStatus, they read 0 when never set, which for authStatus is the unauthenticated state.
     */
    private int teachGrade;
    private int teachSubject;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getTeachGrade() {
        return teachGrade;
    }

    public void setTeachGrade(int teachGrade) {
        this.teachGrade = teachGrade;
    }

    public int getTeachSubject() {
        return teachSubject;
    }

    public void setTeachSubject(int teachSubject) {
        this.teachSubject = teachSubject;
    }

}
