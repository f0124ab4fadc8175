/*
 * Keeps uploads on the device: fileUploadInit issues a token bound to one bucket/object pair, and
 * putFileByHttps copies only when its token matches that pair, appending to a part file named by
 * the upload context and renaming it into place at the end.
 */
package com.netease.vcloudnosupload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.cloud.nos.android.core.CallRet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the NetEase NOS / video-on-demand upload SDK (not served here, and NetEase's
 * storage can't be reached): the video storage is this machine. fileUploadInit gives the video
 * its id (vid) and the place "nos/&lt;bucket&gt;/&lt;vid&gt;.&lt;ext&gt;" under the app's files
 * directory; putFileByHttps copies the file there in chunks on its own thread, reporting progress,
 * and resumes an upload whose context it is given. Callbacks run on the main thread.
 */
public class NOSUpload {
    public static class Config {
        public String appKey;
        public String accid;
        public String token;
    }

    /** A running upload. */
    public static class UploadExecutor {
        private final Thread thread;

        UploadExecutor(Thread thread) {
            this.thread = thread;
        }

        /** Waits until the upload has ended. */
        public void join() throws InterruptedException {
            thread.join();
        }
    }

    private static final String BUCKET = "vod";
    private static NOSUpload instance;
    private final Context context;
    private final Map<String, String> issued = new HashMap<>();
    private Config config;
    private long lastVid;

    private NOSUpload(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NOSUpload getInstace(Context context) {
        if (instance == null) {
            instance = new NOSUpload(context);
        }
        return instance;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Only the file name is used here: its extension is kept on the stored video. */
    public void fileUploadInit(String originFileName, String userFileName, long typeId, long presetId, String uploadCallbackUrl,
                               String description, int watermarkId, String userDefInfo, final NOSUploadHandler.UploadInitCallback callback) {
        final boolean ok = config != null && !TextUtils.isEmpty(config.appKey) && !TextUtils.isEmpty(config.accid) && !TextUtils.isEmpty(config.token);
        final String token = UUID.randomUUID().toString();
        final String object;
        synchronized (this) {
            // The vid is the wall-clock millisecond time, raised by one when two inits land in the
            // same millisecond, whereas the real SDK gets the vid, bucket and object from its
            // server.
            lastVid = Math.max(System.currentTimeMillis(), lastVid + 1);
            int dot = originFileName == null ? -1 : originFileName.lastIndexOf('.');
            object = lastVid + (dot >= 0 ? originFileName.substring(dot) : "");
            if (ok) {
                issued.put(token, BUCKET + "/" + object);
            }
        }
        main(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(token, BUCKET, object);
                } else {
                    callback.onFail(403, "appKey, accid and token are needed");
                }
            }
        });
    }

    public String getUploadContext(File file) {
        return prefs().getString(file.getAbsolutePath(), null);
    }

    public void setUploadContext(File file, String uploadContext) {
        prefs().edit().putString(file.getAbsolutePath(), uploadContext).apply();
    }

    public UploadExecutor putFileByHttps(final File file, final String uploadContext, final String bucket, final String object,
                                         String token, final NOSUploadHandler.UploadCallback callback) {
        final String requestId = UUID.randomUUID().toString();
        final boolean allowed;
        synchronized (this) {
            allowed = (bucket + "/" + object).equals(issued.get(token));
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!allowed) {
                    fail("token does not fit bucket and object");
                    return;
                }
                final String ctx = TextUtils.isEmpty(uploadContext) ? UUID.randomUUID().toString() : uploadContext;
                File part = new File(context.getFilesDir(), "nos/parts/" + ctx);
                if (TextUtils.isEmpty(uploadContext)) {
                    part.delete();
                    main(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadContextCreate(requestId, ctx);
                        }
                    });
                }
                File dest = new File(context.getFilesDir(), "nos/" + bucket + "/" + object);
                final long total = file.length();
                part.getParentFile().mkdirs();
                dest.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(part, true)) {
                    long done = Math.min(part.length(), total);
                    in.skip(done);
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final long current = done;
                        main(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProcess(current, total);
                            }
                        });
                    }
                } catch (IOException e) {
                    fail(e.toString());
                    return;
                }
                if (!part.renameTo(dest)) {
                    fail("cannot store " + dest);
                    return;
                }
                synchronized (NOSUpload.this) {
                    issued.values().remove(bucket + "/" + object);
                }
                String vid = object.contains(".") ? object.substring(0, object.indexOf('.')) : object;
                // The success result is made up here rather than returned by a server: object
                // 1234.mp4 gives the message {"ret":{"vid":1234}} and the stored path.
                final CallRet ret = new CallRet(requestId, "{\"ret\":{\"vid\":" + vid + "}}", dest.getAbsolutePath());
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(ret);
                    }
                });
            }

            private void fail(final String msg) {
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new CallRet(requestId, msg, file.getAbsolutePath()));
                    }
                });
            }
        });
        thread.start();
        return new UploadExecutor(thread);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("nos_upload_contexts", Context.MODE_PRIVATE);
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
