/*
 * Player states, indexed by the ordinal the remote service reports.
 */
package cn.zenrevik.tv.service;

public enum PlayProxyStatus {
    INIT,
    PLAYING,
    BUFFERING,
    PAUSE,
    STOP
}
