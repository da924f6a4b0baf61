package com.my.adpoymer.json;

import com.google.gson.Gson;

/**
 * JSON to and from the SDK's models, by field name (or the model's @SerializedName).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** Null for a null or empty text; throws on text that is not JSON of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
