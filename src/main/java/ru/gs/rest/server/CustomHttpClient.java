/*
 * Static HTTP layer built on Apache HttpClient. getHttpClient lazily builds one shared client with
 * fixed timeouts, http and https schemes, and the hooks from redirectSetting. getNewHttpClient
 * builds a fresh client and also stores it as the shared one, and reset drops it so the next
 * getHttpClient call rebuilds. Both execute methods run a request up to twice and rethrow the
 * second IOException. In debug builds, simulateNetCrash runs before each of them and may throw a
 * fake network error before any real attempt.
 */
package ru.gs.rest.server;

import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Random;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

import ru.gs.rest.RestLog;

public class CustomHttpClient {
    /**
     * Read once when the class loads. System.getProperty gives null if http.agent is unset.
     */
    public static String MY_USER_AGENT =  System.getProperty("http.agent");
    public static boolean isDebug;
    public static String appPackageId;
    public static String apkVersionCode;

    private CustomHttpClient() {
    }

    /**
     * Simulation is active only when both this flag and isDebug are true; see
     * isNeedSimulateNetCrash.
     */
    static boolean needSimulateNetCrash = true;

    /**
     * Shared counter with no synchronization; its only use is pacing simulateNetCrash.
     */
    static int requestCount=0;
    private static HttpClient customHttpClient;

static Random random = new Random();

    // в отладке каждый четвёртый запрос имитирует сетевую ошибку
    static void simulateNetCrash() throws IOException {
        // The counter is read before it is incremented, so calls 0, 4, 8 and so on fail while
        // calls 1 to 3 pass. With a fresh counter, the very first request fails.
        if (!isNeedSimulateNetCrash())return;
        if (requestCount++%4!=0)return;
        try {
            // Waits two seconds before failing, so the failure arrives after a delay like a slow
            // network.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // nextInt(4) yields 0 to 3 and picks one of four IOException kinds, so callers see varied
        // failure types.
        int rnd = random.nextInt(4);
        if (rnd==0)
            throw new ConnectTimeoutException();
        if (rnd==1)
            throw new ConnectionClosedException("my message");
        if (rnd==2)
            throw new UnknownHostException();
        throw new IOException("Network exception with my message");
    }

    public static HttpResponse executeRequestWithRetry(HttpUriRequest request) throws IOException {
        // Runs outside the retry loop, so a simulated failure is thrown straight to the caller and
        // is never retried.
        simulateNetCrash();
        int numberAttempt = 0;
        for (;;) {
            try {
                numberAttempt++;
                // These headers are added on each pass of the loop, just before execute.
                request.addHeader("App-Version", apkVersionCode);
                request.addHeader("App-Id", appPackageId);
                request.addHeader("Accept-Encoding", "gzip");
                return getHttpClient().execute(request);
            } catch (IOException e) {
                // numberAttempt is 1 after the first failure, so that failure is logged and
                // followed by a two-second pause. The second failure is rethrown, which gives two
                // attempts in total.
                if (numberAttempt < 2) {
                    RestLog.w("CustomHttpClient wrong executeHttpGetWithRetry(" + numberAttempt + ")",
                            "request=" + request.toString() + " exeption message:" + e);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    RestLog.w("CustomHttpClient all executeHttpGetWithRetry failed",
                            "request=" + request.toString() + " exeption message: " + e);
                    throw e;
                }
            }
        }
    }


    public static void redirectSetting(AbstractHttpClient client, SchemeRegistry schReg){
        client.setRedirectHandler(new DefaultRedirectHandler() {
            @Override
            public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
                // Hands the scheme and host of each redirect target to ServerInforamtion.putUrl,
                // which is where the route planner below looks up the scheme for later requests to
                // that host.
                URI uri = super.getLocationURI(response, context);
                ServerInforamtion.putUrl(uri.getScheme(),uri.getHost());
                RestLog.d(this.toString(),"getLocationURI: " + ServerInforamtion.getFullProtocolBy(uri.getHost()));
                return super.getLocationURI(response, context);
            }
        });

        client.setRoutePlanner(new DefaultHttpRoutePlanner(schReg) {
            @Override
            public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
                // Swaps the target's scheme for the one ServerInforamtion.getProtocolBy gives for
                // the host name, keeping host and port. A scheme recorded from a redirect
                // therefore applies to later requests.
                String protocol = ServerInforamtion.getProtocolBy(target.getHostName());
                if (!target.getSchemeName().equals(protocol)) {
                    target = new HttpHost(target.getHostName(), target.getPort(), protocol);
                }
                // The cast relies on the request reaching the planner as a RequestWrapper. Its
                // method and URI are used only for the log line.
                RequestWrapper orig = (RequestWrapper) request;
                RestLog.i("REST send " + orig.getMethod(),  target.toURI() + orig.getURI().getPath() + "?" + orig.getURI().getQuery());
                return super.determineRoute(target, request, context);
            }
        });

