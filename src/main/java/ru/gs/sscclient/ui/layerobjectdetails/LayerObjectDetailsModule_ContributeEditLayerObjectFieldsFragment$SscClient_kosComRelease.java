/*
 * Declares, for dagger.android, a subcomponent that injects EditLayerObjectFieldsFragment. The
 * abstract binding puts the subcomponent's Factory into the map of injector factories under the
 * key EditLayerObjectFieldsFragment.class. A DispatchingAndroidInjector looks up a fragment's
 * class in that map when asked to inject it, so without this entry the fragment could not be
 * injected that way.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

@dagger.Module(
    subcomponents = LayerObjectDetailsModule_ContributeEditLayerObjectFieldsFragment$SscClient_kosComRelease.EditLayerObjectFieldsFragmentSubcomponent.class
)
public abstract class LayerObjectDetailsModule_ContributeEditLayerObjectFieldsFragment$SscClient_kosComRelease {
  /**
   * Private constructor, because the module is only read for its annotations and abstract binding
   * and is never instantiated.
   */
  private LayerObjectDetailsModule_ContributeEditLayerObjectFieldsFragment$SscClient_kosComRelease() {
  }

  /**
   * This method is a hint to Dagger to create a
   * {@link dagger.android.AndroidInjector} for {@link EditLayerObjectFieldsFragment}.
   */
  @Binds
  @IntoMap
  @ClassKey(EditLayerObjectFieldsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditLayerObjectFieldsFragmentSubcomponent.Factory builder);

  /**
   * Subcomponent for {@link EditLayerObjectFieldsFragment}.
   */
  @FragmentScoped
  @Subcomponent
  public interface EditLayerObjectFieldsFragmentSubcomponent extends AndroidInjector<EditLayerObjectFieldsFragment> {
    /**
     * Dagger implements this factory. Each create call builds a new subcomponent bound to the
     * fragment it receives, so FragmentScoped bindings are shared within one fragment's injection
     * only.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditLayerObjectFieldsFragment> {
    }
  }
}
