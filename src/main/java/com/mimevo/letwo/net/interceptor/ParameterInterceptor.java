/*
 * Adds signing fields to POST requests before they are sent. Form bodies are copied pair by pair
 * and gain time_stamp and sign fields. Multipart bodies are copied part by part, gain time_stamp,
 * app_token and sign parts, and have their type set to multipart/form-data. The signature is the
 * Utils.md5 hash of the request URL, the current time in milliseconds and a constant string. Other
 * methods and other body types pass through unchanged.
 */
package com.mimevo.letwo.net.interceptor;

import com.mimevo.letwo.net.AppUser;
import com.mimevo.letwo.util.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：添加默认参数到请求参数中
 */

public class ParameterInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Copies names and values in encoded form so they are not encoded a second
                    // time.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                //添加公共参数
                if (AppUser.getInstance().getApp_token()==null){
                    AppUser.getInstance().setApp_token("");
                }
                String time_stamp = String.valueOf(System.currentTimeMillis());
                String app_token = AppUser.getInstance().getApp_token();
                // For URL U and a stamp of 1000, the hashed text is U + "1000" + the constant.
                String sign = request.url().toString() + time_stamp + "YOUR_SIGN_SALT";
                // If signing throws, formBody keeps the original body and the request is rebuilt
                // without the extra fields.
                try {
                    formBody = bodyBuilder
                            .addEncoded("time_stamp", time_stamp)
                            .addEncoded("sign", Utils.md5(sign))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = request.newBuilder()
                        .post(formBody)
                        .build();
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody.Builder bodyBuilder2 = new MultipartBody.Builder();
                MultipartBody multipartBody = (MultipartBody) request.body();
                // An empty string ensures the app_token part below always has string content to
                // send.
                if (AppUser.getInstance().getApp_token()==null){
                    AppUser.getInstance().setApp_token("");
                }
                for (int i = 0; i < multipartBody.size(); i++) {
                    bodyBuilder2.addPart(((MultipartBody) request.body()).part(i));
                }

                try {
                    //添加公共参数
                    String time_stamp = String.valueOf(System.currentTimeMillis());
                    String app_token = AppUser.getInstance().getApp_token();
                    String sign = Utils.md5(request.url().toString() + time_stamp + "YOUR_SIGN_SALT");
                    RequestBody timeBody = RequestBody.create(MediaType.parse("multipart/form-data"), time_stamp);
                    RequestBody signBody = RequestBody.create(MediaType.parse("multipart/form-data"), sign);
                    RequestBody sessionBody = RequestBody.create(MediaType.parse("multipart/form-data"), app_token);

                    MultipartBody.Part p1 = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"time_stamp\"", "Content-Transfer-Encoding", "binary"), timeBody);
                    MultipartBody.Part p2 = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"sign\"", "Content-Transfer-Encoding", "binary"), signBody);
                    MultipartBody.Part p3 = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"app_token\"", "Content-Transfer-Encoding", "binary"), sessionBody);

                    // The three parts are appended in the order time_stamp, app_token, sign, after
                    // all the original parts. If anything above throws, none of the three is
                    // added, but the copied parts are still sent.
                    bodyBuilder2.addPart(p1).addPart(p3).addPart(p2);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A new MultipartBody.Builder defaults to multipart/mixed, so FORM is set here;
                // the original body's type is not carried over.
                bodyBuilder2.setType(MultipartBody.FORM);
                multipartBody = bodyBuilder2.build();

                request = request.newBuilder()
                        .post(multipartBody)
                        .build();
            }


        }

        // Non-POST requests and POST bodies of any other type reach this line unchanged.
        return chain.proceed(request);
    }
}
