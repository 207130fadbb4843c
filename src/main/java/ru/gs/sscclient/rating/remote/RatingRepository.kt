/*
 * Each call reads the current account and builds the task's rating URL from the account's server
 * URL. It then passes the account token to the matching RestService call and runs that call on the
 * io scheduler.
 */
package ru.gs.sscclient.rating.remote

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.gs.sscclient.arch.data.receive.Rating
import ru.gs.sscclient.arch.remote.RestService
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.rating.models.SendableRating

/**
 * Reads and writes ratings at `/rest/news/{id}/rating` of the current account's server; results
 * arrive on the main thread.
 */
class RatingRepository(private val restService: RestService) : RatingRepo {

    override fun getRating(taskId: Int): Observable<Rating> {
        // The account is read on every call, so switching accounts redirects the next request.
        val account = AppAccount.get()
        return restService.getRating(ratingUrl(account, taskId), account.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** The first rating of a task is posted. */
    override fun sendRating(taskId: Int, rating: SendableRating): Observable<Rating> {
        val account = AppAccount.get()
        // The SendableRating body carries the score and the comment, which may be null.
        return restService.sendRating(rating, ratingUrl(account, taskId), account.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** A task already rated gets its rating patched. */
    override fun changeRating(taskId: Int, rating: SendableRating): Observable<Rating> {
        val account = AppAccount.get()
        return restService.changeRating(rating, ratingUrl(account, taskId), account.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun ratingUrl(account: AppAccount, taskId: Int): String =
        String.format("%s/rest/news/%d/rating", account.serverUrl, taskId)
}
