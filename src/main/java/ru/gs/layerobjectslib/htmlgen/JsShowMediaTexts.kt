/*
 * Three aliases; each one reads back the JsShowMedia value it names and computes nothing.
 */
package ru.gs.layerobjectslib.htmlgen

// The names HtmlGenerator calls for the media entries, joined to the JsShowMedia* mappers.

internal val notDeletedPageText = JsShowMediaNotDeletedPages

internal val addedFileText = JsShowMediaAddedFiles

internal val addedPageText = JsShowMediaAddedPages
