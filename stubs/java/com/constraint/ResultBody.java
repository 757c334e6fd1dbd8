// Stand-in for com.constraint.ResultBody (SingSound evaluation SDK, vendor-only):
// how an evaluation ended, as a code and a message.
package com.constraint;

public class ResultBody {

    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultBody{code=" + code + ", message='" + message + "'}";
    }
}
