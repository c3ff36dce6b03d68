/*
 * Declares an empty public class with no fields or methods.
 */
package com.priterel.music.glide.config;

public class GlideCatchConfig {
}
