/*
 * Normalizes server names typed by the user: both helpers strip a scheme prefix, trim and
 * lowercase the text.
 */
package ru.gs.sscclient.activities.account;

public class ServerNameCompleter {

    public final static String startString = "mapadmin.";
    public final static String endString = ".mapservice.example";

    @Deprecated
    public static String makeMyServerNameCorrectWithAddingMapadmin(String serverName) {
        StringBuilder stringBuilder = new StringBuilder();
        String s;
        s = serverName.replace("http://", "").trim().toLowerCase();
        // Empty or whitespace-only input returns "" without the prefix.
        if (!(s.equals("")))
            return stringBuilder.append(startString).append(s.replace(startString, "")).toString();
        return s;
    }

    public static String makeMyServerNameCorrectWithoutModification(String serverName) {
        return serverName.replaceFirst(".+://", "").trim().toLowerCase();
    }

}
