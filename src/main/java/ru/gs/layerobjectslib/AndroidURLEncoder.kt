/*
 * Form-encodes a string with UTF-8 through URLEncoder, so spaces become plus signs.
 */
package ru.gs.layerobjectslib

import java.net.URLEncoder

fun encodeURL(string: String): String {
    return URLEncoder.encode(string, "utf-8")
}
