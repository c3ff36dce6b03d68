package cn.zenrevik.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing TypeToken captures Map<String, String> so Gson can deserialize into that generic
 * type.
 */
public final class JsonUtils$1 extends TypeToken<Map<String, String>> {
}
