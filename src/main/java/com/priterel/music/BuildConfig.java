package com.priterel.music;

public final class BuildConfig {
}
