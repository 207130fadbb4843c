/*
 * Binds the department filter row: a button that opens the chooser through the given listener,
 * plus a summary drawn by RightFilterDrawer.updateForChoose. The summary depends on how many
 * departments RightFilterDrawer reports as selected: a count for several, the department's name
 * and logo for one, and the empty state for none. The button and image are kept in lateinit fields
 * during binding and reused by updateChooseDepartment.
 */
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
import ru.gs.sscclient.jext.multi.DepartmentList

class OrganizationRowType(private val chooseDepBtnListener: View.OnClickListener,   // диалог выбора нескольких отделов
                          private val departmentList: DepartmentList,               // список описаний отделов
                          val context: Context,
                          private val rightFilterDrawer: RightFilterDrawer) :
    RightFilterRowType {

    override fun getItemViewType(): Int {               // 16
        return 16
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?) {
        val orgHolder = holder as RightFilterViewHolderFactory.Companion.ByOrganizationViewHolder
        val selectedDepartments = RightFilterDrawer.getSelectedDepartments()        // множество выбранных (галочками) организаций
        this.chooseDepImv = orgHolder.chooseOrgImv                                  // изоборажение бабла

        val chooseOrganizationBtn = orgHolder.chooseOrganizationBtn                 // кнопка для в строке
        chooseOrganizationBtn.setText(R.string.choose)
        chooseOrganizationBtn.setOnClickListener(chooseDepBtnListener)
        chooseOrganizationBtn.isEnabled = RightFilterDrawer.isEnabled()
        // Both fields must be assigned before updateChooseDepartment runs; calling it before any
        // bind throws UninitializedPropertyAccessException.
        this.chooseDepBtn = chooseOrganizationBtn

        if (selectedDepartments.size > 1)           // если больше 1 выводим общее количество
            updateChooseDepartment(selectedDepartments.size, null, null)
        else if (selectedDepartments.size == 1) {           // можно упростить сопованием с образцом для случая ноль и все остальное
            // Ids are widened to Long to match the selected set. For example, selected {7} and a
            // department with depId 7 gives updateForChoose(button, image, 1, its name, its logo).
            // If no listed department has id 7, no update is made and the row keeps what it showed
            // before.
            for (department in departmentList.getItems())
                if (selectedDepartments.contains(department.depId.toLong())) {
                    updateChooseDepartment(selectedDepartments.size, department.name, department.getLogoUri(context))
                }
        } else updateChooseDepartment(0, null, null) // если не выбрана
    }

    fun updateChooseDepartment(countSelectedNewsType: Int, selectedDepName: String?, icon: Uri?) {
        rightFilterDrawer.updateForChoose(
            this.chooseDepBtn,
            this.chooseDepImv,
            countSelectedNewsType,
            selectedDepName,
            icon
        )
    }

    private lateinit var chooseDepBtn: Button
    private lateinit var chooseDepImv: ImageView
}
