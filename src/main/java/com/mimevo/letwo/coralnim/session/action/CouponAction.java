/*
 * Adds a chat action that asks for an integer amount in a dialog, posts it to a coupon endpoint,
 * and sends a coupon message into the current session only after the server accepts it. Control
 * runs from the dialog's confirm button to the amount parse, then to the uid lookup in the chat
 * partner's user-info extension map, then to an asynchronous form POST. The response is handled on
 * an OkHttp background thread, so each UI step is posted back to the main thread through the
 * activity's decor view. The "user" Sp store supplies the auth token for the request and the
 * nickname shown on the coupon.
 */
package com.mimevo.letwo.coralnim.session.action;

import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.coralnim.session.extension.CouponAttachment;
import com.mimevo.letwo.util.Sp;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAction extends BaseAction {
    public CouponAction() {
        // Sets the icon and label for this action's button in the chat input panel.
        super(R.drawable.ic_nim_coupon, R.string.discount_coupon);
    }

    @Override
    public void onClick() {
        new MaterialDialog.Builder(getActivity())
                .title("发送优惠券")
                .titleGravity(GravityEnum.CENTER)
                .backgroundColor(getActivity().getResources().getColor(R.color.gray_F8))
                .customView(R.layout.dialog_custom_sendcoupon, false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The field comes from the custom layout given to the builder, so its id
                        // must exist in dialog_custom_sendcoupon.
                        EditText editText = dialog.getCustomView().findViewById(R.id.sendcoupon_et);
                        // Any exception thrown before the request is queued reaches this catch and
                        // shows the same invalid-input toast: an empty or non-numeric amount, one
                        // beyond int range such as "3000000000", a failing uid parse or a failing
                        // provider cast. Negative amounts such as "-5" parse and are sent.
                        try {
                            sendCoupin(Integer.parseInt(editText.getText().toString()));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "非法输入，请输入整数", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    private void sendCoupin(final int kcoin) {
                        // getAccount() is the chat partner's account, so the coupon goes to the
                        // user on the other side of this session.
                        Map<String, Object> extensionMap = ((DefaultUserInfoProvider) NimUIKit.getUserInfoProvider())
                                .getUserInfo(getAccount()).getExtensionMap();
                        // uid stays 0 when the map is null, has no "uid" key, or holds another
                        // type such as Long, and "0" is then posted as the id.
                        int uid = 0;
                        Object object;
                        if (extensionMap != null && (object = extensionMap.get("uid")) != null) {
                            if (object instanceof String) {
                                uid = Integer.parseInt((String) object);
                            } else if (object instanceof Integer) {
                                uid = (Integer) object;
                            }
                        }
                        // Declared final because the inner callbacks later read the nickname from
                        // it.
                        final Sp user = Sp.getSp(getActivity(), "user");
                        OkHttpClient client = new OkHttpClient();
                        FormBody.Builder formBody = new FormBody.Builder();
                        formBody.add("app_token", user.get("token"));
                        formBody.add("id", String.valueOf(uid));
                        formBody.add("price", String.valueOf(kcoin));
                        Request request = new Request.Builder()
                                .url("https://letu.example/mobile/game_order/coupon_send")
                                .post(formBody.build())
                                .build();
                        // The request is asynchronous. On network failure nothing is sent and the
                        // user is shown a toast.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                                // OkHttp calls this off the main thread, so the toast is posted to
                                // the decor view to run on the UI thread.
                                getActivity().getWindow().getDecorView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "发送失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Only a coupon the server has given (code 0) is sent in the chat.
                                try {
                                    // The body can be read only once. A non-zero code, or a body
                                    // that is not JSON or lacks "code", ends the call silently
                                    // with no toast.
                                    if (new JSONObject(response.body().string()).getInt("code") != 0) {
                                        return;
                                    }
                                } catch (JSONException e) {
                                    return;
                                }
                                // Building and sending the chat message is moved back to the main
                                // thread.
                                getActivity().getWindow().getDecorView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CouponAttachment attachment = new CouponAttachment();
                                        attachment.setPrice(String.valueOf(kcoin));
                                        attachment.setAccount(user.get("nick"));
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                                        long currentTime = System.currentTimeMillis();
                                        // 有效期：当前时间起七天
                                        attachment.setDate(formatter.format(new Date(currentTime)) + "-" + formatter.format(new Date(currentTime + 604800000L)));
                                        CustomMessageConfig config = new CustomMessageConfig();
                                        // Marks the message in NIM's config so it is not kept in
                                        // the cloud message history.
                                        config.enableHistory = false;
                                        // The Chinese text is passed as the message content, next
                                        // to the attachment, in this session's account and type.
                                        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "发来了一张专属优惠券", attachment, config);
                                        sendMessage(message);
                                    }
                                });
                            }
                        });
                    }
                })
                .show();

    }
}
