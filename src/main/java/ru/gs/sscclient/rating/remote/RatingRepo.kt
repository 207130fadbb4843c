/*
 * RatingActivity picks sendRating or changeRating by whether it was given an old rating. Every
 * call yields an Observable of the rating the server returns.
 */
package ru.gs.sscclient.rating.remote

import io.reactivex.Observable

import ru.gs.sscclient.arch.data.receive.Rating
import ru.gs.sscclient.rating.models.SendableRating

/**
 * A task's rating on the current account's server. A task not rated yet answers 404.
 */
interface RatingRepo {
    fun getRating(taskId: Int): Observable<Rating>

    fun sendRating(taskId: Int, rating: SendableRating): Observable<Rating>

    fun changeRating(taskId: Int, rating: SendableRating): Observable<Rating>
}
