/*
 * Stand-in for the vendor firmware's WAN ping listener (com.dravazo.manager, not in the tree):
 * PingManagerService hands each listener the new WAN state.
 */
package com.dravazo.manager;

public interface PingListener {

    void onPingChanged(int state);
}
