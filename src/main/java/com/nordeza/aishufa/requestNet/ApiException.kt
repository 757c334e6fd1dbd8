/*
 * Exception carrying a numeric code plus its own copies of message and cause; public setters let
 * callers change them after construction.
 */
package com.nordeza.aishufa.requestNet

class ApiException:Exception {
    var msg: String? = null;
    var code: Int? = 0;
    var errorCause: Throwable? = null;
    public fun msg(msg: String) {
        this.msg = msg;
    }
    public fun code(code: Int) {
        this.code = code;
    }
    constructor(code: Int, msg: String?, cause: Throwable?) : this(msg, cause) {
        this.code = code;
        this.msg = msg;
        this.errorCause = cause;
    }
    /**
     * Passes a new Throwable as the cause, so errorCause is never null here.
     */
    constructor(code: Int, msg: String):this(code,msg, Throwable()){
        this.code = code;
        this.msg = msg;
    }
    constructor(message: String?, cause: Throwable?) : super(
         message, cause
    )
}
