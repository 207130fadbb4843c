/*
 * Builds navigation actions for the account screen. Each private data class pairs a navigation
 * action id with a Bundle of its arguments. Callers can only get them through the companion
 * factory functions, which take the same defaults.
 */
package ru.gs.sscclient.ui.accountinfo

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.gs.sscclient.R

class AccountInfoFragmentDirections private constructor() {
  private data class ToEditAccount(
    val imagePath: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_edit_account

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "imagePath" has to match the argument name the edit-account destination reads.
      result.putString("imagePath", this.imagePath)
      return result
    }
  }

  private data class ToNavigationTasksWithBackFeature(
    val dataType: String = "MAP"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_navigation_tasks_with_back_feature

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Stored under "data_type"; the default is "MAP" when no value is given.
      result.putString("data_type", this.dataType)
      return result
    }
  }

  companion object {
    fun toEditAccount(imagePath: String = ""): NavDirections =
        ToEditAccount(imagePath)

    fun toNavigationTasksWithBackFeature(dataType: String = "MAP"): NavDirections =
        ToNavigationTasksWithBackFeature(dataType)
  }
}
