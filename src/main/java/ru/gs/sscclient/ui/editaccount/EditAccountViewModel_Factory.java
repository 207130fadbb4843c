/*
 * Builds EditAccountViewModel instances from three use case objects: SaveBitmapUseCase,
 * UploadFilesToServerUseCase and SaveUserInfoUseCase. The constructor or create stores one
 * provider for each. Every get call asks all three providers for a value and passes the values, in
 * that order, to newInstance, which calls the view model's constructor.
 */
package ru.gs.sscclient.ui.editaccount;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.SaveBitmapUseCase;
import ru.gs.sscclient.domain.accountinfo.SaveUserInfoUseCase;
import ru.gs.sscclient.domain.accountinfo.UploadFilesToServerUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditAccountViewModel_Factory implements Factory<EditAccountViewModel> {
  private final Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider;

  private final Provider<UploadFilesToServerUseCase> uploadFilesToServerUseCaseProvider;

  private final Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider;

  public EditAccountViewModel_Factory(Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider,
      Provider<UploadFilesToServerUseCase> uploadFilesToServerUseCaseProvider,
      Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider) {
    this.saveBitmapUseCaseProvider = saveBitmapUseCaseProvider;
    this.uploadFilesToServerUseCaseProvider = uploadFilesToServerUseCaseProvider;
    this.saveUserInfoUseCaseProvider = saveUserInfoUseCaseProvider;
  }

  @Override
  public EditAccountViewModel get() {
    // The providers are queried on every get. Unscoped use cases are therefore new for each view
    // model, while scoped ones are shared between view models.
    return newInstance(saveBitmapUseCaseProvider.get(), uploadFilesToServerUseCaseProvider.get(), saveUserInfoUseCaseProvider.get());
  }

  public static EditAccountViewModel_Factory create(
      Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider,
      Provider<UploadFilesToServerUseCase> uploadFilesToServerUseCaseProvider,
      Provider<SaveUserInfoUseCase> saveUserInfoUseCaseProvider) {
    return new EditAccountViewModel_Factory(saveBitmapUseCaseProvider, uploadFilesToServerUseCaseProvider, saveUserInfoUseCaseProvider);
  }

  // Builds the view model from objects that already exist, without any providers. The argument
  // order must match the EditAccountViewModel constructor.
  public static EditAccountViewModel newInstance(SaveBitmapUseCase saveBitmapUseCase,
      UploadFilesToServerUseCase uploadFilesToServerUseCase, SaveUserInfoUseCase saveUserInfoUseCase) {
    return new EditAccountViewModel(saveBitmapUseCase, uploadFilesToServerUseCase, saveUserInfoUseCase);
  }
}
