/*
 * Holds the tuning values for location collection as a plain mutable bean, where every field is
 * public and is also reachable through a getter and setter pair. The setters up to
 * setLocationSendingInterval return the same instance so calls can be chained, while the last five
 * return nothing and end a chain. Nothing is validated or defaulted here, so the ints start at
 * zero and the Boolean and enum fields start as null until something sets them.
 */
package ru.gs.draralor.tracker.db.entity.helperClasses;

import ru.gs.draralor.tracker.core.enums.FusedPriority;
import ru.gs.draralor.tracker.core.enums.LmProviderType;
import ru.gs.draralor.tracker.core.enums.LocationsProviderType;

public class LocationCollectionSettings {
    /**
     * Enum and Boolean fields are references, so any of them can be null when a reader gets a
     * settings object that was only partly filled.
     */
    public LocationsProviderType updatesProvider;
    /**
     * Boxed rather than primitive, so it reads as null until set; unboxing it into a boolean
     * before then throws NullPointerException.
     */
    public Boolean useActivityRecognition;
    public Boolean useGeoFence;
    /**
     * The time and distance pairs below come in three groups: fast activity, walking, and the
     * WithoutAr case. The class attaches no unit or range to any of them.
     */
    public int fastActTimeInt;
    public int fastActDistanceInt;
    public int walkingActTimeInt;
    public int walkingActDistanceInt;
    public int timeIntWithoutAr;
    public int distanceIntWithoutAr;
    public int locationSendingInterval;
    public LmProviderType lmProvider;
    public FusedPriority fusedPriority;
    public int geoFenceRadius;
    public int stillToSleepThreshold;
    public int maxAccuracyError;

    /**
     * Boxed like the other flags, but its setter takes a primitive boolean, so only a direct write
     * to this public field can put null back.
     */
    public Boolean usePlacesForSleep;
    public int inPlaceAreaForSleepThreshold;
    public int maxPlaceRadiusForGeoFence;


    /**
     * Leaves every field at its Java default; values come only from the setters or from direct
     * writes to the public fields.
     */
    public LocationCollectionSettings() {
    }

    public LocationsProviderType getUpdatesProvider() {
        return updatesProvider;
    }

    /**
     * Returns this so a settings object can be built in one chained expression, for example new
     * LocationCollectionSettings().setUseGeoFence(true).setGeoFenceRadius(100).
     */
    public LocationCollectionSettings setUpdatesProvider(LocationsProviderType updatesProvider) {
        this.updatesProvider = updatesProvider;
        return this;
    }

    public Boolean getUseActivityRecognition() {
        return useActivityRecognition;
    }

    public LocationCollectionSettings setUseActivityRecognition(Boolean useActivityRecognition) {
        this.useActivityRecognition = useActivityRecognition;
        return this;
    }

    public Boolean getUseGeoFence() {
        return useGeoFence;
    }

    public LocationCollectionSettings setUseGeoFence(Boolean useGeoFence) {
        this.useGeoFence = useGeoFence;
        return this;
    }

    public int getGeoFenceRadius() {
        return geoFenceRadius;
    }

    public LocationCollectionSettings setGeoFenceRadius(int geoFenceRadius) {
        this.geoFenceRadius = geoFenceRadius;
        return this;
    }

    public FusedPriority getFusedPriority() {
        return fusedPriority;
    }

    public LocationCollectionSettings setFusedPriority(FusedPriority fusedPriority) {
        this.fusedPriority = fusedPriority;
        return this;
    }

    public LmProviderType getLmProvider() {
        return lmProvider;
    }

    public LocationCollectionSettings setLmProvider(LmProviderType lmProvider) {
        this.lmProvider = lmProvider;
        return this;
    }

    public int getFastActTimeInt() {
        return fastActTimeInt;
    }

    public LocationCollectionSettings setFastActTimeInt(int fastActTimeInt) {
        this.fastActTimeInt = fastActTimeInt;
        return this;
    }

    public int getFastActDistanceInt() {
        return fastActDistanceInt;
    }

    public LocationCollectionSettings setFastActDistanceInt(int fastActDistanceInt) {
        this.fastActDistanceInt = fastActDistanceInt;
        return this;
    }

    public int getWalkingActTimeInt() {
        return walkingActTimeInt;
    }

    public LocationCollectionSettings setWalkingActTimeInt(int walkingActTimeInt) {
        this.walkingActTimeInt = walkingActTimeInt;
        return this;
    }

    public int getWalkingActDistanceInt() {
        return walkingActDistanceInt;
    }

    public LocationCollectionSettings setWalkingActDistanceInt(int walkingActDistanceInt) {
        this.walkingActDistanceInt = walkingActDistanceInt;
        return this;
    }

    public int getTimeIntWithoutAr() {
        return timeIntWithoutAr;
    }

    public LocationCollectionSettings setTimeIntWithoutAr(int timeIntWithoutAr) {
        this.timeIntWithoutAr = timeIntWithoutAr;
        return this;
    }

    public int getDistanceIntWithoutAr() {
        return distanceIntWithoutAr;
    }

    public LocationCollectionSettings setDistanceIntWithoutAr(int distanceIntWithoutAr) {
        this.distanceIntWithoutAr = distanceIntWithoutAr;
        return this;
    }

    public int getLocationSendingInterval() {
        return locationSendingInterval;
    }

    public LocationCollectionSettings setLocationSendingInterval(int locationSendingInterval) {
        this.locationSendingInterval = locationSendingInterval;
        return this;
    }

    public int getStillToSleepThreshold() {
        return stillToSleepThreshold;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * stillToSleepThreshold. Like the four setters after it, this returns void, so it cannot sit
     * inside a chain.
     */
    public void setStillToSleepThreshold(int inactivityTimeForFullStopDetectionSec) {
        this.stillToSleepThreshold = inactivityTimeForFullStopDetectionSec;
    }

    public int getMaxAccuracyError() {
        return maxAccuracyError;
    }

    public void setMaxAccuracyError(int maxAccuracyError) {
        this.maxAccuracyError = maxAccuracyError;
    }

    /**
     * Returns null if neither the setter below nor the public field was ever assigned.
     */
    public Boolean getUsePlacesForSleep() {
        return usePlacesForSleep;
    }

    /**
     * The primitive argument is autoboxed into the Boolean field, so null cannot be passed here.
     */
    public void setUsePlacesForSleep(boolean usePlacesForSleep) {
        this.usePlacesForSleep = usePlacesForSleep;
    }

    public int getInPlaceAreaForSleepThreshold() {
        return inPlaceAreaForSleepThreshold;
    }

    /**
     * Whatever the parameter name says, the value lands in inPlaceAreaForSleepThreshold, which is
     * kept apart from maxPlaceRadiusForGeoFence.
     */
    public void setInPlaceAreaForSleepThreshold(int maxPlaceRadiusForSleep) {
        this.inPlaceAreaForSleepThreshold = maxPlaceRadiusForSleep;
    }

    public int getMaxPlaceRadiusForGeoFence() {
        return maxPlaceRadiusForGeoFence;
    }

    public void setMaxPlaceRadiusForGeoFence(int maxPlaceRadiusForGeoFence) {
        this.maxPlaceRadiusForGeoFence = maxPlaceRadiusForGeoFence;
    }
}
