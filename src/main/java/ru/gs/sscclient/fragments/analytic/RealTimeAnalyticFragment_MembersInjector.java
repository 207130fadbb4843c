/*
 * Dagger members injector for RealTimeAnalyticFragment. injectMembers fills the androidInjector
 * through the DaggerFragment injector and then sets analyticsHelper, asking each Provider for a
 * value on every call.
 */
package ru.gs.sscclient.fragments.analytic;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class RealTimeAnalyticFragment_MembersInjector implements MembersInjector<RealTimeAnalyticFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    /**
     * Providers are stored, not resolved, so nothing is obtained until injectMembers runs.
     */
    public RealTimeAnalyticFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    public static MembersInjector<RealTimeAnalyticFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new RealTimeAnalyticFragment_MembersInjector(androidInjectorProvider, analyticsHelperProvider);
    }

    @Override
    public void injectMembers(RealTimeAnalyticFragment instance) {
        // The inherited DaggerFragment member is filled first, then the fragment's own field.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    }

    /**
     * Writes the field directly, which works because analyticsHelper is package-private and this
     * class shares its package; making the field private would break this.
     */
    public static void injectAnalyticsHelper(RealTimeAnalyticFragment instance,
            AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }
}
