/*
 * Holds the edit-account form state and turns button presses into LiveData events and a save
 * request. Name, phone and email start from the stored AppAccount and are compared against it to
 * detect changes, while two path LiveData hold avatar state, with DELETED marking removal. On
 * apply, a new photo is first uploaded through a coroutine flow and its server file name is passed
 * to SaveUserInfoUseCase; otherwise the use case runs directly. Its observed result drives the
 * loading flag, error events and, on success, an AppAccount update followed by the close event.
 */
package ru.gs.sscclient.ui.editaccount

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.gs.sscclient.R
import ru.gs.sscclient.domain.SaveBitmapUseCase
import ru.gs.sscclient.domain.accountinfo.ChangeUserResponse
import ru.gs.sscclient.domain.accountinfo.EditAccountPackage
import ru.gs.sscclient.domain.accountinfo.SaveUserInfoUseCase
import ru.gs.sscclient.domain.accountinfo.UploadFilesToServerUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result
import ru.gs.sscclinet.shared.result.successOr

class EditAccountViewModel @Inject constructor(
  private val saveBitmapUseCase: SaveBitmapUseCase,
  private val uploadFilesToServerUseCase: UploadFilesToServerUseCase,
  internal val saveUserInfoUseCase: SaveUserInfoUseCase
) : BaseViewModel(), EditAccountActions {

  companion object {
    const val DELETED = "DELETED"
  }

  /**
   * Only the latest bitmap save is kept, because createPathForNewPhoto cancels the previous job
   * before starting a new one.
   */
  private var saveImageJob: Job? = null

  /**
   * Path of a photo just captured and saved locally; empty means no new photo, and DELETED means
   * removal was requested.
   */
  private val mCapturedFilePath = MutableLiveData("")
  private val mCurrentAvatarFilePath = MutableLiveData("")
  private val mChangeAvatarBtnClicked = MutableLiveData<Event<Unit>>()
  private val mSnackbarMessageEvent = MutableLiveData<Event<Int>>()
  private val mDeleteAvatarBtnClicked = MutableLiveData<Event<Unit>>()
  internal val mIsLoading = MediatorLiveData<Boolean>()
  val capturedFilePath: LiveData<String>
    get() = mCapturedFilePath
  val currentAvatarFilePath: LiveData<String>
    get() = mCurrentAvatarFilePath
  val changeAvatarBtnClicked: LiveData<Event<Unit>>
    get() = mChangeAvatarBtnClicked
  val snackbarMessageEvent: LiveData<Event<Int>>
    get() = mSnackbarMessageEvent
  val deleteAvatarBtnClicked: LiveData<Event<Unit>>
    get() = mDeleteAvatarBtnClicked
  val isLoading: LiveData<Boolean>
    get() = mIsLoading

  /**
   * Baseline for isDataWasChanged, so replacing the displayed avatar path counts as a change.
   */
  private var initialCurrentAvatarFilePath = ""

  // RX components
  internal val compositeDisposable = CompositeDisposable()
  /**
   * One result stream feeds three mediators: the loading flag, error messages and the
   * close-on-success event.
   */
  private val saveUserInfoUseCaseResult: MediatorLiveData<Result<ChangeUserResponse>> = saveUserInfoUseCase.observe()
  private val mCloseFragmentWithResult = MediatorLiveData<Event<Unit>>()
  private val mShowExistChangesDialogEvent = MediatorLiveData<Event<Unit>>()

  val closeFragmentWithResult: LiveData<Event<Unit>>
    get() = mCloseFragmentWithResult
  val showExistChangesDialogEvent: LiveData<Event<Unit>>
    get() = mShowExistChangesDialogEvent


  init {
    // Observe the relayed values
    mIsLoading.addSource(saveUserInfoUseCaseResult) { result ->
      mIsLoading.value = result is Result.Loading
    }

    mErrorMessage.addSource(saveUserInfoUseCaseResult) { result ->
      if (result is Result.Error) {
        mErrorMessage.value = Event(result.exception)
      }
    }
  }

  private val appAccount = AppAccount.get()

  var userName = ""
  var phoneNumber = ""
  var email = ""
  /**
   * Empty means the password is left unchanged; onApplyBtnClicked rejects lengths from 1 to 7.
   */
  var _password = ""

  init {
    userName = appAccount.fio
    phoneNumber = appAccount.info.phoneNumber
    email = appAccount.info.email

    mCloseFragmentWithResult.addSource(saveUserInfoUseCaseResult) { result ->
      if (result is Result.Success) {
        val dto = result.data
        with(AppAccount.get()) {
          avatarUpdateDate = dto.avatarUpdateDate
          info.email = dto.userInfo.email
          info.phoneNumber = dto.userInfo.phone
          this.fio = dto.fio
          // The stored password is replaced only when at least 8 characters were entered, matching
          // the check in onApplyBtnClicked.
          if (_password.length > 7) this.password = _password
        }

        mCloseFragmentWithResult.value = Event(Unit)
      }
    }
  }

  override fun onChangeAvatarBtnClicked() {
    mChangeAvatarBtnClicked.value = Event(Unit)
  }

  override fun onDeleteAvatarBtnClicked() {
    /* Если текущее фото не пустое, по нажатию на кнопку удаления меняем
     * состояние mCapturedFilePath и mCurrentAvatarFilePath.
     * Если mCurrentAvatarFilePath будет не пустым, то когда пользователь нажимает кнопку 'OK'
     * mCurrentAvatarFilePath равен DELETED, что является маркером для удаления аватарки.
     */
    if (mCurrentAvatarFilePath.value != "") {
      mCurrentAvatarFilePath.value = DELETED
      mCapturedFilePath.value = DELETED
    }

    if (mCapturedFilePath.value != "") {
      mCapturedFilePath.value = DELETED
      mCurrentAvatarFilePath.value = DELETED
    }
  }

  override fun onApplyBtnClicked() {
    // Checks run in order and stop at the first failure: a password of 1 to 7 characters, then no
    // changes, then a blank name; an empty password passes because it means no change.
    if (_password.length in 1..7) {
      mSnackbarMessageEvent.value = Event(R.string.password_must_longer)
    } else if (!isDataWasChanged()) {
      mSnackbarMessageEvent.value = Event(R.string.no_changes_to_send)
    } else if (userName.isBlank()) {
      mSnackbarMessageEvent.value = Event(R.string.fio_cannot_be_empty)
    } else {
      // The avatar value sent is DELETED for removal, null when no new photo was taken, and
      // otherwise the server name returned by the upload.
      capturedFilePath.value?.let { filePath ->
        if (filePath == "" || filePath == DELETED) {
          //если путь к файлу '', то возможно пользователь захочет изменить только информацию, но не фото
          //если путь к файлу DELETED, то пользователь хочет удалить фотографию
          if (filePath == DELETED) {
            saveUserInfoUseCase.execute(
              EditAccountPackage(
                "DELETED", userName, email, phoneNumber, _password
              ), compositeDisposable
            )
          } else {
            saveUserInfoUseCase.execute(
              EditAccountPackage(null, userName, email, phoneNumber, _password), compositeDisposable
            )
          }
        } else {//отправить файл на сервер
          viewModelScope.launch {
            uploadFilesToServerUseCase.invoke(listOf(filePath)).collect { result ->
              mIsLoading.value = result is Result.Loading
              if (result is Result.Success) {
                // Only one file is uploaded, so the first result's server name becomes the avatar
                // value in the package.
                val serverFileName: String = result.data[0].serverFileName
                saveUserInfoUseCase.execute(
                  EditAccountPackage(
                    serverFileName, userName, email, phoneNumber, _password
                  ), compositeDisposable
                )
              }

              if (result is Result.Error) {
                mErrorMessage.value = Event(result.exception)
              }
            }
          }
        }
      }
    }
  }

  override fun onBackPressed() {
    if (isDataWasChanged()) {
      mShowExistChangesDialogEvent.value = Event(Unit)
    } else mCloseFragmentWithResult.value = Event(Unit)
  }

  /**
   * Проверяет, были ли сделаны изменения в данных аккаунта.
   * @return true, если были
   */
  private fun isDataWasChanged(): Boolean {
    // A password counts as changed only when it is non-blank and differs from the stored one; any
    // non-empty captured path counts, so taking a new photo always marks the form as changed.
    return (userName != appAccount.fio
        || email != appAccount.info.email
        || phoneNumber != appAccount.info.phoneNumber
        || appAccount.password != _password && !_password.isBlank()
        || mCapturedFilePath.value == DELETED
        || mCurrentAvatarFilePath.value == DELETED
        || mCurrentAvatarFilePath.value != initialCurrentAvatarFilePath
        || mCapturedFilePath.value != "")
  }

  fun createPathForNewPhoto(bitmap: Bitmap) {
    saveImageJob?.cancel()
    // If saving fails, successOr yields an empty path, which reads as no new photo.
    saveImageJob = viewModelScope.launch {
      //invoke the use case to get a file name for the user's photo
      mCapturedFilePath.value = saveBitmapUseCase.invoke(bitmap).successOr("")
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Disposes the Rx subscriptions started by saveUserInfoUseCase.execute; coroutines in
    // viewModelScope are cancelled by the framework.
    compositeDisposable.dispose()
  }

  /**
   * Устанавливает текущий путь к аватарке, если она не помечена на удаление.
   * @param imagePath путь к аватарке
   */
  fun setCurrentAvatarFilePath(imagePath: String) {
    // Once the avatar is marked DELETED, later calls keep the marker so the pending deletion is
    // not undone; otherwise the given path also becomes the change-detection baseline.
    if (mCurrentAvatarFilePath.value == DELETED) {
      return
    }
    mCurrentAvatarFilePath.value = imagePath
    initialCurrentAvatarFilePath = imagePath
  }

}
