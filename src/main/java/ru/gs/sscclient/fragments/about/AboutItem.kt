/*
 * Models the rows of the About list: a HeaderItem holds only a title and action 6, while an Item
 * holds icon, texts, link and its own action code.
 */
package ru.gs.sscclient.fragments.about

sealed class AboutItem(
    val resourceId: Int? = null,
    val title: String? = null,
    val link: String? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val action: Int? = null
) {

    class Item(resourceId: Int?, title: String?, link: String?, text: String?, buttonText: String?, action: Int) :
        AboutItem(resourceId, title, link, text, buttonText, action)

    class HeaderItem(title: String?) : AboutItem(title = title, action = 6)
}
