/*
 * Holds a fixed list of three formats in the order decimal degrees, degrees with decimal minutes,
 * and degrees-minutes-seconds. The name array and `getItem` share these indexes, so a spinner
 * position maps back to the same `Format`.
 */
package ru.gs.sscclient.oldcode.location;

import java.util.ArrayList;

public class Formats {
    private final ArrayList<Format> formats = new ArrayList<Format>();

    public Formats(){
        formats.add(new FormatDDdddddd());
        formats.add(new FormatDDMMmmm());
        formats.add(new FormatDDMMss());
    }

    public String[] getFormatsArray() {
        String[] s = new String[formats.size()];
        for (int i = 0; i < formats.size(); i++) {
            s[i] = formats.get(i).getName();
        }
        return s;
    }

    public Format getItem(int position) {
        // An index outside 0..2 throws `IndexOutOfBoundsException`.
        return formats.get(position);
    }
}
