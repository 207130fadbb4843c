/*
 * Maps each catalog group number to the answer header that carries its version timestamp, and a
 * header name back to its group, so header readers can turn a header into a group number. Group
 * numbers run from 1 to 6 and index the header table directly.
 */
package ru.gs.rest.autoupdatecatalogs;

/**
 * Catalog groups and the answer headers that carry each group's version timestamp
 * ("X-Application-Environment-Version-Users: 1650000000000").
 */
public class Group {
    public static final int CONFIGURATION = 1;
    public static final int ORGANIZATIONS = 2;
    public static final int USERS = 3;
    public static final int TYPES = 4;
    public static final int USER_REFBOOKS = 5;
    public static final int COMMON = 6;

    private static final String HEADER_PREFIX = "X-Application-Environment-Version-";
    /**
     * Indexed by group number; slot 0 is null so that CONFIGURATION (1) lands on its own header
     * and no group is 0.
     */
    private static final String[] HEADERS = {
            null,
            HEADER_PREFIX + "Configuration",
            HEADER_PREFIX + "Organizations",
            HEADER_PREFIX + "Users",
            HEADER_PREFIX + "Types",
            HEADER_PREFIX + "User-Refbooks",
            HEADER_PREFIX + "Common"
    };

    private Group() {
    }

    /**
     * @return the header name of the group, or null for an unknown group
     */
    public static String getHeaderByGroup(int group) {
        // Rejects 0 and negatives, whose slot is null or out of bounds, and anything past COMMON,
        // e.g. 7 with a table length of 7.
        if (group < CONFIGURATION || group >= HEADERS.length) {
            return null;
        }
        return HEADERS[group];
    }

    /**
     * Header names are compared ignoring case, as HTTP does.
     *
     * @return the group of the header, or Integer.MIN_VALUE when the header is not a group's
     */
    public static int getGroupByHeader(String header) {
        if (header != null) {
            // Starts at 1 to skip the null slot 0, which equalsIgnoreCase would otherwise be
            // called on.
            for (int group = CONFIGURATION; group < HEADERS.length; group++) {
                if (HEADERS[group].equalsIgnoreCase(header)) {
                    return group;
                }
            }
        }
        // MIN_VALUE is never a group number, so callers can test for it.
        return Integer.MIN_VALUE;
    }
}
