/*
 * Declares the server endpoints. Most methods use Retrofit 1: they return void and deliver the
 * parsed reply to the Callback given as the last argument. The last three use Retrofit 2
 * annotations and return a Call that the caller must run, with paths written without a leading
 * slash.
 */
package com.cq.christianquestions.webapi;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.archive.LiveLinkResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.liveClock.LiveButtonClock;
import com.cq.christianquestions.response.search.SearchResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

import okhttp3.ResponseBody;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

import retrofit2.Call;

public interface WebApi {

    @GET("/latest-podcast")
    void latestPodcast(Callback<ArchiveResponse> callback);

    @GET("/coming-up")
    void comingUp(Callback<ComingUpResponse> callback);

    @GET("/playing-now")
    void playingNow(Callback<PlayingNowResponse> callback);

    @GET("/latest-cqrewind")
    void latestCQRewind(Callback<LatestCQRewindResponse> callback);

    /**
     * ppp is the page size and page_no the page number, both sent as strings, while series-slug
     * picks the series, as getdata in the video fragment passes it.
     */
    @GET("/video-archive")
    void videoArchive(@Query("ppp") String PerPage, @Query("page_no") String pageNumber,@Query("series-slug") String slug, Callback<VideoArchiveResponse> callback);

    /**
     * Same endpoint and query as videoArchive, under another name.
     */
    @GET("/video-archive")
    void homeVideos(@Query("ppp") String PerPage, @Query("page_no") String pageNumber,@Query("series-slug") String slug, Callback<VideoArchiveResponse> callback);

    @GET("/podcast-archive")
    void archive(@Query("ppp") String PerPage, @Query("page_no") String pageNumber, Callback<ArchiveResponse> callback);

    /**
     * Same endpoint as archive, selected by cms_id instead of by page.
     */
    @GET("/podcast-archive")
    void individualArchive(@Query("cms_id") String cmsId, Callback<ArchiveResponse> callback);

    @GET("/app-search")
    void search(@Query("query") String search, @Query("ppp") String resultNumber, @Query("start_res") String pageNumber,@Query("t") String time, Callback<SearchResponse> callback);

    @retrofit2.http.GET("android_streamlink.php")
    Call<LiveLinkResponse> live_link();

    /**
     * The number=3 query is fixed in the path, and only t is added on each call.
     */
    @retrofit2.http.GET("time_left.php?number=3")
    Call<ResponseBody> timeLeft(@retrofit2.http.Query("t") String time);

    @retrofit2.http.GET("live_button.php")
    Call<LiveButtonClock> live_button();


}
