/*
 * Resolves the task's news type from the database as a lazy Flowable and writes the result back
 * into the EditableTask. getNewsType reads the stored type by id when task.newsTypeId is positive,
 * and otherwise reads the first type for the task's department. Its map step may assign the type
 * to the task and refresh the type's sort date, and it always records the current task type id.
 * Icons come from get3DIcon inside fromCallable, so the work runs on whichever scheduler the
 * subscriber picks.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl

import android.graphics.Bitmap
import io.reactivex.Flowable
import java.util.Calendar
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.data.models.IdValueLogo
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.NewsTypeField
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeModel
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.jext.multi.NewsType
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.CatalogItem
import ru.gs.sscclient.utils.logs.FileLog
import timber.log.Timber

class NewsTypeModelImp(val accountId: Long, val newsTypeField: NewsTypeField, val task: EditableTask) : NewsTypeModel {

    companion object {
        val TAG = "NewsTypeModelImp"
    }

    override fun getIcon(newsTypeFlowable: Flowable<NewsType>): Flowable<Bitmap> {
        return newsTypeFlowable.flatMap { newsType -> Flowable.fromCallable { newsType.get3DIcon(false) } }
    }

    override fun getIcon(newsType: NewsType): Flowable<Bitmap> {
        return Flowable.fromCallable { newsType.get3DIcon(false) }
    }

    override fun getNewsType(): Flowable<NewsType> {
        val newsTypeId = task.newsTypeId
        return (if (newsTypeId > 0) {
            FileLog.i("$TAG getNewsType: $newsTypeId")
            loadFromDbById(accountId, newsTypeId)
        } else {
            FileLog.i("$TAG getNewsType: $newsTypeId")
            loadDefaultFromDb()
        }).map {
            // The type is only reassigned for editable fields or tasks without an original
            if (newsTypeField.isEnabled || task.original == null) {
                // An icon failure is only logged: the CatalogItem is built with a null bitmap, so
                // the type is still assigned.
                var bitmap: Bitmap? = null
                try {
                    bitmap = it.get3DIcon(false)
                } catch (ex: Exception) {
                    FileLog.e(ex)
                }
                val item = CatalogItem(it.newsTypeId, bitmap, it.name)
                FileLog.i(TAG + " " + item.id + " " + item.value)
                setType(item)
                updateNewsTypeDateInDb(item)
            }
            // Runs for every emission, even when the type was not reassigned, so currentTaskTypeId
            // always matches task.type.id.
            setCurrentTaskTypeId(task.type.id)
            it
        }
    }

    override fun setType(catalogItem: CatalogItem) {
        // The argument must be an IdValueLogo at runtime, or the cast throws ClassCastException.
        task.type = catalogItem as IdValueLogo
    }

    override fun setCurrentTaskTypeId(currentTaskTypeId: Int) {
        task.changed.customFields.currentTaskTypeId = currentTaskTypeId
    }

    override fun updateNewsTypeDateInDb(catalogItem: CatalogItem) {
        // The thread starts at once, so the caller never waits on the database write; a type that
        // is not found is skipped.
        kotlin.concurrent.thread(true, block = {
            DB.NEWSTYPES.getNewsTypeById(AppAccount.get()._Id, catalogItem.id.toLong())?.let {
                it.dateForSort = Calendar.getInstance().timeInMillis
                it.saveToDb()
            }
        })
    }

    override fun getCatalogItem(): CatalogItem {
        return CatalogItem.createCatalogItem(task.type)
    }

    private fun loadFromDbById(accountId: Long, taskId: Int): Flowable<NewsType> {
        return Flowable.fromCallable {
            Timber.tag(TAG).d("loadFromDbById")
            val result = NewsType(accountId, taskId).fromDb
            // A null row becomes NewsTypeByIdNotFoundException, which the presenter handles by
            // showing the name stored on the task.
            result ?: throw NewsTypeByIdNotFoundException()
        }
    }

    private fun loadDefaultFromDb(): Flowable<NewsType> {
        return Flowable.fromCallable {
            Timber.tag(TAG).d("loadDefaultFromDb")
            DB.NEWSTYPES.getFirstNewsTypesByDepartment(AppAccount.get()._Id, task.department.id.toLong())
        }
    }
}
