/*
 * Row item that carries an already formatted time label.
 */
package ru.gs.sscclient.ui.trackmap

data class TimeHeader(val time: String)
