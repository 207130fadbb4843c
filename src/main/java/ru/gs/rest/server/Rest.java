/*
 * Sends HTTP requests through CustomHttpClient and turns each response into JSON. Every public
 * method follows one pipeline: execute the request, optionally map a 403 (or 401) status to
 * NotAuthorizedException, pass all response headers to checkHeaders, read the body with
 * parseEntity, reject a non-200 status in checkIfServerCrash, log, then parse. Because
 * checkHeaders runs before the status check, sync values and observable notifications are recorded
 * even for responses that then throw. The only shared state is the static lastAutoSyncDataHeaders
 * map, which checkHeaders writes. RestServer builds the URLs and handles re-authorization; none of
 * these methods call authorize or resend after NotAuthorizedException.
 */
package ru.gs.rest.server;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import ru.gs.rest.RestLog;
import ru.gs.rest.SscRestUpdateObservable;
import ru.gs.rest.autoupdatecatalogs.Group;
import ru.gs.rest.exceptions.NotAuthorizedException;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.exceptions.ServerCrashedException;

public class Rest {
    /**
     * Holds the latest numeric value of each sync header, keyed by the group id that
     * Group.getGroupByHeader maps the header name to. A later response overwrites the earlier
     * value for the same id. Because the map is static and concurrent, every request made through
     * this class shares it, from any thread.
     */
    public static ConcurrentHashMap<Integer, Long> lastAutoSyncDataHeaders = new ConcurrentHashMap<>();

    /**
     * Only a 403 status is mapped to NotAuthorizedException here, before headers or body are read;
     * RestServer.requestGetAsJsonObject catches that exception to re-authorize. Any other non-200
     * status becomes ServerCrashedException, and so does a body that is not a JSON object, through
     * readToJSONObject.
     */
    public static JSONObject requestGetAsJsonObject(String jsonReq) throws IOException, JSONException, RestException {
        //GET
        HttpGet httpGet = new HttpGet(jsonReq);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpGet);
        if (response.getStatusLine().getStatusCode() == 403) {
            throw new NotAuthorizedException();
        }
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve get", String.format("for %s  (jsonString=%s)", httpGet.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    /**
     * Differs from requestGetAsJsonObject only in parsing. The body goes straight to JSONArray, so
     * a malformed or object-shaped body surfaces as JSONException rather than
     * ServerCrashedException.
     */
    public static JSONArray requestGetAsJsonArray(String jsonReq) throws IOException, JSONException, RestException {
        //GET
        HttpGet httpGet = new HttpGet(jsonReq);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpGet);
        if (response.getStatusLine().getStatusCode() == 403) {
            throw new NotAuthorizedException();
        }
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve get", String.format("for %s  (jsonString=%s)", httpGet.getURI().getPath(), responseString));

