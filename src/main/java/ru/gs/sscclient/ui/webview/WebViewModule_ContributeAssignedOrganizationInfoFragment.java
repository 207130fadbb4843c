/*
 * Registers, through a Dagger map multibinding keyed by class, a subcomponent factory that builds
 * an AndroidInjector for WebViewFragment. The dispatching Android injector looks up this entry to
 * inject a fragment, and each injection runs in a FragmentScoped subcomponent.
 */
package ru.gs.sscclient.ui.webview;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(subcomponents = {WebViewModule_ContributeAssignedOrganizationInfoFragment.WebViewFragmentSubcomponent.class})
public abstract class WebViewModule_ContributeAssignedOrganizationInfoFragment {
  private WebViewModule_ContributeAssignedOrganizationInfoFragment() {}

  // Puts the subcomponent factory into the map under WebViewFragment.class; Dagger rejects a
  // second binding for the same key in the same map.
  @Binds
  @IntoMap
  @ClassKey(WebViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WebViewFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }
}
