package ru.gs.sscclient.mymodels.geometry

/**
 * The coordinates of a line, as its points in order.
 */
class LineString : ArrayList<Point>()
