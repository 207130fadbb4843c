/*
 * Declares the two click callbacks that TourViewModel implements for the tour screen.
 */
package ru.gs.sscclient.ui.tour

interface TourActions {

    fun continueBtnClicked()
    fun  privacyPoliceClicked()
}
