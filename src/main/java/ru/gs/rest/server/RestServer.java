/*
 * Builds request URLs for one Account, sends them through Rest, and re-authenticates at most once
 * per call. A URL is made from the account host (given a protocol from ServerInforamtion when it
 * lacks one), the /rest/ segment and the caller's path, followed by the lang and token parameters
 * that buildQuery adds. Session expiry is detected either as NotAuthorizedException from a 403 or
 * from a body that RestJson.isNotAuthorized flags. In both cases the subclass's authorize() runs,
 * the URL gets the new token, and the request is sent once more; a second failure propagates. The
 * login request is the exception and gets no retry. Most methods wrap the result in RestJson,
 * which throws for other server-reported errors.
 */
package ru.gs.rest.server;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.RestLog;
import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.SendableJson;
import ru.gs.rest.json.SendableJsonWithJsonHeader;
import ru.gs.rest.tools.UrlConcat;

public abstract class RestServer {

    /**
     * Supplies the host and the token, both read anew on every URL build, so a token stored by
     * authorize() is picked up by the rebuilt retry URL.
     */
    Account account;

    protected RestServer(Account account) throws IOException, JSONException, RestException {
        this.account = account;
    }

    protected boolean needAuthorization(JSONObject jsobj) throws JSONException {
        return RestJson.isNotAuthorized(jsobj);
    }

    protected String buildQuery(String requestText) {
        final String curLocale = Locale.getDefault().getLanguage();
        StringBuilder sb = new StringBuilder();
        String token = account.getToken();
        sb.append(requestText);
        if (sb.toString().contains("?")) {
            sb.append("&lang=");
            sb.append(curLocale);
        } else {
            sb.append("?lang=");
            sb.append(curLocale);
        }
        if ((token == null) || requestText.contains("authentication")) {
            return sb.toString();
        } else {

            if (sb.toString().contains("?")) {
                sb.append("&token=");
                sb.append(token);
            } else {
                sb.append("?token=");
                sb.append(token);
            }
            return sb.toString();
        }
    }


    /**
     * A host without "://" gets the protocol last recorded for it by ServerInforamtion, defaulting
     * to http. A host that already has a scheme is used as given.
     */
    protected String getRequestText(String additionalUrl) {
        String sHost = account.getServerHost();
        String serverUrl = !sHost.contains("://")?ServerInforamtion.getFullServerUrl(sHost):sHost;
         serverUrl = UrlConcat.urlConcatPath(serverUrl, "/rest/");
         serverUrl = UrlConcat.urlConcatPath(serverUrl,additionalUrl);
        String query = buildQuery(serverUrl);
        return query;
    }

    /**
     * Takes the base URL from the caller, which skips the host and protocol lookup.
     */
    protected String getRequestText(String serverUrl, String additionalUrl) {
        serverUrl = UrlConcat.urlConcatPath(serverUrl, "/rest/");
        serverUrl = UrlConcat.urlConcatPath(serverUrl, additionalUrl);
        String query = buildQuery(serverUrl);
        return query;
    }

    /**
     * Rewrites the token parameter to the given value. For example, "...?lang=en&token=old"
     * becomes "...?lang=en&token=new", and a bare "token" with no '=' is rewritten the same way.
     */
    protected String updateRequestText(String reqText, String token) {
        return reqText.replaceAll("token(=[^&]*)?|token(=[^&]*)?&?", "token=" + token);
    }
    /**
     * Same as getRequestText but without the /rest/ segment, so the path is joined directly to the
     * host URL.
     */
    public String getRequestTextSimplified(String additionalUrl) {
        String sHost = account.getServerHost();
        String serverUrl = !sHost.contains("://")?ServerInforamtion.getFullServerUrl(sHost):sHost;
        serverUrl = UrlConcat.urlConcatPath(serverUrl, additionalUrl);
        RestLog.d("RestServer getRequestTextSimplified", serverUrl);
        String query = buildQuery(serverUrl);
        return query;
    }

