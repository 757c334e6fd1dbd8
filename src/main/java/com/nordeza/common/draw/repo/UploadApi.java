/*
 * Retrofit interface declaring four HTTP calls; each returns an unexecuted Call of the raw
 * ResponseBody, so callers must run it and parse the body themselves.
 */
package com.nordeza.common.draw.repo;

import com.nordeza.common.bbb.bean.UploadBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadApi {

    /**
     * Relative path resolved against the Retrofit base URL; the UploadBean body is encoded by the
     * configured converter.
     */
    @POST("g31k")
    Call<ResponseBody> UploadPenBiji(@Header("authorization") String authorization,
                                     @Header("User-Agent") String userAgent,
                                     @Body UploadBean uploadBean);

    @GET("word_app/pencilConnect")
    Call<ResponseBody> checkMac(@Query("pen_mac") String pen_mac,
                                @Query("from_type") int from_type);

    /**
     * @param mac 笔地址
     */
    @GET("checkIsPublishingAIPen")
    Call<ResponseBody> checkIsPublishingAIPen(@Query("mac") String mac);

    /**
     * An absolute URL, so Retrofit ignores the base URL for this call; all four parameters are
     * sent as query strings.
     */
    @GET("https://tts.api.example/rest/baker/fetchAudioByText")
    Call<ResponseBody> requestTTSMp3(@Query("text") String text,
                                     @Query("sign") String sign,
                                     @Query("voiceName") String voiceName,
                                     @Query("speed") String speed);
}
