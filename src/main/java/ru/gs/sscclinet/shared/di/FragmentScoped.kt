package ru.gs.sscclinet.shared.di

import javax.inject.Scope
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * A scoping annotation to permit dependencies conform to the life of the [Fragment].
 */
@Scope
@Retention
@Target(AnnotationTarget.TYPE, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class FragmentScoped
