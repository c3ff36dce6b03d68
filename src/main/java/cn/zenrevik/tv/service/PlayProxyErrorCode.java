/*
 * Outcome of PlayProxy.play: posted, or rejected by the throttle.
 */
package cn.zenrevik.tv.service;

public enum PlayProxyErrorCode {
    SUCCESS,
    TOOFAST
}
