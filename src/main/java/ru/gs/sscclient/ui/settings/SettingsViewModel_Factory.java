/*
 * Supplies SettingsViewModel instances from three use-case providers covering image quality, size
 * and video quality rates. Each get() call pulls fresh values from every provider and passes them
 * to newInstance, which calls the constructor directly, so nothing is cached and each call returns
 * a new view model. create only wraps the providers. newInstance can also be called directly when
 * the three use cases are already at hand.
 */
package ru.gs.sscclient.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.settings.GetAvailableImageQualityRatesUseCase;
import ru.gs.sscclient.domain.settings.GetAvailableSizeRatesUseCase;
import ru.gs.sscclient.domain.settings.GetAvailableVideoQualityRatesUseCase;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each provider is read once for every get() call, so sharing of use cases depends on how the
   * provider is scoped.
   */
  private final Provider<GetAvailableImageQualityRatesUseCase> getAvailableImageQualityRatesUseCaseProvider;

  private final Provider<GetAvailableSizeRatesUseCase> getAvailableSizeRatesUseCaseProvider;

  private final Provider<GetAvailableVideoQualityRatesUseCase> getAvailableVideoQualityRatesUseCaseProvider;

  public SettingsViewModel_Factory(
      Provider<GetAvailableImageQualityRatesUseCase> getAvailableImageQualityRatesUseCaseProvider,
      Provider<GetAvailableSizeRatesUseCase> getAvailableSizeRatesUseCaseProvider,
      Provider<GetAvailableVideoQualityRatesUseCase> getAvailableVideoQualityRatesUseCaseProvider) {
    this.getAvailableImageQualityRatesUseCaseProvider = getAvailableImageQualityRatesUseCaseProvider;
    this.getAvailableSizeRatesUseCaseProvider = getAvailableSizeRatesUseCaseProvider;
    this.getAvailableVideoQualityRatesUseCaseProvider = getAvailableVideoQualityRatesUseCaseProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments must stay in the constructor's order of image quality, size, then video quality;
    // all three have different types, so a reorder would fail to compile rather than swap values.
    return newInstance(getAvailableImageQualityRatesUseCaseProvider.get(), getAvailableSizeRatesUseCaseProvider.get(), getAvailableVideoQualityRatesUseCaseProvider.get());
  }

  /**
   * Only stores the providers; no use case is resolved until get() is called.
   */
  public static SettingsViewModel_Factory create(
      Provider<GetAvailableImageQualityRatesUseCase> getAvailableImageQualityRatesUseCaseProvider,
      Provider<GetAvailableSizeRatesUseCase> getAvailableSizeRatesUseCaseProvider,
      Provider<GetAvailableVideoQualityRatesUseCase> getAvailableVideoQualityRatesUseCaseProvider) {
    return new SettingsViewModel_Factory(getAvailableImageQualityRatesUseCaseProvider, getAvailableSizeRatesUseCaseProvider, getAvailableVideoQualityRatesUseCaseProvider);
  }

  /**
   * Builds the view model directly from ready use cases, without going through any provider.
   */
  public static SettingsViewModel newInstance(
      GetAvailableImageQualityRatesUseCase getAvailableImageQualityRatesUseCase,
      GetAvailableSizeRatesUseCase getAvailableSizeRatesUseCase,
      GetAvailableVideoQualityRatesUseCase getAvailableVideoQualityRatesUseCase) {
    return new SettingsViewModel(getAvailableImageQualityRatesUseCase, getAvailableSizeRatesUseCase, getAvailableVideoQualityRatesUseCase);
  }
}
