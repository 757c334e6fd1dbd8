/*
 * Subclasses implement getApi, usually by calling initApi once with a relative path or a full base
 * URL. initApi finds the service interface from the subclass's generic superclass and asks
 * RetrofitManager for an implementation on that base URL.
 */
package com.nordeza.common.api;

import com.nordeza.common.network.RetrofitManager;
import com.nordeza.common.support.Constants;

import java.lang.reflect.ParameterizedType;

/**
 * A Retrofit service S reached through getApi() (Kotlin reads it as `api`). The service interface
 * is the type argument of the subclass, e.g. {@code object CepinApi : BaseApi<CepinService>()}.
 */
public abstract class BaseApi<S> {

    public abstract S getApi();

    /**
     * The service on baseUrl when isFullUrl, else on the path below Constants.APP_API. Retrofit
     * instances are kept per base URL by RetrofitManager.
     */
    @SuppressWarnings("unchecked")
    protected S initApi(String url, boolean isFullUrl) {
        // For example, initApi("course/", false) gives APP_API + "course/". Retrofit requires such
        // a base URL to end with "/".
        String baseUrl = isFullUrl ? url : Constants.Companion.getAPP_API() + url;
        // Reads the type argument of the direct superclass. The subclass must extend BaseApi
        // itself with a concrete type; otherwise this cast fails with a ClassCastException.
        Class<S> service = (Class<S>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return RetrofitManager.INSTANCE.initRetrofit(baseUrl).getService(service);
    }
}
