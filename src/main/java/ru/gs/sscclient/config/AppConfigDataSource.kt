/*
 * Declares yes-or-no checks for whether each app feature is available, so callers can query
 * feature flags without knowing how they are decided.
 */
package ru.gs.sscclient.config

interface AppConfigDataSource {

    fun isSavedObjectsEnabled(): Boolean

    fun isMapEnabled(): Boolean

    fun isScheduleFeatureEnabled(): Boolean

    fun isAnalyticsFeatureEnabled(): Boolean

    fun isInvitesFeatureEnabled(): Boolean

    fun isServiceObjectsEnabled(): Boolean

    fun isFlutterReportsFeatureEnabled(): Boolean

    fun isQrCodeReaderFeatureEnabled(): Boolean

    fun isAssignedOrganizationInfoEnabled(): Boolean
}
