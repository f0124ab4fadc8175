package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the NetEase IM UI kit's chat screen (a source module never published): a plain
 * screen built in code. It lists the conversation, sends text and the session's actions through
 * the IM, takes back one's own message on a long press and puts the peer on or off the blacklist.
 */
public class MessageActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account", EXTRA_TYPE = "type";
    private String account;
    private SessionTypeEnum type;
    private final List<IMMessage> items = new ArrayList<>();
    private BaseAdapter adapter;
    private Button blackButton;

    public static void start(Context context, String account, SessionTypeEnum type) {
        Intent intent = new Intent(context, MessageActivity.class).putExtra(EXTRA_ACCOUNT, account).putExtra(EXTRA_TYPE, type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        type = SessionTypeEnum.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(type == SessionTypeEnum.P2P ? UserInfoHelper.getUserName(account) : "群聊 " + account);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (type == SessionTypeEnum.P2P) {
            blackButton = new Button(this);
            blackButton.setText(blackLabel());
            blackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleBlackList();
                }
            });
            bar.addView(blackButton);
        }
        root.addView(bar);

        ListView list = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(items.get(position));
            }
        };
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        SessionCustomization customization = customization();
        if (customization != null && customization.actions != null && !customization.actions.isEmpty()) {
            LinearLayout actions = new LinearLayout(this);
            for (final BaseAction action : customization.actions) {
                Button b = new Button(this);
                b.setText(action.getTitleId());
                b.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.setContainer(MessageActivity.this, account, type);
                        action.onClick();
                    }
                });
                actions.addView(b);
            }
            root.addView(actions);
        }

        LinearLayout input = new LinearLayout(this);
        final EditText edit = new EditText(this);
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    sendMessage(MessageBuilder.createTextMessage(account, type, text));
                    edit.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        setContentView(root);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
        msgService().queryMessageListEx(MessageBuilder.createEmptyMessage(account, type, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            items.addAll(0, result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        msgService().setChattingAccount(account, type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        msgService().setChattingAccount(null, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SessionCustomization customization = customization();
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** Sends the message and shows it. */
    public void sendMessage(IMMessage message) {
        items.add(message);
        adapter.notifyDataSetChanged();
        msgService().sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_IN_BLACK_LIST) {
                    Toast.makeText(MessageActivity.this, "对方已将你拉黑，消息发送失败", Toast.LENGTH_SHORT).show();
                } else if (code != ResponseCode.RES_SUCCESS) {
                    Toast.makeText(MessageActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private SessionCustomization customization() {
        return type == SessionTypeEnum.P2P ? NimUIKit.getCommonP2PSessionCustomization() : null;
    }

    private MsgService msgService() {
        return NIMClient.getService(MsgService.class);
    }

    private String blackLabel() {
        return NIMClient.getService(FriendService.class).isInBlackList(account) ? "移出黑名单" : "加入黑名单";
    }

    private void toggleBlackList() {
        final FriendService friends = NIMClient.getService(FriendService.class);
        final boolean wasIn = friends.isInBlackList(account);
        (wasIn ? friends.removeFromBlackList(account) : friends.addToBlackList(account)).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS) {
                    return;
                }
                blackButton.setText(blackLabel());
                Toast.makeText(MessageActivity.this, wasIn ? "已移出黑名单" : "已加入黑名单", Toast.LENGTH_SHORT).show();
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onWindIntoBlack(MessageActivity.this, account);
                }
            }
        });
    }

    private View row(final IMMessage m) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        View body = null;
        boolean middle = false;
        Class<? extends MsgViewHolderBase> holderClass = NimUIKit.getViewHolder(m);
        if (holderClass != null) {
            try {
                MsgViewHolderBase holder = holderClass.newInstance();
                body = holder.getView(this, m);
                middle = holder.showsInMiddle();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (body == null) {
            TextView text = new TextView(this);
            text.setText(m.getContent());
            body = text;
        }
        final boolean out = m.getDirect() == MsgDirectionEnum.Out;
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : out ? Gravity.END : Gravity.START);
        if (!middle) {
            TextView who = new TextView(this);
            who.setText(out ? "我" : UserInfoHelper.getUserName(m.getFromAccount()));
            who.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NimUIKit.getSessionListener() != null) {
                        NimUIKit.getSessionListener().onAvatarClicked(MessageActivity.this, m);
                    }
                }
            });
            who.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (NimUIKit.getSessionListener() != null) {
                        NimUIKit.getSessionListener().onAvatarLongClicked(MessageActivity.this, m);
                    }
                    return true;
                }
            });
            row.addView(who);
        }
        row.addView(body);
        if (m.getStatus() == MsgStatusEnum.fail) {
            TextView failed = new TextView(this);
            failed.setText("发送失败");
            row.addView(failed);
        }
        final MsgRevokeFilter filter = NimUIKit.getMsgRevokeFilter();
        if (out && m.getStatus() == MsgStatusEnum.success && m.getSessionType() == SessionTypeEnum.P2P
                && (filter == null || !filter.shouldIgnore(m))) {
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(MessageActivity.this).setItems(new String[]{"撤回"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            revoke(m);
                        }
                    }).show();
                    return true;
                }
            });
        }
        return row;
    }

    private void revoke(final IMMessage m) {
        msgService().revokeMessage(m).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS) {
                    Toast.makeText(MessageActivity.this, "撤回失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                remove(m.getUuid());
                NimMessageRevokeObserver.onRevoked(m, NimUIKit.getAccount());
            }
        });
    }

    private void remove(String uuid) {
        for (Iterator<IMMessage> it = items.iterator(); it.hasNext(); ) {
            if (it.next().getUuid().equals(uuid)) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean inSession(IMMessage m) {
        return m.getSessionType() == type && account.equals(m.getSessionId());
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                if (inSession(m)) {
                    items.add(m);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    private final Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification notification) {
            if (inSession(notification.getMessage())) {
                remove(notification.getMessage().getUuid());
            }
        }
    };
}
