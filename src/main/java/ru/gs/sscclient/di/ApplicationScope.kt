/*
 * A qualifier, not a scope, that tells apart bindings sharing a type.
 */
package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
