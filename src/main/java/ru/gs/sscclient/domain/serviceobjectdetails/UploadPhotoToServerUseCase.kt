package ru.gs.sscclient.domain.serviceobjectdetails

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
import java.io.File
import javax.inject.Inject

/**
 * Uploads an object's new photos to the server's cache, one by one, and emits Loading, then
 * Success with the file name and the uuid the server gave each photo, or Error on the first
 * failure.
 */
class UploadPhotoToServerUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : FlowUseCase<List<String>, List<UploadPhotoToServerUseCaseResult>>(dispatcher) {

    override fun execute(parameters: List<String>): Flow<Result<List<UploadPhotoToServerUseCaseResult>>> = flow {
        try {
            emit(Result.Loading)
            val results = mutableListOf<UploadPhotoToServerUseCaseResult>()
            for (photoPath in parameters) {
                val file = File(photoPath)
                val account = AppAccount.get()
                val url = String.format("%s%s", account.serverUrl, "/rest/upload/cache")
                val fileName = photoPath.substringAfterLast("/", photoPath)
                val body = MultipartBody.Part.createFormData(
                    "images",
                    fileName,
                    RequestBody.create(MediaType.parse("image/*"), file)
                )
                val resultBody = RestFactory.getApiServiceWithToken()
                    .uploadFile(url, body, account.token)
                // The answer must be JSON with a "uuid" field; otherwise the flow emits Error.
                val returned = JSONObject(resultBody.string())
                results.add(UploadPhotoToServerUseCaseResult(fileName, returned.getString("uuid")))
            }
            emit(Result.Success(results))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
