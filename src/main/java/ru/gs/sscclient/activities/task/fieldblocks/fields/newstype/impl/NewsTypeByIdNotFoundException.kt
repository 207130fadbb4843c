package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl

/**
 * The task type with the requested id is not in the local catalog.
 */
class NewsTypeByIdNotFoundException : Exception()
