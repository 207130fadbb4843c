package ru.gs.layerobjectslib.data.network

/**
 * The server is too old to create an object without a geometry.
 */
class GeometryRequiredException : Exception("Geometry is required to create an object on this server")
