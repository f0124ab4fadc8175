package com.netease.nim.avchatkit;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the NetEase call kit's call screen (a source module never published): there is no
 * camera, microphone or media server here, so no sound or picture goes through. The screen places
 * the call, lets the user mark it as answered ("对方已接听", standing in for the callee), remind
 * the callee by SMS, and hang up. It calls the app's AVinteractionListener as the kit does, and
 * leaves the call record in the conversation when the call ends (also when the app hangs it up
 * through AVChatManager).
 */
public class AVChatActivity extends Activity {
    private String account;
    private AVChatType type;
    private AVChatData call;
    private long connectedAt;
    private boolean ended;
    private TextView state;
    private Button answer, sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        type = AVChatType.typeOfValue(getIntent().getIntExtra("callType", AVChatType.AUDIO.getValue()));
        String name = getIntent().getStringExtra("displayName");
        if (TextUtils.isEmpty(name) && AVChatKit.getUserInfoProvider() != null) {
            name = AVChatKit.getUserInfoProvider().getUserDisplayName(account);
        }
        call = AVChatManager.getInstance().call2(account, type);
        AVChatManager.getInstance().observeHangUp(hangUpObserver, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText((type == AVChatType.VIDEO ? "视频通话 " : "语音通话 ") + name);
        root.addView(title);
        state = new TextView(this);
        state.setText("正在等待对方接听…");
        root.addView(state);
        answer = button(root, "对方已接听", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect();
            }
        });
        sms = button(root, "短信提醒对方", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AVChatKit.getInteractionListener() != null) {
                    AVChatKit.getInteractionListener().sendMsg(AVChatActivity.this, account);
                }
            }
        });
        button(root, "挂断", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatManager.getInstance().hangUp2(call.getChatId(), null);
            }
        });
        setContentView(root);
    }

    private Button button(LinearLayout root, String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(listener);
        root.addView(b);
        return b;
    }

    private void connect() {
        connectedAt = SystemClock.elapsedRealtime();
        state.setText("通话中");
        answer.setVisibility(View.GONE);
        sms.setVisibility(View.GONE);
        if (AVChatKit.getInteractionListener() != null) {
            AVChatKit.getInteractionListener().avCallSucc(this, account, type, call);
        }
    }

    private final Observer<AVChatData> hangUpObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            if (data.getChatId() == call.getChatId()) {
                end();
            }
        }
    };

    /** Tells the app a connected call is over and sends the call record to the callee. */
    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        AVChatManager.getInstance().observeHangUp(hangUpObserver, false);
        boolean talked = connectedAt > 0;
        if (talked && AVChatKit.getInteractionListener() != null) {
            AVChatKit.getInteractionListener().avCallBreak();
        }
        int seconds = talked ? (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000) : 0;
        NimServer.Msg record = new NimServer.Msg(account, SessionTypeEnum.P2P, MsgTypeEnum.avchat);
        record.setAttachment(new AVChatAttachment(type, talked ? AVChatRecordState.Success : AVChatRecordState.Missed, seconds));
        NIMClient.getService(MsgService.class).sendMessage(record, false);
        finish();
    }

    @Override
    public void onBackPressed() {
        AVChatManager.getInstance().hangUp2(call.getChatId(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!ended) {
            AVChatManager.getInstance().hangUp2(call.getChatId(), null);
            end();
        }
    }
}
