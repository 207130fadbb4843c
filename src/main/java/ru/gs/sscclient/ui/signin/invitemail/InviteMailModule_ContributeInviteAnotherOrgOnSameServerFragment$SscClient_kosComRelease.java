package ru.gs.sscclient.ui.signin.invitemail;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.invitemail.anotherorgsameserver.AnotherOrgSameServerFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Dagger module that contributes an {@link AndroidInjector} for the
 * {@link AnotherOrgSameServerFragment}.
 */
@dagger.Module(subcomponents =
    InviteMailModule_ContributeInviteAnotherOrgOnSameServerFragment$SscClient_kosComRelease.AnotherOrgSameServerFragmentSubcomponent
        .class
)
public abstract class InviteMailModule_ContributeInviteAnotherOrgOnSameServerFragment$SscClient_kosComRelease {
  /**
   * Private constructor: the module only holds bindings and is never instantiated.
   */
  private InviteMailModule_ContributeInviteAnotherOrgOnSameServerFragment$SscClient_kosComRelease() {}

  /**
   * Each injected AnotherOrgSameServerFragment gets its own subcomponent, so FragmentScoped
   * bindings live as long as that fragment's injector.
   */
  @FragmentScoped
  @Subcomponent
  public interface AnotherOrgSameServerFragmentSubcomponent extends AndroidInjector<AnotherOrgSameServerFragment> {

    /**
     * The factory creates the subcomponent for one fragment instance, and the map binding below
     * refers to it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AnotherOrgSameServerFragment> {}
  }

  // Module binds factory of subcomponent. This allows us to dispatch the fragment injection to the correct subcomponent.
  @Binds
  @IntoMap
  @ClassKey(AnotherOrgSameServerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AnotherOrgSameServerFragmentSubcomponent.Factory builder);
}
