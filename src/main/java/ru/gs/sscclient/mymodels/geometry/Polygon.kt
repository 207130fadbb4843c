package ru.gs.sscclient.mymodels.geometry

/**
 * The coordinates of a polygon, as its rings (the outer one first), each a list of points.
 */
class Polygon : ArrayList<List<Point>>()
