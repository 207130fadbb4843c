package ru.gs.sscclient.ui.signin.changeserver.serverchoose

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import java.util.Locale
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentChangeServerBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.base.auth.FragmentWithAuthInterAction
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServersListFragment
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

/**
 * Фрагмент, показывающий ввод адреса сервера
 */
class ChangeServerFragment : FragmentWithAuthInterAction() {
	private lateinit var changeServerViewModel: ChangeServerViewModel
	private lateinit var binding: FragmentChangeServerBinding

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * Метод создания элементов фрагмента
	 * @param inflater LayoutInflater - XML разметка UI
	 * @param container ViewGroup?
	 * @param savedInstanceState Bundle? - данные состояния до смены конфигурации
	 * @return View - элементы пользовательского интерфейса
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		// Присоединяем вьюмодель
		changeServerViewModel = ViewModelProviders.of(this, viewModelFactory)
				.get(ChangeServerViewModel::class.java)

		// Установить адрес сервера по умолчанию
		changeServerViewModel.setServerUrl(getString(R.string.server_url))

		// Присоединяем вьюмоделт к фрагменту
		binding = FragmentChangeServerBinding.inflate(inflater, container, false).apply {
			// Needed so LiveData bound in the layout updates while the fragment's view is active.
			lifecycleOwner = this@ChangeServerFragment
			watcher = object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
					// Clears the shown error as soon as the user starts editing, so a stale
					// message never stays next to new text.
					serverInputLayout.error = ""
				}
				override fun onTextChanged(s: CharSequence, start: Int, before: Int,
										   count: Int) {}
				override fun afterTextChanged(s: Editable) {}
			}
			viewModel = changeServerViewModel
		}

		binding.serverEnterEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				// Some keyboards send IME_ACTION_UNSPECIFIED instead of DONE on Enter, so both run
				// the same check as the continue button.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
					checkServerAddress(v?.text.toString())
					// Returning true consumes the action, so the keyboard does not run its own
					// default handling as well.
					return true
				}
				return false
			}
		})

		return binding.root
	}

	/**
	 * Метод обработки событий фрагмента
	 * @param view View - элементы пользовательского интерфейса
	 * @param savedInstanceState Bundle - данные состояния до смены конфигурации
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val enterServerAddressEditText = binding.serverEnterEditText

		val onContinuePressedAction = EventObserver<Unit> {
			// The field is read when the event fires, not when the observer is created, so the
			// current text is checked.
			checkServerAddress(mEnterServerAddressEditText.text.toString())
		}
		// Observers are bound to viewLifecycleOwner, so they are dropped with the view and not
		// added twice when the view is recreated.
		changeServerViewModel.onContinuePressedAction.observe(viewLifecycleOwner, onContinuePressedAction)

		val onPublicServersPressedAction = EventObserver<Unit> {
			startServerListFragment()
		}
		changeServerViewModel.onPublicServersPressedAction.observe(viewLifecycleOwner, onPublicServersPressedAction)

		val navigateToPhoneLoginActivityAction = EventObserver<String> { serverUrl ->
			startPhoneLoginActivity(serverUrl)
		}
		changeServerViewModel.navigateToPhoneLoginActivityAction.observe(
				viewLifecycleOwner,
				navigateToPhoneLoginActivityAction
		)

		// Must be set before onResume uses it for the keyboard; if it is not yet set, that
		// lateinit access throws.
		mEnterServerAddressEditText = enterServerAddressEditText

		val errorMessage = EventObserver<Throwable> { error ->
			ErrorDialog.show(context, error)
		}
		changeServerViewModel.errorMessage.observe(viewLifecycleOwner, errorMessage)
	}

	/**
	 * Фабрика фрагмента
	 */
	companion object {
		/**
		 * Тег для отслеживания объекта в фрагментах
		 */
		const val TAG = "CHOOSE_SERVER_FRAGMENT_TAG"

		/**
		 * Получение нового объекта
		 * @return ChangeServerFragment
		 */
		fun newInstance() = ChangeServerFragment()
	}

	/**
	 * Показывает клавиатуру для ввода адреса сервера
	 */
	override fun onResume() {
		super.onResume()
		showKeyboard(mEnterServerAddressEditText, requireContext())
	}

	/**
	 * Поле ввода адреса сервера
	 */
	private lateinit var mEnterServerAddressEditText: EditText

	/**
	 * Метод установки фрагмента для выбора публичного сервера
	 */
	private fun startServerListFragment() {
		// Получить менеджер фрагментов
		val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
		// Транзакция
		val fragmentTransaction = fragmentManager.beginTransaction()
		// Замена фрагмента
		fragmentTransaction.replace(R.id.activity_phone_login_container,
				ServersListFragment.newInstance(getString(R.string.server_url)),
				"SERVER_LIST_FRAGMENT_TAG")
		// Putting the list on the back stack lets Back return to this address input.
		fragmentTransaction.addToBackStack("SERVER_LIST_FRAGMENT_TAG") // Идентификатор транзакции
		fragmentTransaction.commit() // Подтверждение транзакции
	}

	/**
	 * Сообщает о смене сервера
	 * @param serverUrl String
	 */
	private fun startPhoneLoginActivity(serverUrl: String) {
		// The chosen address is passed to the host through interActor; the fragment does not
		// switch servers itself.
		interActor.onServerWasChanged(serverUrl)
	}

	/**
	 * Метод проверки адреса сервера
	 * @param serverAddress String
	 */
	private fun checkServerAddress(serverAddress: String) {
		// Обязательность заполнения
		val protocolUrlRoot = serverAddress.trim().lowercase(Locale.getDefault())
		// Writes the trimmed, lower-cased value back into the field, so the user sees exactly the
		// string that was checked and sent on; e.g. "  Srv.Example.RU " becomes "srv.example.ru".
		mEnterServerAddressEditText.setText(protocolUrlRoot)
		if (TextUtils.isEmpty(protocolUrlRoot)) {
			binding.serverInputLayout.error = getString(R.string.error_field_required)
			mEnterServerAddressEditText.requestFocus()
		} else if (!protocolUrlRoot.contains(".")) { // Проверка наличия точки в адресе
			binding.serverInputLayout.error = getString(R.string.error_invalid_server)
		} else if (protocolUrlRoot.contains(" ")) {
			binding.serverInputLayout.error = getString(R.string.error_invalid_server_space)
		} else {
			binding.serverInputLayout.error = ""
			// Format checks here are only a first filter; protocol validation and any error report
			// are left to the view model.
			changeServerViewModel.validateProtocol(protocolUrlRoot)
		}
	}
}
