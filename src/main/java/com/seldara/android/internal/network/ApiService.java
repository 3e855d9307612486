/*
 * Retrofit endpoints of the backend. The relative paths resolve against ApiClient's baseUrl, so
 * every call gets the interceptor's common parameters.
 */
package com.seldara.android.internal.network;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.seldara.android.internal.data.CacheOffer;
import com.seldara.android.internal.data.OfferCompletion;
import com.seldara.android.internal.data.SessionData;

public interface ApiService {
    @GET("statuscheck")
    Call<ApiResponse<Boolean>> checkOfferStatus(@Query("ids") String ids);

    @GET("session")
    Call<ApiResponse<SessionData>> fetchSession();

    @GET("cache")
    Call<ApiResponse<List<CacheOffer>>> fetchCacheOffers(@Query("standard") boolean standard, @Query("rewarded") boolean rewarded);

    /**
     * Returns Void: the tracking calls ignore any response body.
     */
    @GET("videoplay")
    Call<Void> trackVideoPlay(@Query("cid") long id);

    @GET("videocomplete")
    Call<Void> trackVideoComplete(@Query("cid") long id);

    @GET("click")
    Call<Void> trackClick(@Query("cid") long id);

    @GET("wallopen")
    Call<Void> trackWallOpen();

    @GET
    Call<ResponseBody> downloadUrl(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> streamUrl(@Url String url);

    @GET("checkforoffercompletion")
    Call<ApiResponse<OfferCompletion.OfferCompletionResult>> checkOfferCompletion(@Query("salt") String salt);
}
