/*
 * Sets up the chat UI kit's session behaviour and links chat and call events to the app's HTTP
 * backend. init registers the attachment parser, the message row view holders, revoke handling,
 * the session and call listeners, and the one-to-one and recent-contact customizations. The
 * session listener turns avatar taps, blacklist changes and kick-outs into form POSTs, screen
 * launches or a logout. The call listener sends a call SMS request and drives call billing.
 * Billing state (context, peer account, call type, call data and order number) sits in static
 * fields shared by avCallSucc, avcallFee and callFeeTask, which repeat once a minute through a
 * main-looper Handler while responses carry code 0; OkHttp callbacks also post toasts and dialogs
 * to that Handler.
 */
package com.mimevo.letwo.coralnim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.aty.LeThirdPersonDetailActivity;
import com.mimevo.letwo.aty.LoginActivity;
import com.mimevo.letwo.aty.VIPCenterActivity;
import com.mimevo.letwo.bean.event.BlackListEvent;
import com.mimevo.letwo.coralnim.session.extension.CouponAttachment;
import com.mimevo.letwo.coralnim.session.extension.CustomAttachParser;
import com.mimevo.letwo.coralnim.session.viewholder.MsgViewHolderAVChat;
import com.mimevo.letwo.coralnim.session.viewholder.MsgViewHolderSendCoupon;
import com.mimevo.letwo.coralnim.session.viewholder.MsgViewHolderTip;
import com.mimevo.letwo.util.Sp;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.AVinteractionListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话窗口消息列表一些点击事件响应处理
 */

public class SessionHelper {

    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;

    /**
     * Created on the first getP2pCustomization call and reused after that; init hands this
     * instance to NimUIKit as the shared one-to-one session customization.
     */
    public static SessionCustomization p2pCustomization;
    private static SessionCustomization myP2pCustomization;
    private static SessionCustomization advancedTeamCustomization;
    private static SessionCustomization normalTeamCustomization;
    private static SessionCustomization robotCustomization;
    /**
     * Call billing state. avCallSucc writes type, context and account here so that callFeeTask,
     * which takes no arguments, can repeat the avcallFee request with the same values.
     */
    private static AVChatType type;
    private static Context context;
    private static String account;
    /**
     * Built lazily by getRecentCustomization and cached, so repeated calls return one instance.
     */
    private static RecentCustomization recentCustomization;

    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;

    public static final boolean USE_LOCAL_ANTISPAM = true;
    /**
     * Order number taken from the last code-0 billing response; callFeeTask sends it back on the
     * next minute's request.
     */
    private static String ordernum;
    /**
     * Call data stored by avCallSucc. avcallFee reads its chat id to hang up when billing returns
     * code 2, so it must be set before such a response arrives.
     */
    private static AVChatData avChatData;

    /**
     * Bound to the main looper so work coming from OkHttp's background callbacks can show toasts
     * and dialogs on the UI thread. Every message must carry a Context in obj. What 10086 is sent
     * by sendMsg after the SMS request returns code 0, and 20002 is sent after an avatar lookup
     * whose server code was 20002; any other value shows nothing.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context senderContext = (Context) msg.obj;
            switch (msg.what) {
                case 10086:
                    Toast.makeText(senderContext, "短信发送成功!", Toast.LENGTH_SHORT).show();
                    break;
                case 20002:
                    // Offers to cancel or to open the VIP centre, using the sender's context both
                    // for the dialog and for the activity launch.
                    new MaterialDialog.Builder(senderContext)
                            .contentGravity(GravityEnum.CENTER)
                            .content("开通会员无限制查看")
                            .negativeText(R.string.cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .positiveText(R.string.tobevip)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    senderContext.startActivity(new Intent(senderContext, VIPCenterActivity.class));
                                }
                            })
                            .show();
                    break;
            }
        }
    };
    /**
     * Re-runs billing with the stored static fields. It is scheduled one minute ahead after each
     * code-0 response and removed by avCallBreak or by a code-2 response.
     */
    private static Runnable callFeeTask = new Runnable() {
        @Override
        public void run() {
            avcallFee(context, account, type, ordernum);
        }
    };

