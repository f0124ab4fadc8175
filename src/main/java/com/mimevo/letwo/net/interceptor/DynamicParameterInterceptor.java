/*
 * Adds the entries of a shared map as extra fields to each POST whose body is a URL-encoded form
 * or multipart, by rebuilding the body and setting it on a copy of the request. Other methods and
 * other body types pass through unchanged. The map is kept by reference, not copied, so entries
 * its owner changes show up in the next request.
 */
package com.mimevo.letwo.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：添加动态参数到POST请求参数中
 */
public class DynamicParameterInterceptor implements Interceptor {
    private final Map<String, String> dynamicParameterMap;

    public DynamicParameterInterceptor(Map<String, String> dynamicParameterMap) {
        this.dynamicParameterMap = dynamicParameterMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    // Existing pairs are copied with addEncoded so already-encoded text is not
                    // encoded twice, while the new pairs use add, which encodes them. A field
                    // already present under the same name is kept, so both values are sent, as in
                    // a=1 plus token=x giving a=1&token=x.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (Map.Entry<String, String> entry : dynamicParameterMap.entrySet()) {
                    bodyBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
                request = request.newBuilder().post(bodyBuilder.build()).build();
            } else if (request.body() instanceof MultipartBody) {
                // The rebuilt multipart body is always typed as form-data and gets a new boundary.
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                MultipartBody multipartBody = (MultipartBody) request.body();
                for (int i = 0; i < multipartBody.size(); i++) {
                    bodyBuilder.addPart(multipartBody.part(i));
                }
                for (Map.Entry<String, String> entry : dynamicParameterMap.entrySet()) {
                    bodyBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
                request = request.newBuilder().post(bodyBuilder.build()).build();
            }
        }
        return chain.proceed(request);
    }
}
