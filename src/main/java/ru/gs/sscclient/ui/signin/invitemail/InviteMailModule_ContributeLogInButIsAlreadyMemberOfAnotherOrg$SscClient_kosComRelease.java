package ru.gs.sscclient.ui.signin.invitemail;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.gs.sscclient.ui.signin.invitemail.rationaleaboutanthotherorg.DoNotAllowAnotherOrg;
import ru.gs.sscclinet.shared.di.FragmentScoped;

/**
 * Dagger module that contributes an {@link AndroidInjector} for the
 * {@link DoNotAllowAnotherOrg}.
 */
@dagger.Module(subcomponents =
    InviteMailModule_ContributeLogInButIsAlreadyMemberOfAnotherOrg$SscClient_kosComRelease.DoNotAllowAnotherOrgSubcomponent
        .class
)
public abstract class InviteMailModule_ContributeLogInButIsAlreadyMemberOfAnotherOrg$SscClient_kosComRelease {
  /**
   * Private constructor: the module only holds bindings and is never instantiated.
   */
  private InviteMailModule_ContributeLogInButIsAlreadyMemberOfAnotherOrg$SscClient_kosComRelease() {}

  /**
   * Each DoNotAllowAnotherOrg instance gets its own subcomponent, so FragmentScoped objects are
   * shared within one injection only.
   */
  @FragmentScoped
  @Subcomponent
  public interface DoNotAllowAnotherOrgSubcomponent extends AndroidInjector<DoNotAllowAnotherOrg> {

    /**
     * The factory is the map value that the dispatching injector looks up by
     * DoNotAllowAnotherOrg.class.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DoNotAllowAnotherOrg> {}
  }

  // Module binds factory of subcomponent. This allows us to dispatch the fragment injection to the correct subcomponent.
  @Binds
  @IntoMap
  @ClassKey(DoNotAllowAnotherOrg.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DoNotAllowAnotherOrgSubcomponent.Factory builder);

}
