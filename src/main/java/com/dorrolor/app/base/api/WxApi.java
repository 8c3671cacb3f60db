/*
 * Builds one shared WxApiService on the first call to getInstance, using the same holder idiom,
 * HTTP client and converter as Api but with a fixed external base URL instead of the configurable
 * server URL.
 */
package com.dorrolor.app.base.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import th.eltavo.base.net.rx.HttpClient;
import th.eltavo.base.net.rx.response.ResponseConvertFactory;

/**
 * @Title: WxApi
 * @Package com.dorrolor.app.base.api
 */
public class WxApi {
    private WxApiService apiService;

    private WxApi() {
        // Retrofit requires the base URL to end in a slash; the relative paths in WxApiService
        // resolve under its sns/ segment.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/sns/")
                .client(HttpClient.getOkHttpClient(0))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConvertFactory.create())
                .build();
        apiService = mRetrofit.create(WxApiService.class);
    }

    public static WxApiService getInstance() {
        return SingletonHolder.instance.getWxApiService();
    }

    private WxApiService getWxApiService() {
        return apiService;
    }

    private static class SingletonHolder {
        private static final WxApi instance = new WxApi();
    }
}
