/*
 * Uploads one file as a multipart/form-data POST on whichever thread calls run(), reporting
 * progress to an optional listener after each chunk and reading the server's JSON reply for the
 * name it assigned. run() never throws: it ends with either error set or uploadedFileTempName
 * filled, so callers should read those after it returns. The body length is computed in advance
 * because the connection streams with a fixed length.
 */
package ru.gs.sscclient.mngrs.downloaders;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.server.CustomHttpClient;
import ru.gs.rest.server.RestJson;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class UploadingFile extends Observable implements Runnable {

	/** Источник уведомлений событий */
	ProgressUpdateListener progressUpdateListener;

	/** Интерфейс обратного вызова для прогресса в фоновом потоке */
	public interface ProgressUpdateListener {
		/**
		 * notifyProgressUpdate always passes 1 and 1 for the counts, with percentage in 0–100.
		 */
		public void onBgProgressUpdate(int count, int numCount, float percentage);
	}

	private final String TAG = "UploadingFile";

	public Exception error;
	/**
	 * Bytes of file content written so far, updated once per chunk.
	 */
	private int uploaded;
	/**
	 * Stays -1 until run() reads the file length.
	 */
	private int size;

	public Exception getError() {
		return error;
	}

	private void setError(Exception error) {
		this.error = error;
	}

	private final URL url;

	public URL getUrl() {
		return url;
	}

	private final File file;
    private final int maxBufferSize = 50 * 1024;

	private String uploadedFileTempName = null;

	public String getUploadedFileTempName() {
		return uploadedFileTempName;
	}

    public void setProgressUpdateListener(ProgressUpdateListener progressUpdateListener) {
        this.progressUpdateListener = progressUpdateListener;
    }

    /**
     * Runs on the uploading thread, so the listener is called there, not on the UI thread.
     */
    void notifyProgressUpdate() {
        if (progressUpdateListener != null)
            progressUpdateListener.onBgProgressUpdate(1, 1, getProgressPercent());
    }

	public UploadingFile(URL url, File f) {
		this.url = url;
		file = f;
		size = -1;
		uploaded = 0;
	}

	public float getProgressPercent() {
		// For example, 25600 of 102400 bytes gives 25.0. Before run() sets size, the result is
		// -0.0, and for an empty file it is NaN from 0.0/0.
		return (float) (uploaded * 1.0 / size) * 100;
	}

	/**
	 * Uses the application-wide context and returns true if any network reports CONNECTED. run()
	 * does not call it.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void run() {
		// The boundary is unique per call only by the current milliseconds.
		String boundary = String.format("*****%s*****", System.currentTimeMillis());

		StringBuilder sbBuff = new StringBuilder();

		HttpURLConnection connection = null;
		DataOutputStream request = null;
		InputStream responseStream = null;
		FileInputStream fileInputStream = null;
		byte[] payloadStart = null;
		byte[] payloadMiddle = null;
		byte[] payloadEnd = null;
		byte[] buffer = new byte[maxBufferSize];
		long start = System.currentTimeMillis();

		try {

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);

			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			connection.setRequestProperty("User-Agent", CustomHttpClient.MY_USER_AGENT);

			// Part headers end with a blank line. guessContentTypeFromName can return null, which
			// StringBuilder appends as "null".
			sbBuff.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\"").append(file.getName()).append("\"").append("\r\n").append("Content-Type: ").append(URLConnection.guessContentTypeFromName(file.getName())).append("\r\n").append("Content-Transfer-Encoding: binary").append("\r\n")
					.append("\r\n");

			payloadStart = sbBuff.toString().getBytes("UTF-8");
			payloadMiddle = ("--" + boundary + "\r\n").getBytes(StandardCharsets.US_ASCII);
			payloadEnd = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);

			// размер максиму в int - по этому long
			long cntBuff = payloadStart.length + payloadMiddle.length + file.length() + payloadEnd.length;
			if (cntBuff > Integer.MAX_VALUE) throw new IOException(String.format("file size(%s byte) is too large", file.length())); // размер файла+доп обмена - слишком большой
			Timber.tag("UploadingFile").i("%s K", cntBuff * 1.0 / 1024);
			connection.setFixedLengthStreamingMode((int) cntBuff);

			fileInputStream = new FileInputStream(file);
			request = new DataOutputStream(connection.getOutputStream());

			// Start request
			request.write(payloadMiddle);
			request.write(payloadStart);

			// Write the file
			int counter;
			// Set before the loop so that progress percentages use the real total.
			size = (int) file.length();
			while ((counter = fileInputStream.read(buffer)) != -1) {
				request.write(buffer, 0, counter);
				this.uploaded += counter;
				notifyProgressUpdate();
			}

			request.write(payloadEnd);
			request.flush();
			request.close();
			fileInputStream.close();

			// Get the response
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				setError(new Exception(String.format("ResponseCode %s(%s) url %s", connection.getResponseCode(), connection.getResponseMessage(), url)));
				return;
			}
			// читаем поток ответа сервара
			responseStream = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(responseStream, StandardCharsets.UTF_8);
			StringBuffer stringBuff = new StringBuffer();
			// Reads one char at a time into the buffer until end of stream.
			while ((counter = isr.read()) != -1) {
				stringBuff.append((char) counter);
			}
			responseStream.close();

			String jsonrow = stringBuff.toString(); // чтение из буфера
			// A malformed reply throws JSONException here, which reaches the outer catch rather
			// than the inner one.
			JSONObject json = new JSONObject(new JSONTokener(jsonrow));
			RestJson response;
			try {
				response = new RestJson(json);
			} catch (JSONException | RestException e) {
				Timber.tag(TAG).w(e.toString());
				setError(e);
				return;
			}
			// Takes "name" from the reply's data object; a missing key throws into the outer
			// catch, leaving the name null.
			uploadedFileTempName = response.getData(null).getString("name");
			long time = System.currentTimeMillis();
			String logMessage = String.format("uploading time %s (%s sec) json = %s", time, ((time - start) / 1000.0f), json.toString());
			FileLog.i("UploadingFile#run: UploadingFile complete:" + logMessage); // вызывает запись в ЛОГ файл
			Timber.tag(TAG).i(logMessage);


			// ошибки загоняем в Exception


		} catch (Exception exception) {
			Timber.tag(TAG).w(exception.toString());
			setError(exception);

		} finally {
			// All cleanup shares one try, so an exception closing request skips closing the file
			// and disconnecting.
			try {
				if (request != null) {
					request.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception innerException) {
				FileLog.e("UploadingFile#run: UploadingFile finally close streams exception", innerException);
				Timber.tag(TAG).e(innerException.toString());
			}
		}
	}

}
