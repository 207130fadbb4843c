package ru.gs.sscclient.arch.remote

/**
 * Defines a generic class that knows how to map between a model from a remote source with domain model.
 */
interface Mapper<R, D> {

    /**
     * Converts one remote model into its domain counterpart; no reverse mapping is declared.
     */
    fun mapFromRemote(type: R): D

}
