/*
 * Adapts stored accounts to the platform's two-line list item, keeping ArrayAdapter's view
 * recycling and only rewriting both text views per row.
 */
package ru.gs.sscclient.ui.changeaccount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.gs.sscclient.mymodels.AppAccount

/**
 * The accounts stored on the device, each as its name (or login) over its server; the active one
 * is marked.
 */
class AccountAdapter(context: Context) :
    ArrayAdapter<AppAccount>(context, android.R.layout.simple_list_item_2, android.R.id.text1) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // A missing item leaves the row as ArrayAdapter made it.
        val account = getItem(position) ?: return view
        // A null or blank name falls back to the login; for example, a name of spaces with login
        // "user1" shows "user1".
        val title = account.fio?.takeIf { it.isNotBlank() } ?: account.login
        view.findViewById<TextView>(android.R.id.text1).text =
            if (account.isActive) "$title \u2713" else title
        view.findViewById<TextView>(android.R.id.text2).text = account.serverUrl
        return view
    }
}
