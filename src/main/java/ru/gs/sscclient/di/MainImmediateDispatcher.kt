/*
 * A qualifier, seen by Dagger at compile time, that distinguishes same-typed bindings.
 */
package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
