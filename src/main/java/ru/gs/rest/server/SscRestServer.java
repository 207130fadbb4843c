/*
 * Wraps the REST base class for the app's own server and keeps one app-wide instance, its account
 * and the current activity in static fields shared by every caller. setAppAccount or makeAppServer
 * must run before getAppServer; otherwise getAppServer throws NoAccountException. checkAccount
 * confirms a token still works with a GET to "category", retrying I/O failures, and checkToken
 * re-authorizes once if the token is rejected. Server-crash responses from the overridden requests
 * open an error page or a snackbar on the stored activity before the exception is rethrown.
 * knowVersion reads three server versions, and the static helpers compare dotted numeric version
 * strings.
 */
package ru.gs.rest.server;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.R;
import ru.gs.rest.RestLog;
import ru.gs.rest.exceptions.NoAccountException;
import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.exceptions.ServerCrashedException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.tools.WebViewActivity;

import timber.log.Timber;

public class SscRestServer extends RestServer {

	/**
	 * Threshold versions in dotted-integer form, which is what versionAbove needs for its compare
	 * argument.
	 */
	public static final String VERSION_NEW_160 = "1.6.0";
	public static final String VERSION_COMPATIBLE = "1.5.3";
	public static final String VERSION_COMPATIBLE_FOR_CAPABILITIES = "1.5.3";
	public static final String VERSION_COMPATIBLE_FOR_STATS = "1.6.2";

	public static final String VERSION_COMPATIBLE_FOR_PUSH_NOTIFICATIONS = "1.7.0";
	public static final String VERSION_COMPATIBLE_FOR_SORT_BY_UPDATE_DATE = VERSION_COMPATIBLE_FOR_PUSH_NOTIFICATIONS;
	public static final String VERSION_COMPATIBLE_FOR_FILTER_BY_NEWS_TYPES = "1.7.1";

	public static final String VERSION_COMPATIBLE_FOR_FLEXIBLE_CONFIGURATION = "0.21.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE = "0.16.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_STICKERS = "0.15.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_MONITORING = "0.18.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_GALLERY_AND_CAMERA_ATTACH = "0.17.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_UPDATE_CUSTOM_FIELDS = "0.16.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_INDIVIDUAL_CAPABILYTI = "0.25.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_SO_NAMING_API = "0.36.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_CONTRACTS = "0.37.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_TAGS = "0.32.0";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_STYLES = CEREBELLUM_VERSION_COMPATIBLE_FOR_TAGS;
	public static final String CEREBELLUM_VERSION_COMPATIBLE_PARENT_FILE_ID_API = "0.33.3";
	public static final String CEREBELLUM_VERSION_COMPATIBLE_FOR_USER_TYPES = "0.32.0";

	public static final String MIN_CEREBELLUM_VERSION = "0.30.0";

	public static final String MAP_SURFER_VERSION_COMPATIBLE_FOR_MULTI_SERVICE_OBJECTS = "3.34.0";

	/**
	 * Holds the raw response body from the root-level version request made in knowVersion; it
	 * stays null until that call succeeds.
	 */
	private String mapSurferVersion;

	private String cerebellumVersion;
	private String restVersion;
	/**
	 * Built lazily by getAppServer, replaced by makeAppServer and cleared by resetCurrentInstance.
	 */
	private static SscRestServer sAppServer;
	private static AppCompatActivity sContext; // поле для получения контекста приложения

	private static Account sAppAccount = null;

	public static void setContext(AppCompatActivity context) {
		sContext = context;
	}

	/**
	 * Reuses the cached instance if there is one; otherwise builds it from sAppAccount, so a reset
	 * without a new account makes every later call throw.
	 */
	public static SscRestServer getAppServer() throws IOException, JSONException, RestException {
		if (null == sAppServer) {
			if (null == sAppAccount)
				throw new NoAccountException();
			sAppServer = new SscRestServer(sAppAccount);
		}
		return sAppServer;
	}

	/**
	 * Clears the cached server and the account together and also resets the shared HTTP client, so
	 * the next getAppServer needs a fresh setAppAccount.
	 */
	public static void resetCurrentInstance() {
		sAppServer = null;
		sAppAccount = null;
		CustomHttpClient.reset();
	}

	/**
	 * Builds a new unauthenticated instance on each call; the result is not cached in sAppServer.
	 */
	public static RestServer getMainServer() throws IOException, JSONException, RestException {
		return new SscRestServer("https://api.server.example/rest/");
	}

	public static RestServer getMainServerWithHashKeyUser() throws IOException, JSONException, RestException {
		return new SscRestServer("https://api.server.example");
	}

	public SscRestServer(String restServerUrl) throws IOException, RestException, JSONException {
		super(new EmptyAccount(restServerUrl));
	}

	public SscRestServer(Account account) throws JSONException, IOException, RestException {
		super(account);
	}

	public static void setAppAccount(Account account) {
		sAppAccount = account;
	}

	public static Account GetActiveAccount(){
		return sAppAccount;
	}

