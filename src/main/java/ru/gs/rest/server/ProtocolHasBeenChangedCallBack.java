/*
 * Callback that receives the new protocol string when the protocol changes.
 */
package ru.gs.rest.server;

public interface ProtocolHasBeenChangedCallBack {
    void onProtocolChanged(String protocol);
}
