/*
 * Contract for the data side of the news type field: icons and news types arrive as RxJava
 * Flowable streams, and a current catalog item and task type id are set, read and stored.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces

import android.graphics.Bitmap

import io.reactivex.Flowable

import ru.gs.sscclient.jext.multi.NewsType
import ru.gs.sscclient.mymodels.CatalogItem

interface NewsTypeModel {
    fun getIcon(newsType: NewsType): Flowable<Bitmap>
    fun getIcon(newsTypeFlowable: Flowable<NewsType>): Flowable<Bitmap>
    fun getNewsType(): Flowable<NewsType>
    fun updateNewsTypeDateInDb(catalogItem: CatalogItem): Unit
    fun getCatalogItem(): CatalogItem
    fun setType(catalogItem: CatalogItem)
    fun setCurrentTaskTypeId(currentTaskTypeId: Int)
}
