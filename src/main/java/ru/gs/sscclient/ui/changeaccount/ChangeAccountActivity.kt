/*
 * Shows the stored accounts so the user can switch to one or add a new one through AuthActivity,
 * then clears the previous account's state. onCreate reads accounts from DB and either goes
 * straight to sign-in or fills the list; tapping an entry makes it active and calls
 * accountChanged(appAccount). That path clears push data, notification 1 and filter preferences,
 * unregisters from Firebase on a background queue, and starts a lifecycle coroutine, while the
 * view model's LiveData drives the progress dialog, error dialog and the MainActivity launch. A
 * successful sign-in instead goes through the no-argument accountChanged, which returns RESULT_OK
 * to the caller and finishes.
 */
package ru.gs.sscclient.ui.changeaccount

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.fcm.FcmRegistrationManager
import ru.gs.sscclient.fcm.GcmIntentService
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.dialogs.ProgressDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclient.utils.ThreadUtilities
import ru.gs.sscclinet.shared.result.Result

class ChangeAccountActivity : MapMobileActivity(), AdapterView.OnItemClickListener {
    /**
     * Created only in initialize or notifyDataSetChanged, so on the direct sign-in path in
     * onCreate it stays uninitialized until one of those runs.
     */
    lateinit var accountAdapter: AccountAdapter

    /**
     * True only when DB holds exactly one account and its roleIdAsString parses to 0, e.g. one
     * account with "0" gives true and two accounts give false; read again when sign-in is
     * cancelled.
     */
    var onlyGhostInList: Boolean = false

    lateinit var listForAccounts: ListView
    lateinit var addAccount: Button

    /**
     * Null when the launching intent has no "DEEP_LINK" extra.
     */
    var dataFromDeepLink: DataFromDeepLink? = null

