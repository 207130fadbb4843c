/*
 * Two-way conversion between a cache type C and a domain type D.
 */
package ru.gs.sscclient.arch.cache

interface CacheMapper<C, D> {

    fun mapFromCache(type: C): D

    fun mapToCache(type: D): C
}
