/*
 * Converts the edit-account screen's single image path argument to and from a Bundle under the key
 * imagePath.
 */
package ru.gs.sscclient.ui.editaccount

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class EditAccountFragmentArgs(
  val imagePath: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("imagePath", this.imagePath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditAccountFragmentArgs {
      bundle.setClassLoader(EditAccountFragmentArgs::class.java.classLoader)
      val __imagePath : String
      // A present key holding null is rejected with an exception, while an absent key falls back
      // to an empty path.
      if (bundle.containsKey("imagePath")) {
        __imagePath = bundle.getString("imagePath")
            ?: throw IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.")
      } else {
        __imagePath = ""
      }
      return EditAccountFragmentArgs(__imagePath)
    }
  }
}
