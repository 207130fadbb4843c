package ru.gs.sscclient.mymodels.geometry

/**
 * The coordinates of several lines, each a list of points.
 */
class MultiLineString : ArrayList<List<Point>>()
