/*
 * Declares an empty public class with no fields or methods.
 */
package com.priterel.music.contants;

public class EventContants {

}
