/*
 * Parses and orders dotted numeric versions. The constructor rejects anything but digits separated
 * by single dots, and compareTo walks the parts as longs. equals and hashCode agree, so versions
 * that differ only in trailing zero parts are equal.
 */
package ru.gs.sscclient.utils;

/**
 * A dotted version number ("3.34.1") compared part by part as numbers; missing parts count as 0,
 * so "1.2" equals "1.2.0".
 */
public class Version implements Comparable<Version> {

    private final String version;

    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Empty strings, leading or trailing dots and letters fail here, so parseLong in compareTo
        // only meets digits.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        this.version = version;
    }

    public final String get() {
        return version;
    }

    @Override
    public int compareTo(Version that) {
        if (that == null) {
            return 1;
        }
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        // Comparing 1.10 with 1.9 gives 1, because part two is compared as the numbers 10 and 9,
        // not as text. Comparing 1.2 with 1.2.0 reads the missing part as 0 and returns 0.
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            long thisPart = i < thisParts.length ? Long.parseLong(thisParts[i]) : 0;
            long thatPart = i < thatParts.length ? Long.parseLong(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        return version.replaceAll("(\\.0+)+$", "").hashCode();
    }

    @Override
    public String toString() {
        return version;
    }
}
