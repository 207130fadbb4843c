/*
 * Task form field that shows the service object linked to an EditableTask and lets the user pick
 * or inspect it. getBlockPartView inflates the binding and wires the click, and updateState later
 * fills the title and visibility from the task's layer and object ids and titles. On a new task, a
 * tap opens the chooser for a result. onActivityResult writes the chosen ids and titles into the
 * task and notifies UPDATE_SERVICE_OBJECT, which updateState handles by redrawing. On a saved
 * task, a tap opens the details screen instead, and putChanges reports the changed object and
 * layer ids as two separate entries.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.serviceobjects

import android.annotation.SuppressLint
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
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField
import ru.gs.sscclient.activities.task.fieldblocks.ObservableField
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.databinding.FieldServiceObjectBinding
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity
import ru.gs.sscclient.ui.task.chooseserviceobject.ChooseServiceObjectActivity
import ru.gs.sscclient.utils.logs.FileLog

class ServiceObjectField(
	val fieldsManager: IFieldsManager,
	updateStateObservable: IObservableFieldManager,
	task: EditableTask
) : ObservableField(
	updateStateObservable,
	task
) {
	/**
	 * Set only in getBlockPartView; updateState reads it, so that method must have run first or
	 * Kotlin throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: FieldServiceObjectBinding

	override fun getRequiredCapabilities(): String? = null

    override fun initView(
		context: Context,
		viewContainer: ViewGroup,
		onLockClickListener: View.OnClickListener
	): View {
		// the edit view goes into the ll_edit_container found inside the given container
		val containerFromMainTaskActivity : ViewGroup = viewContainer.findViewById(R.id.ll_edit_container)
		val brandNewEditView =  super.initView(context, containerFromMainTaskActivity, onLockClickListener)
		return brandNewEditView
    }

	@SuppressLint("SetTextI18n")
	override fun updateState(
		fieldsManager: IFieldsManager,
		updateClause: UpdateClause
	) {
		// Any other update clause leaves the view untouched.
		if (updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.UPDATE_SERVICE_OBJECT) {
			if (task.serviceObjectLayerId != null) {
				// Without a layer title the text is built from the raw ids, e.g. layer 5 and
				// object 12 are passed as "5" and "12".
				binding.title.text = if (task.serviceObjectLayerTitle == null)
						MyApp.context.getString(R.string.field_service_object_title_by_id,
							task.serviceObjectLayerId.toString(), task.serviceObjectId.toString())
				else {
					// A null or empty object title becomes "id=<objectId>", e.g. "id=42", so the
					// formatted title never shows a blank object part.
					val cleanedTitle = if (task.serviceObjectTitle == null || task.serviceObjectTitle == "") "id=${task.serviceObjectId}" else task.serviceObjectTitle
					MyApp.context.getString(R.string.field_service_object_title, task.serviceObjectLayerTitle, cleanedTitle)
				}
			} else {
				binding.title.text = MyApp.context.getString(R.string.choose)
			}
			// A saved task (taskId not 0) with no layer hides the whole field, while a new task
			// always shows it so a layer can be chosen; haveHeader below uses the same condition.
			if (task.taskId != 0 && task.serviceObjectLayerId == null) {
				binding.root.visibility = View.GONE
			} else {
				binding.root.visibility = View.VISIBLE
			}
		}
	}

	override fun getFieldName(resources: Resources): String {
		return MyApp.context.getString(R.string.title_service_object)
	}

	override fun haveHeader(): Boolean {
		return task.serviceObjectLayerId != null || task.taskId == 0
	}

	override fun putChanges(
		modifiedFields: MutableList<ModifiedField>,
		resources: Resources
	) {
		// original may be null, and then the old value is rendered as the string "null".
		val serviceObjectIdOriginal = task.original?.serviceObjectId
		val serviceObjectId = task.changed.serviceObjectId
		val layerIdOriginal = task.original?.serviceObjectLayerId
		val layerId = task.changed.serviceObjectLayerId
		// An entry is added whenever the changed id is non-null and the field is enabled, with no
		// comparison against the original value.
		if (serviceObjectId != null && isEnabled()) {
			modifiedFields.add(
				ModifiedField(
					this.getFieldName(resources),
					serviceObjectIdOriginal.toString(),
					serviceObjectId.toString())
			)
		}
		if (layerId != null && isEnabled()) {
			modifiedFields.add(
				ModifiedField(
					MyApp.context.getString(R.string.title_service_layer),
					layerIdOriginal.toString(),
					layerId.toString())
			)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		FileLog.i("ServiceObjectField " + data?.extras)
		// Results with another request code, a non-OK result or no data are ignored.
		if (requestCode == ChooseServiceObjectActivity.CHOOSE_LAYER_OBJECT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
			data.extras?.let {
				FileLog.d("ServiceObjectField onActivityResult " + it)
				// Bundle.getLong returns 0 when the key is absent.
				task.serviceObjectLayerId = it.getLong(ChooseServiceObjectActivity.LAYER_ID)
				task.serviceObjectId = it.getLong(ChooseServiceObjectActivity.OBJECT_ID)
				task.serviceObjectLayerTitle = it.getString(ChooseServiceObjectActivity.LAYER_TITLE)
				task.serviceObjectTitle = it.getString(ChooseServiceObjectActivity.OBJECT_TITLE)
				// UPDATE_SERVICE_OBJECT is one of the two clauses updateState reacts to, so the
				// title is rebuilt from the values just stored.
				updateStateObservable.notifyHasUpdate(UpdateClause.UPDATE_SERVICE_OBJECT)
			}
		}
	}

	override fun getBlockPartView(context: Context, viewContainer: ViewGroup): View {
		binding = FieldServiceObjectBinding.inflate(LayoutInflater.from(context), viewContainer, false)
		// Requires the manager's activity to be a LifecycleOwner, otherwise the cast throws
		// ClassCastException.
		binding.lifecycleOwner = this.fieldsManager.activity as LifecycleOwner
		binding.root.setOnClickListener {
			FileLog.i("Opening ServiceObjectDetailsActivity via Service Object Field in TaskActivity: Layer Id=" + task.serviceObjectLayerId + "  Object Id=" + task.serviceObjectId)
			// The "useonline" extra defaults to true, also when the context is not a TaskActivity,
			// and is passed negated to the details screen.
			val useOnline = if (context is TaskActivity) context.intent.getBooleanExtra("useonline", true) else true
			if (this.isEnabled()) {
				// taskId 0 marks a new task, which goes to the chooser; a saved task goes to the
				// details screen and needs both ids non-null for the !! below.
				if (task.taskId == 0) {
					// Started for result with the same request code that onActivityResult checks.
					fieldsManager.activity.startActivityForResult(ChooseServiceObjectActivity.getIntent(context), ChooseServiceObjectActivity.CHOOSE_LAYER_OBJECT_REQUEST_CODE)
				} else {
					context.startActivity(
						ServiceObjectDetailsActivity.getIntent(
							context, task.serviceObjectLayerId!!, task.serviceObjectId!!, false, !useOnline))
				}
			}
		}
		return binding.root
	}
}