    /**
     * Downloads the resource at the simplified URL into dir/fileName, overwriting any existing
     * file, and returns true once all bytes are written. Failures propagate as exceptions rather
     * than as false. Both streams are closed in the finally block, and close errors are only
     * logged.
     */
    public boolean requestGetFile(String additionalUrl,File dir, String fileName) throws IOException, JSONException, RestException {
        String requestText=getRequestTextSimplified(additionalUrl);
        BufferedInputStream instream = null;
        FileOutputStream outstream = null;
        try {
            URL fileurl = new URL(requestText);

            URLConnection conexion = fileurl.openConnection();
            conexion.setRequestProperty("User-Agent",CustomHttpClient.MY_USER_AGENT);
            conexion.addRequestProperty("App-Id", CustomHttpClient.appPackageId);
            conexion.addRequestProperty("App-Version", CustomHttpClient.apkVersionCode);

            conexion.connect();
            conexion.getContentLength();

// download the file
            instream = new BufferedInputStream(fileurl.openStream(), 8192);
            outstream = new FileOutputStream(dir.toString() + '/' + fileName);

            byte data[] = new byte[1024];
            int count;
            while ((count = instream.read(data)) != -1) {
                                outstream.write(data, 0, count);
            }
            outstream.flush();
            return true;
        }
        finally {
            if (instream != null)
                try {
                    instream.close();
                    Log.i("RestServer getFile", "instream closed successfully");
                } catch (Exception e) {
                    Log.e("RestServer getFile", "instream.close();");
                }

            if (outstream != null)
                try {
                    outstream.close();
                    Log.i("RestServer getFile", "outstream closed successfully");
                } catch (Exception e) {
                    Log.e("RestServer getFile", "outstream.close();");
                }


        }

    }

     /**
      * A 403 from Rest surfaces as NotAuthorizedException. After authorize() the URL is rebuilt so
      * it carries the new token, and a second 403 propagates to the caller.
      */
     public JSONObject requestGetAsJsonObject(String additionalUrl) throws IOException, JSONException, RestException {
         String requestText = getRequestText(additionalUrl);
         JSONObject responseObject;
         try {
             responseObject = Rest.requestGetAsJsonObject(requestText);
         } catch (NotAuthorizedException exception) {
             authorize();
             requestText = getRequestText(additionalUrl);
             responseObject = Rest.requestGetAsJsonObject(requestText);
         }
         return responseObject;
     }

     /**
      * Uses the same single retry as requestGetAsJsonObject, but parses the body as an array.
      */
     public JSONArray requestGetAsJsonArray(String additionalUrl) throws IOException, JSONException, RestException {
         String requestText = getRequestText(additionalUrl);
         JSONArray responseObject;
         try {
             responseObject = Rest.requestGetAsJsonArray(requestText);
         } catch (NotAuthorizedException exception) {
             authorize();
             requestText = getRequestText(additionalUrl);
             responseObject = Rest.requestGetAsJsonArray(requestText);
         }
         return responseObject;
     }

    /**
     * Session expiry is read from the body here. The URL's token is replaced in place, or appended
     * when absent, rather than rebuilt, then retried once.
     */
    private RestJson get(String requestText) throws JSONException, IOException, RestException {
        // Rest.requestGet does not map 403 to NotAuthorizedException, so expiry is seen only
        // through the body check below.
        JSONObject responseObject = Rest.requestGet(requestText);
        if (needAuthorization(responseObject)) {
            authorize();
            String newToken = account.getToken();
            // Appended only where buildQuery would have put a token.
            requestText = requestText.contains("token=") || newToken == null || requestText.contains("authentication")
                    ? updateRequestText(requestText, newToken) : requestText + "&token=" + newToken;
            responseObject = Rest.requestGet(requestText);
        }
        return new RestJson(responseObject);
    }

    /**
     * Both GET entry points share get(), so its single retry also covers the simplified URL that
     * has no /rest/ segment.
     */
    public RestJson requestGet(String additionalUrl) throws IOException, JSONException, RestException {
        return get(getRequestText(additionalUrl));
    }

    public RestJson requestGetSimple(String additionalUrl) throws IOException, JSONException, RestException {
        return get(getRequestTextSimplified(additionalUrl));
    }

