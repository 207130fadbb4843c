package ru.gs.releasenotesdownloader.redmine;

import io.reactivex.Flowable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the service that loads release notes. Its server address is a setting: the system property
 * {@link #SERVER_URL_PROPERTY} read at start, or {@link #setServerUrl(String)}. With no address
 * set, every load fails, and the notes screen falls back to the notes it stored last time.
 */
public class Rest {
    public static final String SERVER_URL_PROPERTY = "releasenotes.server.url";

    private Rest() {
    }

    /**
     * Points the service at the given server, for example "http://127.0.0.1:8080/"; null or empty
     * clears it.
     */
    public static void setServerUrl(String serverUrl) {
        redmineApiService = create(serverUrl);
    }

    private static RedmineApiService create(String serverUrl) {
        if (serverUrl == null || serverUrl.isEmpty()) {
            return NOT_CONFIGURED;
        }
        return new Retrofit.Builder()
                .baseUrl(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RedmineApiService.class);
    }

    private static final RedmineApiService NOT_CONFIGURED = new RedmineApiService() {
        @Override
        public Flowable<WikiReleaseNotesData> getReleaseNotes(String projectName) {
            return notConfigured();
        }

        @Override
        public Flowable<WikiReleaseNotesData> getBetaNotes(String projectName) {
            return notConfigured();
        }

        private Flowable<WikiReleaseNotesData> notConfigured() {
            return Flowable.error(new IllegalStateException(
                    "No release notes server set (" + SERVER_URL_PROPERTY + ")"));
        }
    };

    // Declared after NOT_CONFIGURED, which create() returns while the class is being initialised.
    public static RedmineApiService redmineApiService = create(System.getProperty(SERVER_URL_PROPERTY));
}
