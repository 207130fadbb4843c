/*
 * A qualifier kept in class files that marks one binding among same-typed ones.
 */
package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
