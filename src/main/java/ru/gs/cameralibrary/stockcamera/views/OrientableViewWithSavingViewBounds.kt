/*
 * Defines the contract for views that turn to one of four screen orientations over a given
 * animation duration, together with the orientation model they use. Each Orientation constant
 * carries an angle in degrees and a vertical or horizontal type, while UNKNOWN carries neither.
 * The companion object maps angles back to constants and computes the signed rotation between two
 * orientations, which is 0 when either side is unknown.
 */
package ru.gs.cameralibrary.stockcamera.views

interface OrientableViewWithSavingViewBounds {

    fun changeOrientation(orientation: Orientation, duration: Long)

    enum class OrientationType {
        VERTICAL,
        HORIZONTAL
    }

    enum class Orientation {
        UNKNOWN {
            override fun getAngle(): Int? = null

            override fun getType(): OrientationType? = null
        },

        BOTTOM {
            private val angle = 0
            private val type = OrientationType.VERTICAL

            override fun getAngle(): Int? = angle

            override fun getType(): OrientationType? = type
        },

        LEFT {
            private val angle = 90
            private val type = OrientationType.HORIZONTAL

            override fun getAngle(): Int? = angle

            override fun getType(): OrientationType? = type
        },

        TOP {
            private val angle = 180
            private val type = OrientationType.VERTICAL

            override fun getAngle(): Int? = angle

            override fun getType(): OrientationType? = type
        },

        RIGHT {
            private val angle = 270
            private val type = OrientationType.HORIZONTAL

            override fun getAngle(): Int? = angle

            override fun getType(): OrientationType? = type
        };

        abstract fun getAngle(): Int?
        abstract fun getType(): OrientationType?

        companion object {
            // Only exact matches count, so 360, -90 or null all map to UNKNOWN.
            fun fromAngle(angle: Int?): Orientation = when (angle) {
                0 -> BOTTOM
                90 -> LEFT
                180 -> TOP
                270 -> RIGHT
                else -> UNKNOWN
            }

            fun getAngleToRotateBetweenOrientations(from: Orientation,to: Orientation): Int {
                val a1 = from.getAngle()
                val a2 = to.getAngle()

                return (if ((a1 != null) && (a2 != null)) {
                    var angle = a2 - a1

                    // Take the shorter way round instead of rotating by more than half a turn
                    if (angle < -180 || angle > 180) {
                        // Kotlin's % keeps the dividend's sign, so BOTTOM to RIGHT gives 270, then
                        // -270 % 180 = -90, and RIGHT to BOTTOM gives -270, then 90.
                        angle = -angle % 180
                    }

                    angle
                } else {
                    // An UNKNOWN endpoint means no rotation is applied.
                    0
                })
            }
        }
    }
}
