/*
 * Shows departments as checkable rows, each with a logo and a name, and keeps a set of chosen
 * department ids in step with the checkboxes. RecyclerView gets rows from onCreateViewHolder and
 * fills them through onBindViewHolder, which passes departments by position to bind. bind loads
 * the logo and sets each tick from selectionDepartments. A tap flips the row's box and then adds
 * or removes that department's depId in the same set.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.util.TreeSet

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.ImageKitchen
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department
import ru.gs.sscclient.fragments.tasks.choosedepartments.model.DepartmentViewModel

import timber.log.Timber

class DepartmentListAdapter(val context: Context, var departments: List<Department>,
                            val departmentViewModel: DepartmentViewModel) : RecyclerView.Adapter<DepartmentListAdapter.DepartmentViewHolder>() {

    /**
     * Read from departmentViewModel.selectedDepartments once, when the adapter is built; bind
     * reads it and onClick writes it.
     */
    var selectionDepartments: TreeSet<Int> = departmentViewModel.selectedDepartments

    /**
     * Lazy, so the fallback drawable is fetched on the first row that needs it and then reused.
     */
    val brokenImage: Drawable by lazy { ImageKitchen.getBrokenImage(context) }

    inner class DepartmentViewHolder(val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val logoSdv: ImageView = view.findViewById(R.id.icon_element)
        val nameTv: CheckBox = view.findViewById(R.id.name_element)

        init {
            view.setOnClickListener(this)
        }

        fun bind(departmentBind: Department?) {
            departmentBind?.let { department ->
                try {
                    val logoUri = department.getLogoUri(context)
                    // A null URI skips Picasso and shows the fallback at once; with a URI,
                    // error(brokenImage) covers a failed load.
                    if (logoUri != null) {
                        Picasso.get()
                            .load(logoUri)
                            .error(brokenImage)
                            .into(logoSdv)
                    } else
                        logoSdv.setImageDrawable(brokenImage)

                    nameTv.text = department.name
                    // Set on every bind because holders are reused for other positions; otherwise
                    // a recycled row would keep the last department's tick.
                    nameTv.isChecked = selectionDepartments.contains(department.depId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    logoSdv.setImageDrawable(brokenImage)
                }

            }
        }

        fun toogle() {
            nameTv.toggle()
        }

        fun isCheck(): Boolean {
            return nameTv.isChecked
        }


        override fun onClick(v: View) {
            val pos = adapterPosition
            Timber.tag("DepartmentViewHolder").d("pos = $pos")
            // NO_POSITION means the holder is no longer tied to an item, and departments.get(-1)
            // would throw.
            if (pos == RecyclerView.NO_POSITION) return
            toogle()
            // здесь обновляю наши данные (наш сет с выбранными департаментами)
            val idDepartment = departments.get(pos).depId
            // Read after toggle, so the new state decides: with depId 5 unticked, one tap adds 5
            // and a second tap removes it.
            if (isCheck()) {
                selectionDepartments.add(idDepartment)
            } else {
                selectionDepartments.remove(idDepartment)
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.multichek_element_item, parent, false)
        return DepartmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return departments.count()
    }

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val departmentBind = departments.get(position)
        holder.bind(departmentBind)
    }

    override fun onFailedToRecycleView(holder: DepartmentViewHolder): Boolean {
        // Returning true lets RecyclerView recycle the holder even while it reports transient
        // state.
        return true
    }

}
