/*
 * Declares an empty public interface with no constants or methods.
 */
package com.priterel.music.contants;

public interface Actions {

}
