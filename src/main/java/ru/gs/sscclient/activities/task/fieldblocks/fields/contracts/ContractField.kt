/*
 * Shows the task's contract as one field of the task editor. getBlockPartView inflates the binding
 * and opens ChooseContractActivity when the field is tapped. It must run before updateState, which
 * fills the title and sets visibility only for the INIT_DATA and UPDATE_CONTRACT clauses.
 * onActivityResult stores the chosen contract id in the task and notifies the observable manager
 * with UPDATE_CONTRACT. putChanges reports a set contract id as a modified field.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField
import ru.gs.sscclient.activities.task.fieldblocks.ObservableField
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.databinding.FieldContractBinding
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.internal.DefaultScheduler
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.task.choosecontract.ChooseContractActivity
import ru.gs.sscclient.utils.logs.FileLog

class ContractField(
    val fieldsManager: IFieldsManager,
    updateStateObservable: IObservableFieldManager,
    task: EditableTask
) : ObservableField(updateStateObservable, task) {
    override fun getRequiredCapabilities(): String? = null

    /**
     * Assigned in getBlockPartView; updateState reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FieldContractBinding

    /**
     * Hands the inner ll_edit_container to the base initView instead of the given container; the
     * cast fails if that view is missing or is not a ViewGroup.
     */
    override fun initView(context: Context, viewContainer: ViewGroup, onLockClickListener: View.OnClickListener): View =
        super.initView(context, viewContainer.findViewById<View>(R.id.ll_edit_container) as ViewGroup, onLockClickListener)

    override fun updateState(fieldsManager: IFieldsManager?, updateClause: UpdateClause?) {
        if (updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.UPDATE_CONTRACT) {
            val account = AppAccount.get()
            // Without a non-ghost account nothing changes, and the binding keeps its inflated
            // state.
            if (account != null && !account.isGhost) {
                if (task.contractId != null) {
                    // The lookup uses the account id and contract id and runs on the calling
                    // thread; only the view change is posted to the main thread.
                    val contract = DB.CONTRACTS.getEntriesBy(account.get_Id(), task.contractId!!)
                    DefaultScheduler.execute {
                        DefaultScheduler.postToMainThread {
                            // A contract id with no stored contract hides the whole field.
                            if (contract != null)
                                binding.title.text = contract.title
                            else
                                binding.root.visibility = View.GONE
                        }
                    }
                } else {
                    binding.title.text = MyApp.context.getString(R.string.choose)
                }
                // When taskId is not 0 the field is read-only: with a contract it loses
                // openImageView and the background, and without one it is hidden. With taskId 0 it
                // is always shown.
                if (task.taskId != 0) {
                    if (task.contractId != null) {
                        binding.openImageView.visibility = View.GONE
                        binding.root.background = null
                    } else {
                        binding.root.visibility = View.GONE
                    }
                } else
                    binding.root.visibility = View.VISIBLE
            }
        }
    }

    override fun getFieldName(resources: Resources): String = MyApp.context.getString(R.string.title_contract)

    /**
     * Mirrors the two task-data cases in which updateState leaves the field visible.
     */
    override fun haveHeader() = task.contractId != null || task.taskId == 0

    override fun putChanges(modifiedFields: MutableList<ModifiedField>, resources: Resources) {
        // The old value may be null, either with no original or with no contract in it, and then
        // it is written as the text "null".
        val l = task.original?.contractId
        val v = task.changed.contractId
        // Only a set contract on an enabled field is reported, so a null changed id adds nothing.
        if (v != null && isEnabled)
            modifiedFields.add(ModifiedField(getFieldName(resources), l.toString(), v.toString()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FileLog.i(TAG + " " + data?.extras)
        // 2445 is the request code used when opening ChooseContractActivity
        if (requestCode == 2445 && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.let { bundle ->
                FileLog.d("$TAG onActivityResult $bundle")
                // Bundle.getLong returns 0 when CONTRACT_ID is absent, so such a result stores
                // contract id 0.
                task.contractId = bundle.getLong("CONTRACT_ID")
                updateStateObservable.notifyHasUpdate(UpdateClause.UPDATE_CONTRACT)
            }
        }
    }

    override fun getBlockPartView(context: Context, viewContainer: ViewGroup): View {
        binding =
            FieldContractBinding.inflate(LayoutInflater.from(context), viewContainer, false).apply {
                // Throws ClassCastException if the manager's activity is not a LifecycleOwner.
                lifecycleOwner = fieldsManager.activity as LifecycleOwner
            }
        binding.root.setOnClickListener(View.OnClickListener {
            FileLog.i("Opening ChooseContractActivity via " + TAG + " in TaskActivity")
            // The log line is written before this check, so ignored taps are logged too; only an
            // enabled field on a task with taskId 0 opens the chooser.
            if (!isEnabled || task.taskId != 0) {
                return@OnClickListener
            }
            // Passes the current contract id; onActivityResult handles the reply when it is called
            // with request code 2445.
            fieldsManager.activity.startActivityForResult(
                ChooseContractActivity.getIntent(context, task.contractId),
                2445
            )
        })
        return binding.root
    }

    companion object {
        /**
         * Prefix used in this field's log lines.
         */
        const val TAG = "ContractsField"
    }
}