        client.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context)
                    throws HttpException, IOException {
                // Logs, for each response, the request taken from the execution context.
                RestLog.i("REST recieve ", context.getAttribute(ExecutionContext.HTTP_REQUEST).toString());
            }
        });
    }


    // возвращает HTTP кЛиент , данные для которого грузится только если его не было
    public static synchronized HttpClient getHttpClient() {
        // Because the method is synchronized, concurrent first callers all get the same client.
        if (customHttpClient == null) {
            final HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
            // With expect-continue on, requests that carry a body first send Expect: 100-continue.
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpProtocolParams.setUserAgent(params, MY_USER_AGENT);


            // таймаут на создание соединения с менеджером соединения
            ConnManagerParams.setTimeout(params, 2000);

            // таймаут на создание соединения с хостом
            int timoutConnection = 5 * 1000;
            HttpConnectionParams.setConnectionTimeout(params, timoutConnection);
            // таймаут на получение данных
            int timoutSocket = 8 * 1000 * 5;
            HttpConnectionParams.setSoTimeout(params, timoutSocket);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));


            // The thread-safe manager lets the one shared client serve several threads at once.
            final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

            DefaultHttpClient client = new DefaultHttpClient(manager, params);
            // Runs before the client is stored, so every request made through it already passes
            // through the redirect and route hooks.
            redirectSetting(client, schemeRegistry);
            customHttpClient = client;
        }
        return customHttpClient;
    }

    public static boolean isNeedSimulateNetCrash() {
        return isDebug&&needSimulateNetCrash;
    }

    public static void setNeedSimulateNetCrash(boolean needSimulateNetCrash) {
        CustomHttpClient.needSimulateNetCrash = needSimulateNetCrash;
    }

    /**
     * Same two-attempt scheme as executeRequestWithRetry, but each attempt gets a client from
     * getNewHttpClient. It adds no headers and does not pause between attempts.
     */
    public static HttpResponse executeRequestWithRetryWithNewHttpClient(HttpUriRequest request) throws IOException {
        simulateNetCrash();
        int numberAttempt = 0;
        for (;;) {
            try {
                numberAttempt++;
                RestLog.i("CustomHttpClient try executeRequestWithRetry (" + numberAttempt + ")",
                        "uri=" + request.getURI().toString() + " request=" + request.toString());
                return getNewHttpClient().execute(request);
            } catch (IOException e) {
                if (numberAttempt < 2) {
                    RestLog.w("CustomHttpClient wrong executeHttpGetWithRetry(" + numberAttempt + ")",
                            "request=" + request.toString() + " exeption message:" + e);

                } else {
                    RestLog.w("CustomHttpClient all executeHttpGetWithRetry failed",
                            "request=" + request.toString() + " exeption message: " + e);
                    throw e;
                }
            }
        }
    }

    public static synchronized HttpClient getNewHttpClient() {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, MY_USER_AGENT);


        // таймаут на создание соединения с менеджером соединения
        ConnManagerParams.setTimeout(params, 2000);

        // таймаут на создание соединения с хостом
        int timoutConnection = 5 * 1000;
        HttpConnectionParams.setConnectionTimeout(params, timoutConnection);
        // таймаут на получение данных
        int timoutSocket = 8 * 1000 * 5;
        HttpConnectionParams.setSoTimeout(params, timoutSocket);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);


        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        redirectSetting(client, schemeRegistry);
        // Also replaces the shared client, so later getHttpClient calls return this one.
        customHttpClient = client;
        return client;
    }

    public static void reset() {
        // Not synchronized; the next getHttpClient call builds a new client.
        customHttpClient = null;
    }
    public static void  dontSimulateNetCrash(){
        // Turns simulation off on about half of the calls, whenever the current millisecond count
        // is even. Nothing here turns it back on.
        if (System.currentTimeMillis()%2==0)needSimulateNetCrash=false;
    }

}
