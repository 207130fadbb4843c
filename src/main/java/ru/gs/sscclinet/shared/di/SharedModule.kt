/*
 * Declares a Dagger module that contributes no bindings.
 */
package ru.gs.sscclinet.shared.di

import dagger.Module

@Module
class SharedModule
