/*
 * Declares two GET calls relative to WxApi's base URL: one exchanges an authorization code, app id
 * and secret for an access token, and the other fetches user info with that token and an openid.
 * Both emit the raw response body as a String for the caller to parse.
 */
package com.dorrolor.app.base.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WxApiService {
    @GET("oauth2/access_token")
    Observable<String> getAccessToken(@Query("appid") String appid,
                                      @Query("secret") String secret,
                                      @Query("code") String code,
                                      @Query("grant_type") String grantType);

    @GET("userinfo")
    Observable<String> getUserinfo(@Query("access_token") String accessToken,
                                   @Query("openid") String openid);
}
