/*
 * Holds the timelapse camera launch settings and carries them through Intent extras. packTo writes
 * every field under a shared key constant, and the Bundle constructor reads the same keys back.
 */
package ru.gs.timelapsecameralib

import android.content.Intent
import android.os.Bundle

data class LaunchParams(
    val devToolsEnabled: Boolean,
    val quality: Int,
    val recFPS: Double,
    val playFPS: Int,

    val locationEnabled: Boolean,
    val locationMaxAccuracy: Int,
    val locationMinDistance: Int
) {

    /**
     * Missing keys fall back to defaults. An empty bundle gives quality 2, recFPS 0.5, playFPS 5,
     * location off, accuracy 100 and distance 5.
     */
    constructor(bundle: Bundle) : this(
        devToolsEnabled = bundle.getBoolean(WITH_DEV_TOOLS_KEY, false),
        quality = bundle.getInt(QUALITY_KEY, 2),
        recFPS = bundle.getDouble(REC_FPS_KEY, 0.5),
        playFPS = bundle.getInt(PLAY_FPS_KEY, 5),

        locationEnabled = bundle.getBoolean(LOCATION_ENABLED_KEY, false),
        locationMaxAccuracy = bundle.getInt(LOCATION_MAX_ACCURACY_KEY, 100),
        locationMinDistance = bundle.getInt(LOCATION_MIN_DISTANCE_KEY, 5)
    )

    /**
     * Each value is stored with the same type the constructor reads. A Double goes under rec_fps
     * for getDouble, so extras built here rebuild an equal object.
     */
    fun packTo(intent: Intent) {
        intent.putExtra(WITH_DEV_TOOLS_KEY, devToolsEnabled)
        intent.putExtra(QUALITY_KEY, quality)
        intent.putExtra(REC_FPS_KEY, recFPS)
        intent.putExtra(PLAY_FPS_KEY, playFPS)

        intent.putExtra(LOCATION_ENABLED_KEY, locationEnabled)
        intent.putExtra(LOCATION_MAX_ACCURACY_KEY, locationMaxAccuracy)
        intent.putExtra(LOCATION_MIN_DISTANCE_KEY, locationMinDistance)
    }
}

/**
 * Both directions share these keys. Changing one on a single side makes reads silently fall back
 * to defaults.
 */
const val WITH_DEV_TOOLS_KEY = "with_dev_tools"
const val QUALITY_KEY = "quality"
const val REC_FPS_KEY = "rec_fps"
const val PLAY_FPS_KEY = "play_fps"
const val LOCATION_ENABLED_KEY = "location_enabled"
const val LOCATION_MAX_ACCURACY_KEY = "location_max_accuracy"
const val LOCATION_MIN_DISTANCE_KEY = "location_min_distance"
