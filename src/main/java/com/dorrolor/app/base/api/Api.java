/*
 * Gives the app one shared Retrofit client and its ApiService, built on first use through a holder
 * class whose static initializer the JVM runs once, on the first call to getInstance or
 * getRetrofitInstance. The base URL comes from ToolsUtils.initServerUrl at that moment and stays
 * fixed for the life of the process. Calls return RxJava2 types, and response bodies pass through
 * ResponseConvertFactory.
 */
package com.dorrolor.app.base.api;

import com.dorrolor.app.base.utils.ToolsUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.HttpClient;
import th.eltavo.base.net.rx.response.ResponseConvertFactory;

/**
 * @Title: Api
 * @Package com.dorrolor.app.base.api
 */
public class Api {
    private ApiService apiService;
    private Retrofit retrofit;

    private Api() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ToolsUtils.initServerUrl(AppManager.getContext()))
                .client(HttpClient.getOkHttpClient(0))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConvertFactory.create())
                .build();
        // ApiService is created once from this retrofit and reused by every getInstance caller.
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiService getInstance() {
        return SingletonHolder.instance.getApiService();
    }

    private ApiService getApiService() {
        return apiService;
    }

    public static Retrofit getRetrofitInstance() {
        return SingletonHolder.instance.getRetrofit();
    }

    private Retrofit getRetrofit() {
        return retrofit;
    }

    private static class SingletonHolder {
        private static final Api instance = new Api();
    }
}
