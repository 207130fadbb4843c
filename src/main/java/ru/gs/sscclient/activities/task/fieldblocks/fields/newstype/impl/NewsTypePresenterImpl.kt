/*
 * Drives the news-type field. loadNewsType subscribes to the model's getNewsType on the io
 * scheduler and handles the results on the Android main thread. There it shows the name, starts a
 * separate icon load, and tells the field manager that the TYPE clause changed. When the type is
 * not found by id, it falls back to the name stored on the task; any other error only prints its
 * stack trace. The remaining methods pass calls straight to the model or the view.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl

import android.graphics.Bitmap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeModel
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypePresenter
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeView
import ru.gs.sscclient.jext.multi.NewsType
import ru.gs.sscclient.mymodels.CatalogItem
import ru.gs.sscclient.utils.logs.FileLog
import timber.log.Timber

class NewsTypePresenterImpl(private val newsTypeModel: NewsTypeModel, val view: NewsTypeView, val updateStateObservable: IObservableFieldManager) : NewsTypePresenter {

    override fun loadNewsType() {
        newsTypeModel.getNewsType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableSubscriber<NewsType>() {
                    override fun onError(t: Throwable) {
                        // The cast means this fallback works only with NewsTypeModelImp; any other
                        // NewsTypeModel throws ClassCastException here.
                        if (t is NewsTypeByIdNotFoundException) {
                            val typeName = (newsTypeModel as NewsTypeModelImp).task.newsTypeName
                            // With no stored name the field keeps its current contents, and no
                            // TYPE update is sent on this path.
                            if (typeName != null) {
                                updateNewsTypeName(typeName)
                                view.showNewsTypeName(typeName)
                            }
                        } else {
                            showError(t)
                        }
                    }

                    override fun onComplete() {
                        FileLog.i("NewsTypePresenterImpl dispose loadNewsType")
                        // The subscriber disposes itself after the single value from fromCallable
                        // has completed.
                        dispose()
                    }

                    override fun onNext(newsType: NewsType) {
                        // The icon arrives later through its own subscription, so the name is
                        // shown before the icon is ready.
                        loadIcon(newsType)
                        updateNewsTypeName(newsType.name)
                        view.showNewsTypeName(newsType.name)
                        // Listeners hear about the type change only after a successful load, never
                        // after the not-found fallback.
                        updateStateObservable.notifyHasUpdate(UpdateClause.TYPE)
                    }
                })

    }

    override fun setCurrentTaskTypeId(currentTaskTypeId: Int) {
        newsTypeModel.setCurrentTaskTypeId(currentTaskTypeId)
    }

    override fun updateNewsTypeDateInDb(catalogItem: CatalogItem) {
        newsTypeModel.updateNewsTypeDateInDb(catalogItem)
    }

    private fun showError(t: Throwable) {
        t.printStackTrace()
    }

    override fun updateNewsTypeName(name: String) {
        view.showNewsTypeName(name)
    }

    override fun updateIconNewsType(bitmap: Bitmap?) {
        view.showIcon(bitmap)
    }

    override fun setType(catalogItem: CatalogItem) {
        newsTypeModel.setType(catalogItem)
    }

    override fun getCatalogItem(): CatalogItem {
        return newsTypeModel.getCatalogItem()
    }


    /**
     * Each call opens a new subscription. If get3DIcon throws, onError only prints the trace and
     * the name stays on screen without an icon.
     */
    private fun loadIcon(newsType: NewsType) {
        newsTypeModel.getIcon(newsType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableSubscriber<Bitmap>() {
                    override fun onComplete() {
                        Timber.tag("NewsTypePresenterImpl").d("dispose loadIcon")
                        dispose()
                    }

                    override fun onNext(t: Bitmap) {
                        updateIconNewsType(t)
                        view.showIcon(t)
                    }

                    override fun onError(t: Throwable) {
                        showError(t)
                    }
                })
    }
}
