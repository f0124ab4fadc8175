/*
 * Times each call and logs the method, status, URL, duration, request headers, request body and
 * response body under the netlog tag. It then tries to log a form-encoded request body again as
 * JSON. The response body is read through a cloned buffer, so the caller still receives the full
 * body. Failures during logging are swallowed and the response is still returned; only a failure
 * of the call itself is passed on.
 */
package com.mimevo.letwo.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 描述：网络日志拦截器
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "before chain,request()");
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response=null;
        try {
            response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Converts nanoseconds to milliseconds, so 12,500,000 ns is logged as 12.5.
        double time = (double) (t2 - t1) / 1000000.0d;
        String requestType = "";
            String ACID = request.url().queryParameter("ACID");
            String userId= request.url().queryParameter("userId");
        // Only these four methods are named; any other method logs an empty type.
        if (request.method().equals("GET")) {
            requestType = "GET";
        } else if (request.method().equals("POST")) {
            requestType = "POST";
        } else if (request.method().equals("PUT")) {
            requestType = "PUT";
        } else if (request.method().equals("DELETE")) {
            requestType = "DELETE";
        }

        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Loads the whole response body into memory so it can be logged; clone() below reads a
        // copy and leaves the buffer intact for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        StringBuilder logBuild = new StringBuilder();
        logBuild.append("\n--------------------")
                .append(TextUtils.isEmpty(ACID) ? "" : ACID)
                .append("  begin--------------------\n")
                .append(requestType)
                .append("\nnetwork code->").append("" + response.code())
                .append("\nurl->").append("" + request.url())
                .append("\ntime->").append("" + time)
                .append("\nrequest headers->").append("" + request.headers())
                .append("\nrequest->").append(bodyToString(request.body()))
                .append("\nbody->").append(buffer.clone().readString(UTF8))
                .append("\n--------------------")
                .append(TextUtils.isEmpty(ACID) ? "" : ACID)
                .append("  end--------------------\n");
        Log.i("netlog", logBuild.toString());


            String json = bodyToString(request.body());
            // Turns a form body into JSON text, so a=1&b=2 becomes {"a":"1","b":"2"}. Values stay
            // URL-encoded, and an empty or non-form body produces text that fails to parse, which
            // the catch below absorbs.
            json = "{\""+json.replace("=", "\":\"").replace("&","\",\"");
            json = json+"\"}";
            JSONObject jsonObject = (JSONObject) JSON.parse(json);
            Log.i("netlog-json",jsonObject.toJSONString());


        } catch (Exception e) {
            e.printStackTrace();
            // A null response means proceed() itself failed, so the error is rethrown; otherwise
            // only logging failed and the response is returned.
            if (response == null) {
                throw e;
            }
        }


        return response;
    }

    /**
     * Returns "" for a missing body, and the text "did not work" if writing the body fails.
     */
    private static String bodyToString(final RequestBody request){
        try {
            final Buffer buffer = new Buffer();
            if(request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        }
        catch (final IOException e){ return "did not work";}
    }

}