        return new JSONArray(responseString);
    }

    /**
     * No status check comes before the body is read, so a 403 reaches checkIfServerCrash and
     * becomes ServerCrashedException. RestServer.get therefore detects an expired session from the
     * body of a 200 response instead.
     */
    public static JSONObject requestGet(String jsonReq) throws IOException, JSONException, RestException {
        //GET
        HttpGet httpGet = new HttpGet(jsonReq);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpGet);
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve get", String.format("for %s  (jsonString=%s)", httpGet.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    /**
     * The body is the stringer's text encoded as UTF-8 with a JSON content type. The response then
     * takes the same path as a GET, with headers processed before the status check.
     */
    public static JSONObject requestPost(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpPost httpPost = new HttpPost(jsonReq);
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
        RestLog.i("REST send post", httpPost.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpPost);
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve post", String.format("for %s  (jsonString=%s)", httpPost.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    public static JSONObject requestPut(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpPut httpPut = new HttpPut(jsonReq);
        httpPut.setHeader("Content-type", "application/json");
        httpPut.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
        RestLog.i("REST send put", httpPut.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpPut);
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve put", String.format("for %s  (jsonString=%s)", httpPut.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    public static JSONObject requestPatch(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpPatch httpPatch = new HttpPatch(jsonReq);
        httpPatch.setHeader("Content-type", "application/json");
        httpPatch.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
        RestLog.i("REST send patch", httpPatch.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpPatch);
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve patch", String.format("for %s  (jsonString=%s)", httpPatch.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    public static JSONObject requestDelete(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpDelete httpDelete = new HttpDelete(jsonReq);
        RestLog.i("REST send delete", httpDelete.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpDelete);
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve delete", String.format("for %s  (jsonString=%s)", httpDelete.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    /**
     * Same as requestPost, except that a 403 is thrown as NotAuthorizedException before the
     * response headers are processed. This lets RestServer.requestPostWithJsonHeader re-authorize
     * and resend.
     */
    public static JSONObject requestPostWithJsonHeader(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpPost httpPost = new HttpPost(jsonReq);
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
        RestLog.i("REST send post", httpPost.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetry(httpPost);
        if (response.getStatusLine().getStatusCode() == 403) {
            throw new NotAuthorizedException();
        }
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve post", String.format("for %s  (jsonString=%s)", httpPost.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    /**
     * Used for the login request itself. It goes through executeRequestWithRetryWithNewHttpClient
     * instead of the shared call, and treats both 401 and 403 as NotAuthorizedException, which
     * RestServer passes on to the caller without retrying.
     */
    public static JSONObject requestPostWithJsonHeaderForAuthorisation(String jsonReq, JSONStringer jsonStringer) throws IOException, JSONException, RestException {
        HttpPost httpPost = new HttpPost(jsonReq);
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
        RestLog.i("REST send post", httpPost.getURI().getPath() + " JSONStringer:" + jsonStringer);
        HttpResponse response = CustomHttpClient.executeRequestWithRetryWithNewHttpClient(httpPost);
        if (response.getStatusLine().getStatusCode() == 401 || response.getStatusLine().getStatusCode() == 403) {
            throw new NotAuthorizedException();
        }
        Rest.checkHeaders(response.getAllHeaders());
        String responseString = parseEntity(response);
        Rest.checkIfServerCrash(response,responseString);
        RestLog.i("REST recieve post", String.format("for %s  (jsonString=%s)", httpPost.getURI().getPath(), responseString));

        return readToJSONObject(responseString);
    }

    /**
     * Only a gzip Content-Encoding value, matched case-insensitively, triggers decompression, and
     * that body is always decoded as UTF-8. Any other or missing encoding is read by EntityUtils
     * with the charset the entity declares, falling back to the library default.
     */
    private static String parseEntity(HttpResponse response) throws IOException {
        Header             hs2  = response.getFirstHeader("Content-Encoding");
        String             s    = "";

        if (hs2 != null && hs2.getValue().equalsIgnoreCase("gzip")) {
            s = EntityUtils.toString(new GzipDecompressingEntity(response.getEntity()), "UTF-8");
        } else {
            s = EntityUtils.toString(response.getEntity());

        }

        return s;
    }

    /**
     * Parse failures are rethrown as ServerCrashedException carrying the raw body, so a 200
     * response holding an HTML page reports that page text. An empty body fails the same way,
     * because the tokener finds no opening brace.
     */
    protected static JSONObject readToJSONObject(String responseString) throws JSONException, RestException {
        try {
            JSONTokener jt = new JSONTokener(responseString);

            return new JSONObject(jt);
        } catch (JSONException e) {
            throw new ServerCrashedException(responseString);
        }
    }

    private JSONObject convertToObject(String responseString) throws JSONException {
        JSONTokener jt = new JSONTokener(responseString);
        return new JSONObject(jt);
    }

    private JSONArray convertToArray(String responseString) throws JSONException {
        return new JSONArray(responseString);
    }

    /**
     * Any status other than 200 throws, including other 2xx codes. With an empty body the message
     * is built from the status line: a 500 with no body gives "500" plus the reason phrase the
     * server sent. Otherwise the body text itself becomes the message.
     */
    private static void checkIfServerCrash(HttpResponse response, String responseString) throws ServerCrashedException {
        if (response.getStatusLine().getStatusCode() != 200) {
            if ((responseString == null)//если пустой запрос то тоже кидаем ошибку
                    || (responseString.equals("")))
                {
                throw new ServerCrashedException(response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
            } else
                throw new ServerCrashedException(responseString);
        }
    }


    /**
     * Each header whose name Group.getGroupByHeader maps to an id other than Integer.MIN_VALUE is
     * stored in lastAutoSyncDataHeaders and forwarded to SscRestUpdateObservable.update.
     * complete() is then called once per response, whether or not any header matched.
     */
    private static void checkHeaders(Header[] headers){
        for (Header header:headers){
            int id;
            if ((id=Group.getGroupByHeader(header.getName()))!=Integer.MIN_VALUE) {
                // The header value must be a decimal long. Anything else throws
                // NumberFormatException out of the request method before complete() runs.
                long newData = Long.parseLong(header.getValue());
                Rest.lastAutoSyncDataHeaders.put(id, newData);
                SscRestUpdateObservable.update(id,newData);
            }
        }
        SscRestUpdateObservable.complete();
    }

    /**
     * Lets EntityUtils read a gzip body as text. Each getContent call wraps the underlying stream
     * in a new GZIPInputStream, while properties such as the content type still come from the
     * wrapped entity.
     */
    static class GzipDecompressingEntity extends HttpEntityWrapper {
        public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }
        public InputStream getContent() throws IOException,
                IllegalStateException {

            // the wrapped entity's getContent() decides about repeatability
            InputStream wrappedin = wrappedEntity.getContent();

            return new GZIPInputStream(wrappedin);
        }
        public long getContentLength() {
            // length of ungzipped content is not known
            return -1;
        }

    }


}
