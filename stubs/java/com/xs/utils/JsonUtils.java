// Stand-in for com.xs.utils.JsonUtils (SingSound evaluation SDK, vendor-only):
// reads the entry config JSON into its entities; null when it does not parse.
package com.xs.utils;

import com.core.entity.BasicUrlsEntity;
import com.core.entity.ServiceConfigEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonUtils {

    private static final Gson GSON = new Gson();


    /** isControlDevice: the caller then reads the static endpoints, otherwise the dynamic ones. */
    public static BasicUrlsEntity parseBasicJson(String json, boolean isControlDevice) {
        return parse(json, BasicUrlsEntity.class);
    }

    public static ServiceConfigEntity parseServiceConfigJson(String json) {
        return parse(json, ServiceConfigEntity.class);
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
