package com.dalvivik.lib.net.filezilla.upload;

import a.a.ab;

import okhttp3.ad;
import okhttp3.af;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {
  /**
   * The full URL replaces the base URL, and body is sent as the POST payload.
   */
  @POST
  ab<af> uploadFile(@Url String url, @Body ad body);

}
