package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/**
 * Qualifier for the feature flag Boolean that FeatureFlagsModule provides.
 */
@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class FlutterReportsEnabledFlag
