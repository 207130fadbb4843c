/*
 * Holds the relative request paths for the server's REST and layer endpoints, visible only inside
 * this module. Entries containing %s or %d are String.format templates and must be filled in
 * before use. A %d slot needs an integer argument, or format throws
 * IllegalFormatConversionException.
 */
package ru.gs.sscclient.arch.remote

internal const val restConfigurationServiceObjects = "/rest/configuration/service-objects"
internal const val restRegistration = "/rest/registration"
internal const val getPublicDepartments = "/rest/departments/public"
internal const val restCheckLogin = "/rest/registration/checklogin"
internal const val restFilesUpload = "/rest/files/upload"
internal const val getSchedules = "/rest/schedules/list"
internal const val getSchedule = "/rest/schedules"
/**
 * Ends with a slash, so an id is appended directly rather than formatted in, unlike getSchedule,
 * which has no trailing slash.
 */
internal const val getScheduleById = "/rest/schedules/"
internal const val restAuthentication = "/rest/authentication"
internal const val layers = "/layers/%s"
internal const val getLayersList = "/layers"
internal const val getLayersGroups = "/groups"
internal const val getLayersBoundingBox = "/layers/%d/bbox"
internal const val getFlexible = "/rest/configuration/flexible"
internal const val getUsersListStyle = "/layers/system/style"
internal const val layersFeatures = "/layers/%s/features"
internal const val registerPushNotification = "/rest/mobile/register"
internal const val unregisterPushNotification = "/rest/mobile/unregister"
internal const val getLastUsersLocation = "/rest/users/locations"
internal const val restNewsUpdate = "/rest/news/%s/update"
internal const val restUserTrack = "/users/%d/track"
internal const val restUsersById = "/rest/users/%s"
internal const val filesUpload = "/upload/cache"
internal const val restCheckProtocol = "/rest/hi"
internal const val getLastUsersGauges = "/rest/users/gauges/values"
/**
 * Takes two integers, filled in the order they appear in the path.
 */
internal const val jreports = "/jreports/%d/parameters/%d/values"
internal const val restGaugesHistory = "/rest/users/%d/gauges/history"
