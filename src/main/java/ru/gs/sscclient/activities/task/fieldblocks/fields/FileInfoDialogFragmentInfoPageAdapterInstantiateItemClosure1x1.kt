/*
 * Wraps an InfoPageAdapter so that invoking this Function0 calls its openMap().
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields

internal class FileInfoDialogFragmentInfoPageAdapterInstantiateItemClosure1x1(
    private val receiver: FileInfoDialogFragment.InfoPageAdapter
) : Function0<Unit> {
    override operator fun invoke() = receiver.openMap()
}
