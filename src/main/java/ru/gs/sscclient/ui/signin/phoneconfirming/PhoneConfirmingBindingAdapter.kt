/*
 * Lets layouts set a TextView's text through the required mainText binding attribute.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming

import android.widget.TextView

import androidx.databinding.BindingAdapter

import ru.gs.sscclient.R

@BindingAdapter(value = ["mainText"], requireAll = true)
fun setMainText(textView: TextView, phone: String) {
    // The phone number fills the format argument of this string resource.
    textView.text = textView.context.getString(
            R.string.sms_sending_desc, phone)

}
