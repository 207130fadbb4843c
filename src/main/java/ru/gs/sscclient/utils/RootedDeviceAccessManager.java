/*
 * Answers whether an access code unlocks the app on a rooted device. The answer is fixed whatever
 * is passed, null included.
 */
package ru.gs.sscclient.utils;

/**
 * Access to the app on a rooted device is granted only with an access code issued by support.
 * The app holds no source of valid codes, so no code entered here is accepted and the gate stays
 * closed.
 */
public class RootedDeviceAccessManager {

    private RootedDeviceAccessManager() {
    }

    /** Always false: there is no code this build can verify. */
    public static boolean verifyAccessCode(String code) {
        return false;
    }
}
