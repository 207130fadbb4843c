/*
 * Builds the rows of a filter list shown in a RecyclerView. create takes a parent and an integer
 * view type from 0 to 21, inflates the layout for that number and wraps it in a matching
 * ViewHolder subclass. Each holder looks up its child views by id once, in its constructor, so
 * binding code can read them as plain properties without searching again. The number-to-layout
 * mapping exists only in the when block, so whatever supplies view types must use the same
 * numbering. Types 11, 13 and 20 share one checked-text layout and differ only in which holder
 * class wraps it.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.R

class RightFilterViewHolderFactory {
    /**
     * Placing create and the holder classes in the companion object lets callers use create
     * through the class name without building a factory instance.
     */
    companion object {
        /**
         * The return type is the base RecyclerView.ViewHolder, so code that needs a holder's
         * fields must cast to the concrete class for the same view type. For example, view type 4
         * must be cast to DirectionSortViewHolder. Any number outside 0..21, such as 22 or -1,
         * reaches the else branch and throws IllegalStateException.
         */
        fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    // Inflating from the parent's context applies the parent's theme. Passing
                    // parent with attachToRoot false lets the XML root's layout params resolve
                    // against the parent without adding the view to it. RecyclerView attaches the
                    // view itself and rejects holders whose views are already attached.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.task_id_list_item, parent, false)
                    TaskIdViewHolder(view)
                }
                1 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.words_task_list_item, parent, false)
                    WordsTaskViewHolder(view)
                }
                2 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.quick_sort_header_list_item, parent, false)
                    QuickSortViewHolder(view)
                }
                3 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sort_radio_button_list_item, parent, false)
                    SortViewHolder(view)
                }
                4 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sorting_direction_list_item, parent, false)
                    DirectionSortViewHolder(view)
                }
                5 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.stages_check_box_group_list_item, parent, false)
                    StagesViewHolder(view)
                }
                6 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.update_date_sort_list_item, parent, false)
                    UpdateDateSortViewHolder(view)
                }
                7 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.deadline_date_sort_list_item, parent, false)
                    DeadlineDateSortViewHolder(view)
                }
                8 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.creation_date_sort_list_item, parent, false)
                    CreationDateSortViewHolder(view)
                }
                9 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.expired_list_item, parent, false)
                    ExpiredViewHolder(view)
                }
                10 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.status_list_item, parent, false)
                    StatusHeaderViewHolder(view)
                }
                11 -> {
                    // This layout is also used for types 13 and 20. All three holders find the
                    // same ids in it and expose the same two views under different property names.
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.checked_text_view_list_item, parent, false)
                    StatusViewHolder(view)
                }
                12 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.priority_header_list_item, parent, false)
                    PriorityHeaderViewHolder(view)
                }
                13 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.checked_text_view_list_item, parent, false)
                    PriorityViewHolder(view)
                }
                14 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.news_type_list_item, parent, false)
                    NewsTypeViewHolder(view)
                }
                15 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sort_type_by_custom_field_list_item, parent, false)
                    CustomFieldViewHolder(view)
                }
                16 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sort_type_by_organization_list_item, parent, false)
                    ByOrganizationViewHolder(view)
                }
                17 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.assigned_orgs_list_item, parent, false)
                    AssignedOrgViewHolder(view)
                }
                18 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.assigned_users_header_list_item, parent, false)
                    AssignedUsersHeaderViewHolder(view)
                }
                19 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.assigned_user_dep_name_list_item, parent, false)
                    AssignedUserDepNameViewHolder(view)
                }
                20 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.checked_text_view_list_item, parent, false)
                    AssignedUserViewHolder(view)
                }
                21 -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.space_item_view, parent, false)
                    SpaceViewHolder(view)
                }
                else -> throw IllegalStateException("Unknown viewType!")
            }
        }
        /**
         * The findViewById results go into non-null typed properties. If a layout lacks the id,
         * the holder fails at construction with a NullPointerException instead of later during
         * binding. If the id points to a different view class, a ClassCastException is thrown
         * instead.
         */
        class TaskIdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val editText: EditText = itemView.findViewById(R.id.idTaskEditText)
        }
        class WordsTaskViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            /**
             * Exposes both the enclosing layout and the EditText, so binding code can act on the
             * whole block as well as on the text.
             */
            val textLayout: ConstraintLayout = itemView.findViewById(R.id.words_filter)
            val editText: EditText = itemView.findViewById(R.id.wordsTaskEditText)
        }
        /**
         * Quick-sort options are reached through the RadioGroup only. Individual buttons are not
         * held, so binding code must work through the group.
         */
        class QuickSortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val radioGroup: RadioGroup = itemView.findViewById(R.id.quick_sort_radio_group)
        }
        /**
         * Holds no view references; nothing in the row is looked up for binding.
         */
        class SpaceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
        class SortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val radioGroup: RadioGroup = itemView.findViewById(R.id.SortElementsRadioGroup)
        }
        /**
         * The ascending and descending buttons are held separately instead of through a
         * RadioGroup. Binding code therefore sets or reads the checked state on each button
         * directly.
         */
        class DirectionSortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val sortDirectionAsk: RadioButton = itemView.findViewById(R.id.sortDirectionAsc)
            val sortDirectionDesc: RadioButton = itemView.findViewById(R.id.sortDirectionDesc)
        }
        /**
         * Holds both a RadioGroup and a LinearLayout from the same layout, so binding code can
         * work with the options and the surrounding block independently.
         */
        class StagesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val radioGroup: RadioGroup = itemView.findViewById(R.id.stagesElementsRadioGroup)
            val stagesLayout: LinearLayout = itemView.findViewById(R.id.stages_layout)
        }
        /**
         * The update, deadline and creation date holders have the same shape: a container layout
         * plus from and to buttons, each found under its own ids. A change to one of them usually
         * has to be repeated in the other two.
         */
        class UpdateDateSortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val updateDateSortLayout: LinearLayout = itemView.findViewById(R.id.update_date_sort_layout)
            val updateDateFromSortBtn: Button = itemView.findViewById(R.id.update_date_from_sort)
            val updateDateToSortBtn: Button = itemView.findViewById(R.id.update_date_to_sort)
        }
        /**
         * Same structure as UpdateDateSortViewHolder, with ids from the deadline layout.
         */
        class DeadlineDateSortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val deadlineDateSortLayout: LinearLayout = itemView.findViewById(R.id.deadline_date_sort_layout)
            val deadlineDateFromSortBtn: Button = itemView.findViewById(R.id.deadline_date_from_sort)
            val deadlineDateToSortBtn: Button = itemView.findViewById(R.id.deadline_date_to_sort)
        }

        /**
         * Same structure as UpdateDateSortViewHolder, with ids from the creation date layout.
         */
        class CreationDateSortViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val creationDateSortLayout: LinearLayout = itemView.findViewById(R.id.creation_date_sort_layout)
            val creationDateFromSortBtn: Button = itemView.findViewById(R.id.creation_date_from_sort)
            val creationDateToSortBtn: Button = itemView.findViewById(R.id.creation_date_to_sort)
        }

        /**
         * The expired filter is a single CheckBox, so its state is a plain boolean on that view.
         */
        class ExpiredViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val isExpiredCheckBox: CheckBox = itemView.findViewById(R.id.is_expired)
        }

        /**
         * An empty body: the status header row exposes no child views.
         */
        class StatusHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        }

        /**
         * Reads checked_text_view_iv and cheked_text_view_check_box. These are the same ids that
         * PriorityViewHolder and AssignedUserViewHolder read from the shared layout.
         */
        class StatusViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            /**
             * A new, empty list is created for each holder instance, so holders never share it.
             * Nothing in this file adds to it.
             */
            val checkBoxArray = arrayListOf<CheckedTextView>()
            val statusIcon: ImageView = itemView.findViewById(R.id.checked_text_view_iv)
            val statusCheckBox: CheckedTextView = itemView.findViewById(R.id.cheked_text_view_check_box)
        }

        /**
         * Like the status header, this row exposes no child views.
         */
        class PriorityHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        }

        /**
         * Uses the same two ids as StatusViewHolder but has no extra list.
         */
        class PriorityViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val priorityIcon: ImageView = itemView.findViewById(R.id.checked_text_view_iv)
            val priorityCheckBox: CheckedTextView = itemView.findViewById(R.id.cheked_text_view_check_box)
        }

        /**
         * Holds two separate LinearLayouts plus an icon and a button. Binding code can therefore
         * fill or toggle the check-box group apart from the outer group.
         */
        class NewsTypeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val newsTypesCheckBoxesGroup: LinearLayout = itemView.findViewById(R.id.newsTypesCheckBoxesGroup)
            val newsTypesGroup: LinearLayout = itemView.findViewById(R.id.news_types_group)
            val chooseNewsTypeImv: ImageView = itemView.findViewById(R.id.news_type_icon)
            val chooseNewsTypeBtn: Button = itemView.findViewById(R.id.choose_news_type)
        }

        /**
         * The organization row exposes only an icon and a choose button; it holds no selection
         * state.
         */
        class ByOrganizationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val chooseOrgImv: ImageView = itemView.findViewById(R.id.by_org_type_icon)
            val chooseOrganizationBtn: Button = itemView.findViewById(R.id.choose_organization)
        }

        /**
         * Only the choose button is held; the rest of the custom-field row is not reachable from
         * the holder.
         */
        class CustomFieldViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val chooseBtn: Button = itemView.findViewById(R.id.choose_custom_fields)
        }

        /**
         * Same icon-plus-button shape as ByOrganizationViewHolder, with ids from the assigned
         * department layout.
         */
        class AssignedOrgViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val chooseAssignedDepImv: ImageView = itemView.findViewById(R.id.assigned_department_type_icon)
            val chooseAssignedDepBtn: Button = itemView.findViewById(R.id.choosing_assigned_department)
        }

        /**
         * Exposes the header's LinearLayout, so binding code acts on the whole header block, not
         * on single children.
         */
        class AssignedUsersHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val assignedUsersGroupLayout: LinearLayout = itemView.findViewById(R.id.assigned_users_header)
        }

        /**
         * Holds one TextView for a department name shown inside the assigned-users section.
         */
        class AssignedUserDepNameViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
            val assignedUserDepNameTextView: TextView = itemView.findViewById(R.id.assigned_user_dep_name_tv)
        }

        /**
         * Third holder over the shared checked-text layout, reading the same icon and
         * CheckedTextView ids as the status and priority holders.
         */
        class AssignedUserViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
            val assignedUserIcon: ImageView = itemView.findViewById(R.id.checked_text_view_iv)
            val assignedUserCheckBox: CheckedTextView = itemView.findViewById(R.id.cheked_text_view_check_box)
        }
    }
}
