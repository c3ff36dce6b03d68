/*
 * Declares an empty public class with no fields or methods.
 */
package com.priterel.music.utils;

public class SortTest {
}
