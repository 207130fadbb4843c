/*
 * Value key for one map tile: two instances with the same x, y and zoom compare equal and hash
 * alike, so either finds the other in a HashMap or HashSet.
 */
package ru.gs.sscclient.fragments.prefs.maps;

/**
 * Names one map tile by its x, y and zoom; equal tiles are equal keys.
 */
@Deprecated
public class UniqueTileIdentifier
{
    public final int x;
    public final int y;
    public final int zoom;

    public UniqueTileIdentifier(int x, int y, int zoom)
    {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof UniqueTileIdentifier)) return false;
        UniqueTileIdentifier other = (UniqueTileIdentifier) o;
        return x == other.x && y == other.y && zoom == other.zoom;
    }

    @Override
    public int hashCode()
    {
        // Example: x=1, y=2, zoom=3 gives (31+2)*31+3 = 1026.
        return (31 * x + y) * 31 + zoom;
    }
}
