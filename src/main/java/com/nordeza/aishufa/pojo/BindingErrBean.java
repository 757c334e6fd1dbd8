package com.nordeza.aishufa.pojo;

import java.io.Serializable;

/**
 * The data of a profile update or phone binding reply (user/updateUser_pro, user/bindMobile_pro);
 * the callers only look at the reply's code and message, so it carries nothing they read.
 */
public class BindingErrBean implements Serializable {
}
