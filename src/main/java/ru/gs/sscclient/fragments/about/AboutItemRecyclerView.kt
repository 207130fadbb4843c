/*
 * Shows the About screen as a list of headers and items and turns a tap on an item into an action
 * chosen by its action code. The adapter picks a header or item holder by the element's subclass.
 * Each holder binds by reading its own element from the shared list at its adapter position. Its
 * click listener, set once when the holder is created, reads that element again on every tap and
 * hands off to the companion helpers, which dial the support phone, open a link or start a
 * feedback email.
 */
package ru.gs.sscclient.fragments.about

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import ru.gs.releasenotesdownloader.ReleaseNotesActivity
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.InfoFromAbout
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.utils.Utils

class AboutItemRecyclerView(val data: List<AboutItem>) : RecyclerView.Adapter<AboutItemRecyclerView.ViewHolder>() {
    private var HEADER_TYPE = 0
    private val ITEM_TYPE = 1

    /**
     * Holders keep the adapter's list, so bind and the click listener can look up the current
     * element by adapterPosition.
     */
    sealed class ViewHolder(view: View, val data: List<AboutItem>) : RecyclerView.ViewHolder(view) {
        /**
         * The cast is unchecked: the type argument must match the element's real subclass, or a
         * ClassCastException is thrown where the value is used.
         */
        fun <T> getItem() = data[adapterPosition] as T

        init {
            view.setOnClickListener {
                it.context?.let { context ->
                    val item = getItem<AboutItem>()
                    // Action codes: 0 opens InfoFromAbout with the item's title, text, button text
                    // and link, 1 dials, 2 opens the link, 3 composes feedback and 5 shows the
                    // release-notes history. Other codes, such as a header's 6, do nothing.
                    when (item.action) {
                        0 -> {
                            val intent = Intent(context, InfoFromAbout::class.java)
                            intent.putExtra("TITLE", item.title)
                            intent.putExtra("TEXT", item.text)
                            intent.putExtra("BUTTON_TEXT", item.buttonText)
                            intent.putExtra("LINK", item.link)
                            context.startActivity(intent)
                        }
                        1 -> call(context, context.getString(R.string.company_support_phone))
                        2 -> openLink(itemView.context, item.link);
                        // The row's context must be an Activity, or this cast throws.
                        5 -> ReleaseNotesActivity.showChangesHistory(context as Activity)
                        3 -> sendFeedBack(context)
                    }
                }
            }
        }

        abstract fun bind(item: AboutItem)


        class ItemViewHolder(view: View, data: List<AboutItem>) : ViewHolder(view, data) {
            override fun bind(item: AboutItem) {
                // Reads the element at the holder's adapter position rather than the passed item.
                // When resourceId is null, the image view is left as it was.
                val data = getItem<AboutItem.Item>()
                val textView = itemView.findViewById<TextView>(R.id.child_item_text)
                textView.text = data.title
                val imageView = itemView.findViewById<ImageView>(R.id.child_item_image)
                data.resourceId?.let {
                    imageView.setImageResource(it)
                }
            }

        }

        class HeaderViewHolder(view: View, data: List<AboutItem>) : ViewHolder(view, data) {
            override fun bind(item: AboutItem) {
                val headerText = itemView.findViewById<TextView>(R.id.header_text)
                headerText.text = getItem<AboutItem.HeaderItem>().title
            }
        }
    }

    /**
     * Only the two codes from getItemViewType arrive here, and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == HEADER_TYPE) {
            ViewHolder.HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_about_header, parent, false),
                data
            )
        } else if (viewType == ITEM_TYPE) {
            ViewHolder.ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_about_child_item, parent, false),
                data
            )
        } else throw IllegalArgumentException("Type not found")
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * The when needs no else branch because AboutItem is sealed and has exactly these two
     * subclasses.
     */
    override fun getItemViewType(position: Int) = when (data[position]) {
        is AboutItem.HeaderItem -> HEADER_TYPE
        is AboutItem.Item -> ITEM_TYPE
    }

    companion object {
        private fun call(context: Context, number: String) {
            // ACTION_DIAL only puts the number into a dialer. If Utils.isIntentSafe returns false,
            // an error dialog is shown instead.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$number")
            if (Utils.isIntentSafe(callIntent))
                context.startActivity(callIntent)
            else ErrorDialog.show(context, context.getString(R.string.no_app_installed))
        }

        private fun openLink(context: Context, link: String?) {
            // Any exception from building or starting the intent, such as no app handling the
            // link, is reported through ErrorDialog.
            try {
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                context.startActivity(urlIntent)
            } catch (e: Exception) {
                ErrorDialog.show(context, e)
            }
        }

        private fun sendFeedBack(context: Context) {
            val account = AppAccount.get()
            // With MODEL "X1", SDK "30" and RELEASE "11", this gives "myinfo:X1[30;11] \n---\n". A
            // signed-in account then appends " serverUrl[login]".
            var extra = String.format("myinfo:%s[%s;%s] \n---\n", Build.MODEL, Build.VERSION.SDK, Build.VERSION.RELEASE)
            if (account != null) {
                extra = String.format("%s %s[%s]", extra, account.serverUrl, account.login)
            }

            val newIntent = Intent(Intent.ACTION_SEND)
            // The rfc822 type marks the content as an email message, and only
            // ActivityNotFoundException is caught below, shown as a long toast.
            newIntent.setType("message/rfc822")
            newIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_mail)))
            newIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback")
            newIntent.putExtra(Intent.EXTRA_TEXT, extra)
            try {
                context.startActivity(newIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    context.getString(R.string.does_not_exist_installed_mail_clients),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    }
}
