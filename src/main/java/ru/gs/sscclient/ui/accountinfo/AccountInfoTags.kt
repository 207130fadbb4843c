/*
 * List row holding a list of Tag, diffed by list equality.
 */
package ru.gs.sscclient.ui.accountinfo

import ru.gs.sscclient.jext.multi.Tag

data class AccountInfoTags(val tags: List<Tag>)
