package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.core.CallRet;

/** Stand-in for the NetEase NOS upload SDK (not served here): its callbacks, called on the main thread. */
public class NOSUploadHandler {
    public interface UploadInitCallback {
        void onSuccess(String token, String bucket, String object);

        void onFail(int code, String msg);
    }

    public interface UploadCallback {
        /** A new upload began under this context; keep it to resume the upload later. */
        void onUploadContextCreate(String requestId, String uploadContext);

        void onProcess(long current, long total);

        void onSuccess(CallRet ret);

        void onFailure(CallRet ret);

        void onCanceled(CallRet ret);
    }
}
