/*
 * Empty utility class with no fields or methods.
 */
package com.priterel.music.utils;

public class RandomUtils {
}
