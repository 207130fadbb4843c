/*
 * Produces a Flow that gives the local path of a file, downloading it only when no local copy
 * exists. It looks first in CacheFiles, then in the external files folder, and emits Success with
 * the first path it finds. Otherwise it emits Loading, fetches the URL over HTTP, and writes the
 * body to the external cache folder under cachePath.
 */
package ru.gs.sscclient.domain

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.mngrs.task.CacheFiles
import ru.gs.sscclinet.shared.result.Result

class SaveFileToCacheUseCase @Inject constructor(coroutineDispatcher: CoroutineDispatcher) :
    FlowUseCase<SaveFileToCacheParameters, String>(coroutineDispatcher) {

    override fun execute(parameters: SaveFileToCacheParameters): Flow<Result<String>> = flow {

        val fileThmb = CacheFiles.getFile(parameters.cachePath, parameters.fileName)
        val fileFullImgExt = getFileFromExternal(parameters.cachePath, parameters.fileName)

        // Loading is emitted only when a download is about to start; a local copy ends the flow
        // with a single Success.
        if ((fileThmb == null)
            && (fileFullImgExt == null)
        ) {
            emit(Result.Loading)
        } else {
            // The CacheFiles copy takes precedence over the external files copy when both exist.
            fileThmb?.let {
                emit(Result.Success(it.path))
                return@flow
             }
            fileFullImgExt?.let {
                emit(Result.Success(it.path))
                return@flow
            }
        }

        // Downloads go to the external cache folder, not the external files folder that
        // getFileFromExternal checks, so later lookups find them only through CacheFiles.
        val directory = File(MyApp.getAppContext().externalCacheDir, parameters.cachePath)
        directory.mkdirs()  // makes directory if it doesn't exist

        val client = HttpClient()
        val response = client.request<HttpResponse> {
            url(parameters.url)
            method = HttpMethod.Get
        }

        // Reads the body into a buffer sized by the Content-Length header, or reads it whole when the header is absent
        val bytes = response.contentLength()?.let { ByteArray(it.toInt()) } ?: response.readBytes()
        var offset = 0
        do {
            val currentRead = response.content.readAvailable(bytes, offset, bytes.size)
            offset += currentRead
        } while (currentRead > 0)

        // The body is read before the status is checked, and the file is written only for 2xx
        // responses.
        if (response.status.isSuccess()) {

            val fileName = parameters.fileName
            val path = "$directory/$fileName"
            val file = FileOutputStream(path)
            file.write(bytes)

            emit(Result.Success(path))
        } else {
            emit(Result.Error(Exception("File not downloaded")))
        }
    }

    /**
     * Creating the folder here means that even a lookup that finds nothing leaves an empty folder
     * behind.
     */
    private fun getDirectoryFromExternal(relativePath: String): File {
        val directoryFromExternal =
            File(MyApp.getAppContext().getExternalFilesDir(null), relativePath)
        directoryFromExternal.mkdirs()
        return directoryFromExternal
    }

    /**
     * Returns null when the file is absent, which sends execute down the download path.
     */
    internal fun getFileFromExternal(relativePath: String, fileName: String): File? {
        val file = File(getDirectoryFromExternal(relativePath), fileName)
        if (file.exists()) {
            return file
        } else {
            return null
        }
    }

}
