/*
 * An empty interface: implementing it adds only the type, with no methods to provide.
 */
package com.priterel.music.leanback.recycle.impl;

public interface PrvInterface {
}
