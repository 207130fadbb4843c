/*
 * Binds departments to rows that each show a logo and a checkbox name, and mirrors every tick into
 * a TreeSet of depIds from AssignedDepartmentViewModel. RecyclerView calls onCreateViewHolder for
 * the multichek_element_item row and onBindViewHolder for each position. Binding a row draws it
 * from the set, and tapping it changes the set. Because both steps use the same set, a row that
 * scrolls away and is bound again shows the choice last made for it.
 */
package ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments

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
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.AssignedDepartmentViewModel
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.model.Department

import timber.log.Timber

class AssignedDepartmentListAdapter(
    val context: Context, var departments: List<Department>,
    val departmentViewModel: AssignedDepartmentViewModel
) : RecyclerView.Adapter<AssignedDepartmentListAdapter.DepartmentViewHolder>() {

    /**
     * Fetched from the view model at construction only; every bind and tap uses it, and the caller
     * can read it to learn the picked ids.
     */
    var selectionDepartments: TreeSet<Int> = departmentViewModel.selectedDepartments

    /**
     * Created on first access, then shared by all rows as both the Picasso error image and the
     * direct fallback.
     */
    val brokenImage: Drawable by lazy { ImageKitchen.getBrokenImage(context) }

    inner class DepartmentViewHolder(val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val logoSdv: ImageView = view.findViewById(R.id.icon_element)
        val nameTv: CheckBox = view.findViewById(R.id.name_element)

        init {
            // The listener is on the row view, so a tap anywhere on the row toggles the box.
            view.setOnClickListener(this)
        }

        fun bind(departmentBind: Department?) {
            // A null department leaves the row as it is.
            departmentBind?.let { department ->
                try {
                    val logoUri = department.getLogoUri(context)
                    if (logoUri != null) {
                        Picasso.get()
                            .load(logoUri)
                            .error(brokenImage)
                            .into(logoSdv)
                    } else
                        logoSdv.setImageDrawable(brokenImage)

                    nameTv.text = department.name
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
            // A tap that arrives after the item was removed has no position and is ignored.
            if (pos == RecyclerView.NO_POSITION) return
            // Toggling comes first so isCheck below returns the state just shown; for an unticked
            // depId 7, the tap ticks the box and then adds 7.
            toogle()
            // здесь обновляю наши данные (наш сет с выбранными департаментами)
            val idDepartment = departments.get(pos).depId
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
        // true tells RecyclerView to recycle this holder anyway when its transient state would
        // otherwise block reuse.
        return true
    }

}
