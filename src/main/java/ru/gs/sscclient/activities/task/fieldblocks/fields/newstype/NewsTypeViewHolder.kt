/*
 * Pushes text and a bitmap into the news type button and icon, and redraws each view after the
 * change.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields.newstype

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView

class NewsTypeViewHolder(val button: Button, val icon: ImageView) {
        fun setText(text:String){
                button.text = text
                button.invalidate()
        }
        fun setIcon(bitmap: Bitmap?){
                // A null bitmap hides the icon with GONE, so it takes no space in the row.
                if(bitmap == null) icon.visibility = View.GONE
                else {
                        icon.setImageBitmap(bitmap)
                        icon.visibility = View.VISIBLE
                }
                icon.invalidate()
        }
}
