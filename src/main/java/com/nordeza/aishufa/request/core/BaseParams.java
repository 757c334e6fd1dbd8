/*
 * Base for form request parameters. Its constructor copies the token of the user from
 * App.getUser(), so every subclass instance carries it without passing it in. token stays null
 * when no user is signed in.
 */
package com.nordeza.aishufa.request.core;

import com.nordeza.aishufa.request.ReqUserLogin;
import com.nordeza.aishufa.word.App;

/**
 * Parameters of a form request. token is not sent as a field: when set, BaseRequest signs the
 * other fields with it.
 */
public class BaseParams {
    public String token;

    public BaseParams() {
        ReqUserLogin.UserBean user = App.getUser();
        if (user != null) token = user.token;
    }
}
