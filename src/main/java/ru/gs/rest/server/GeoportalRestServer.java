/*
 * REST server bound to an Account, plus one process-wide app server. getAppServer builds that
 * server from the account given to setAppAccount, and resetCurrentInstance clears both along with
 * the shared HTTP client. Each request override first authorizes when the account reports an
 * expired session, then defers to RestServer. A ServerCrashedException from GET or POST also shows
 * the server's reply in the Activity given to setContext, and is then rethrown.
 */
package ru.gs.rest.server;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.R;
import ru.gs.rest.RestLog;
import ru.gs.rest.exceptions.NoAccountException;
import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.exceptions.ServerCrashedException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.json.SendableJsonWithJsonHeader;
import ru.gs.rest.tools.UrlConcat;
import ru.gs.rest.tools.WebViewActivity;

public class GeoportalRestServer extends RestServer{
    private String restVersion;
    private static Account sAppAccount;
    private static GeoportalRestServer sAppServer;
    private static AppCompatActivity sContext;

    public static void setContext(AppCompatActivity context) {
        GeoportalRestServer.sContext = context;
    }

    /**
     * Reuses the cached server. If there is no cached server and no account, it throws
     * NoAccountException.
     */
    public static GeoportalRestServer getAppServer() throws IOException, JSONException, RestException {
        if (sAppServer==null) {
            if (sAppAccount==null)throw new NoAccountException();
            sAppServer = new GeoportalRestServer(sAppAccount);
        }
        return sAppServer;
    }

    public static void resetCurrentInstance() {
        sAppServer=null;
        sAppAccount=null;
        CustomHttpClient.reset();
    }

    public static RestServer getMainServer() throws IOException, JSONException, RestException{
        return new GeoportalRestServer("http://api.example/rest/");
    }

    public static RestServer getMainServerWithHashKeyUser() throws IOException, JSONException, RestException{
        return new GeoportalRestServer("http://api.example");
    }

    public GeoportalRestServer(String host) throws IOException, RestException, JSONException {
        super(new EmptyAccount(host));
    }

    public GeoportalRestServer(Account account) throws  JSONException, IOException, RestException {
        super(account);
    }

    public static void setAppAccount(Account account) {
        sAppAccount=account;
    }

    void checkAccount() throws IOException, JSONException, RestException {
        if (needAuthorization(null)){
            throw new NotAuthorizedException();
        }
    }

	@Override
	protected String getRequestText(String url) {
		// A host without "://" is expanded by ServerInforamtion.getFullServerUrl. The path is then
		// joined with UrlConcat and passed to buildQuery.
		String hostText = account.getServerHost();
		if (!hostText.contains("://"))
			hostText = ServerInforamtion.getFullServerUrl(hostText);
        return buildQuery(UrlConcat.urlConcatPath(hostText,url));
	}

	@Override
	protected boolean needAuthorization(JSONObject jsonObject) throws JSONException {
        // The JSON argument is ignored; only the account's session state decides.
        return account.isSessionExpired();
	}

	@Override
	public void authorize() throws IOException, JSONException, RestException {
		account.authorize(this);
		RestLog.i("REST authorize token catched",account.getToken());
	}

	public String getAuthenticatedUrlString(String urlString){
		String result = getRequestText(urlString);
		RestLog.w("RestServer getAuthenticatedUrlString",result);
		return result;
	}


	@Override
	public JSONObject requestGetAsJsonObject(String restUrl) throws IOException, JSONException, RestException {
        // Authorizing here means callers need not call authorize before each request.
        if (needAuthorization(null))
            authorize();
        return super.requestGetAsJsonObject(restUrl);
	}





	@Override
	public JSONObject requestPostWithJsonHeader(SendableJsonWithJsonHeader object) throws JSONException, IOException, RestException {
        if (needAuthorization(null))
            authorize();
		return super.requestPostWithJsonHeader(object);
	}

	@Override
	public RestJson requestGet(String urlPath) throws IOException, JSONException, RestException {
        if (needAuthorization(null))
            authorize();
        try {
            return super.requestGet(urlPath);
        } catch (ServerCrashedException e) {
            crashReportOpen(e);
            throw e;
        }
    }

	@Override
	public RestJson requestPost(SendableJson object) throws IOException, JSONException, RestException {
        if (needAuthorization(null))
            authorize();
        try {
            return super.requestPost(object);
        } catch (ServerCrashedException e) {
            crashReportOpen(e);
            throw e;
        }
	}

    private void crashReportOpen(ServerCrashedException e) {
        Log.e("SscRest", "ServerCrashedException catched");
        // Without an Activity set through setContext, the crash is only logged.
        if (sContext == null) {
            Log.e("SscRest", "sContext not installed");
            return;
        }
        // Replies containing 502, 503 or 504 status text get a long Snackbar whose action opens
        // the HTML in WebViewActivity. Any other reply opens WebViewActivity at once.
        if (e.getResponseString().contains("502 Bad Gateway") || e.getResponseString().contains("504 Gateway Timeout") || e.getResponseString().contains("503 Service Unavailable")) {
            Snackbar snackbar = Snackbar.make(sContext, sContext.getWindow().getDecorView().findViewById(android.R.id.content), sContext.getString
                    (R.string.server_exception), Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.snackbar_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(sContext, WebViewActivity.class);
                    intent.putExtra("data", e.getResponseString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sContext.startActivityForResult(intent, WebViewActivity.SHOW_ERROR_HTML_REQUEST_CODE);
                }
            });
            snackbar.show();
        } else {
            Intent intent = new Intent(sContext, WebViewActivity.class);
            intent.putExtra("data", e.getResponseString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }


    }

    public void makeAppServer() {
	    // Makes this instance and its account the ones getAppServer returns.
	    sAppAccount=account;
	    sAppServer=this;
    }

    public void checkToken() throws JSONException, IOException, RestException {
		try {
			// checkAccount throws NotAuthorizedException when the session has expired, and that
			// triggers a fresh authorize.
			checkAccount();
		} catch (NotAuthorizedException e) {
			authorize();
		}
	}

	public String getRestVersion() {
		return restVersion;
	}

	public String knowVersion(){
		try {
			// Any failure, including a missing key, leaves restVersion as the empty string, which
			// versionAbove treats as above every version.
			restVersion = requestGet("version").getData(null).getString("version");
		} catch (Exception e) {
			restVersion = "";
		}

		return restVersion;
	}

	public boolean versionAbove(String version){
		// Fetches the version only on first use. An empty result is kept and not fetched again.
		if (restVersion==null)knowVersion();
		try {
			return versionAbove(restVersion, version);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean versionAbove(String sourceVerison, String checkedVersion) {
		// Compares dotted versions numerically, part by part, stopping at the shorter one, so
		// equal or prefix versions count as above. For example, "1.4.2" against "1.3" returns true
		// at the second part, "1.2" against "1.2.5" returns true, and "1.10" against "1.9" returns
		// true.
		if (sourceVerison==null||sourceVerison.isEmpty())return true;
		String buf[] = sourceVerison.split("\\.");
		String reference[] = checkedVersion.split("\\.");
		for (int i=0;i<reference.length&&i<buf.length;i++){
			int val = Integer.parseInt(buf[i]);
			int ref = Integer.parseInt(reference[i]);
			if (val> ref)return true;
			if (val< ref)return false;
		}
		return true;
	}
}
