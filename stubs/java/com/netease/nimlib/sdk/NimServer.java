/*
 * Acts as both the IM cloud and the one client of this process, so work the real SDK does over the
 * network is finished here before each call returns, under the lock of the single instance. A
 * message from sendMessage or the static sendText goes through deliver. Deliver writes the
 * sender's copy and recent entry, then the receiver's, and posts events only to observers of the
 * account logged in on this client. Every store lives in plain maps that last only as long as the
 * process.
 */
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the NetEase IM SDK (not served here) and its cloud: an IM server kept in memory and
 * shared by every account of this process, and the client services (MsgService,
 * MsgServiceObserve, AuthService, AuthServiceObserver, FriendService, UserService) of the one account logged in
 * here. Every account keeps its own copy of each message and its recent contacts; a message to an
 * account that is not logged in waits for it on the server. Observers and callbacks run on the
 * main thread. updateUser and sendText are the server side that a backend calls; an account the
 * backend gave a token logs in with that token only.
 */
public class NimServer implements MsgService, MsgServiceObserve, AuthService, AuthServiceObserver, FriendService, UserService {
    static final NimServer INSTANCE = new NimServer();
    private static final String RECEIVE = "receive", RECENT = "recent", REVOKE = "revoke", STATUS = "status";

    // the server: profiles, message stores, recent contacts and lists of every account
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, List<Msg>> stores = new HashMap<>();
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final Map<String, Set<String>> muteLists = new HashMap<>();
    private final Map<String, List<RevokeMsgNotification>> pendingRevokes = new HashMap<>();
    private long lastTime;

    // this client
    private Context context;
    private SDKOptions options;
    private MsgAttachmentParser parser;
    private boolean notificationOn = true;
    private String account;
    private String chatting;
    private final Map<String, List<Observer>> observers = new HashMap<>();

    /** Server side: creates or changes the profile of an account and the token it logs in with (null: any). */
    public static void updateUser(String account, String token, String name, String avatar, GenderEnum gender, Map<String, Object> extension) {
        synchronized (INSTANCE) {
            User u = INSTANCE.user(account);
            u.token = token;
            u.name = name;
            u.avatar = avatar;
            u.gender = gender == null ? GenderEnum.UNKNOWN : gender;
            u.extension = extension == null ? null : new HashMap<>(extension);
        }
    }

    /** Server side: sends a text message from one account to another. */
    public static IMMessage sendText(String from, String to, String text, Map<String, Object> remoteExtension) {
        Msg m = new Msg(from, to, SessionTypeEnum.P2P, MsgTypeEnum.text);
        m.content = text;
        m.remoteExtension = remoteExtension;
        INSTANCE.deliver(m);
        return m;
    }

    synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        observers.clear();
        account = null;
        chatting = null;
        if (accepts(info)) {
            signIn(info.getAccount());
        }
    }

    synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        // Returns the server's profile of any account this stub has seen, at once; the real SDK
        // answers getUserInfo from its local cache and gives null for a profile it has not fetched
        // yet.
        return account == null ? null : users.get(account);
    }

    /** The account logged in on this client, or null. */
    public static String loggedInAccount() {
        synchronized (INSTANCE) {
            return INSTANCE.account;
        }
    }

    // ---- AuthService / AuthServiceObserver

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (!accepts(info)) {
            return new InvocationFuture<>(ResponseCode.RES_EUIDPASS, null);
        }
        signIn(info.getAccount());
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, info);
    }

    /** Whether the info names an account and a token, the account's own if the backend gave it one. */
    private boolean accepts(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return false;
        }
        User u = users.get(info.getAccount());
        // An account that is unknown, or has no token from the backend, takes any non-empty token
        // and is created by signIn. The real server refuses a token that does not match the
        // account it registered.
        return u == null || u.token == null || u.token.equals(info.getToken());
    }

    private void signIn(String acc) {
        account = acc;
        chatting = null;
        user(acc);
        fire(STATUS, StatusCode.LOGINED);
        List<RecentContact> mine = recentList();
        if (!mine.isEmpty()) {
            fire(RECENT, mine);
        }
        List<RevokeMsgNotification> revokes = pendingRevokes.remove(acc);
        if (revokes != null) {
            for (RevokeMsgNotification n : revokes) {
                fire(REVOKE, n);
            }
        }
    }

    @Override
    public synchronized void logout() {
        if (account != null) {
            account = null;
            chatting = null;
            fire(STATUS, StatusCode.UNLOGIN);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS, observer, register);
    }

    // ---- MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RECENT, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe(REVOKE, observer, register);
    }

    private synchronized void observe(String kind, Observer observer, boolean register) {
        List<Observer> list = observers.get(kind);
        if (list == null) {
            observers.put(kind, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    private void fire(String kind, final Object event) {
        final List<Observer> list = observers.containsKey(kind) ? new ArrayList<>(observers.get(kind)) : null;
        if (list == null || list.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer o : list) {
                    o.onEvent(event);
                }
            }
        });
    }

    // ---- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        Msg m = (Msg) message;
        synchronized (this) {
            if (account == null) {
                m.status = MsgStatusEnum.fail;
                return new InvocationFuture<>(ResponseCode.RES_ENONEXIST, null);
            }
            m.from = account;
        }
        // The message is stored for both sides and the observers' events are queued before this
        // returns. The real SDK sends over the network and reports the outcome later through the
        // future's callback.
        return new InvocationFuture<>(deliver(m), null);
    }

    /** Stores the message for its sender and, unless the receiver has blacklisted the sender, for the receiver. */
    private synchronized int deliver(Msg m) {
        String from = m.from, to = m.sessionId;
        boolean p2p = m.sessionType == SessionTypeEnum.P2P && !to.equals(from);
        boolean refused = p2p && black(to).contains(from);
        m.direct = MsgDirectionEnum.Out;
        m.status = refused ? MsgStatusEnum.fail : MsgStatusEnum.success;
        m.time = nextTime();
        store(from).remove(find(from, m.uuid));
        store(from).add(m.copy());
        Recent mine = updateRecent(from, to, m, false);
        if (from.equals(account)) {
            fire(RECENT, Collections.singletonList(mine.copy()));
        }
        if (refused) {
            return ResponseCode.RES_IN_BLACK_LIST;
        }
        if (p2p) {
            Msg in = m.copy();
            in.sessionId = from;
            in.direct = MsgDirectionEnum.In;
            in.localExtension = null;
            if (m.msgType == MsgTypeEnum.custom && m.attachment != null) {
                in.attachment = parser == null ? null : parser.parse(m.attachment.toJson(true));
            }
            boolean live = to.equals(account);
            boolean onScreen = live && from.equals(chatting);
            in.status = onScreen ? MsgStatusEnum.read : MsgStatusEnum.unread;
            store(to).add(in);
            Recent theirs = updateRecent(to, from, in, !onScreen);
            if (live) {
                fire(RECEIVE, Collections.singletonList(in.copy()));
                fire(RECENT, Collections.singletonList(theirs.copy()));
                if (!onScreen) {
                    notifyBar(in);
                }
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact r : recentList()) {
            n += r.getUnreadCount();
        }
        return n;
    }

    @Override
    public synchronized void clearUnreadCount(String contact, SessionTypeEnum type) {
        Recent r = account == null ? null : recents(account).get(type + "/" + contact);
        if (r == null) {
            return;
        }
        r.unreadCount = 0;
        for (Msg m : store(account)) {
            if (m.status == MsgStatusEnum.unread && m.sessionType == type && contact.equals(m.sessionId)) {
                m.status = MsgStatusEnum.read;
            }
        }
        fire(RECENT, Collections.singletonList(r.copy()));
    }

    @Override
    public synchronized void setChattingAccount(String contact, SessionTypeEnum type) {
        chatting = contact;
        if (contact != null) {
            clearUnreadCount(contact, type);
        }
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<Msg> session = new ArrayList<>();
        for (Msg m : account == null ? new ArrayList<Msg>() : store(account)) {
            if (m.sessionType == anchor.getSessionType() && m.sessionId.equals(anchor.getSessionId()) && !m.uuid.equals(anchor.getUuid())) {
                if (anchor.getTime() == 0 || (direction == QueryDirectionEnum.QUERY_OLD ? m.time <= anchor.getTime() : m.time >= anchor.getTime())) {
                    session.add(m);
                }
            }
        }
        List<Msg> page = direction == QueryDirectionEnum.QUERY_OLD
                ? session.subList(Math.max(0, session.size() - limit), session.size())
                : session.subList(0, Math.min(limit, session.size()));
        List<IMMessage> result = copies(page);
        if (!asc) {
            Collections.reverse(result);
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<Msg> found = new ArrayList<>();
        for (Msg m : account == null ? new ArrayList<Msg>() : store(account)) {
            if (uuids.contains(m.uuid)) {
                found.add(m);
            }
        }
        return copies(found);
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        Msg m = account == null ? null : find(account, message.getUuid());
        if (m != null) {
            m.status = message.getStatus();
            m.localExtension = message.getLocalExtension() == null ? null : new HashMap<>(message.getLocalExtension());
        }
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (account == null) {
            return new InvocationFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        Msg m = ((Msg) message).copy();
        if (m.from == null) {
            m.from = account;
        }
        m.time = nextTime();
        m.status = MsgStatusEnum.success;
        store(account).add(m);
        Recent r = updateRecent(account, m.sessionId, m, false);
        if (notify) {
            fire(RECEIVE, Collections.singletonList(m.copy()));
        }
        fire(RECENT, Collections.singletonList(r.copy()));
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    /** Takes a sent one-to-one message back from both sides; the receiver is told when it is logged in. */
    @Override
    public synchronized InvocationFuture<Void> revokeMessage(IMMessage message) {
        Msg mine = account == null ? null : find(account, message.getUuid());
        // Only an outgoing one-to-one message of this account can be taken back here, however old
        // it is. The real SDK also revokes team messages, and it refuses a message older than the
        // server's revoke time limit.
        if (mine == null || mine.direct != MsgDirectionEnum.Out || mine.sessionType != SessionTypeEnum.P2P) {
            return new InvocationFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        store(account).remove(mine);
        String peer = mine.sessionId;
        Msg theirs = find(peer, mine.uuid);
        if (theirs != null && !peer.equals(account)) {
            store(peer).remove(theirs);
            Recent r = recents(peer).get(SessionTypeEnum.P2P + "/" + account);
            if (r != null && theirs.status == MsgStatusEnum.unread && r.unreadCount > 0) {
                r.unreadCount--;
            }
            List<RevokeMsgNotification> pending = pendingRevokes.get(peer);
            if (pending == null) {
                pendingRevokes.put(peer, pending = new ArrayList<>());
            }
            pending.add(new RevokeMsgNotification(theirs.copy(), account));
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, recentList());
    }

    // ---- FriendService

    @Override
    public synchronized boolean isInBlackList(String other) {
        return account != null && black(account).contains(other);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String other) {
        return changeSet(blackLists, other, true);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String other) {
        return changeSet(blackLists, other, false);
    }

    @Override
    public synchronized List<String> getMuteList() {
        return account == null ? new ArrayList<String>() : new ArrayList<>(set(muteLists, account));
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String other, boolean notify) {
        return changeSet(muteLists, other, !notify);
    }

    private synchronized InvocationFuture<Void> changeSet(Map<String, Set<String>> sets, String other, boolean add) {
        if (account == null) {
            return new InvocationFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        if (add) {
            set(sets, account).add(other);
        } else {
            set(sets, account).remove(other);
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    // ---- helpers

    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private User user(String acc) {
        User u = users.get(acc);
        if (u == null) {
            users.put(acc, u = new User(acc));
        }
        return u;
    }

    private List<Msg> store(String acc) {
        List<Msg> l = stores.get(acc);
        if (l == null) {
            stores.put(acc, l = new ArrayList<>());
        }
        return l;
    }

    private Msg find(String acc, String uuid) {
        for (Msg m : store(acc)) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Recent> recents(String acc) {
        Map<String, Recent> map = recents.get(acc);
        if (map == null) {
            recents.put(acc, map = new HashMap<>());
        }
        return map;
    }

    private Set<String> set(Map<String, Set<String>> sets, String acc) {
        Set<String> s = sets.get(acc);
        if (s == null) {
            sets.put(acc, s = new HashSet<>());
        }
        return s;
    }

    private Set<String> black(String acc) {
        return set(blackLists, acc);
    }

    private Recent updateRecent(String owner, String contact, Msg m, boolean unread) {
        Recent r = recents(owner).get(m.sessionType + "/" + contact);
        if (r == null) {
            recents(owner).put(m.sessionType + "/" + contact, r = new Recent(contact, m.sessionType));
        }
        r.fromAccount = m.from;
        r.fromNick = user(m.from).name;
        r.content = m.content;
        r.msgType = m.msgType;
        r.msgStatus = m.status;
        r.time = m.time;
        r.recentMessageId = m.uuid;
        r.attachment = m.attachment;
        if (unread) {
            r.unreadCount++;
        }
        return r;
    }

    private List<RecentContact> recentList() {
        List<RecentContact> list = new ArrayList<>();
        if (account != null) {
            for (Recent r : recents(account).values()) {
                list.add(r.copy());
            }
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    private static List<IMMessage> copies(List<Msg> msgs) {
        List<IMMessage> list = new ArrayList<>();
        for (Msg m : msgs) {
            list.add(m.copy());
        }
        return list;
    }

    /** A status-bar notification of a received message, unless notifications are off or the sender is muted. */
    private void notifyBar(Msg m) {
        StatusBarNotificationConfig c = options == null ? null : options.statusBarNotificationConfig;
        if (!notificationOn || c == null || context == null || set(muteLists, account).contains(m.from)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = options.userInfoProvider == null ? null
                : options.userInfoProvider.getDisplayNameForMessageNotifier(m.from, m.sessionId, m.sessionType);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "nim_message")
                .setSmallIcon(c.notificationSmallIconId)
                .setContentTitle(title != null ? title : user(m.from).name != null ? user(m.from).name : m.from)
                .setContentText(m.content)
                .setAutoCancel(true);
        if (c.notificationEntrance != null) {
            Intent intent = new Intent(context, c.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            b.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (c.ledOnMs >= 0 && c.ledOffMs >= 0) {
            b.setLights(c.ledARGB, c.ledOnMs, c.ledOffMs);
        }
        if (c.notificationSound != null) {
            b.setSound(Uri.parse(c.notificationSound));
        }
        nm.notify(m.from.hashCode(), b.build());
    }

    /** A message; each account holds its own copy. */
    public static class Msg implements IMMessage {
        String uuid = UUID.randomUUID().toString();
        String sessionId, from, content;
        SessionTypeEnum sessionType;
        MsgTypeEnum msgType;
        MsgDirectionEnum direct = MsgDirectionEnum.Out;
        MsgStatusEnum status = MsgStatusEnum.sending;
        long time;
        MsgAttachment attachment;
        Map<String, Object> remoteExtension, localExtension;
        CustomMessageConfig config;

        /** A new message of the logged-in account. */
        public Msg(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
            this(loggedInAccount(), sessionId, sessionType, msgType);
        }

        Msg(String from, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
            this.from = from;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
        }

        Msg copy() {
            Msg c = new Msg(from, sessionId, sessionType, msgType);
            c.uuid = uuid;
            c.content = content;
            c.direct = direct;
            c.status = status;
            c.time = time;
            c.attachment = attachment;
            c.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
            c.localExtension = localExtension == null ? null : new HashMap<>(localExtension);
            c.config = config;
            return c;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return from; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgDirectionEnum getDirect() { return direct; }
        @Override public MsgStatusEnum getStatus() { return status; }
        @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
        @Override public String getContent() { return content; }
        @Override public void setContent(String content) { this.content = content; }
        @Override public long getTime() { return time; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
        @Override public void setRemoteExtension(Map<String, Object> e) { remoteExtension = e; }
        @Override public Map<String, Object> getLocalExtension() { return localExtension; }
        @Override public void setLocalExtension(Map<String, Object> e) { localExtension = e; }
        @Override public CustomMessageConfig getConfig() { return config; }
        @Override public boolean isTheSame(IMMessage m) { return m != null && uuid.equals(m.getUuid()); }
    }

    /** A conversation in an account's recent list. */
    static class Recent implements RecentContact {
        String contactId, fromAccount, fromNick, content, recentMessageId;
        SessionTypeEnum sessionType;
        MsgTypeEnum msgType;
        MsgStatusEnum msgStatus;
        int unreadCount;
        long time, tag;
        Map<String, Object> extension;
        MsgAttachment attachment;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        Recent copy() {
            Recent c = new Recent(contactId, sessionType);
            c.fromAccount = fromAccount;
            c.fromNick = fromNick;
            c.content = content;
            c.recentMessageId = recentMessageId;
            c.msgType = msgType;
            c.msgStatus = msgStatus;
            c.unreadCount = unreadCount;
            c.time = time;
            c.tag = tag;
            c.extension = extension;
            c.attachment = attachment;
            return c;
        }

        @Override public String getContactId() { return contactId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public String getFromNick() { return fromNick; }
        @Override public String getContent() { return content; }
        @Override public MsgStatusEnum getMsgStatus() { return msgStatus; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public int getUnreadCount() { return unreadCount; }
        @Override public long getTime() { return time; }
        @Override public long getTag() { return tag; }
        @Override public String getRecentMessageId() { return recentMessageId; }
        @Override public Map<String, Object> getExtension() { return extension; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public void setTag(long tag) { this.tag = tag; }
        @Override public void setExtension(Map<String, Object> extension) { this.extension = extension; }
        @Override public void setMsgStatus(MsgStatusEnum status) { msgStatus = status; }
    }

    /** The profile of an account. */
    static class User implements NimUserInfo {
        final String account;
        String name, avatar, token;
        GenderEnum gender = GenderEnum.UNKNOWN;
        Map<String, Object> extension;

        User(String account) {
            this.account = account;
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return name; }
        @Override public String getAvatar() { return avatar; }
        @Override public GenderEnum getGenderEnum() { return gender; }
        @Override public Map<String, Object> getExtensionMap() { return extension; }
    }
}
