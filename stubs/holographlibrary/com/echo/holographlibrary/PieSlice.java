// Stand-in for com.echo.holographlibrary.PieSlice (the chart library, not served): one slice of a PieGraph.
package com.echo.holographlibrary;

public class PieSlice {
    private int color = 0xFF33B5E5;
    private float value;
    private String title;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
