package ru.gs.sscclient.fragments.tasks.rightfilter.data

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.RightFilterDrawer
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType
import ru.gs.sscclient.jext.multi.NewsTypeList

/**
 * Row with a button that opens the multi-choice task type dialog. The button's caption and bubble
 * reflect how many types are currently selected.
 */
class NewsTypeRowType(val listener: View.OnClickListener,                  // диалог для выбора нескольких типов задач
                      private val newsTypeList: NewsTypeList,                // список всех typetask
                      val context: Context,
                      private val rightFilterDrawer: RightFilterDrawer) :
    RightFilterRowType {


    override fun getItemViewType(): Int {              // 14
        return 14
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val newsTypeHolder = holder as RightFilterViewHolderFactory.Companion.NewsTypeViewHolder
        val selectedNewsTypes = RightFilterDrawer.getSelectedNewsTypes()            // множество выбранных (галочками) типов задач
        val newsTypesCheckBoxesGroup = newsTypeHolder.newsTypesCheckBoxesGroup      // TODO этот лайаут вешаем на тип задачи а где его устанавливают ???
        val chooseNewsTypeBtn = newsTypeHolder.chooseNewsTypeBtn                    // кнопка выбора
        chooseNewsTypeBtn.isEnabled = RightFilterDrawer.isEnabled()
        chooseNewsTypeBtn.setText(R.string.choose)
        chooseNewsTypeBtn.setOnClickListener(listener)
        this.chooseNewsTypeBtn = chooseNewsTypeBtn
        this.chooseNewsTypeImv = newsTypeHolder.chooseNewsTypeImv       // изоборажение бабла

        // The group is emptied on each bind, so recycled holders never keep checkboxes from an
        // earlier bind.
        newsTypesCheckBoxesGroup.removeAllViews()               // очищаем группу чекбоксов
        // More than one selection shows only the count. Exactly one looks up its name and icon in
        // newsTypeList. None passes zero and no name or icon.
        if (selectedNewsTypes.size > 1)
            updateChooseNewsTypeView(selectedNewsTypes.size, null, null)
        else if (selectedNewsTypes.size == 1) {                 // если выбрана 1, для нее надо вычитать иконку и имя
            for (newsType in newsTypeList.getItems()) {         // бежим по известным типам задач
                // Ids are compared as Long, so newsTypeId is widened before the lookup. If the
                // selected id is missing from newsTypeList, the view is not updated at all on this
                // bind.
                if (selectedNewsTypes.contains(newsType.newsTypeId.toLong())) {
                    updateChooseNewsTypeView(
                        selectedNewsTypes.size, newsType.name,
                        newsType.get3DIconUri(context, false)   // TODO а где для общей иконки ???
                    )
                }
            }
        } else
            updateChooseNewsTypeView(0, null, null)     // если не выбрана
    }

    /**
     * This must be called only after onBindViewHolder has set the button and image. Otherwise the
     * lateinit fields throw UninitializedPropertyAccessException.
     */
    fun updateChooseNewsTypeView(countSelectedNewsType: Int, selecetedNewsTypeName: String?, icon: Uri?) {
        rightFilterDrawer.updateForChoose(
            this.chooseNewsTypeBtn,     //  кнопка
            this.chooseNewsTypeImv,     // изображение слева как у всех
            countSelectedNewsType,      //  счетчик
            selecetedNewsTypeName,      // имя, если выбрана 1
            icon                        // иконка, если выбрана 1
        )
    }

    private lateinit var chooseNewsTypeBtn: Button
    private lateinit var chooseNewsTypeImv: ImageView
}