    public RestJson requestPost(SendableJson sendableJson) throws IOException, JSONException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            // The stringer is built once and reused for the retry, so getJSONStringer runs a
            // single time per call. A build error is logged and rethrown before anything is sent.
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("sendableJson.getJSONStringer() построение stringera", e.toString());
            throw e;
        }

        // The request URL is rebuilt after authorize(), so the retry carries the new token.
        JSONObject responseObject = Rest.requestPost(requestText, jsonStringerGlobal);
        if (needAuthorization(responseObject)) {
            authorize();
            requestText = getRequestText(sendableJson.getRestPath());
            responseObject = Rest.requestPost(requestText, jsonStringerGlobal);
        }
        return new RestJson(responseObject);
    }

    /**
     * Put, patch and delete repeat the flow of requestPost and differ only in the Rest method that
     * sends the request.
     */
    public RestJson requestPut(SendableJson sendableJson) throws IOException, JSONException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("getJSONStringer() error", e.toString());
            throw e;
        }

        JSONObject responseObject = Rest.requestPut(requestText, jsonStringerGlobal);
        if (needAuthorization(responseObject)) {
            authorize();
            requestText = getRequestText(sendableJson.getRestPath());
            responseObject = Rest.requestPut(requestText, jsonStringerGlobal);
        }
        return new RestJson(responseObject);
    }
    public RestJson requestPatch(SendableJson sendableJson) throws IOException, JSONException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("getJSONStringer() error", e.toString());
            throw e;
        }

        JSONObject responseObject = Rest.requestPatch(requestText, jsonStringerGlobal);
        if (needAuthorization(responseObject)) {
            authorize();
            requestText = getRequestText(sendableJson.getRestPath());
            responseObject = Rest.requestPatch(requestText, jsonStringerGlobal);
        }
        return new RestJson(responseObject);
    }

    public RestJson requestDelete(SendableJson sendableJson) throws IOException, JSONException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("getJSONStringer() error", e.toString());
            throw e;
        }

        JSONObject responseObject = Rest.requestDelete(requestText, jsonStringerGlobal);
        if (needAuthorization(responseObject)) {
            authorize();
            requestText = getRequestText(sendableJson.getRestPath());
            responseObject = Rest.requestDelete(requestText, jsonStringerGlobal);
        }
        return new RestJson(responseObject);
    }

    /**
     * Expiry is detected from a 403 rather than from the body. The raw object is returned without
     * RestJson, so a "res" of "0" in the body reaches the caller as data.
     */
    public JSONObject requestPostWithJsonHeader(SendableJsonWithJsonHeader sendableJson) throws JSONException, IOException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("sendableJson.getJSONStringer() построение stringera", e.toString());
            throw e;
        }

        JSONObject responseObject;
        try {
            responseObject=Rest.requestPostWithJsonHeader(requestText, jsonStringerGlobal);
        } catch (NotAuthorizedException e) {
            authorize();
            requestText = getRequestText(sendableJson.getRestPath());
            responseObject=Rest.requestPostWithJsonHeader(requestText, jsonStringerGlobal);
        }
        RestLog.i("requestPostWithJsonHeader",responseObject.toString());
        return responseObject;
    }

    /**
     * Sends the login request once with no retry, so a 401 or 403 propagates as
     * NotAuthorizedException. buildQuery still appends the current token unless it is null or the
     * path contains "authentication".
     */
    public JSONObject requestPostWithJsonHeaderForAuthorisation(SendableJsonWithJsonHeader sendableJson) throws JSONException, IOException, RestException {
        String requestText = getRequestText(sendableJson.getRestPath());
        JSONStringer jsonStringerGlobal;
        try {
            jsonStringerGlobal = sendableJson.getJSONStringer();
        } catch (JSONException e) {
            RestLog.e("sendableJson.getJSONStringer() построение stringera", e.toString());
            throw e;
        }

        JSONObject responseObject;
        responseObject=Rest.requestPostWithJsonHeaderForAuthorisation(requestText, jsonStringerGlobal);
        RestLog.i("requestPostWithJsonHeader",responseObject.toString());
        return responseObject;
    }
    /**
     * Implementations must store the fresh token in account, because every retry reads it from
     * there through buildQuery or account.getToken().
     */
    protected abstract  void authorize() throws IOException, JSONException, RestException;
}