    /**
     * Wires the helpers below into the SDK. The customizations are fetched through their lazy
     * getters, so a second call reuses the same instances.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
        setSessionListener();

        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    private static void registerMsgForwardFilter() {
        // Returning true hides the forward option for a message. That applies to any custom
        // message with an attachment, and to robot messages whose attachment says the robot sent
        // them; every other message may be forwarded.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                    // 自定义消息不允许转发
                    return true;
                } else if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    // 机器人回复消息也不允许转发
                    return true;
                }
                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        // Returning true blocks revoking. That happens only when the session id equals the
        // logged-in account from DemoCache, that is, in a chat with oneself.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 会话对象是自己时不允许撤回
                if (DemoCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        // The true flag registers NimMessageRevokeObserver for revoke notifications from the
        // message service; false would unregister it.
        NIMClient.getService(MsgServiceObserve.class)
                .observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static void registerViewHolders() {
        // Maps attachment classes to the view holders that render their rows: call records, tip
        // messages and coupon messages.
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

        //注册优惠券消息
        NimUIKit.registerMsgItemViewHolder(CouponAttachment.class, MsgViewHolderSendCoupon.class);
    }

    /**
     * 设置最近联系人列表定制
     */
    private static RecentCustomization getRecentCustomization() {
        // Built once and cached. Only avchat digests are customised; every other message type
        // falls back to the default digest.
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    switch (recent.getMsgType()) {
                        case avchat:
                            AVChatAttachment attachment = (AVChatAttachment) recent.getAttachment();
                            // A missed call from someone else reads as missed. A missed incoming
                            // video call yields [未接视频电话] and audio yields [未接音频电话]; a missed call
                            // the user placed falls through to the plain label below.
                            if (attachment.getState() == AVChatRecordState.Missed
                                    && !recent.getFromAccount().equals(NimUIKit.getAccount())) { // 对方来电未接听
                                StringBuilder sb = new StringBuilder("[未接");
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    sb.append("视频电话]");
                                } else {
                                    sb.append("音频电话]");
                                }
                                return sb.toString();
                            }

                            // A connected call appends TimeUtil.secToTime of its duration. For
                            // example, a connected audio call gives [音频电话]: followed by the
                            // formatted time.
                            if (attachment.getState() == AVChatRecordState.Success) { // 双方通话成功
                                StringBuilder sb = new StringBuilder();
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    sb.append("[视频电话]: ");
                                } else {
                                    sb.append("[音频电话]: ");
                                }
                                sb.append(TimeUtil.secToTime(attachment.getDuration()));
                                return sb.toString();
                            }

