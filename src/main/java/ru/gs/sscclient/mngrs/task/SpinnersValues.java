/*
 * Holds one constant, UNSELECTED, with index 0. toString returns its text instead of the constant
 * name.
 */
package ru.gs.sscclient.mngrs.task;

public enum SpinnersValues {

    UNSELECTED("", 0),
    ;

    private final String text;
    private final int index;

    SpinnersValues(final String text, final int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns UNSELECTED for 0 and null for any other index.
     */
    public static SpinnersValues valueOf(int fileTypeIndex)
    {
        for (SpinnersValues value : values()) {
            if (value.index == fileTypeIndex) {
                return value;
            }
        }
        return null;
    }
}
