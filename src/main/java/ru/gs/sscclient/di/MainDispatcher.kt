/*
 * A qualifier for telling one injected binding apart from others of its type.
 */
package ru.gs.sscclient.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
