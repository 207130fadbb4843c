/*
 * Opens the contract picker: getIntent stores the preselected contract id as an extra, and
 * onCreate hands it to ChooseContractFragment, which fills the whole window. A null id travels as
 * 0.
 */
package ru.gs.sscclient.ui.task.choosecontract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.gs.sscclient.ui.base.MapMobileActivity

/**
 * Выбор договора для новой задачи; id выбранного договора возвращается в "CONTRACT_ID".
 */
class ChooseContractActivity : MapMobileActivity() {

    companion object {
        private const val SELECTED_CONTRACT_ID = "SELECTED_CONTRACT_ID"

        @JvmStatic
        fun getIntent(context: Context, selectedContractId: Long?): Intent =
            Intent(context, ChooseContractActivity::class.java)
                .putExtra(SELECTED_CONTRACT_ID, selectedContractId ?: 0L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's content frame, which the fragment fills because
            // the activity sets no layout of its own.
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    ChooseContractFragment.newInstance(intent.getLongExtra(SELECTED_CONTRACT_ID, 0L)),
                    ChooseContractFragment.TAG
                )
                .commit()
        }
    }
}
