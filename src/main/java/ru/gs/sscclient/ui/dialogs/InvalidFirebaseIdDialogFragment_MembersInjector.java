/*
 * Gives an InvalidFirebaseIdDialogFragment its dependencies: the base AppCompat dialog injector
 * sets the Android injector, then injectClipboardManager stores a ClipboardManager in the
 * fragment. Both values are read from providers each time injectMembers runs. The static method
 * can also be called directly to set the clipboard field without a provider.
 */
package ru.gs.sscclient.ui.dialogs;

import android.content.ClipboardManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InvalidFirebaseIdDialogFragment_MembersInjector implements MembersInjector<InvalidFirebaseIdDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  public InvalidFirebaseIdDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  public static MembersInjector<InvalidFirebaseIdDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new InvalidFirebaseIdDialogFragment_MembersInjector(androidInjectorProvider, clipboardManagerProvider);
  }

  @Override
  public void injectMembers(InvalidFirebaseIdDialogFragment instance) {
    // The superclass member is injected first and this type's own field second, so the base
    // dialog's setup never depends on the clipboard.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
  }

  public static void injectClipboardManager(InvalidFirebaseIdDialogFragment instance,
      ClipboardManager clipboardManager) {
    // Writes the field directly with no null check, so a provider that returns null leaves
    // clipboardManager null and the fragment must handle that.
    instance.clipboardManager = clipboardManager;
  }
}
