package ru.gs.sscclient.domain.stikers

import kotlinx.coroutines.CoroutineDispatcher
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.SuspendUseCase
import ru.gs.sscclient.jext.multi.Sticker
import ru.gs.sscclient.mymodels.AppAccount
import javax.inject.Inject

/**
 * Reads from the local database the stickers of the current account that fit a task type: the
 * stickers for all types and those listing this type.
 */
class FetchStickersFromBDUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : SuspendUseCase<Int, List<Sticker>>(dispatcher) {

    override suspend fun execute(parameters: Int): List<Sticker> =
        DB.stickersDAO.queryForAll(AppAccount.get().get_Id())
            .filter { it.isForAll || it.newsTypeIds.contains(parameters) }
            .sortedBy { it.title }
}
