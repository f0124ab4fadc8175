/*
 * Fetches an invite poster for the stored user, downloads the poster image, combines it with a
 * generated invite QR code, then shows the result and passes it to a callback. onCreateView reads
 * the token from the "user" preferences and starts the request. The response handler starts a
 * background thread for the download and QR work, then posts the image to the UI thread.
 * setPostCallback must be called before that thread finishes.
 */
package com.mimevo.letwo.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LeInvitePostBean;
import com.mimevo.letwo.callback.SharePostCallback;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.QRCodeUtil;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import rx.Observable;

public class SharePostFragment extends Fragment {
    @BindView(R.id.share_post_iv)
    ImageView sharePostIv;

    Unbinder unbinder;
    private FragmentActivity context;
    /**
     * Read from preferences in onCreateView and sent as the only argument of the poster request.
     */
    private String token;
    private SharePostCallback postCallback;


    public SharePostFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, since the token comes from preferences and the poster from the server.
     */
    public static SharePostFragment newInstance() {
        return new SharePostFragment();
    }

    public void setPostCallback(SharePostCallback postCallback) {
        this.postCallback = postCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_post, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        HashMap<String, String> sp = Sp.getSp(context, "user");
        token = sp.get("token");
        getPostImg();

        return view;
    }

    private void getPostImg() {
        // A new client is built on each call.
        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(context);
        Novate build = builder.build();
        Observable<ResponseEntity<LeInvitePostBean>> observable = build.getRetrofit().create(UserApi.class)
                .getLeInvitePost(token);

        RtHttp.with(context)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<LeInvitePostBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LeInvitePostBean> entity) {
                        // The poster URL and the QR content are copied into finals so the
                        // background thread can use them.
                        LeInvitePostBean postBean = entity.getData();
                        final String postImg = postBean.getPic();
                        final String inviteQrcodePic = postBean.getInvite_qrcode_pic();
                        // Download the poster and stamp the invite QR code onto it off the UI thread
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                URL url = null;
                                try {
                                    // A malformed URL also reaches the IOException handler,
                                    // because MalformedURLException is an IOException.
                                    url = new URL(postImg);
                                    InputStream in = url.openStream();
                                    Bitmap bitmap;
                                    try {
                                        // The stream is closed in finally so it is released even
                                        // if decoding throws.
                                        bitmap = BitmapFactory.decodeStream(in);
                                    } finally {
                                        in.close();
                                    }
                                    // The QR code is rendered at 800 by 800 pixels from the invite
                                    // content. Utils.addLogo then combines it with the poster, and
                                    // its result is the image used below.
                                    Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(inviteQrcodePic, 800, 800, null);
                                    final Bitmap posterBitmap = Utils.addLogo(bitmap, qrCode);
                                    // The callback runs on this background thread, before the
                                    // image is shown.
                                    postCallback.postCallback(posterBitmap);
                                    // Views may only be changed on the UI thread. The null check
                                    // covers onDestroyView having unbound the view while the
                                    // download ran.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (sharePostIv != null) {
                                                sharePostIv.setImageBitmap(posterBitmap);
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    // On failure the error is only printed: the view stays empty
                                    // and the callback is not called.
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets sharePostIv to null, which is the case the UI-thread check above handles.
        unbinder.unbind();
    }

}
