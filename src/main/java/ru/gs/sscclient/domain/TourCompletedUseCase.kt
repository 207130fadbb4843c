/*
 * Posts the stored tour-completed flag as a success value to the inherited result.
 */
package ru.gs.sscclient.domain

import javax.inject.Inject
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Result

class TourCompletedUseCase @Inject constructor(
        private val account: AppAccount?
) : MediatorUseCase<Unit, Boolean>() {

    override fun execute(parameters: Unit) {
        // With no stored key, a non-null account yields true and a null one yields false.
        result.postValue(Result.Success(
                MyApp.getGeneralPreference().getBoolean("TOUR_COMPLETED",
                account!=null)))
    }
}