	/**
	 * Any RestException, including the unauthorized case, is logged and rethrown. A JSONException
	 * from parsing the body passes through without being logged.
	 */
	void checkAccount() throws IOException, JSONException, RestException {
		try {

			HttpGet httpPost = new HttpGet(getRequestText("category"));

			// Builds its own client and connection manager on every call instead of using the
			// shared CustomHttpClient.
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, HTTP.ISO_8859_1);
			HttpProtocolParams.setUseExpectContinue(httpParameters, true);
			HttpProtocolParams.setUserAgent(httpParameters, "Android User-Agent");

			/* установка времени ожидания для получения HTTP-соединения из менеджера соединений*/
			ConnManagerParams.setTimeout(httpParameters, 5000);

			/* установка времени ожидания для подключения */
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

			/* установка времени ожидания для данных */
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			// Registers both schemes on their default ports so the request URL can use either one.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			/*используем ThreadSafeClientConnManager для управления соединениями*/
			ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

			DefaultHttpClient httpClient = new DefaultHttpClient(cm, httpParameters);

			// j counts attempts. IOExceptions on attempts 1 and 2 are logged and retried, while
			// the third throws a new IOException whose text leaves out the original cause, which
			// is only logged.
			int j = 0;
			do {
				j++;
				try {
					RestLog.i("CustomHttpClient try executeRequestWithRetry (" + j + ")","uri=" + httpPost.getURI().toString() + " request=" + httpPost.toString());

					HttpResponse response = httpClient.execute(httpPost);
					JSONObject res = Rest.readToJSONObject(EntityUtils.toString(response.getEntity()));

					// The JSON body, not the HTTP status, decides whether the token is rejected.
					// The exception thrown here is not an IOException, so it leaves the loop
					// without a retry.
					if (needAuthorization(res)){
						throw new NotAuthorizedException();
					}

					// The first response that parses and needs no authorization ends the check.
					return;
				} catch (IOException exception) {
					if (j < 3){
						RestLog.w("CustomHttpClient wrong executeHttpGetWithRetry(" + j + ")","request=" + httpPost.toString() + " exeption message:" + exception);
					}else{
						RestLog.w("CustomHttpClient all executeHttpGetWithRetry failed", "request=" + httpPost.toString() + " exeption message: " + exception);
						throw new IOException("Ошибка в CustomHttpClient executeRequestWithRetry");
					}
				}
			} while (j < 3);
		}catch (RestException ex){
			RestLog.w("REST checkAccount exception", ex.toString());
			throw ex;
		}
	}

	@Override
	public void authorize() throws IOException, JSONException, RestException {
		// The token is obtained first and then verified. A rejection here reaches the caller,
		// because checkToken does not retry a second time.
		account.authorize(this);
		RestLog.i("REST authorize token catched", "token received");
		checkAccount();
	}

	/**
	 * Same result as getRequestText, but the full URL is also written to the warning log.
	 */
	public String getAuthenticatedUrlString(String relativeUrl) {
		String s = getRequestText(relativeUrl);
		RestLog.w("RestServer getAuthenticatedUrlString", s);
		return s;
	}
	
	public String getAuthenticatedUrlString(String gfsUrl, String relativeUrl){
		String s = getRequestText(gfsUrl, relativeUrl);
		RestLog.w("RestServer getAuthenticatedUrlString", s);
		return s;
	}

	/**
	 * Does nothing more than log when no activity has been stored through setContext.
	 */
	private void crashReportOpen(ServerCrashedException e){

		RestLog.e("SscRest", "ServerCrashedException catched");

		if (null == sContext) {
			RestLog.e("SscRest", "sContext not installed");
			return;
		}

		// The check is a substring test on the whole response body, so a body that contains one of
		// these status phrases anywhere takes the snackbar path.
		if (!e.getResponseString().contains("502 Bad Gateway")  // при временных ошибках шлюза и сервера показываем только Snackbar
				&& !e.getResponseString().contains("504 Gateway Timeout")
				&& !e.getResponseString().contains("503 Service Unavailable")){
			Intent intent = new Intent(sContext, WebViewActivity.class);
			intent.putExtra("data", e.getResponseString());
			// The activity is started as a new task, with the raw response passed as "data".
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sContext.startActivity(intent);
		} else {
			// getContext returns sContext, so the message string and the snackbar both come from
			// the same stored activity.
			Snackbar snackbar = Snackbar.make( sContext, sContext.getWindow().getDecorView().findViewById(android.R.id.content), getContext()
					.getString(R.string.server_exception), Snackbar.LENGTH_LONG);{
				View.OnClickListener onClickListener = new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(sContext, WebViewActivity.class);
						intent.putExtra("data", e.getResponseString());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Unlike the direct path, this one asks for a result, so it comes back to
						// sContext with SHOW_ERROR_HTML_REQUEST_CODE.
						sContext.startActivityForResult(intent, WebViewActivity.SHOW_ERROR_HTML_REQUEST_CODE);
					}
				};


				snackbar.setAction(R.string.snackbar_more, onClickListener);
			}
			snackbar.show();
		}

	}
	
	/**
	 * Shows the crash UI and then rethrows, so callers still see the failure.
	 */
	@Override
	public RestJson requestGet(String relativeUrl) throws IOException, JSONException, RestException{
		try{
			return super.requestGet(relativeUrl);
		}
		catch (ServerCrashedException e){
			crashReportOpen(e);
			throw e; //TODO: Нужно обдумать реакцию Activity на подобную ошибку.
		}
	}

	@Override
	public RestJson requestPost(SendableJson json) throws IOException, JSONException, RestException{
		try{
			return super.requestPost(json);
		}
		catch (ServerCrashedException e){
			crashReportOpen(e);
			throw e; //TODO: Нужно обдумать реакцию Activity на подобную ошибку.
		}
	}

	/**
	 * Calls the base request directly, so crash responses here show no UI.
	 */
	public RestJson requestGetForTrialRegistration(String relativeUrl) throws IOException, JSONException, RestException{
		return super.requestGet(relativeUrl);
	}

	public RestJson requestPostForTrialAuthentication(SendableJson json) throws IOException, JSONException, RestException{
		return super.requestPost(json);
	}

	/**
	 * Makes this object the app-wide server and its account the app account, so a later
	 * getAppServer returns it.
	 */
	public void makeAppServer(){
		sAppServer = this;
		sAppAccount = account;
	}

	/**
	 * Re-authorizes at most once, and only on a rejected token; any other failure reaches the
	 * caller.
	 */
	public void checkToken() throws JSONException, IOException, RestException {
		try {
			checkAccount();
		} catch (NotAuthorizedException ex) {
			authorize();
		}
	}
	
	public String getCerebellumVersion(){
		return cerebellumVersion;
	}
	
	public void setCerebellumVersion(String ver){
		cerebellumVersion = ver;
	}

	public String getRestVersion(){
		return restVersion;
	}

	public void knowVersion() throws IOException, JSONException, RestException {

		// Goes through the overridden requestGet, so a crash response also triggers the crash UI.
		RestJson restJsonVersion = requestGet("version");

		// "version" is required, since getString throws JSONException if it is missing.
		// "cerebellum" is optional, and when it is absent the previous value stays.
		restVersion = restJsonVersion.getData(null).getString("version");

		if (restJsonVersion.getData(null).has("cerebellum")) {
			cerebellumVersion = restJsonVersion.getData(null).getString("cerebellum");
		}

		String url = getRequestText("version").replace("/rest/", "/"); // MapSurfer version is requested without /rest/

		HttpGet get = new HttpGet(url);
		HttpResponse response = CustomHttpClient.executeRequestWithRetry(get);

		// The body is stored untrimmed, so any trailing whitespace from the server stays in the
		// string.
		mapSurferVersion = EntityUtils.toString(response.getEntity());
	}

	public String knowMapSurferVersion() {
		return mapSurferVersion;
	}

	public String knowCerebellumVersion() {
		return cerebellumVersion;
	}

	public String knowRestVersion() {
		return restVersion;
	}

	/**
	 * @return True если версия равна или старше. False если версия пуста,
	 * не соответствует синтаксису или младше
	 */
    public static boolean cerebellumVersionAboveSync(String cerebellumVersion, String cerebellumCompare) {
        // Null or empty means an unknown version and counts as not new enough.
        if (cerebellumVersion == null || cerebellumVersion.isEmpty())
            return false;
        else return versionAbove(cerebellumVersion, cerebellumCompare);
    }

	/**
	 * @return True если версия равна или старше, False если версия не
	 * соответствует синтаксису или не соответствует
	 */
	public static boolean versionAbove(String supposingOld, String compare) {

		// An unparseable first argument gives false. The compare string is not checked, and a
		// non-numeric part in it makes parseInt throw NumberFormatException.
		if (!isVersionCorrect(supposingOld))
			return false;

		String[] old = supposingOld.split("\\.");
		String[] cmp = compare.split("\\."); // cmp shound be correct
		// Parts are compared left to right up to the shorter length. For example, "0.32.1" vs
		// "0.32.0" reaches 1 > 0 and breaks to true, "0.31.9" vs "0.32.0" returns false at 31 <
		// 32, and "1.7" vs "1.7.1" matches both compared parts and is true.
		for (int i = 0; i < cmp.length && i < old.length; i++) {
			int oldInt = Integer.parseInt(old[i]);
			int cmpInt = Integer.parseInt(cmp[i]);
			if (oldInt > cmpInt)
				break;
			if (oldInt < cmpInt)
				return false;
		}

		return true;
	}

	public static boolean isVersionCorrect(String version) {

		if (null == version || version.isEmpty())
			return false;

		try {

			// Every part must parse as an int. "1..2" fails on its empty middle part, but "1.2."
			// passes because split drops trailing empty strings; a sign such as "-1" also parses.
			String[] cmp = version.split("\\.");

			for (String string : cmp) {
				Integer.parseInt(string);
			}
		} catch (NumberFormatException ex) {
			Timber.e("Server version is invalid: " + version + " " + ex);
			return false;
		}

		Timber.i("Server version: " + version);

		return true;
	}

	/**
	 * Returns the activity stored by setContext, or null if none was set.
	 */
	public Context getContext() {

		return sContext;
	}



}
