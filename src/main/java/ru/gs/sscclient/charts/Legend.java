/*
 * Item shown in a chart legend, with its color, title and integer value.
 */
package ru.gs.sscclient.charts;

public interface Legend {
    int getColor();

    String getTitle();

    int getValue();
}
