/*
 * Builds a Retrofit instance from settings gathered by the nested NetworkApiBuilder. Constructing
 * that builder resets the static OkHttpClient.Builder with 30-second connect, read and write
 * timeouts. Its build() fills in a default base URL, the RxJava call adapter and the Gson
 * converter, then passes everything to the package-private constructor. getRetrofit() copies the
 * shared OkHttp settings, adds interceptors according to the stored flag and map, and assembles
 * the Retrofit. A NetworkApiBuilder must be created before any getRetrofit() call, since the
 * static builder starts out null.
 */
package com.mimevo.letwo.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mimevo.letwo.net.interceptor.DynamicParameterInterceptor;
import com.mimevo.letwo.net.interceptor.LogInterceptor;
import com.mimevo.letwo.net.interceptor.ParameterInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：retrofit核心实现类
 */

public class Novate {

    /**
     * 是否添加公共参数到Okhttp
     */
    private final boolean isAddParameter;
    /**
     * baseUrl
     */
    private final String baseUrl;
    /**
     * 参数签名时 动态参数dynamicParameter
     */
    private final Map<String, String> dynamicParameterMap;
    /**
     * 解析方式选择 默认GsonConverterFactory
     */
    private final Converter.Factory converterFactory;
    /**
     * rxjava适配器选择 默认RxJavaCallAdapterFactory
     */
    private final CallAdapter.Factory callFactory;
    /**
     * Static, so every Novate shares these, and each new NetworkApiBuilder replaces them;
     * getRetrofit() uses its own local Retrofit.Builder rather than this one.
     */
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient.Builder okhttpBuilder;

    /**
     * Novate核心实现类
     *
     * @param baseUrl          baseUrl
     * @param callFactory      rxjava适配器选择 默认RxJavaCallAdapterFactory
     * @param converterFactory 解析方式选择 默认GsonConverterFactory
     */
    Novate(String baseUrl,
           CallAdapter.Factory callFactory,
           Map<String, String> dynamicParameter,
           Converter.Factory converterFactory,
           boolean isAddParameter) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
        this.dynamicParameterMap = dynamicParameter;
        this.converterFactory = converterFactory;
        this.isAddParameter = isAddParameter;
    }


    /**
     * Creates a new client and Retrofit on every call, so a caller that wants one shared instance
     * should keep the result.
     */
    public Retrofit getRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Building and then calling newBuilder() gives a copy, so the interceptors added below go
        // on this copy and do not pile up on the shared static builder across calls.
        OkHttpClient.Builder okhttpBuilder = Novate.okhttpBuilder.build().newBuilder();
        retrofitBuilder.baseUrl(baseUrl);
        if (isAddParameter) {
            okhttpBuilder.addInterceptor(new ParameterInterceptor());
        }
        // A null map skips the dynamic parameters; an empty map still installs the interceptor.
        if (dynamicParameterMap!=null) {
            okhttpBuilder.addInterceptor(new DynamicParameterInterceptor(dynamicParameterMap));
        }
        // Application interceptors run in the order they were added, so the log interceptor runs
        // last and sees the request after the parameter interceptors have changed its body.
        okhttpBuilder.addInterceptor(new LogInterceptor());
        //retrofitBuilder 进行解析方式，rxjava适配器的选择
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.addCallAdapterFactory(callFactory).client(okhttpBuilder.build());
        return retrofitBuilder.build();
    }


    public static class NetworkApiBuilder {

        private String baseUrl = null;
        private CallAdapter.Factory callFactory = null;
        private Converter.Factory convertFactory = null;
        private Context context = null;
        private HashMap addDynamicParameterMap = null;
        /**
         * Defaults to true, so ParameterInterceptor is installed unless addParameter(false) is
         * called.
         */
        private boolean isAddParameter = true;
        /**
         * Recreates the static OkHttp and Retrofit builders, discarding settings from any earlier
         * builder. An Activity is swapped for its application context so this builder does not
         * hold the Activity.
         */
        public NetworkApiBuilder(Context context) {

            okhttpBuilder = new OkHttpClient.Builder();
            okhttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS);
            retrofitBuilder = new Retrofit.Builder();
            if (context instanceof Activity) {
                this.context = ((Activity) context).getApplicationContext();
            } else {
                this.context = context;
            }
        }

        /**
         * 设置baseurl
         *
         * @param baseUrl
         */
        public NetworkApiBuilder addBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }


        /**
         * 设置convertFactory
         *
         * @param convertFactory
         */
        public NetworkApiBuilder addConvertFactory(Converter.Factory convertFactory) {
            this.convertFactory = convertFactory;
            return this;
        }

        /**
         * 是否添加默认参数 true为添加 默认为true
         *
         * @param isAddParameter 是否添加
         */
        public NetworkApiBuilder addParameter(boolean isAddParameter) {
            this.isAddParameter = isAddParameter;
            return this;
        }

        public NetworkApiBuilder addDynamicParameter(HashMap addDynamicParameterMap) {
            this.addDynamicParameterMap= addDynamicParameterMap;
            return this;
        }
        public Novate build() {
            // isEmpty is true for both null and "", so either one falls back to the fixed default
            // host.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = "http://api.server.example";
            }
            // No setter for callFactory exists here, so this always supplies
            // RxJavaCallAdapterFactory.
            if (callFactory == null) {
                callFactory = RxJavaCallAdapterFactory.create();
            }
            if (convertFactory == null) {
                convertFactory = GsonConverterFactory.create();
            }
            return new Novate(baseUrl, callFactory,addDynamicParameterMap, convertFactory,
                    isAddParameter);
        }
    }

}