                            // Any other state, such as a missed outgoing call, shows only the kind
                            // of call.
                            if (attachment.getType() == AVChatType.VIDEO) {
                                return "[视频电话]";
                            } else {
                                return "[音频电话]";
                            }
                        default:
                            return super.getDefaultDigest(recent);
                    }
                }
            };
        }
        return recentCustomization;
    }

    /**
     * 设置会话窗口定制
     */
    private static SessionCustomization getP2pCustomization() {
        // 设置点对点会话定制
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };
            // 定制加号点开后可以包含的操作
            ArrayList<BaseAction> actions = new ArrayList<>();
            p2pCustomization.actions = actions;
            // 显示贴纸选择按钮
            p2pCustomization.withSticker = true;

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String account) {

                }
            };
            SessionCustomization.OptionsButton button2 = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String account) {

                }
            };
            buttons.add(button);
            buttons.add(button2);

        }
        return p2pCustomization;
    }

    private static void setSessionListener() {
        /**
         *
         * 会话窗口的一些点击事件监听
         */
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // The sender's cached info is read before the direction test but is not used for
                // outgoing messages. Tapping one's own avatar only shows a toast pointing to the
                // personal centre.
                NimUserInfo userInfo = ((DefaultUserInfoProvider) NimUIKit.getUserInfoProvider()).getUserInfo(message.getFromAccount());
                if (message.getDirect() == MsgDirectionEnum.Out) {
                    Toast.makeText(context, "个人资料请在个人中心查看", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userInfo == null) {
                    Toast.makeText(context, "获取该用户信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                GenderEnum gender = userInfo.getGenderEnum();
                Map<String, Object> extension = userInfo.getExtensionMap();
                // The server id sits in the extension map under uid, as either a String or an
                // Integer. For example, "42" and 42 both give 42, while a missing map or key, or
                // any other type, gives 0.
                Object uid = extension != null ? extension.get("uid") : null;
                int id;
                if (uid instanceof String)
                    id = Integer.parseInt(uid + "");
                else if (uid instanceof Integer)
                    id = (int) uid;
                else
                    id = 0;
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder body = new FormBody.Builder();
                // Posts the app token from the user preferences together with that id.
                body.add("app_token", Sp.getSp(context, "user").get("token"));
                body.add("id", String.valueOf(id));
                Request request = new Request.Builder()
                        .url("https://api.chat-service.example/mobile/personal/others_personal_msg_v2")
                        .post(body.build()).build();
                int finalId = id;
                // enqueue returns at once. onResponse or onFailure later runs on an OkHttp worker
                // thread, which is why the toasts below go through handler.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String res = response.body().string();
                            Log.e("onResponse", res);
                            JSONObject json = new JSONObject(res);
                            // Codes 0 and 1 open the profile screen with the uid, the gender (MALE
                            // gives 1; anything else, including unknown, gives 2) and the data
                            // object as a JSON string. Code -110 wipes the user preferences and
                            // restarts at login with a cleared task. Code 20001 toasts the
                            // remaining free views, and 20002 asks handler for the VIP dialog.
                            // Other codes do nothing.
                            switch (json.getInt("code")) {
                                case 0:
                                case 1:
                                    JSONObject jsonObject = json.getJSONObject("data");
                                    context.startActivity(new Intent(context, LeThirdPersonDetailActivity.class)
                                            .putExtra("uid", finalId)
                                            .putExtra("gender", gender == GenderEnum.MALE ? 1 : 2)
                                            .putExtra("data", jsonObject.toString()));
                                    break;
                                case -110:
                                    Sp.getSp(context, "user").clear();
                                    // NEW_TASK together with CLEAR_TASK drops the existing back
                                    // stack, so the login screen starts a fresh task.
                                    Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                    break;
                                case 20001:
                                    // If remain_free_view_count is 3, the toast reads
                                    // 您今天的查看次数还有3次.
                                    int remainCount = json.getJSONObject("data").getInt("remain_free_view_count");
                                    StringBuilder b = new StringBuilder();
                                    b.append("您今天的查看次数还有").append(remainCount).append("次");
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, b, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    break;
                                case 20002:
                                    // Message.obtain takes a pooled message. The context travels
                                    // in obj because handleMessage casts obj back to Context.
                                    Message msg = Message.obtain();
                                    msg.obj = context;
                                    msg.what = 20002;
                                    handler.sendMessage(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks code or a needed data field,
                            // ends here with a failure toast; a network error reaches onFailure
                            // below instead.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }

            @Override
            public void onWindIntoBlack(Context context, String uid) {
                // 将黑名单状态同步到服务器
                Map<String, Object> extension = ((DefaultUserInfoProvider) NimUIKit.getUserInfoProvider()).getUserInfo(uid).getExtensionMap();
                // Uses the same uid extraction as onAvatarClicked, reading the user info for the
                // account passed in.
                Object uids = extension != null ? extension.get("uid") : null;
                int id;
                if (uids instanceof String)
                    id = Integer.parseInt(uids + "");
                else if (uids instanceof Integer)
                    id = (int) uids;
                else
                    id = 0;
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder body = new FormBody.Builder();
                body.add("app_token", Sp.getSp(context, "user").get("token"));
                body.add("to_uid", String.valueOf(id));
                // value is 1 when FriendService already lists the account as blacklisted and 0
                // otherwise, so the request mirrors the local state at the moment of the callback.
                int value = NIMClient.getService(FriendService.class).isInBlackList(uid) ? 1 : 0;
                body.add("value", String.valueOf(value));
                Log.e("value", String.valueOf(value));
                Request request = new Request.Builder().url("https://api.chat-service.example/mobile/user/set_blacklist").post(body.build()).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res = response.body().string();
                        try {
                            JSONObject json = new JSONObject(res);
                            // Only code 0 posts a BlackListEvent on the default EventBus. Other
                            // codes, JSON errors and network failures notify no subscriber.
                            if (json.getInt("code") == 0) {
                                EventBus.getDefault().post(new BlackListEvent());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }

            @Override
            public void onKickOut(Context context) {
                // Confirming clears yun_xin_token, logs out of the SDK, wipes all the user
                // preferences and opens login on a fresh task. The dialog has no other button.
                new MaterialDialog.Builder(context)
                        .backgroundColor(context.getResources().getColor(R.color.tip_dialog_bg))
                        .content("您的账号已在其他设备登录")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                kickOut();
                            }

                            private void kickOut() {
                                Sp.getSp(context, "user").put("yun_xin_token", null);
                                onLogout();
                            }

                            /**
                             * 退出登录或在其他设备登录，清空数据
                             * 跳转到登录
                             */
                            private void onLogout() {
                                NIMClient.getService(AuthService.class).logout();
                                Sp.getSp(context, "user").clear();
                                context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        })
                        .show();
            }
        });

        AVChatKit.setInteractionListener(new AVinteractionListener() {
            @Override
            public void sendMsg(Context context, String account) {
                // Resolves the peer's server uid the same way as the other handlers (a String is
                // parsed, an Integer is used as is, anything else gives 0) and posts it as to_id
                // for the call SMS.
                int uid;
                Map<String, Object> map = ((DefaultUserInfoProvider) NimUIKit.getUserInfoProvider()).getUserInfo(account).getExtensionMap();
                Object uids = map != null ? map.get("uid") : null;
                if (uids instanceof String)
                    uid = Integer.parseInt((String) uids);
                else if (uids instanceof Integer)
                    uid = (int) uids;
                else
                    uid = 0;
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder body = new FormBody.Builder();
                String token = Sp.getSp(context, "user").get("token");
                body.add("app_token", token);
                body.add("to_id", String.valueOf(uid));
                Log.e("avmsg", String.valueOf(uid));
                Request request = new Request.Builder().url("https://api.chat-service.example/mobile/video/communicate_sms").post(body.build()).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res = response.body().string();
                        try {
                            JSONObject json = new JSONObject(res);
                            // On code 0 the handler shows a success toast with this context. data
                            // is logged whatever the code, so a reply without data throws a
                            // JSONException that is caught below.
                            if (json.getInt("code") == 0) {
                                Message msg = Message.obtain();
                                msg.obj = context;
                                msg.what = 10086;
                                handler.sendMessage(msg);
                            }
                            Log.e("avmsg", json.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void avCallSucc(Context context, String account, AVChatType type, AVChatData avChatData) {
                // Stores the call details for callFeeTask and for the hang-up, then starts the
                // first billing request with an empty order number.
                SessionHelper.context = context;
                SessionHelper.account = account;
                SessionHelper.type = type;
                SessionHelper.avChatData = avChatData;
                avcallFee(context, account, type, "");
            }

            @Override
            public void avCallBreak() {
                // Cancels only a billing run that is still waiting in the handler queue.
                handler.removeCallbacks(callFeeTask);
            }

        });
    }


    /**
     * Posts one billing request for the call. The order number is empty on the first request;
     * after that it is the value the previous code-0 response returned, so each later minute sends
     * back the order the server last issued.
     */
    private static void avcallFee(Context context, String account, final AVChatType type, String ordernum) {
        Log.e("ordernum", ordernum);
        int uid;
        Map<String, Object> map = ((DefaultUserInfoProvider) NimUIKit.getUserInfoProvider()).getUserInfo(account).getExtensionMap();
        Object uids = map != null ? map.get("uid") : null;
        if (uids instanceof String)
            uid = Integer.parseInt((String) uids);
        else if (uids instanceof Integer)
            uid = (int) uids;
        else
            uid = 0;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("app_token", Sp.getSp(context, "user").get("token"));
        fb.add("to_uid", String.valueOf(uid));
        // AUDIO is sent as type 2; VIDEO, or any other type, is sent as 1.
        fb.add("type", type == AVChatType.AUDIO ? "2" : "1");
        // TextUtils.isEmpty treats null like the empty string, so order_num is always present and
        // is blank while no order exists yet.
        if (!TextUtils.isEmpty(ordernum))
            fb.add("order_num", ordernum);
        else
            fb.add("order_num", "");
        Log.e("formbody", uid + "\n" + type + "\n" + ordernum);
        // The request is asynchronous, so avcallFee returns before the server answers; what
        // happens next depends only on the response code.
        Request request = new Request.Builder().url("https://api.chat-service.example/mobile/video/communicate").post(fb.build()).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e("avcallFee-onResponse", res);
                try {
                    JSONObject json = new JSONObject(res);
                    int state = json.getInt("code");
                    // Code 0 stores the new order number and schedules callFeeTask in 1000 * 60 =
                    // 60000 ms. Code 2 ends the call. Any other code, bad JSON or a network
                    // failure schedules nothing, so billing stops.
                    switch (state) {
                        case 0:
                            // 每分钟计费一次
                            SessionHelper.ordernum = json.getString("data");
                            handler.postDelayed(callFeeTask, 1000 * 60);
                            break;
                        case 2:
                            handler.removeCallbacks(callFeeTask);
                            // For video, the camera stream and its preview are stopped before
                            // hanging up.
                            if (type == AVChatType.VIDEO) {
                                AVChatManager.getInstance().disableVideo();
                                AVChatManager.getInstance().stopVideoPreview();
                            }
                            // Relies on avChatData set by avCallSucc. The toasts report the
                            // hang-up result using the context passed to this request.
                            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Toast.makeText(context, "挂断成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailed(int code) {
                                    Toast.makeText(context, "挂断失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    Toast.makeText(context, "挂断异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // RTC is disabled right after hangUp2 is issued, without waiting for
                            // its callback.
                            AVChatManager.getInstance().disableRtc();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


}
