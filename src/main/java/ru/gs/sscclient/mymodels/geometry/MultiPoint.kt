package ru.gs.sscclient.mymodels.geometry

/**
 * The coordinates of several separate points.
 */
class MultiPoint : ArrayList<Point>()
