/*
 * Turns location status updates into on-screen messages for a camera fragment that also follows
 * device orientation. A subclass supplies the message container and calls onLocaionStatusChanged
 * with each new status and the LocationKitchen that produced it. The method then dismisses the
 * current message, leaves it alone, or builds a new one with a title, text and sometimes a
 * settings button. Numbers shown in titles are formatted with the locale of the fragment's
 * resource configuration.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.util.Locale
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.RelativeLayoutWithExpandableMessage

abstract class LocationOrientedFragment: OrientableFragment() {

	abstract var messageManager: RelativeLayoutWithExpandableMessage

	/**
	 * Correct dismisses the message and Incorrect changes nothing; every other status replaces it.
	 * For LowAccuracy, an accuracy of 12.345 appears as 12.35, with the decimal separator of
	 * configurationLocale. That locale must be non-null here, so the fragment has to be attached
	 * to a context.
	 */
	protected fun onLocaionStatusChanged(locationStatus: LocationKitchen.LocationStatus, locationKitchen: LocationKitchen) {
		Log.d("LocationOrientedFragment", locationStatus.toString())
		with (messageManager) {
			// The trailing let turns this when into an expression, so the compiler demands a
			// branch for each status.
			when (locationStatus) {
				is LocationKitchen.LocationStatus.Correct -> dismissMessage()
				LocationKitchen.LocationStatus.WaitingForLocationServices ->
					builder
							.setTitle(R.string.camera_location_providers_waiting_title)
							.addMessage(R.string.camera_location_providers_waiting_text)
							.show()
				LocationKitchen.LocationStatus.WaitingForGps ->
					builder
							.setTitle(R.string.camera_gps_waiting_title)
							.addMessage(R.string.camera_gps_waiting_text)
							.show()
				is LocationKitchen.LocationStatus.LowAccuracy -> builder
						.setTitle(getString(R.string.camera_low_accuracy_title, String.format(
								configurationLocale!!,
								"%.2f",
								locationStatus.accuracy
						)) + "\n" + getString(R.string.accuracy_must_be, String.format(
								configurationLocale!!,
								"%s",
								locationKitchen.maxErrorMeters
						)))
						.addMessage(R.string.camera_low_accuracy_text)
						.show()
				LocationKitchen.LocationStatus.LocationMocked ->
					builder
							.setTitle(R.string.camera_mock_location_title)
							.addMessage(R.string.camera_mock_location_text)
							.addActionButton(R.string.camera_open_settings) {
								this@LocationOrientedFragment.startActivity(
										Intent(
												Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS
										)
								)
							}
							.show()
				// GPS off and location services off both lead to the system location source
				// settings.
				LocationKitchen.LocationStatus.GpsDisabled ->
					builder
							.setTitle(R.string.camera_gps_stopped_title)
							.addMessage(R.string.camera_gps_stopped_text)
							.addActionButton(R.string.camera_open_settings) {
								this@LocationOrientedFragment.startActivity(
										Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS
										)
								)
							}
							.show()
				LocationKitchen.LocationStatus.LocationServicesDisabled ->
					builder
							.setTitle(R.string.camera_location_providers_stopped_title)
							.addMessage(R.string.camera_location_providers_stopped_text)
							.addActionButton(R.string.camera_open_settings) {
								this@LocationOrientedFragment.startActivity(
										Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS
										)
								)
							}
							.show()
				// Keeps whatever message is already shown.
				LocationKitchen.LocationStatus.Incorrect -> Unit
				is LocationKitchen.LocationStatus.TooFarFromTaskPoint ->
					builder
							.setTitle(getString(
									R.string.camera_too_far_from_the_task_title,
									String.format(
											configurationLocale!!,
											"%.2f",
											locationStatus.distance
									)
							))
							.addMessage(R.string.camera_too_far_from_the_task_text)
							.show()
				LocationKitchen.LocationStatus.WithoutNetworkConnection -> builder
						.setTitle(R.string.internet_doesnot_exist)
						.addMessage(R.string.try_to_connect_rationale)
						.show()
			}.let { }
		}
	}


	/**
	 * Null while the fragment has no context. From Android 7.0 the first of the configured locales
	 * is used; earlier versions use the single legacy locale.
	 */
	open val configurationLocale: Locale?
		get() = context?.run {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				resources.configuration.locales[0]
			} else {
				resources.configuration.locale
			}
		}

}
