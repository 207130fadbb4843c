/*
 * Static helpers for invite links. getBranchData picks the package and link key for an app type,
 * getApiUrl picks the link service address, and getInviteText gives the message template. The
 * values come from this build's BuildConfig and resources, and the private constructor prevents
 * instances.
 */
package ru.gs.sscclient.utils;

import java.util.EnumMap;
import java.util.Map;

import ru.gs.sscclient.BuildConfig;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;

/**
 * Invite-link settings per "mapinformer" app type (the server's flexible setting
 * mobileapp.mapinformer_type): the package of the app the link installs and the link service key.
 * An unknown type yields an empty map, and {@code InviteFragment} reports that the invite can't be
 * made. The link service's address is a setting: the system property {@link #API_URL_PROPERTY},
 * else the address the caller gives.
 */
public class BranchManager {

    public enum BranchData {
        appPackage,
        branchKey
    }

    public static final String API_URL_PROPERTY = "branch.api.url";

    /** The app type of this build: its links install this app. */
    private static final String MAP_INFORMER_TYPE = "mapinformer";

    private BranchManager() {
    }

    /** The settings for the type; an empty map when the type is unknown. */
    public static Map<BranchData, String> getBranchData(String mapInformerType) {
        // An EnumMap keeps the keys in enum order; for an unknown or null type it stays empty.
        Map<BranchData, String> data = new EnumMap<>(BranchData.class);
        // Calling equals on the constant makes a null type simply fail the test.
        if (MAP_INFORMER_TYPE.equals(mapInformerType)) {
            data.put(BranchData.appPackage, BuildConfig.APPLICATION_ID);
            data.put(BranchData.branchKey, MyApp.context.getString(R.string.branch_key));
        }
        return data;
    }

    /** The link service's address: the {@link #API_URL_PROPERTY} setting when set, else the given one. */
    public static String getApiUrl(String defaultUrl) {
        String url = System.getProperty(API_URL_PROPERTY);
        // A property that is set but empty is treated like a missing one.
        return url == null || url.isEmpty() ? defaultUrl : url;
    }

    /** The invite message; its two %s take the inviter's name and the link. */
    public static String getInviteText(String mapInformerType) {
        // The result is a format string: String.format(text, name, link) puts the name and then
        // the link after the invite word and colon.
        return MyApp.context.getString(R.string.invite) + ": %s %s";
    }
}
