package cn.zenrevik.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Has no fields or methods; its generic type tokens are the nested classes below.
 */
public class JsonUtils {

	/**
	 * Subclassing TypeToken captures Map<String, String> so Gson can deserialize into that generic
	 * type.
	 */
	public static final class StringMapTypeToken extends TypeToken<Map<String, String>> {
	}

	/**
	 * Declares no type argument, unlike StringMapTypeToken, so it captures no generic type.
	 */
	public static final class RawTypeToken extends TypeToken {
	}
}
