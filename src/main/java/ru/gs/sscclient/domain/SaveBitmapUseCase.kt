/*
 * Writes a bitmap as a full-quality JPEG into the app's external files folder and returns the
 * saved file's absolute path. The file name is built from the current time, and a failed write
 * deletes the partial file and rethrows the error.
 */
package ru.gs.sscclient.domain

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.gs.sscclient.MyApp

class SaveBitmapUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Bitmap, String>(dispatcher) {

    private val yyyyMMdd_HHmmss = SimpleDateFormat("yyyyMMdd_HHmmss", Locale("ru"))


    override suspend fun execute(parameters: Bitmap): String {

        val dateTime = yyyyMMdd_HHmmss.format(Date())
        // The name has the form photo_yyyyMMdd_HHmmss.jpg, so two saves within the same second
        // produce the same name.
        val fileName = String.format("photo_%s.jpg", dateTime)

        val dir = File(MyApp.context.getExternalFilesDir("/my_files/").toString())

        val bos: String? = if (dir.exists() || dir.mkdirs()) {
            val file = File(dir, fileName)
            try {
                val fileOutputStream = FileOutputStream(file)
                val compressed = parameters.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.close()
                // The stream is closed before this check, so it is released even when compress
                // returns false.
                if (!compressed) throw IOException("Bitmap compression failed")
            } catch (e: Exception) {
                e.printStackTrace()
                // Removes a truncated file before the error goes to the caller.
                file.delete()
                throw e
            }
            file.absolutePath
        } else
            null
        // When the folder neither exists nor can be created, bos is null and this throws
        // NullPointerException.
        return bos!!
    }

}
