/*
 * Fetches one layer's bounding box by id and posts Loading, then Success or Error, into the
 * inherited result holder. The Rx request runs on the io scheduler with callbacks on the main
 * thread, and its subscription joins the caller's CompositeDisposable, so disposing that cancels
 * it.
 */
package ru.gs.sscclient.domain.map.layers

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.gs.sscclient.arch.data.map.layers.LayersRepository
import ru.gs.sscclient.domain.CompositeDisposableMediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadLayerBoundingBoxUseCase @Inject() constructor(private val repository: LayersRepository) : CompositeDisposableMediatorUseCase<Long, ru.gs.sscclient.arch.remote.map.layers.BoundingBox>() {
    override fun execute(parameters: Long, disposable: CompositeDisposable) {
        try {
            result.postValue(Result.Loading)

            FileLog.i("LoadLayerBoundingBoxUseCase: loading layer bbox with layer id:" + parameters)
            // Only the boundingBox field of the repository response is posted.
            disposable += repository.getLayerBBox(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ layersobjects ->
                    result.postValue(Result.Success(layersobjects.boundingBox))
                    FileLog.i("LoadLayerBoundingBoxUseCase: loading layer bbox with layer id:" + parameters + " is success")
                }, {
                    result.postValue(Result.Error(it))
                    FileLog.e("LoadLayerBoundingBoxUseCase data load failed with " + it.localizedMessage)
                })
        } catch (e: Exception) {
            FileLog.e("LoadLayerBoundingBoxUseCase data load failed with " + e.localizedMessage)
            throw e
        }
    }
}
