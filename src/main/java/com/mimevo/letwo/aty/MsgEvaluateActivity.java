/*
 * Shows the message history of one chat contact as a notification list, opened with a "contactId"
 * account and a "reusetype" number that picks the toolbar title, the row layout and what a tap
 * does. On create it clears the session's unread count, queries up to 20 stored messages, shows
 * them newest first, and registers an observer that appends and re-sorts any new message from the
 * same account until onDestroy unregisters it. Row taps open wallet, order, post or game-order
 * pages, or fetch a tag list from the server and show a bottom popup for rating a user or replying
 * to a rating. Tapping a row's avatar loads that user's profile, and the server's reply code
 * decides the next screen. A rating or reply is written into the message's local extension so the
 * same row refuses a second submit.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.adapter.MsgEvaluateAdapter;
import com.mimevo.letwo.adapter.MsgEvaluatetagAdapter;
import com.mimevo.letwo.bean.EvaluateBean;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.IrregularSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomItemNoMarginDecoration;
import com.mimevo.letwo.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class MsgEvaluateActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the context for views, requests, toasts and
     * intents.
     */
    private Context mContext;
    /**
     * Login token read once in onCreate from the "user" preferences and sent with each rating,
     * reply and tag-list request; getOtherInfo reads it again from preferences instead of using
     * this field.
     */
    private String token;

    private QueryDirectionEnum direction = null;
    /**
     * Guard for loadFromLocal: while true, a new local query is not started. The query callback
     * sets it back to false.
     */
    private boolean mIsInitFetchingLocal = false;
    /**
     * Backing list shared with the adapter. Incoming messages are appended here and the whole list
     * is re-sorted newest first, so row positions in the click listeners index straight into it.
     */
    private List<IMMessage> items;
    private MsgEvaluateAdapter adapter;

    /**
     * Account of the contact whose P2P session is listed. It is used for clearing the unread
     * count, for building the query anchor and for filtering incoming messages.
     */
    private String account;

    /**
     * Toolbar titles indexed by reusetype. Any value from 0 to 6 is valid; a larger value would
     * throw when the title is set.
     */
    private String[] titles = new String[]{"undefined", "乐兔", "收益提醒", "评价通知", "约会通知", "动态消息", "陪玩消息"};

    /**
     * Chooses the title, the adapter's row style and the branch taken on tap. Values 2 to 6 each
     * have handling below, and 0 (the default when the extra is missing) finishes the activity.
     */
    private int reusetype;
    /**
     * Selected tag ids in the open rating popup; the value is always 1 and only the keys are sent.
     * It is created only for reusetype 3 and 6, which are the only types whose tap path reaches
     * the two popups that clear and fill it.
     */
    private Map<Integer, Integer> evaluateMap;

    //是否回复游戏评价字段

    private String game_eva_response = "is_game_eva_resp";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.msg_evaluate_rv)
    RecyclerView msgEvaluateRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_evaluate);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        account = intent.getStringExtra("contactId");
        reusetype = intent.getIntExtra("reusetype", 0);
        // Clears the unread badge for this P2P session as soon as the page opens, whatever the
        // reusetype.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        // finish() only schedules the close, so the rest of onCreate still runs for type 0 and
        // uses titles[0].
        if (reusetype == 0) {
            finish();
        }
        if (reusetype == 3 || reusetype == 6) {
            evaluateMap = new HashMap();
        }
        // Reads the token before any request can be made. Every server call below depends on it.
        token = Sp.getSp(mContext, "user").get("token");
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle(titles[reusetype]);
        customToolBar.setBottomLineVisibility(View.VISIBLE);
        customToolBar.setLeftBack();
        items = new ArrayList<>();
        // The adapter shares the items list, so any change to items needs a notify call on this
        // adapter before it shows.
        adapter = new MsgEvaluateAdapter(items, reusetype);
        msgEvaluateRv.setLayoutManager(new LinearLayoutManager(mContext));
        msgEvaluateRv.addItemDecoration(new CustomItemNoMarginDecoration(mContext, LinearLayout.VERTICAL));
        msgEvaluateRv.setAdapter(adapter);
        // Tap routing by reusetype: 2 opens the wallet page, 3 opens a user rating popup, 4 opens
        // an order detail page, 5 opens a post detail page, and 6 opens a game-order rating, a
        // reply popup or a detail page. Any other type does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into items because the list has no header rows.
                IMMessage message = items.get(position);
                switch (reusetype) {
                    case 2:
                        startActivity(new Intent(mContext, MyPocketActivity.class));
                        break;
                    case 3:
                        //评价
                        //先取本地扩展字段，查看是否已经评价过
                        Map<String, Object> localExtension = message.getLocalExtension();
                        // A message already rated carries "is_eva" = "1" in its local extension,
                        // set by showEvaluateWindow after a successful submit. Such a row only
                        // shows a toast.
                        if (localExtension != null) {
                            if ("1".equals((String) localExtension.get("is_eva"))) {
                                Toast.makeText(mContext, "您已经提交过评价", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }
                        // Defaults used when the remote extension lacks a usable uid or head. A
                        // uid of 0 is still passed on to the tag-list request.
                        int eva_uid = 0;
                        String eva_head = "";

                        Map<String, Object> remoteExtension = message.getRemoteExtension();
                        if (remoteExtension != null) {
                            // The uid may arrive as a String or an Integer. A numeric String such
                            // as "42" is parsed to 42, a non-numeric String throws
                            // NumberFormatException, and any other type leaves the uid at 0.
                            Object uid = remoteExtension.get("uid");
                            if (uid instanceof String) {
                                eva_uid = Integer.parseInt((String) uid);
                            } else if (uid instanceof Integer) {
                                eva_uid = (int) uid;
                            }
                            eva_head = (String) remoteExtension.get("head");
                            // The popup is opened only after the tag list arrives, inside the
                            // request's onNext.
                            getEvaluastList(eva_uid, eva_head, message);
                        } else {
                            Toast.makeText(mContext, "获取该用户信息失败", Toast.LENGTH_SHORT).show();

                        }

                        break;
                    // eva_uid here is the variable declared in case 3, since all cases of a switch
                    // share one scope.
                    case 4:
                        //约会通知,点击查看详情
                        int order_id = 0;
                        Map<String, Object> remoteExtension1 = message.getRemoteExtension();
                        if (remoteExtension1 != null) {
                            Object uidValue = remoteExtension1.get("uid");
                            if (uidValue instanceof String) {
                                eva_uid = Integer.parseInt((String) uidValue);
                            } else if (uidValue instanceof Integer) {
                                eva_uid = (int) uidValue;
                            }
                            String head = (String) remoteExtension1.get("head");
                            // The cast needs order_id to be present as an Integer. A missing value
                            // or one stored as a String fails this cast.
                            order_id = (int) remoteExtension1.get("order_id");

                            //启动订单详情页
                            startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("oid", order_id));
                        } else {
                            Toast.makeText(mContext, "获取该用户信息失败", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case 5:
                        remoteExtension = message.getRemoteExtension();
                        if (remoteExtension != null) {
                            int dynamicId = 0;
                            Object id = remoteExtension.get("id");
                            if (id instanceof String) {
                                dynamicId = Integer.parseInt((String) id);
                            } else if (id instanceof Integer) {
                                dynamicId = (int) id;
                            }

                            // Only a positive post id opens the detail page. A missing or
                            // unparsable-type id stays 0 and the tap does nothing.
                            if (dynamicId > 0) {
                                startActivity(new Intent(mContext, RadioDetailActivity.class).putExtra("id", dynamicId));
                            }

                        } else {
                            Toast.makeText(mContext, "获取该用户信息失败", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case 6:
                        localExtension = message.getLocalExtension();
                        // Two separate flags block a second submit: "is_game_eva" is set after a
                        // rating and the reply key after a reply. Each is written by its own popup
                        // on success.
                        if (localExtension != null) {
                            if ("1".equals((String) localExtension.get("is_game_eva"))) {
                                Toast.makeText(mContext, "您已经提交过评价", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if ("1".equals((String) localExtension.get(game_eva_response))) {
                                Toast.makeText(mContext, "您已经提交过回复", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // 陪玩用户订单评价 ,当type==1时就是需要提交评价，2表示发起回复，拉起回复的窗口
                        remoteExtension = message.getRemoteExtension();
                        if (remoteExtension != null) {
                            // The type is read as an Integer or a numeric String. When the key is
                            // missing, nothing happens and no toast is shown.
                            int t = 0;
                            Object type = remoteExtension.get("type");
                            if (type != null) {
                                if (type instanceof Integer) {
                                    t = (int) type;
                                } else if (type instanceof String) {
                                    t = Integer.parseInt((String) type);
                                }
                                int uid = 0;
                                Object uidValue = remoteExtension.get("uid");
                                if (uidValue instanceof String) {
                                    uid = Integer.parseInt((String) uidValue);
                                } else if (uidValue instanceof Integer) {
                                    uid = (int) uidValue;
                                }
                                String head = (String) remoteExtension.get("head");
                                int oid = 0;
                                Object id = remoteExtension.get("id");
                                if (id instanceof String) {
                                    oid = Integer.parseInt((String) id);
                                } else if (id instanceof Integer) {
                                    oid = (int) id;
                                }
                                // Besides rating (1) and reply (2), type 3 opens the game-order
                                // detail page with the same id. Any other number is ignored.
                                if (t == 1) {
                                    getGameEvaluateList(uid, head, message, oid);
                                } else if (t == 2) {
                                    //显示回复提交的窗口
                                    showEvaRespWind(uid, head, message, oid);
                                } else if (t == 3) {
                                    //陪玩详情页
                                    startActivity(new Intent(mContext, OrderGameDetailActivity
                                            .class).putExtra("oid", oid));
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "获取该用户信息失败", Toast.LENGTH_SHORT).show();

                        }

                        break;
                }
            }
        });

        // Only the avatar child is handled. It works for types 2, 3, 5 and 6 and is ignored for
        // type 4.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IMMessage message = items.get(position);
                switch (view.getId()) {
                    case R.id.item_evaluate_object_avator: //被评价对象头像
                        if (reusetype == 2 || reusetype == 3 || reusetype == 5 || reusetype == 6) {
                            int uid = 0;
                            Map<String, Object> remoteExtension = message.getRemoteExtension();
                            if (remoteExtension != null) {
                                Object uidValue = remoteExtension.get("uid");
                                if (uidValue instanceof String) {
                                    uid = Integer.parseInt((String) uidValue);
                                } else if (uidValue instanceof Integer) {
                                    uid = (int) uidValue;
                                }
                                // The cast assumes the UI kit's provider is a
                                // DefaultUserInfoProvider. Gender is looked up for the message
                                // sender, not for the uid in the extension.
                                NimUserInfo userInfo = ((DefaultUserInfoProvider) (NimUIKit.getUserInfoProvider()))
                                        .getUserInfo(message.getFromAccount());
                                // A missing cached profile gives a null gender, which getOtherInfo
                                // later passes on as 2.
                                GenderEnum sex = userInfo != null ? userInfo.getGenderEnum() : null;
                                getOtherInfo(uid, sex);
                            } else {
                                Toast.makeText(mContext, "获取该用户信息失败", Toast.LENGTH_SHORT).show();

                            }
                        }

                        break;

                }
            }
        });


        // load anchor
        loadFromLocal(QueryDirectionEnum.QUERY_OLD);

        // 注册接收消息观察者
        registerObservers(true);
        // This is set after the first query has been issued, so the guard in loadFromLocal did not
        // block that first load.
        mIsInitFetchingLocal = true;
    }

    /**
     * Builds and shows a bottom popup for replying to a game rating. It shows the rater's avatar,
     * a text box, a confirm button and a report link, and it dims the activity while open.
     */
    private void showEvaRespWind(int uid, String head, IMMessage imMessage, int oid) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_msg_gameevaluateresplayout, null);
        // Full width and content height. Together with Gravity.BOTTOM in showAtLocation this makes
        // a bottom sheet.
        PopupWindow evaluateWind = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        inflate.findViewById(R.id.wmg_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateWind.dismiss();
            }
        });
        CircleImageView viewById = inflate.findViewById(R.id.wmg_personavator_iv);
        GlideHelper.setDefaultAvatorImage(mContext, head, viewById);

        //回复内容
        EditText inputEt = inflate.findViewById(R.id.wmg_input_et);
        inflate.findViewById(R.id.wmg_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //游戏评价回复
                if (TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The reply is tied to the order id oid, not to the user id. The text is trimmed
                // both for the empty check and for the request.
                Observable<ResponseEntity<Object>> objectObservable = new Novate.NetworkApiBuilder(mContext)
                        .build().getRetrofit().create(UserApi.class)
                        .gameEvaluateResponse(token, oid, inputEt.getText().toString().trim());

                RtHttp.with(mContext).setShowWaitingDialog(true).setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        //回复成功后更新本地状态
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        // The map handed to setLocalExtension holds only this flag, so the
                        // extension saved with the message holds just this key after a reply.
                        stringObjectHashMap.put(game_eva_response, "1");
                        imMessage.setLocalExtension(stringObjectHashMap);
                        // Writes the changed local extension to the SDK's message store, which
                        // makes the case 6 check see the flag on later taps and after a restart.
                        NIMSDK.getMsgService().updateIMMessage(imMessage);
                        evaluateWind.dismiss();
                        // Rebinds rows so the adapter can show the new state. The item object in
                        // items is the same one that was changed here.
                        adapter.notifyDataSetChanged();
                    }
                }));


            }
        });
        inflate.findViewById(R.id.wmg_tipofftv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));

            }
        });

        // Focusable lets the EditText take the keyboard. With outside touches off, the popup
        // closes only through the close icon, a successful submit or the system back action.
        evaluateWind.setFocusable(true);
        evaluateWind.setOutsideTouchable(false);
        evaluateWind.showAtLocation(msgEvaluateRv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Dims the activity to 60% alpha while the popup shows. The dismiss listener below
        // restores 1.0, which covers every way the popup can close.
        WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
        windowMLP.alpha = 0.6f;
        getWindow().setAttributes(windowMLP);
        evaluateWind.setAnimationStyle(R.style.PopupWindow);
        evaluateWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
                windowMLP.alpha = 1f;
                getWindow().setAttributes(windowMLP);
            }
        });
    }

    /**
     * Fetches the game-rating tag list for uid and, on success, opens the game rating popup. The
     * message and order id are carried through so the submit can flag the right row.
     */
    private void getGameEvaluateList(int uid, String head, IMMessage imMessage, int oid) {
        Observable<ResponseEntity<List<EvaluateBean>>> listObservable = new Novate.NetworkApiBuilder(MsgEvaluateActivity.this)
                .build().getRetrofit().create(UserApi.class)
                .gameEvaluateList(token, uid);
        RtHttp.with(MsgEvaluateActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(listObservable).subscriber(new ApiSubscriber<ResponseEntity<List<EvaluateBean>>>(new SubscriberOnNextListener<ResponseEntity<List<EvaluateBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<EvaluateBean>> o) {

                // The tag list is handed over directly. The popup's adapter and its tap handler
                // index the same list.
                List<EvaluateBean> data = o.getData();
                showGameEvaluateWindow(data, head, uid, imMessage, oid);

            }
        }));
    }

    /**
     * Game-order rating popup: the user picks one or more tags and must enter text. A successful
     * submit sends both with the order id and user id, then flags the message with "is_game_eva".
     */
    private void showGameEvaluateWindow(final List<EvaluateBean> data, String head, final int uid, final IMMessage imMessage, final int oid) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_msg_gameevaluatelayout, null);

        final PopupWindow evaluateWind = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears selections left by an earlier popup, because evaluateMap is an activity field
        // shared by every popup.
        evaluateMap.clear();

        inflate.findViewById(R.id.wmg_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateWind.dismiss();
            }
        });
        CircleImageView viewById = inflate.findViewById(R.id.wmg_personavator_iv);
        GlideHelper.setDefaultAvatorImage(mContext, head, viewById);

        //评价内容
        EditText inputEt = inflate.findViewById(R.id.wmg_input_et);

        inflate.findViewById(R.id.wmg_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //游戏评价
                if (evaluateMap.size() <= 0) {
                    Toast.makeText(mContext, "请选择评价标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag ids are sent in HashMap key order, not in the order they were tapped.
                // For example, picking ids 12 then 7 may send [7,12].
                Set<Integer> keys = evaluateMap.keySet();
                JSONArray jsonArray = new JSONArray();
                for (int key : keys) {
                    jsonArray.put(key);
                }

                Observable<ResponseEntity<Object>> objectObservable = new Novate.NetworkApiBuilder(MsgEvaluateActivity.this)
                        .build().getRetrofit().create(UserApi.class)
                        .gameEvaluate(token, oid, uid, inputEt.getText().toString().trim(), jsonArray.toString());

                // The waiting dialog shows while the request runs. Only onNext is handled here, so
                // a failed submit keeps the popup open and leaves the flag unset.
                RtHttp.with(MsgEvaluateActivity.this).setShowWaitingDialog(true).setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        //评价成功后更新本地外置状态
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("is_game_eva", "1");
                        imMessage.setLocalExtension(stringObjectHashMap);
                        NIMSDK.getMsgService().updateIMMessage(imMessage);
                        evaluateWind.dismiss();
                        adapter.notifyDataSetChanged();

                    }
                }));


            }
        });
        // Tags are laid out as wrapping rows, left aligned, like a tag cloud.
        final RecyclerView recyclerView = inflate.findViewById(R.id.wmg_list_rv);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        MsgEvaluatetagAdapter msgEvaluatetagAdapter = new MsgEvaluatetagAdapter(data);
        recyclerView.setAdapter(msgEvaluatetagAdapter);
        msgEvaluatetagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a tag toggles both the bean shown by the adapter and the selection map.
                // For example, an unchecked tag with id 7 and count 3 becomes checked with count 4
                // and map {7=1}, and a second tap gives unchecked, count 3 and an empty map.
                EvaluateBean evaluateBean = data.get(position);
                if (evaluateBean.getChecked() == 1) {
                    evaluateBean.setChecked(0);
                    evaluateBean.setCount(evaluateBean.getCount() - 1);
                    if (evaluateMap.containsKey(evaluateBean.getId())) {
                        evaluateMap.remove(evaluateBean.getId());
                    }
                } else {
                    evaluateBean.setChecked(1);
                    evaluateBean.setCount(evaluateBean.getCount() + 1);
                    evaluateMap.put(evaluateBean.getId(), 1);
                }
                // Only the tapped row is rebound, which is enough because each tap changes just
                // one bean.
                msgEvaluatetagAdapter.notifyItemChanged(position);

            }
        });


        inflate.findViewById(R.id.wmg_tipofftv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));

            }
        });

        evaluateWind.setFocusable(true);
        evaluateWind.setOutsideTouchable(false);
        evaluateWind.showAtLocation(msgEvaluateRv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
        windowMLP.alpha = 0.6f;
        getWindow().setAttributes(windowMLP);
        evaluateWind.setAnimationStyle(R.style.PopupWindow);
        evaluateWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
                windowMLP.alpha = 1f;
                getWindow().setAttributes(windowMLP);
            }
        });
    }

    /**
     * Loads another user's profile and routes on the code field of the raw JSON reply. A uid of 0
     * or less makes no request.
     */
    private void getOtherInfo(int uid, GenderEnum sex) {
        if (uid <= 0) {
            return;
        }
        // The token is read again from preferences here rather than from the token field.
        Observable<ResponseBody> otherInfo = new Novate.NetworkApiBuilder(mContext).build().getRetrofit().create(UserApi.class)
                .getOtherInfoSanqi(Sp.getSp(mContext, "user").get("token"), uid);
        // IrregularSubscriber hands over the raw ResponseBody, so this method parses the JSON and
        // its code itself.
        RtHttp.with(mContext).setObservable(otherInfo).setShowWaitingDialog(true).subscriber(new IrregularSubscriber(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody o) {
                try {
                    // The body is decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String s = new String(o.bytes());
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        // Code -110 clears the stored "user" preferences and starts login as a new
                        // task with the old task cleared, so back cannot return here.
                        case -110:
                            //token过期
                            Sp.getSp(mContext, "user").clear();
                            startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        case 0: //成功
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The profile JSON is passed on as a string. Gender is 1 only for
                            // MALE, so female, unknown and a null gender all become 2.
                            startActivity(new Intent(mContext, LeThirdPersonDetailActivity.class)
                                    .putExtra("uid", uid).putExtra("gender", sex == GenderEnum.MALE ? 1 : 2)
                                    .putExtra("data", data.toString()));

                            break;
                        case 20001:   //剩余次数
                            // Code 20001 shows how many free views remain, read from
                            // data.remain_free_view_count. No profile page opens in this case.
                            int remain_free_view_count = jsonObject.getJSONObject("data").getInt("remain_free_view_count");
                            Toast.makeText(mContext, "您今天的查看次数还有" + remain_free_view_count + "次", Toast.LENGTH_SHORT).show();
                            break;
                        case 20002:  //剩余次数不足

                            // Code 20002 offers the VIP dialog. Any code not listed above is
                            // ignored with no message.
                            showLevelupVipWindow();
                            break;

                    }
                } catch (IOException e) {
                    // Both a body read failure and a malformed JSON reply end in the same failure
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Dialog that offers the VIP upgrade when free views have run out. Cancel only closes it;
     * confirm closes it and opens the VIP center.
     */
    private void showLevelupVipWindow() {
        new MaterialDialog.Builder(mContext)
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
                        // Stores 11 in the shared static ParkApp.wxpaySource before the VIP page
                        // opens, so that page can read it.
                        ParkApp.wxpaySource = 11;
                        startActivity(new Intent(mContext, VIPCenterActivity.class));

                    }
                })
                .show();

    }


    @Override
    protected void onDestroy() {
        // Unregisters the same observer instance that onCreate registered, so no callbacks reach
        // this activity after it is destroyed.
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * 注册消息观察者
     */
    private void registerObservers(boolean register) {
        // One method both adds and removes the observer: true registers it and false unregisters
        // it. The observer field must be the same object both times.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 监听消息接收
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // The observer is a field set when the activity is constructed, so it already exists
            // when onCreate registers it.
            onMessageIncoming(messages);
        }
    };

    private void onMessageIncoming(List<IMMessage> messages) {
        // A null or empty batch is dropped before any list work happens.
        if (CommonUtil.isEmpty(messages)) {
            return;
        }

        onIncomingMessage(messages);
    }

    /**
     * Appends the messages from this page's contact, then re-sorts and redraws only when at least
     * one was added. Messages from other sessions are ignored.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        // Checks whether the list was scrolled to its end before the new rows were added.
        boolean needScrollToBottom = isLastMessageVisible();
        List<IMMessage> addedListItems = new ArrayList<IMMessage>(messages.size());
        boolean add = false;
        for (IMMessage message : messages) {
            // Only P2P messages whose session id equals account belong to this list.
            if (isMyMessage(message)) {
                items.add(message);   //这个集合是消息集合，有了新收到的消息，就加入并刷新adapter，为BaseQuickAdaper里面的mData
                addedListItems.add(message);
                add = true;

            }
        }
        if (add) {
            // Re-sorts the whole list, the messages loaded earlier included, with the newest
            // first, as the history is loaded.
            sortMessages(items);   //这个方法只是给集合按照时间排序了一下
            adapter.notifyDataSetChanged();
        }
    }

    private void doScrollToBottom() {
        // The last adapter position is the header count plus items.size() - 1. For example, with 0
        // headers and 5 items this scrolls to position 4.
        msgEvaluateRv.scrollToPosition(adapter.getHeaderLayoutCount() + items.size() - 1);

    }

    /**
     * Sorts newest first: the later message returns as smaller. For example, times 100 and 200
     * give 200 - 100 = 100 > 0, so the first message (100) comes after the second (200).
     */
    private static Comparator<IMMessage> comp = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            long time = o2.getTime() - o1.getTime();
            // Returns only the sign of the long difference, which avoids the overflow and wrong
            // sign that casting a large time gap to int could give.
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    /**
     * An empty list returns at once; Collections.sort is stable, so messages with equal times keep
     * their order.
     */
    private void sortMessages(List<IMMessage> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * A null session id returns false instead of throwing.
     */
    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.P2P
                && message.getSessionId() != null
                && message.getSessionId().equals(account);
    }

    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) msgEvaluateRv.getLayoutManager();
        // The position is NO_POSITION (-1) when no row is fully visible.
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // The comparison is true when the last fully visible row is at or past the last item. For
        // example, with 0 headers and 5 items it needs position 4 or more, and with an empty list
        // the threshold is -1, so it is true even when nothing is visible.
        if (lastVisibleItemPosition >= (adapter.getHeaderLayoutCount() + items.size() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * Fetches the rating tags for uid and, on success, opens the plain rating popup for that
     * message. Only onNext is handled, so a failure shows nothing here.
     */
    private void getEvaluastList(int uid, String head, IMMessage imMessage) {
        Observable<ResponseEntity<List<EvaluateBean>>> listObservable = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit().create(UserApi.class)
                .getEvaluateList(token, uid);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(listObservable).subscriber(new ApiSubscriber<ResponseEntity<List<EvaluateBean>>>(new SubscriberOnNextListener<ResponseEntity<List<EvaluateBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<EvaluateBean>> o) {
                List<EvaluateBean> data = o.getData();
                showEvaluateWindow(data, head, uid, imMessage);
            }
        }));
    }

    /**
     * Rating popup with tags only and no text box. A successful submit sends the chosen tags for
     * uid and flags the message with "is_eva" so case 3 refuses another rating.
     */
    private void showEvaluateWindow(final List<EvaluateBean> data, String head, final int uid, final IMMessage imMessage) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_msg_evaluatelayout, null);
        final PopupWindow evaluateWind = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears any selection left over from an earlier popup before this one fills evaluateMap
        // again.
        evaluateMap.clear();

        inflate.findViewById(R.id.wme_closeiv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluateWind.dismiss();
            }
        });
        CircleImageView viewById = inflate.findViewById(R.id.wme_personavator_iv);
        GlideHelper.setDefaultAvatorImage(mContext, head, viewById);
        inflate.findViewById(R.id.wme_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交评价
                if (evaluateMap.size() <= 0) {
                    Toast.makeText(mContext, "请选择评价标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one tag is required, checked above. Each key becomes one object in the
                // payload.
                Set<Integer> keys = evaluateMap.keySet();
                JSONArray jsonArray = new JSONArray();
                try {
                    for (int key : keys) {
                        // Each tag becomes an object such as {"label_id":7,"checked":1}. The game
                        // rating, in contrast, sends bare ids.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("label_id", key);
                        jsonObject.put("checked", 1);
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Observable<ResponseEntity<Object>> objectObservable = new Novate.NetworkApiBuilder(MsgEvaluateActivity.this)
                        .build().getRetrofit().create(UserApi.class)
                        .evaluate(token, uid, jsonArray.toString());

                // Only on success does onNext flag the message, close the popup and redraw.
                // Without it the row stays open for another rating.
                RtHttp.with(MsgEvaluateActivity.this).setShowWaitingDialog(true).setObservable(objectObservable).subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        //评价成功后更新本地外置状态
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("is_eva", "1");
                        imMessage.setLocalExtension(stringObjectHashMap);
                        NIMSDK.getMsgService().updateIMMessage(imMessage);
                        evaluateWind.dismiss();
                        adapter.notifyDataSetChanged();

                    }
                }));


            }
        });
        // Same wrapping, left-aligned tag layout as the game rating popup.
        final RecyclerView recyclerView = inflate.findViewById(R.id.wme_list_rv);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        MsgEvaluatetagAdapter msgEvaluatetagAdapter = new MsgEvaluatetagAdapter(data);

        recyclerView.setAdapter(msgEvaluatetagAdapter);
        // Same toggle as the game popup: it flips checked, moves the count by one and adds or
        // removes the id in evaluateMap.
        msgEvaluatetagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EvaluateBean evaluateBean = data.get(position);
                if (evaluateBean.getChecked() == 1) {
                    evaluateBean.setChecked(0);
                    evaluateBean.setCount(evaluateBean.getCount() - 1);
                    if (evaluateMap.containsKey(evaluateBean.getId())) {
                        evaluateMap.remove(evaluateBean.getId());
                    }
                } else {
                    evaluateBean.setChecked(1);
                    evaluateBean.setCount(evaluateBean.getCount() + 1);
                    evaluateMap.put(evaluateBean.getId(), 1);
                }
                msgEvaluatetagAdapter.notifyItemChanged(position);

            }
        });


        inflate.findViewById(R.id.wme_tipofftv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报
                startActivity(new Intent(mContext, TipOffActivity.class).putExtra("uid", uid));


            }
        });

        // Same popup behaviour as the other two: it takes focus, ignores outside taps, is anchored
        // to the bottom, and dims the activity to 60% until it is dismissed.
        evaluateWind.setFocusable(true);
        evaluateWind.setOutsideTouchable(false);
        evaluateWind.showAtLocation(msgEvaluateRv, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
        windowMLP.alpha = 0.6f;
        getWindow().setAttributes(windowMLP);
        evaluateWind.setAnimationStyle(R.style.PopupWindow);
        evaluateWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowMLP = getWindow().getAttributes();
                windowMLP.alpha = 1f;
                getWindow().setAttributes(windowMLP);
            }
        });
    }

    /**
     * 查询并加载anchor以上的历史消息，结果倒序后加入列表，使得最新消息在最上面。
     *
     * @param direction 查询方向
     */
    private void loadFromLocal(QueryDirectionEnum direction) {
        // Skips the call while an earlier query has not yet returned. The callback clears the flag
        // when it does.
        if (mIsInitFetchingLocal) {
            return;
        }

        // The anchor is an empty P2P message for this account with time 0. It only marks the
        // session and the starting point of the query.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        // At most 20 messages are asked for. The last argument asks for ascending time order,
        // which the callback reverses.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, 20, true)
                .setCallback(callback);
    }


    /**
     * Shared callback for local queries. It clears the in-flight flag first, so a failed query
     * still lets the next loadFromLocal call run.
     */
    private RequestCallback<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            mIsInitFetchingLocal = false;

            // A non-success code or any exception returns without touching items, so the list
            // keeps what it had.
            if (code != ResponseCode.RES_SUCCESS || exception != null) {
                if (direction == QueryDirectionEnum.QUERY_OLD) {
                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                }

                return;
            }

            if (messages != null) {
                // Reversing the ascending result puts the newest message first, the same order the
                // comparator uses for incoming messages. The messages are appended after anything
                // already in items.
                Collections.reverse(messages);
                items.addAll(messages);
                adapter.notifyDataSetChanged();

            }
        }
    };


}
