/*
 * Retrofit interface: each method issues a GET relative to the base URL set in Rest, with
 * projectName put into the path, and delivers the parsed page as a Flowable.
 */
package ru.gs.releasenotesdownloader.redmine;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Release notes kept as JSON pages of the project's wiki on the tracker (Forge): one page for
 * released versions, one for beta versions.
 */
public interface RedmineApiService {
    @GET("projects/{project}/wiki/release_notes.json")
    Flowable<WikiReleaseNotesData> getReleaseNotes(@Path("project") String projectName);

    @GET("projects/{project}/wiki/beta_notes.json")
    Flowable<WikiReleaseNotesData> getBetaNotes(@Path("project") String projectName);
}
