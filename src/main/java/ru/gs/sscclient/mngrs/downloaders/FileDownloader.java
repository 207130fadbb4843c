/*
 * Downloads the resource at a URL over HTTP into a file in a given directory, named after the last
 * path segment of the URL in lower case. download() returns the written file, or null with
 * errorText set when the status is not 2xx. I/O errors propagate to the caller, and both streams
 * are still closed and logged in the finally block.
 */
package ru.gs.sscclient.mngrs.downloaders;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class FileDownloader {

	// notice there are no Observable
	public String errorText;

	private URL url;
	private File saveDir;
	private File file;

	public FileDownloader(URL url, File dirToSave) {
		saveDir = dirToSave;
		this.url = url;
	}

	private String getFileName(URL url) {
		String filename = url.getFile();
		// With no slash, lastIndexOf gives -1 and +1 keeps the whole string; "/files/Report.PDF"
		// becomes "report.pdf", and any query from getFile stays attached.
		filename = filename.substring(filename.lastIndexOf('/') + 1);
		return filename.toLowerCase();
	}

	public URL getUrl() {
		return url;
	}

	public String getErrorText() {
		return errorText;
	}

	public File download() throws IOException {
		BufferedInputStream instream = null;
		FileOutputStream outstream = null;

		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();

			// Integer division accepts only 200–299; for example, 404 / 100 = 4 fails.
			if (conn.getResponseCode() / 100 != 2) {
				errorText = "ResponseCode()= " + conn.getResponseCode();
				return null;
			}

			// FileOutputStream truncates an existing file of the same name.
			file = new File(saveDir, getFileName(url));
			outstream = new FileOutputStream(file);
			instream = new BufferedInputStream(conn.getInputStream());
			byte[] buffer = new byte[5 * 1024];
			int buffLength = 0;
			while ((buffLength = instream.read(buffer)) != -1) {
				outstream.write(buffer, 0, buffLength);
			}
			outstream.flush();
			return file;

		} finally {
			if (instream != null) {
				try {
					instream.close();
					Timber.tag("FileDownloader finally for " + getFileName(getUrl())).i("instream closed successfully");
				} catch (Exception e) {
					Timber.tag("FileDownloader finally for " + getFileName(getUrl())).e("instream.close();");
				}
			}
			if (outstream != null) {
				try {
					outstream.close();
					Timber.tag("FileDownloader finally for " + getFileName(getUrl())).i("outstream closed successfully");
				} catch (Exception e) {
					Timber.tag("FileDownloader finally for " + getFileName(getUrl())).e("outstream.close();");
				}
			}
		}

	}
}
