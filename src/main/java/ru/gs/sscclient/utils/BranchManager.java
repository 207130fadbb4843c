package ru.gs.sscclient.utils;

import java.util.EnumMap;
import java.util.Map;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;

/**
 * Invite-link settings per "mapinformer" app type: the package of the app the link installs and
 * the link service key. This build knows no app type, so every type yields an empty map and
 * {@code InviteFragment} reports that the invite can't be made.
 */
public class BranchManager {

    public enum BranchData {
        appPackage,
        branchKey
    }

    private static final Map<String, Map<BranchData, String>> KNOWN_TYPES = new java.util.HashMap<>();

    private BranchManager() {
    }

    /** The settings for the type; an empty map when the type is unknown. */
    public static Map<BranchData, String> getBranchData(String mapInformerType) {
        Map<BranchData, String> data = KNOWN_TYPES.get(mapInformerType);
        return data != null ? new EnumMap<>(data) : new EnumMap<>(BranchData.class);
    }

    /** The invite message; its two %s take the inviter's name and the link. */
    public static String getInviteText(String mapInformerType) {
        return MyApp.context.getString(R.string.invite) + ": %s %s";
    }
}
