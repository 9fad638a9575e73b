/*
 * Retrofit endpoint that POSTs a prebuilt request body to an absolute URL and emits the raw
 * response body.
 */
package com.dalvivik.lib.net.filezilla.upload;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {
  @POST
  Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);

}
