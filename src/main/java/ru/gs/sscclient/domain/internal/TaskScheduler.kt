package ru.gs.sscclient.domain.internal

/**
 * Number of threads.
 */
private const val NUMBER_OF_THREADS = 4
