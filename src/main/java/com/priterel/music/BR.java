/*
 * Declares an empty class with no fields or methods.
 */
package com.priterel.music;

public class BR {
}
