package cn.zenrevik.common;

/**
 * Has no members, so any field referenced here fails to compile.
 */
public final class R2$id {
}
