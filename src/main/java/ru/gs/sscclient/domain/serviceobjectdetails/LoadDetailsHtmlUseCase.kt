/*
 * Turns an HTML generator's callback-based build into a flow of Result values: Loading first, then
 * either one Success carrying the HTML with geometry and write-access flags, or an Error. The
 * callback's result is sent from a coroutine launched in the generator's own scope and switched to
 * the injected dispatcher. awaitClose keeps the channel open until the collector cancels.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclinet.shared.result.Result

class LoadDetailsHtmlUseCase @Inject constructor(
    val coroutineDispatcher: CoroutineDispatcher,
) : FlowUseCase<LoadHtmlParams, LoadDetailsHtmlUseCaseResultData>(coroutineDispatcher) {
    override fun execute(parameters: LoadHtmlParams): Flow<Result<LoadDetailsHtmlUseCaseResultData>> =
        channelFlow {
            launch(coroutineContext) {
                this@channelFlow.send(Result.Loading)
                val htmlGenerator = parameters.htmlGenerator
                htmlGenerator.buildHtml(parameters.renderingConfiguration) { html, error ->
                    htmlGenerator.scope.launch {
                        withContext(coroutineDispatcher) {
                            // A non-null error, or a missing html even when no error is given,
                            // produces Error.
                            if (null != error || null == html) {
                                this@channelFlow.send(Result.Error(Throwable(error)))
                            } else {
                                this@channelFlow.send(
                                    Result.Success(
                                        LoadDetailsHtmlUseCaseResultData(
                                            html = html,
                                            haveGeometry =
                                                htmlGenerator.layerObjectItem?.layerObject?.geometry != null,
                                            haveAccessForWrite = htmlGenerator.layerObjectItem!!.layerInfo.access?.write
                                                ?: false,
                                        ),
                                    ),
                                )
                            }
                        }
                    }
                }
            }

            // Without this suspension, the channelFlow would close once its block returns, before
            // the callback could send. The empty block means nothing is released on close.
            awaitClose { }
        }
}