    lateinit var viewModel: ChangeAccountViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var returnIntent: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChangeAccountViewModel::class.java)

        // Read before setContentView; getParcelableExtra returns null when the extra is absent.
        dataFromDeepLink = intent.getParcelableExtra("DEEP_LINK")

        val accounts = DB.ACCOUNTS.entriesAll

        setContentView(R.layout.change_account_layout)

        val layout = findViewById<RelativeLayout>(R.id.change_account_layout)
        val font = Typeface.createFromAsset(assets, "Roboto-Light.ttf")

        // Only direct children of the root layout get the font, so TextViews nested in inner
        // groups keep their own typeface; Button is a TextView subclass, so top-level buttons are
        // restyled too.
        for (i in 0 until layout.childCount) {
            val v = layout.getChildAt(i)
            if (v is TextView) {
                v.typeface = font
            }
        }

        // toInt throws NumberFormatException if roleIdAsString is not numeric.
        onlyGhostInList = accounts.size == 1 && accounts[0].roleIdAsString.toInt() == 0

        addAccount = findViewById(R.id.add_account)

        // The extra defaults to true, so a caller that omits it gets the logout behaviour and must
        // pass false to get the up-button path.
        if (intent.getBooleanExtra(ENTER_FROM_LOGOUT, true)) {
            // With no accounts, or only the role-0 one, there is nothing useful to list, so
            // sign-in opens immediately and the list is never built here.
            if (accounts.size == 0 || onlyGhostInList) {
                actionSignInPerform()
            } else {
                initialize()
            }
        } else {
            // The non-null assertion throws if the theme provides no action bar.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

            initialize()
        }

        // Any state other than Loading closes the progress dialog, so both success and error
        // results dismiss it.
        viewModel.authResult.observe(this) { result ->
            if (result is Result.Loading) {
                ProgressDialogFragment.show(this@ChangeAccountActivity)
            } else {
                ProgressDialogFragment.close(this@ChangeAccountActivity)
            }
        }

        viewModel.accountInteractError.observe(this) { error ->
            ErrorDialog.show(this@ChangeAccountActivity, error.peekContent())
        }

        // Account switching ends here: once the view model reports authDone, MainActivity replaces
        // the whole task.
        viewModel.authDone.observe(this) {
            launchMainActivity()
        }
    }

    fun initialize() {
        accountAdapter = AccountAdapter(this)

        listForAccounts = findViewById(R.id.account_list)
        listForAccounts.adapter = accountAdapter
        listForAccounts.onItemClickListener = this
        accountAdapterFill()

        addAccount.setOnClickListener { actionSignInPerform() }
    }

    private fun accountAdapterFill() {
        val accs = DB.ACCOUNTS.entriesAll

        // Ghost accounts are skipped, so the list can be empty while accs is not; the sign-in
        // fallback below fires only when DB has no accounts at all.
        for (acc in accs) {
            if (!acc.isGhost) {
                accountAdapter.add(acc)
            }
        }

        accountAdapter.notifyDataSetChanged()

        if (accs.isEmpty()) {
            actionSignInPerform()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            this@ChangeAccountActivity.finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * getItem may return null, and the non-null assertion then throws; the account is made active
     * before accountChanged runs its cleanup and coroutine.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val acc = accountAdapter.getItem(position)

        acc!!.makeAccountActive()

        accountChanged(acc)
    }

    override fun onBackPressed() {
        // With no current account there is no screen to return to, so back leaves through the
        // launcher instead of the normal back stack.
        if (AppAccount.get() == null) {
            exit()
        } else {
            super.onBackPressed()
        }
    }

    fun exit() {
        val i = Intent(this, LauncherActivity::class.java)
        i.flags = 335544320
        startActivity(i)
    }

    /**
     * функция обрабатывающая смену аккаунта
     * @param appAccount - новая учетная запись
     */
    fun accountChanged(appAccount: AppAccount) {
        // Push data in preferences and notification id 1 are cleared before the switch so they do
        // not carry over to the new account.
        GcmIntentService.deleteDataFromPreferences()

        val nManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nManager.cancel(1)

        resetFilter()

        //отмена регистрации push уведомлений
        ThreadUtilities.generalQueue.postRunnable {
            FcmRegistrationManager.unRegisterFromFirebase()
        }

        // The coroutine is bound to lifecycleScope and is cancelled if the activity is destroyed
        // before it completes.
        lifecycleScope.launch(block = ChangeAccountActivityAccountChangedClosure2(appAccount, this))

    }

    internal fun launchMainActivity() {
        val i = Intent(this@ChangeAccountActivity, MainActivity::class.java)
        i.putExtra("extra.ACCOUNT_CHANGED", true)
        // The key contains a space and must match exactly; when it is missing the default false
        // routes MainActivity to the catalog-loading destination.
        val finish = MyApp.getCatalogPrefs().getBoolean("CATALOGS_LOAD_FINISH_WITH_SUCCESS TIME", false)
        if (!finish) {
            i.putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
        }
        // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, removing this
        // activity and everything beneath it.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
    }

    /**
     * Used after a successful sign-in: unlike accountChanged(appAccount) it marks the tour
     * completed, does not unregister push or start a coroutine, and reports back through setResult
     * before finishing.
     */
    fun accountChanged() {
        MyApp.getGeneralPreference().edit()
            .putBoolean("TOUR_COMPLETED", true)
            .apply()

        GcmIntentService.deleteDataFromPreferences()

        val nManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nManager.cancel(1)

        resetFilter()

        returnIntent = Intent()
        // The caller reads CHANGE_ACCOUNT_ACTIVITY_CALLBACK_KEY from the result intent; here it
        // always carries CHANGE_ACCOUNT_ACTIVITY_CHANGE_KEY (1).
        returnIntent.putExtra(CHANGE_ACCOUNT_ACTIVITY_CALLBACK_KEY, CHANGE_ACCOUNT_ACTIVITY_CHANGE_KEY)

        setResult(RESULT_OK, returnIntent)

        finish()
    }

    /**
     * Sets the news filter to "-1" and archive to false, and removes sort, date, selection, search
     * and task keys for the base list and each suffixed variant (_ATM, _MCT, _MT, _T, _M);
     * removing an absent key does nothing, and apply writes asynchronously.
     */
    private fun resetFilter() {
        //очистка настроек фильтра
        MyApp.getGeneralPreference().edit()
            .putString("news_filter_confirmed", "-1")
            .putBoolean("news_filter_archive", false)
            .remove("SORT_TYPE")
            .remove("GT_UPDATE_DATE")
            .remove("LT_UPDATE_DATE")
            .remove("SELECTED_CATEGORIES")
            .remove("SELECTED_NEWS_TYPES")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_ATM")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_MCT")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_MT")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_T")
            .remove("SELECTED_STATUSES")
            .remove("SELECTED_DEPARTMENTS")
            .remove("SELECTED_USERS")
            .remove("IS_EXPIRED")
            .remove("SELECTED_STAGES")
            .remove("LT_DEADLINE")
            .remove("GT_DEADLINE")
            .remove("SORT_DIRECTION")
            .remove("IS_ENABLED")
            .remove("SELECTED_CUSTOM_FIELDS")
            .remove("SELECTED_CUSTOM_FIELDS_MCT")
            .remove("SELECTED_CUSTOM_FIELDS_MT")
            .remove("SELECTED_CUSTOM_FIELDS_ATM")
            .remove("SELECTED_CUSTOM_FIELDS_T")
            .remove("TASK_ID")
            .remove("TASK_WORDS_SEARCH")
            .remove("SORT_TYPE_ATM")
            .remove("GT_UPDATE_DATE_ATM")
            .remove("LT_UPDATE_DATE_ATM")
            .remove("SELECTED_CATEGORIES_ATM")
            .remove("SELECTED_NEWS_TYPES_ATM")
            .remove("SELECTED_STATUSES_ATM")
            .remove("SELECTED_DEPARTMENTS_ATM")
            .remove("SELECTED_USERS_ATM")
            .remove("IS_EXPIRED_ATM")
            .remove("SELECTED_STAGES_ATM")
            .remove("LT_DEADLINE_ATM")
            .remove("GT_DEADLINE_ATM")
            .remove("SORT_DIRECTION_ATM")
            .remove("IS_ENABLED_ATM")
            .remove("TASK_ID_ATM")
            .remove("TASK_WORDS_SEARCH_ATM")
            .remove("SORT_TYPE_MCT")
            .remove("GT_UPDATE_DATE_MCT")
            .remove("LT_UPDATE_DATE_MCT")
            .remove("SELECTED_CATEGORIES_MCT")
            .remove("SELECTED_NEWS_TYPES_MCT")
            .remove("SELECTED_STATUSES_MCT")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_MCT")
            .remove("SELECTED_USERS_MCT")
            .remove("IS_EXPIRED_MCT")
            .remove("SELECTED_STAGES_MCT")
            .remove("LT_DEADLINE_MCT")
            .remove("GT_DEADLINE_MCT")
            .remove("SORT_DIRECTION_MCT")
            .remove("IS_ENABLED_MCT")
            .remove("TASK_ID_MCT")
            .remove("TASK_WORDS_SEARCH_MCT")
            .remove("SORT_TYPE_MT")
            .remove("GT_UPDATE_DATE_MT")
            .remove("LT_UPDATE_DATE_MT")
            .remove("SELECTED_CATEGORIES_MT")
            .remove("SELECTED_NEWS_TYPES_MT")
            .remove("SELECTED_STATUSES_MT")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_MT")
            .remove("SELECTED_DEPARTMENTS_MT")
            .remove("SELECTED_USERS_MT")
            .remove("IS_EXPIRED_MT")
            .remove("SELECTED_STAGES_MT")
            .remove("LT_DEADLINE_MT")
            .remove("GT_DEADLINE_MT")
            .remove("SORT_DIRECTION_MT")
            .remove("IS_ENABLED_MT")
            .remove("TASK_ID_MT")
            .remove("TASK_WORDS_SEARCH_T")
            .remove("SORT_TYPE_T")
            .remove("GT_UPDATE_DATE_T")
            .remove("LT_UPDATE_DATE_T")
            .remove("SELECTED_CATEGORIES_T")
            .remove("SELECTED_NEWS_TYPES_T")
            .remove("SELECTED_STATUSES_T")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_T")
            .remove("SELECTED_DEPARTMENTS_T")
            .remove("SELECTED_USERS_T")
            .remove("IS_EXPIRED_T")
            .remove("SELECTED_STAGES_T")
            .remove("LT_DEADLINE_T")
            .remove("GT_DEADLINE_T")
            .remove("SORT_DIRECTION_T")
            .remove("IS_ENABLED_T")
            .remove("TASK_ID_T")
            .remove("TASK_WORDS_SEARCH_T")
            .remove("TASK_WORDS_SEARCH_M")
            .remove("SORT_TYPE_M")
            .remove("GT_UPDATE_DATE_M")
            .remove("LT_UPDATE_DATE_M")
            .remove("SELECTED_CATEGORIES_M")
            .remove("SELECTED_NEWS_TYPES_M")
            .remove("SELECTED_STATUSES_M")
            .remove("SELECTED_ASSIGNED_DEPARTMENTS_M")
            .remove("SELECTED_DEPARTMENTS_M")
            .remove("SELECTED_USERS_M")
            .remove("IS_EXPIRED_M")
            .remove("SELECTED_STAGES_M")
            .remove("LT_DEADLINE_M")
            .remove("GT_DEADLINE_M")
            .remove("SORT_DIRECTION_M")
            .remove("IS_ENABLED_M")
            .remove("TASK_ID_M")
            .remove("TASK_WORDS_SEARCH_M")
            .apply()
    }

    /**
     * Request code 3 must match the check in onActivityResult, or the sign-in result is ignored.
     */
    fun actionSignInPerform() {
        startActivityForResult(Intent(this, AuthActivity::class.java), 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancel exits only when there is no current account or only the role-0 one, otherwise the
        // list stays; OK with data always switches, OK without data switches if an account is
        // current and exits if not; other result codes do nothing.
        if (requestCode == 3) {
            when (resultCode) {
                RESULT_CANCELED -> if (AppAccount.get() == null || onlyGhostInList) {
                    exit()
                }
                RESULT_OK -> if (data != null) {
                    // Called for its effect; the returned account is not kept here.
                    AppAccount.getGhostAcc()
                    accountChanged()
                } else {
                    if (AppAccount.get() != null) accountChanged()
                    else exit()
                }
            }
        }
    }

    /**
     * Builds a new adapter instead of clearing the old one, so the ghost filter and the
     * empty-database sign-in fallback in accountAdapterFill run again.
     */
    fun notifyDataSetChanged() {
        accountAdapter = AccountAdapter(this)

        listForAccounts = findViewById(R.id.account_list)
        listForAccounts.adapter = accountAdapter
        listForAccounts.onItemClickListener = this
        accountAdapterFill()
    }

    companion object {
        /**
         * Intent extra read in onCreate; when absent it counts as true.
         */
        const val ENTER_FROM_LOGOUT = "ENTER_FROM_LOGOUT"
        const val CHANGE_ACCOUNT_ACTIVITY_CALLBACK_KEY = "CHANGE_ACCOUNT_ACTIVITY_CALLBACK_KEY"
        /**
         * Value placed under CHANGE_ACCOUNT_ACTIVITY_CALLBACK_KEY in the result intent after a
         * successful sign-in.
         */
        const val CHANGE_ACCOUNT_ACTIVITY_CHANGE_KEY = 1
        const val CHANGE_ACCOUNT_ACTIVITY_EXIT_KEY = 2
    }
}
