package ru.gs.sscclient.mymodels.geometry

/**
 * The coordinates of several polygons, each a list of rings.
 */
class MultiPolygon : ArrayList<List<List<Point>>>()
