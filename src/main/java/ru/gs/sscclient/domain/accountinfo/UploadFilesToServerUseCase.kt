/*
 * Uploads local image files one at a time as multipart parts named "images" to the current
 * account's server. For each file it collects the name the server assigned, paired with the local
 * file name. The flow emits Loading, then one Success with the whole list once every file has been
 * sent. Any exception ends the loop and is emitted as an Error instead.
 */
package ru.gs.sscclient.domain.accountinfo

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.gs.sscclient.arch.remote.RestFactory
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Result

class UploadFilesToServerUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : FlowUseCase<List<String>, List<FileName>>(dispatcher) {

    override fun execute(parameters: List<String>): Flow<Result<List<FileName>>> {
        val fileNamesFromServer = mutableListOf<FileName>()
        return flow {
            try {
                emit(Result.Loading)
                for (imagePath in parameters) {
                    val file = File(imagePath)
                    val account = AppAccount.get()
                    val url = String.format("%s%s", account.serverUrl, "/rest/files/upload")
                    // The local name is the text after the last slash, e.g. "/sdcard/a.jpg" gives
                    // "a.jpg"; a path with no slash gives an empty name.
                    val fileName = imagePath.substringAfterLast("/", "")
                    val body = MultipartBody.Part.createFormData(
                        "images",
                        fileName,
                        RequestBody.create(MediaType.parse("image/*"), file)
                    )
                    // The account token goes with every request, and the response body is parsed
                    // as a JSON object whose "name" field holds the server-side file name.
                    val resultBody = RestFactory.getApiServiceWithToken()
                        .uploadFile(url, body, account.token)
                    val returnedFile = JSONObject(resultBody.string())
                    val serverFileName = returnedFile.getString("name")
                    fileNamesFromServer.add(FileName(serverFileName, fileName))
                }
                emit(Result.Success(fileNamesFromServer))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }
    }
}
