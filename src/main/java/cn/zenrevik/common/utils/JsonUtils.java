package cn.zenrevik.common.utils;

/**
 * Has no members; its generic type tokens are separate classes.
 */
public class JsonUtils {
}
