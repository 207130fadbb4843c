/*
 * Contract for the presenter between the news type model and view: it loads the type, updates its
 * name and icon, and passes on catalog items and task type ids.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces

import android.graphics.Bitmap

import ru.gs.sscclient.mymodels.CatalogItem

interface NewsTypePresenter {

    fun loadNewsType()
    fun updateNewsTypeName(name : String)
    fun updateIconNewsType(bitmap : Bitmap?)
    fun updateNewsTypeDateInDb(catalogItem: CatalogItem)
    fun setType(catalogItem: CatalogItem)
    fun setCurrentTaskTypeId(currentTaskTypeId: Int)
    fun getCatalogItem() : CatalogItem
}
