package cn.zenrevik.common;

public final class BuildConfig {

}
