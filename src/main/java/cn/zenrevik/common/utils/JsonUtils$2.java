package cn.zenrevik.common.utils;

import com.google.gson.reflect.TypeToken;

/**
 * Declares no type argument, unlike JsonUtils$1, so it captures no generic type.
 */
public final class JsonUtils$2 extends TypeToken {
}
