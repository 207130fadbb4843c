/*
 * A qualifier with binary retention that separates same-typed injected bindings.
 */
package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
