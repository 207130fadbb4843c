/*
 * BackendVersion wraps a version string that may be null; isSameOrAbove compares it with another
 * version as lists of integers.
 */
package ru.gs.layerobjectslib.data.network

/**
 * A dotted server version such as "3.34.1", compared part by part as numbers; a missing part
 * counts as 0 and a non-numeric part as 0.
 */
class BackendVersion(val version: String?) {

    fun isSameOrAbove(other: String): Boolean {
        val mine = parts(version)
        val theirs = parts(other)
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val a = mine.getOrElse(i) { 0 }
            val b = theirs.getOrElse(i) { 0 }
            // The first differing part decides: "3.34.1" against "3.4" gives 34 > 4, so true;
            // equal lists give true.
            if (a != b) return a > b
        }
        return true
    }

    private fun parts(v: String?): List<Int> =
        (v ?: "").trim().split('.').filter { it.isNotEmpty() }
            .map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun toString(): String = version ?: ""
}
