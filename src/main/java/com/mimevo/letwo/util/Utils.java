/*
 * Collects static helpers for an Android client, plus one shared MediaPlayer. The helpers cover
 * bitmap logo overlay and blur, sound playback, package version lookup, checks for SMS codes,
 * passwords and phone numbers, two-decimal formatting, MD5 hex hashing and a WeChat login request.
 * The call flow starts in showCallOtherDialog, whose audio or video choice goes to checkFee. The
 * server's reply code then either places the call through AVChatKit or opens one of three dialogs,
 * two of which can lead to KcoinChongzhiActivity after setting ParkApp.wxpaySource. byte2HexValue
 * serves both md5 and wxLogin, and showPayWindow dims its host Activity while its popup is open.
 */
package com.mimevo.letwo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.MakevipPayTypeAdapter;
import com.mimevo.letwo.aty.KcoinChongzhiActivity;
import com.mimevo.letwo.aty.ParkApp;
import com.mimevo.letwo.bean.VipPayTypeBean;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class Utils {
    /**
     * Charset name passed to getBytes in md5, so the digest does not depend on the device's
     * default encoding.
     */
    private static final String UTF8 = "utf-8";
    public static final int SET_FIRE_REQUEST = 0X2802;
    public static final int SET_FIRE_RESULT = 0X2803;
    public static final int SET_FEE_REQUEST = 0X2804;
    public static final int SET_FEE_RESULT = 0X2805;



    /**
     * Returns a new bitmap with logoBitmap drawn centred and scaled so that its width is one fifth
     * of the original's width. A null or zero-sized original gives null, while a null or
     * zero-sized logo gives the original object back unchanged.
     */
    public static Bitmap addLogo(Bitmap orginBitmap, Bitmap logoBitmap) {
        if (orginBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return orginBitmap;
        }
        int originWidth = orginBitmap.getWidth();
        int originHeight = orginBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (originWidth == 0 || originHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return orginBitmap;
        }
        // Scale factor, e.g. a 500-wide image and a 50-wide logo give (500 / 5) / 50 = 2.
        float rateSize = ((originWidth * 1.0f) / 5) / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(orginBitmap, 0, 0, null);
            // Must follow the background draw, because only later draws are scaled. Scaling about
            // the centre keeps a centred logo centred: with a 500x500 image and a 50x50 logo, the
            // logo is placed at (225, 225) and after the 2x scale around (250, 250) covers
            // 200..300 on each axis, 100 px wide.
            canvas.scale(rateSize, rateSize, originWidth / 2, originHeight / 2);
            canvas.drawBitmap(logoBitmap, (originWidth - logoWidth) / 2, (originHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * Shared by every playSound call; null means no player exists, and it is set back to null
     * whenever it is released so the next call builds a fresh one.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Works as a toggle: a call while audio is playing only stops and releases the player and
     * returns without playing url; otherwise url is loaded asynchronously and starts once
     * prepared. A null or empty url is ignored.
     */
    public static void playSound(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成后需要回收资源
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择通话
     *
     * @param mContext
     */
    public static void showCallOtherDialog(final Context mContext, int videoChatSwitch, int videoIntegral, int audioIntegral, final String uuid, final int userId) {
        // Offers audio always and video only when videoChatSwitch is 1, each labelled with its
        // per-minute price. A tap with an empty uuid does nothing; otherwise it passes type 2 for
        // video or 1 for audio to checkFee, and the dialog stays open after the choice.
        final MaterialDialog callOtherDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_callother_tip_layout, false)
                .build();
        View customV = callOtherDialog.getCustomView();
        View videoLayout = customV.findViewById(R.id.callother_video_layout);
        // Any other switch value leaves the video row at whatever visibility the layout gives it.
        if (videoChatSwitch == 1) {
            videoLayout.setVisibility(View.VISIBLE);
            TextView callVideoTv = customV.findViewById(R.id.callother_video_tv);
            callVideoTv.setText("视频通话" + "   " + videoIntegral + "K币/分钟");
            callVideoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(uuid)) {
                        return;
                    }

                    checkFee(mContext, userId, 2, uuid);
                }
            });
        }

        TextView callAudioTv = customV.findViewById(R.id.callother_audio_tv);
        callAudioTv.setText("音频通话" + "   " + audioIntegral + "K币/分钟");
        callAudioTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(uuid)) {
                    return;
                }

                checkFee(mContext, userId, 1, uuid);

            }
        });

        customV.findViewById(R.id.callother_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOtherDialog.dismiss();

            }
        });
        callOtherDialog.show();

    }

    //检查费用是否合法
    public static void checkFee(final Context mContext, int userId, final int type, final String uuid) {
        // Reads the login token from the "user" preferences and asks the server whether this call
        // may start, showing a waiting dialog while the request runs.
        String token = Sp.getSp(mContext, "user").get("token");
        Novate novate = new Novate.NetworkApiBuilder(mContext).build();
        UserApi userApi = novate.getRetrofit().create(UserApi.class);
        // The server's type numbering is the reverse of the local one: audio (1) is sent as 2 and
        // video (2) as 1, while the unchanged local type is what later goes to AVChatKit.
        Observable<ResponseBody> checkObservable = userApi.checkFee(token, userId, type == 1 ? 2 : 1);

        RtHttp.with(mContext).setObservable(checkObservable).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // A code outside 0 to 4, or a body that cannot be read or lacks an integer code,
                // ends with no dialog and no call.
                int code = -1;
                try {
                    String responseStr = new String(responseBody.bytes());
                    code = new JSONObject(responseStr).getInt("code");


                    switch (code) {
                        case 0:
                        case 1:
                            // Codes 0 and 1 both place the call at once, with the same arguments
                            // the continue-call button uses.
                            AVChatKit.outgoingCall(mContext, uuid, UserInfoHelper.getUserName(uuid), type, 1);
                            break;
                        case 2:
                            showBalanceNotEnoughDialog(mContext);
                            break;
                        case 3:
                            showBalanceNearlyNotEnoughDialog(mContext, uuid, type);
                            break;
                        case 4:
                            showNOChatPermit(mContext);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }));

    }

    /**
     * Shown for code 4; its single confirm button only closes it.
     */
    private static void showNOChatPermit(Context mContext) {
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("对方没有开通视频通话")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    //金币余额即将不足
    private static void showBalanceNearlyNotEnoughDialog(final Context mContext, final String uuid, final int type) {
        // Shown for code 3: cancel closes, the neutral button goes to recharge, and the positive
        // button places the same call that codes 0 and 1 place directly.
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("余额即将不足")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .neutralText("充值")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Set before starting the activity, so the shared field already holds
                        // AVCHAT_CHONGZHI when KcoinChongzhiActivity starts.
                        ParkApp.wxpaySource = WxpaySourceValue.AVCHAT_CHONGZHI;
                        Intent mIntent = new Intent(mContext, KcoinChongzhiActivity.class);
                        mContext.startActivity(mIntent);
                    }
                })
                .positiveText("继续通话")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        AVChatKit.outgoingCall(mContext, uuid, UserInfoHelper.getUserName(uuid), type, 1);
                    }
                })
                .show();

    }

    //金币余额不足
    private static void showBalanceNotEnoughDialog(final Context mContext) {
        // Shown for code 2, with no way to continue the call: only cancel or recharge, the latter
        // tagged the same way as in the nearly-insufficient dialog.
        new MaterialDialog.Builder(mContext)
                .contentGravity(GravityEnum.CENTER)
                .content("余额不足，请前往充值")
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("充值")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ParkApp.wxpaySource = WxpaySourceValue.AVCHAT_CHONGZHI;
                        Intent mIntent = new Intent(mContext, KcoinChongzhiActivity.class);
                        mContext.startActivity(mIntent);
                    }
                })
                .show();
    }

    /**
     * Sends a WeChat auth request for the snsapi_userinfo scope through ParkApp.api.
     */
    public static void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 16 random bytes become 32 lowercase hex characters, so the state is "park" plus those,
        // 36 characters in all, and new on each call.
        byte[] stateBytes = new byte[16];
        new SecureRandom().nextBytes(stateBytes);
        req.state = "park" + byte2HexValue(stateBytes);

        ParkApp.api.sendReq(req);
    }

    /**
     * 模糊背景
     *
     * @param srcbBitmap
     * @param mImageView
     */
    public static void blur(Bitmap srcbBitmap, ImageView mImageView) {
        // Downscaling by 8 before blurring cuts the work, e.g. an 800x600 source becomes 100x75. A
        // source under 8 px on either side scales to 0, and createScaledBitmap then throws
        // IllegalArgumentException.
        Bitmap bmp = FastBlur.doBlur(Bitmap.createScaledBitmap(srcbBitmap, srcbBitmap.getWidth() / 8, srcbBitmap.getHeight() / 8, false), 5, true);
        mImageView.setImageBitmap(bmp);
    }

    /**
     * Returns 0 if the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context ctx) {
        // 获取packagemanager的实例
        int versionCode = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Same lookup as getVersionCode but for the version name, falling back to the empty initial
     * value if the lookup fails.
     */
    public static String getVerName(Context ctx) {
        String verName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            verName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    public static String getApkPath(Activity activity) {
        // The file name is fixed, so every call yields the same path inside the app's external
        // cache directory.
        return activity.getExternalCacheDir().getAbsolutePath() + File.separator + "park.apk";
    }

    //验证是否是验证码
    public static boolean isSms(String sms, Context mContext) {
        if (TextUtils.isEmpty(sms)) {
            return false;
        }

        // Only length is checked, against the sms_length integer resource, so any characters pass;
        // with that resource at 6, "12345a" is accepted and "12345" is not.
        if (sms.length() >= mContext.getResources().getInteger(R.integer.sms_length)) {
            return true;
        }

        return false;
    }

    //验证密码合法性
    public static boolean isPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }

        // Length alone decides: "abc123" passes and "abc12" fails.
        if (pwd.length() >= 6) {
            return true;
        }

        return false;
    }

    /**
     * mContext must be an Activity, since it is cast to reach its window. The popup spans the full
     * width at the bottom of mRootView's window and is closed by its close icon.
     */
    public static void showPayWindow(final Context mContext, View mRootView) {
        final View rv = LayoutInflater.from(mContext).inflate(R.layout.window_pay_layout, null);
        final PopupWindow payWindow = new PopupWindow(rv, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        rv.findViewById(R.id.window_pay_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWindow.dismiss();
            }
        });
        TextView window_payamout_tv = rv.findViewById(R.id.window_payamout_tv);

        RecyclerView window_paytype_rv = rv.findViewById(R.id.window_paytype_rv);
        rv.findViewById(R.id.window_pay_tv);

        // Three fixed choices in display order: Alipay with id 1, WeChat Pay with id 2 and balance
        // with id 3.
        List<VipPayTypeBean> payTypeList = new ArrayList<>();

        VipPayTypeBean alipayTypeBean = new VipPayTypeBean(1, "支付宝支付", true, true);
        VipPayTypeBean wxPayTypeBean = new VipPayTypeBean(2, "微信支付", false, true);
        VipPayTypeBean yuePayTypeBean = new VipPayTypeBean(3, "余额支付", false, false);

        payTypeList.add(alipayTypeBean);
        payTypeList.add(wxPayTypeBean);
        payTypeList.add(yuePayTypeBean);

        MakevipPayTypeAdapter payTypeAdapter = new MakevipPayTypeAdapter(payTypeList);
        window_paytype_rv.setLayoutManager(new LinearLayoutManager(mContext));
        window_paytype_rv.setAdapter(payTypeAdapter);

        payWindow.setFocusable(true);
        payWindow.setOutsideTouchable(false);


        payWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        // Dims the host window to 0.6 alpha while the popup shows; the dismiss listener below puts
        // it back to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        payWindow.setAnimationStyle(R.style.PopupWindow);

        payWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Always gives two decimals, using DecimalFormat's default half-even rounding: 3.14159 gives
     * "3.14", 2 gives "2.00" and 0.125 gives "0.12". The decimal separator follows the default
     * locale.
     */
    public static String twoaccuracy(double d) {
        DecimalFormat df = new DecimalFormat("0.00");//在str中写多少个零 就表示小数点后面保留多少位

        return df.format(d);
    }

    /**
     * 判断手机号码
     *
     * @param editText
     * @return
     */
    public static boolean isPhone(String editText) {
        if (TextUtils.isEmpty(editText))
            return false;
        // Exactly 11 digits with the first being 1: "13812345678" matches, while a leading +86,
        // spaces or 12 digits do not.
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        Matcher matcher = pattern.matcher(editText);

        if (matcher.matches()) {
            return true;
        }
        return false;

    }


    /**
     * md5加密
     *
     * @param value
     * @return
     * @throws
     */
    public static String md5(String value) throws Exception {
        // Hashes the UTF-8 bytes and returns 32 lowercase hex characters. A null value throws
        // NullPointerException, and digest or encoding failures propagate to the caller.
        MessageDigest instance = MessageDigest.getInstance("MD5");
        byte[] digest = instance.digest(value.getBytes(UTF8));
        return byte2HexValue(digest);
    }

    private static String byte2HexValue(byte[] digest) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 prints as "ff" rather
            // than a sign-extended value. The zero pad keeps two characters per byte, e.g. 10
            // becomes "0a".
            String temp = Integer.toHexString(digest[i] & 0XFF);
            if (temp.length() == 1) {
                value.append("0");
            }
            value.append(temp.toLowerCase());
        }
        return value.toString();
    }
}
