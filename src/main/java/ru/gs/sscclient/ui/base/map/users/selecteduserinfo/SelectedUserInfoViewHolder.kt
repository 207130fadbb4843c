/*
 * Holders for the row kinds of the selected user's card, one subclass per layout, all sharing a
 * base that keeps the row's generated binding as a plain ViewDataBinding. Since the base is
 * sealed, every row holder is one of the subclasses listed here. Only the avatar holder adds
 * behaviour: it refreshes its last-seen text from the user its bound view model currently holds.
 */
package ru.gs.sscclient.ui.base.map.users.selecteduserinfo

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemAccountInfoLoginBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMainOrganizationBinding
import ru.gs.sscclient.databinding.ItemAccountInfoRoleBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoAvatarBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoEmailBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoPhoneNumberBinding
import ru.gs.sscclient.databinding.ItemSelectedUserInfoTasksCountBinding
import ru.gs.sscclient.databinding.ItemUserInfoTagsBinding
import ru.gs.sscclient.databinding.ItemUserInfoWorkgroupDepartmentsBinding

/**
 * One holder per row kind of [SelectedUserInfoAdapter]; binding is null only for the divider.
 */
sealed class SelectedUserInfoViewHolder(val binding: ViewDataBinding?, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    class UserInfoAvatarViewHolder(binding: ItemSelectedUserInfoAvatarBinding) :
        SelectedUserInfoViewHolder(binding, binding.root) {

        /**
         * Rewrites the "last seen" text so the elapsed time stays current between rebinds.
         */
        fun updatePastTime() {
            // The cast cannot fail, since this holder is only built with an
            // ItemSelectedUserInfoAvatarBinding.
            val avatarBinding = binding as ItemSelectedUserInfoAvatarBinding
            // Reads the selected user at call time rather than the one last bound; with no view
            // model bound or no user selected, null is passed on.
            selectedUserLastKnowLocationDate(avatarBinding.lastSessionTv, avatarBinding.viewModel?.selectedUser?.value)
        }
    }

    class TagsViewHolder(binding: ItemUserInfoTagsBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class TasksCountHolder(binding: ItemSelectedUserInfoTasksCountBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class PhoneViewHolder(binding: ItemSelectedUserInfoPhoneNumberBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class EmailViewHolder(binding: ItemSelectedUserInfoEmailBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class MainOrganizationHolder(binding: ItemAccountInfoMainOrganizationBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class LoginHolder(binding: ItemAccountInfoLoginBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    class RoleHolder(binding: ItemAccountInfoRoleBinding) : SelectedUserInfoViewHolder(binding, binding.root)

    /**
     * The divider has no data-binding layout, so it passes a plain view and a null binding; code
     * that uses binding must expect null.
     */
    class DividerHolder(view: View) : SelectedUserInfoViewHolder(null, view)

    class WorkGroupHolder(binding: ItemUserInfoWorkgroupDepartmentsBinding) : SelectedUserInfoViewHolder(binding, binding.root)
}
