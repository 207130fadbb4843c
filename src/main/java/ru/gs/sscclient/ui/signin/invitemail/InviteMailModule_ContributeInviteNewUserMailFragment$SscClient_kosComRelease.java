package ru.gs.sscclient.ui.signin.invitemail;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.invitemail.newuser.InviteNewUserMailFragment;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Dagger module that contributes an {@link AndroidInjector} for the
 * {@link InviteNewUserMailFragment}.
 */
@dagger.Module(subcomponents =
    InviteMailModule_ContributeInviteNewUserMailFragment$SscClient_kosComRelease.InviteNewUserMailFragmentSubcomponent.class
)
public abstract class InviteMailModule_ContributeInviteNewUserMailFragment$SscClient_kosComRelease {
  /**
   * Private constructor: the module only holds bindings and is never instantiated.
   */
  private InviteMailModule_ContributeInviteNewUserMailFragment$SscClient_kosComRelease() {}

  /**
   * Each InviteNewUserMailFragment gets its own subcomponent, so FragmentScoped objects are shared
   * within one fragment's injection only.
   */
  @FragmentScoped
  @Subcomponent
  public interface InviteNewUserMailFragmentSubcomponent extends AndroidInjector<InviteNewUserMailFragment> {

    /**
     * The factory is the map value that the dispatching injector uses for this fragment class.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InviteNewUserMailFragment> {}
  }

  // Module binds factory of subcomponent. This allows us to dispatch the fragment injection to the correct subcomponent.
  @Binds
  @IntoMap
  @ClassKey(InviteNewUserMailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InviteNewUserMailFragmentSubcomponent.Factory builder);

}
