/*
 * Holds compile-time constants grouped under nested interfaces, each with a companion object, so
 * callers write qualified names such as Constants.TimeOut.SOCKET_TIME_OUT; nothing here has state
 * or behaviour.
 */
package ru.gs.sscclient.utils

class Constants {
    /**
     * String keys naming the five parts of a map camera position: latitude, longitude, zoom, tilt
     * and bearing.
     */
    interface Map {
        companion object {
            const val MAP_CAMERA_LATITUDE = "map_camera_latitude"

            const val MAP_CAMERA_LONGITUDE = "map_camera_longitude"

            const val MAP_CAMERA_ZOOM = "map_camera_zoom"

            const val MAP_CAMERA_TILT = "map_camera_tilt"

            const val MAP_CAMERA_BEARING = "map_camera_bearing"
        }
    }

    interface TimeOut {
        companion object {
            /**
             * No unit is stated here; these two read as 10000 and 25000, while the upload values
             * below are 120, so the unit each caller applies decides what they mean.
             */
            const val SOCKET_TIME_OUT = 10_000L

            const val CONNECTION_TIME_OUT = 25_000L

            const val IMAGE_UPLOAD_CONNECTION_TIMEOUT = 120L

            const val IMAGE_UPLOAD_SOCKET_TIMEOUT = 120L
        }
    }

    interface ErrorClass {
        companion object {
            const val STATUS = "STATUS"

            const val CODE = "CODE"

            const val MESSAGE = "MESSAGE"

            const val DEVELOPER_MESSAGE = "DEVELOPER_MESSAGE"
        }
    }

    interface ApiFlags {
        companion object {
            const val GET_SCHEDULE = 1
        }
    }

    interface Cerebellum {
        companion object {
            const val queryLimit = "limit"

            const val queryToken = "token"

            const val queryLang = "lang"

            const val queryApiVersion = "apiVersion"

            /**
             * The value that goes with the queryApiVersion parameter name.
             */
            const val queryApiVersionValue = "1.4"

            const val systemCode = "systemcode"
        }
    }

    interface Preferences {
        companion object {
            const val TOUR_COMPLETED = "TOUR_COMPLETED"
        }
    }

    interface Common {
        companion object {
            const val REQUEST_CODE = "REQUEST_CODE"
        }
    }
}
