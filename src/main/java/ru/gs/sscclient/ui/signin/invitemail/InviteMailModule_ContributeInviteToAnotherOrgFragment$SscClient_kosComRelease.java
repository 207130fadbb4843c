package ru.gs.sscclient.ui.signin.invitemail;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.invitemail.anotherorganization.InviteToAnotherOrgFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Dagger module that contributes an {@link AndroidInjector} for the
 * {@link InviteToAnotherOrgFragment}.
 */
@dagger.Module(subcomponents =
    InviteMailModule_ContributeInviteToAnotherOrgFragment$SscClient_kosComRelease.InviteToAnotherOrgFragmentSubcomponent.class
)
public abstract class InviteMailModule_ContributeInviteToAnotherOrgFragment$SscClient_kosComRelease {
  /**
   * Private constructor: the module only holds bindings and is never instantiated.
   */
  private InviteMailModule_ContributeInviteToAnotherOrgFragment$SscClient_kosComRelease() {}

  /**
   * Each InviteToAnotherOrgFragment gets its own subcomponent, so FragmentScoped objects are
   * shared within one fragment's injection only.
   */
  @FragmentScoped
  @Subcomponent
  public interface InviteToAnotherOrgFragmentSubcomponent extends AndroidInjector<InviteToAnotherOrgFragment> {

    /**
     * The factory is the map value that the dispatching injector looks up by
     * InviteToAnotherOrgFragment.class.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InviteToAnotherOrgFragment> {}
  }

  // Module binds factory of subcomponent. This allows us to dispatch the fragment injection to the correct subcomponent.
  @Binds
  @IntoMap
  @ClassKey(InviteToAnotherOrgFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InviteToAnotherOrgFragmentSubcomponent.Factory builder);

}
