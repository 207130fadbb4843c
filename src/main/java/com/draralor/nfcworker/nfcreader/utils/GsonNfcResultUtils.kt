/*
 * Serializes tag results polymorphically. One hierarchy adapter writes each result's own fields
 * plus its class name, and on reading it looks that name up to pick the class. Only the gson built
 * here carries that adapter.
 */
package com.draralor.nfcworker.nfcreader.utils

import com.draralor.nfcworker.nfcreader.NfcTagData
import com.draralor.nfcworker.nfcreader.ndef.NfcResult
import com.draralor.nfcworker.nfcreader.ndef.TagFormat
import com.draralor.nfcworker.nfcreader.ndef.TagOnlyReadable
import com.draralor.nfcworker.nfcreader.ndef.TagSerial
import com.draralor.nfcworker.nfcreader.ndef.TagSize
import com.draralor.nfcworker.nfcreader.ndef.TagTechnologies
import com.draralor.nfcworker.nfcreader.ndef.TagType
import com.draralor.nfcworker.nfcreader.ndef.TagWritable
import com.draralor.nfcworker.nfcreader.ndef.TextMessage
import com.draralor.nfcworker.nfcreader.ndef.UndefinedMessage
import com.draralor.nfcworker.nfcreader.ndef.UndefinedTagType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * JSON form of the results of one tag: {"nfc": [{"type": "TagSerial", ...}, ...]}. The "type"
 * names the result class, so the file can be read back into the same results.
 */
object GsonNfcResultUtils {

    private const val TYPE = "type"

    /**
     * Keys come from simpleName, so renaming one of these classes makes older files unreadable,
     * and a result class left out of this list fails to load.
     */
    private val types: Map<String, Class<out NfcResult>> = listOf(
        TagSerial::class.java, TagTechnologies::class.java, TagFormat::class.java,
        TagSize::class.java, TagWritable::class.java, TagOnlyReadable::class.java,
        TagType::class.java, UndefinedTagType::class.java,
        TextMessage::class.java, UndefinedMessage::class.java
    ).associateBy { it.simpleName }

    /**
     * Used inside the adapter, because calling the adapter-bearing gson there would re-enter this
     * same adapter and recurse.
     */
    private val plainGson = Gson()

    private val adapter = object : JsonSerializer<NfcResult>, JsonDeserializer<NfcResult> {
        override fun serialize(src: NfcResult, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            plainGson.toJsonTree(src).asJsonObject.apply { addProperty(TYPE, src.javaClass.simpleName) }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NfcResult {
            val name = json.asJsonObject.get(TYPE)?.asString
            // A missing or unknown "type" throws a JsonParseException, which fails the whole file.
            val type = types[name] ?: throw JsonParseException("Unknown NFC result type $name")
            return plainGson.fromJson(json, type)
        }
    }

    /**
     * A hierarchy adapter covers every NfcResult subclass, including list elements declared only
     * as NfcResult.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(NfcResult::class.java, adapter)
        .create()

    /**
     * Pass GsonNfcResultUtils.gson here; a plain Gson writes no type names, so fromJson with this
     * object's gson would then reject its output.
     */
    fun toJson(gson: Gson, results: List<NfcResult>): String = gson.toJson(NfcTagData(results))

    fun fromJson(gson: Gson, json: String): NfcTagData = gson.fromJson(json, NfcTagData::class.java)
}
