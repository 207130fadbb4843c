/*
 * Provides a task-form field for picking a news type on a separate chooser screen, and shows the
 * chosen type's icon and name. Construction builds the icon and the dropdown button, wraps them in
 * a view holder and wires the model, view and presenter; after that the presenter drives what is
 * shown. A click launches the chooser activity, and its result comes back through
 * onActivityResult, which feeds the selected catalog item to the presenter and notifies the shared
 * observable with UpdateClause.TYPE. updateState reloads the type on data init, department change
 * or reinit, and putChanges reports the type as a modified field.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.data.EditableTask
import ru.gs.sscclient.activities.task.data.models.IdValueLogo
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField
import ru.gs.sscclient.activities.task.fieldblocks.ObservableField
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl.NewsTypeModelImp
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl.NewsTypePresenterImpl
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.impl.NewsTypeViewImpl
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeModel
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypePresenter
import ru.gs.sscclient.activities.task.fieldblocks.fields.newstype.interfaces.NewsTypeView
import ru.gs.sscclient.fragments.tasks.choosetypenews.SingleChooseTypeNewsActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.CatalogItem
import ru.gs.sscclient.utils.toDip
import ru.gs.sscclient.utils.logs.FileLog

import timber.log.Timber

class NewsTypeField(
    val fieldsManager: IFieldsManager,
    updateStateObservable: IObservableFieldManager,
    task: EditableTask
) : ObservableField(updateStateObservable, task) {
    companion object{
        private val TAG:String = "NewsTypeField"
    }
    /**
     * Request code passed to startActivityForResult when the chooser is opened.
     */
    val REQUEST_CODE = 1
    /**
     * Stays -1 until init reads the account id; it is read once, so every later click sends the id
     * captured at construction.
     */
    private var accId: Long = -1L

    private lateinit var newsTypeView: NewsTypeView
    private lateinit var newsTypePresenter: NewsTypePresenter

    private lateinit var button: AppCompatButton
    private lateinit var icon: ImageView



    /**
     * Order matters: initViews must fill the lateinit button and icon before the holder reads
     * them, and the presenter comes last because it needs the view. The click listener reads
     * newsTypePresenter only when clicked, so it is set by then.
     */
    init {
        accId = AppAccount.get()._Id
        initViews()
        val model: NewsTypeModel = NewsTypeModelImp(accId,this,fieldsManager.task)
        val holder = NewsTypeViewHolder(button, icon)
        newsTypeView = NewsTypeViewImpl(holder)
        newsTypePresenter = NewsTypePresenterImpl(model, newsTypeView, updateStateObservable)
    }

    private fun initViews() {
        icon = ImageView(fieldsManager.activity).apply {
            layoutParams = LinearLayout.LayoutParams(32.toDip(), 32.toDip()).apply {
                gravity = Gravity.CENTER_VERTICAL
                // marginEnd exists only from API 17; older versions set the same 4dp gap as a
                // right margin through setMargins.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    marginEnd = 4.toDip()
                } else {
                    setMargins(0,0,4.toDip(),0)
                }
            }
        }
        // Themed from the application context with the dropdown button style rather than from the
        // activity.
        button = AppCompatButton(ContextThemeWrapper(MyApp.context, R.style.Widget_MapMobile_Button_DropDownButton), null).apply {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.RIGHT
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            text = context.getString(R.string.choose)
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setOnClickListener {
                FileLog.i("NewsTypeField: clicked")
                // Accounts flagged isGod choose from the task's own department; every other
                // account uses its own department id.
                val depId: Int =
                        if (AppAccount.get().isGod) {
                            fieldsManager.task.department.id
                        } else {
                            AppAccount.get().departmentId
                        }

                // The chooser gets the account id, the id of the currently selected catalog item
                // and the department id chosen above.
                fieldsManager.activity.startActivityForResult(
                    SingleChooseTypeNewsActivity.getIntent(fieldsManager.activity, accId,newsTypePresenter.getCatalogItem().id,depId),
                    REQUEST_CODE)
            }
        }
    }

    /**
     * Content goes into the ll_edit_container child, so the given container must hold a ViewGroup
     * with that id or the cast throws.
     */
    override fun initView(context: Context, viewContainer: ViewGroup, onLockClickListener: View.OnClickListener): View {
        return super.initView(context, viewContainer.findViewById<View>(R.id.ll_edit_container) as ViewGroup, onLockClickListener)
    }


    override fun getBlockPartView(context: Context?, viewContainer: ViewGroup): View {
        val rll = LinearLayout(context).apply {
            this.orientation = LinearLayout.HORIZONTAL
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Icon and button are reused on every call, so each is detached from any earlier parent
        // first; addView throws IllegalStateException for a view that already has a parent.
        if(newsTypeView.getIconView().parent != null) (newsTypeView.getIconView().parent as ViewGroup).removeView(newsTypeView.getIconView())
        if(newsTypeView.getNewsTypeNameView().parent != null) (newsTypeView.getNewsTypeNameView().parent as ViewGroup).removeView(newsTypeView.getNewsTypeNameView())

        rll.addView(newsTypeView.getIconView())
        rll.addView(newsTypeView.getNewsTypeNameView())
        return rll
    }

    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        FileLog.i("NewsTypeField " + data?.extras)
        // Null data, missing extras or a missing parcelable leave the field unchanged and send no
        // notification.
        data?.extras?.let {
            val catalogItem =
                    it.getParcelable<CatalogItem?>(SingleChooseTypeNewsActivity.SELECTED_ITEM_AS_CATALOG)
            catalogItem?.let {
                FileLog.i("NewsTypeField onActivityResult " + catalogItem.value)
                // The type is set only when the field is enabled or the task is new (no original);
                // the DB update, name, icon and notification run in every case.
                if(isEnabled || task.original == null) {
                    newsTypePresenter.setType(catalogItem)
                }
                newsTypePresenter.setCurrentTaskTypeId(task.type.id)
                newsTypePresenter.updateNewsTypeDateInDb(catalogItem)
                newsTypePresenter.updateNewsTypeName(catalogItem.value)
                newsTypePresenter.updateIconNewsType(catalogItem.icon)
                updateStateObservable.notifyHasUpdate(UpdateClause.TYPE)
            }
        }
    }

    override fun getFieldName(resources: Resources): String {
        return resources.getString(R.string.type_name)
    }

    override fun putChanges(modifiedFields: MutableList<ModifiedField>, resources: Resources) {
        // A new task has no original, so the change is recorded with a null old value.
        val oldValue = when(task.original){
            null -> null
            else -> task.original!!.type
        }

        val newType = task.changed.type

        // A change is listed only when a type exists and the field is enabled; otherwise nothing
        // is added.
        if (newType != null && isEnabled) {
            modifiedFields.add(ModifiedField(getFieldName(resources) ,oldValue,newType))
        }
    }

    override fun updateState(fieldsManager: IFieldsManager?, updateClause: UpdateClause?) {
        // Every other clause, including TYPE, which this field sends itself, is ignored, so its
        // own notification does not start a reload.
        if(updateClause == UpdateClause.INIT_DATA || updateClause == UpdateClause.DEP || updateClause == UpdateClause.REINIT_NEWSYPE){
            Timber.tag(TAG).d("updateState: $updateClause")
            // A department change first resets the type to an empty placeholder (id 0, empty name,
            // no logo), then reloads.
            if(updateClause==UpdateClause.DEP){
                task.setType(IdValueLogo(0,"",null))
            }
            newsTypePresenter.loadNewsType()
        }
    }

    override fun getRequiredCapabilities(): String {
        return "update_type||edit"
    }

    override fun haveHeader(): Boolean {
        return true
    }
}
