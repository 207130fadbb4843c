/*
 * Supplies the broken-image drawable tinted with the app's accent colour; the !! throws if the
 * resource cannot be loaded.
 */
package ru.gs.sscclient.fragments.tasks

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.gs.sscclient.R

class ImageKitchen {

    companion object {
        fun getBrokenImage(context: Context): Drawable {
            return AppCompatResources.getDrawable(context, R.drawable.ic_broken_image)?.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.colorAccent))
            }!!
        }
    }
}
