package letwo.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's order endpoints. Date orders (mobile/order/*): a member books a woman who
 * takes dates, at her date price, at one of her date addresses within three days; he pays it
 * (WalletApi's pay_contact_fee), she accepts or refuses (refused: he gets the fee back), he confirms
 * the date (she gets the fee) or asks for after-sales. Game orders (mobile/game_order/*): the K币 of
 * a companion's game price × hours, less a coupon, are taken at booking (code 2: balance too low),
 * or one free hour once per user; the companion accepts or refuses (refused: refunded), the orderer
 * starts early, completes (the companion gets the coins) or asks for a refund, and rates a completed
 * order. Unpaid or unaccepted orders lapse at their deadline.
 */
final class OrderApi {
    /** Minutes to pay a new date order, and minutes to accept a paid date order or a game order. */
    static final int PAY_MINUTES = 15, ACCEPT_MINUTES = 30;
    /** The tags a game companion is rated with: id, name. */
    private static final Object[][] LABELS = {{1, "技术好"}, {2, "声音好听"}, {3, "有耐心"}, {4, "幽默风趣"}, {5, "准时"}};
    private static final Map<Integer, DateOrder> DATES = new LinkedHashMap<>();
    private static final Map<Integer, GameOrder> GAMES = new LinkedHashMap<>();
    /** Uids who have had their free trial hour. */
    private static final Set<Integer> TRIED = new HashSet<>();
    private static int nextId = 1;

    /** A date order; states 0 unpaid, 1 to accept, 2 running, 3 done, 4 refused, 5 after-sales, 7 closed. */
    static final class DateOrder implements WalletApi.DateOrder {
        final int id = nextId++;
        final String orderNo = number(id), time, address, type;
        final Store.User man, her;
        final BigDecimal fee;
        final double lat, lng;
        final long created = now();
        long deadline = created + PAY_MINUTES * 60, paidAt, doneAt;
        int state;
        /** The after-sales request: its text and the keys of its screenshots. */
        String reason;
        List<String> pics;

        DateOrder(Store.User man, Store.User her, BigDecimal fee, String time, String address, double lat, double lng, String type) {
            this.man = man;
            this.her = her;
            this.fee = fee;
            this.time = time;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.type = type;
        }

        public int payer() {
            return man.uid;
        }

        public BigDecimal fee() {
            return fee;
        }

        public boolean unpaid() {
            synchronized (OrderApi.class) {
                lapse(this);
                return state == 0;
            }
        }

        public void paid() {
            synchronized (OrderApi.class) {
                state = 1;
                paidAt = now();
                deadline = paidAt + ACCEPT_MINUTES * 60;
            }
            ChatApi.notice(4, her, "您有一个新的约会订单,请尽快处理", man, "order_id", id);
        }
    }

    /** A game order; states 1 to accept, 2 running, 3 done, 4 refused (cancel_type 0) or lapsed (1), 5 after-sales. */
    static final class GameOrder {
        final int id = nextId++, price, length, coupon, total;
        final String orderNo = number(id), game;
        final Store.User buyer, mate;
        final long created = now(), deadline = created + ACCEPT_MINUTES * 60;
        long start, doneAt;
        int state = 1, cancelType;
        String reason;
        List<String> pics;
        /** The rating: tag ids, text, and the companion's reply. */
        List<Integer> tags;
        String comment, reply;

        GameOrder(Store.User buyer, Store.User mate, String game, int price, long start, int length, int coupon, int total) {
            this.buyer = buyer;
            this.mate = mate;
            this.game = game;
            this.price = price;
            this.start = start;
            this.length = length;
            this.coupon = coupon;
            this.total = total;
        }
    }

    private OrderApi() {
    }

    static void routes() {
        Backend.route("mobile/order/appointment_address_list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> all = SettingsApi.addresses(user(r.num("to_uid")));
            synchronized (all) {
                for (Map<String, Object> a : all) list.add(map("address", "" + a.get("address") + a.get("address_detail"), "lat", a.get("lat"), "lng", a.get("lng")));
            }
            return list;
        });
        Backend.route("mobile/order/create_order", OrderApi::createDate);
        Backend.route("mobile/order/order_list", r -> {
            Store.User u = r.user();
            List<String> states = r.list("state[]");
            List<Object> list = new ArrayList<>();
            synchronized (OrderApi.class) {
                for (DateOrder o : DATES.values()) {
                    lapse(o);
                    if ((o.man == u || o.her == u && o.paidAt > 0) && (states.contains("-1") || states.contains("" + o.state))) {
                        Store.User other = o.man == u ? o.her : o.man;
                        list.add(0, map("id", o.id, "head", head(other), "nickname", other.nickname, "order_num", o.orderNo,
                                "order_fee", o.fee.toPlainString(), "state", o.state));
                    }
                }
            }
            return page(list, r.num("start"), r.num("count"));
        });
        Backend.route("mobile/order/order_detail", r -> {
            Store.User u = r.user();
            synchronized (OrderApi.class) {
                DateOrder o = date(r, u, null, -1);
                Store.User other = o.man == u ? o.her : o.man;
                return map("state", o.state, "rest_time", o.state < 2 ? o.deadline - now() : 0, "head", head(other),
                        "nickname", other.nickname, "uuid", other.uuid, "order_num", o.orderNo, "book_time", o.time,
                        "book_address", o.address, "type", o.type, "order_fee", o.fee.toPlainString(), "content", "",
                        "create_time", o.created, "pay_time", o.paidAt, "complete_time", o.doneAt, "lng", "" + o.lng, "lat", "" + o.lat);
            }
        });
        act("mobile/order/cancel_order", r -> {
            date(r, r.user(), true, 0).state = 7;
            return null;
        });
        act("mobile/order/receive_order", r -> {
            DateOrder o = date(r, r.user(), false, 1);
            o.state = 2;
            ChatApi.notice(4, o.man, "对方已接受您的约会", o.her, "order_id", o.id);
            return null;
        });
        act("mobile/order/refuse_order", r -> {
            DateOrder o = date(r, r.user(), false, 1, 2);
            o.state = 4;
            WalletApi.change(o.man, o.fee, "约会退款");
            ChatApi.notice(4, o.man, "对方拒绝了您的约会,约会费已退回", o.her, "order_id", o.id);
            return null;
        });
        act("mobile/order/confirm_order", r -> {
            DateOrder o = date(r, r.user(), true, 2);
            o.state = 3;
            o.doneAt = now();
            WalletApi.change(o.her, o.fee, "约会收入");
            ChatApi.dateDone(o.man, o.her, o.fee);
            return null;
        });
        act("mobile/order/refund_order", r -> {
            DateOrder o = date(r, r.user(), true, 2);
            o.reason = r.need("content", "请填写售后内容");
            o.pics = pics(r);
            o.state = 5;
            return null;
        });

        Backend.route("mobile/game_order/game_price", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (Map<?, ?> g : games(user(r.num("id")))) list.add(map("id", g.get("id"), "name", g.get("name"), "price", g.get("price")));
            return list;
        });
        Backend.route("mobile/game_order/order_create", OrderApi::createGame);
        Backend.route("mobile/game_order/order_list", r -> {
            Store.User u = r.user();
            int type = r.num("type");
            List<Object> list = new ArrayList<>();
            synchronized (OrderApi.class) {
                for (GameOrder o : GAMES.values()) {
                    lapse(o);
                    boolean open = o.state == 1 || o.state == 2 || o.state == 5;
                    if ((o.buyer == u || o.mate == u) && (type == -1 || type == 1 && open || type == 2 && !open)) {
                        Store.User other = o.buyer == u ? o.mate : o.buyer;
                        list.add(0, map("id", o.id, "head", head(other), "nickname", other.nickname, "order_num", o.orderNo,
                                "tot_price", o.total, "state", o.state, "cancel_type", o.cancelType));
                    }
                }
            }
            return page(list, r.num("page"), r.num("count"));
        });
        Backend.route("mobile/game_order/order_detail", r -> {
            Store.User u = r.user();
            synchronized (OrderApi.class) {
                GameOrder o = game(r, u, null, -1);
                Store.User other = o.buyer == u ? o.mate : o.buyer;
                return map("state", o.state, "rest_time", o.state == 1 ? o.deadline - now() : 0, "cancel_type", o.cancelType,
                        "head", head(other), "nickname", other.nickname, "uuid", other.uuid, "order_num", o.orderNo, "game_name", o.game,
                        "price", o.price, "start_time", o.start, "time_length", o.length, "coupon_price", o.coupon, "tot_price", o.total,
                        "content", "", "create_time", o.created, "complete_time", o.doneAt);
            }
        });
        act("mobile/game_order/order_receive", r -> {
            game(r, r.user(), false, 1).state = 2;
            return null;
        });
        act("mobile/game_order/order_refuse", r -> {
            GameOrder o = game(r, r.user(), false, 1);
            o.state = 4;
            WalletApi.change(o.buyer, BigDecimal.valueOf(o.total), "陪玩退款");
            return null;
        });
        act("mobile/game_order/order_start", r -> {
            GameOrder o = game(r, r.user(), true, 2);
            if (o.start <= now()) throw new Backend.Fail(ERR, "订单已开始");
            o.start = now();
            return null;
        });
        act("mobile/game_order/order_complete", r -> {
            GameOrder o = game(r, r.user(), true, 2);
            if (o.start > now()) throw new Backend.Fail(ERR, "订单还未开始");
            o.state = 3;
            o.doneAt = now();
            WalletApi.change(o.mate, BigDecimal.valueOf(o.total), "陪玩收入");
            ChatApi.notice(6, o.buyer, "陪玩订单已完成,请评价", o.mate, "type", 1, "id", o.id);
            return null;
        });
        act("mobile/game_order/order_refund", r -> {
            GameOrder o = game(r, r.user(), true, 2);
            o.reason = r.need("content", "请填写售后内容");
            o.pics = pics(r);
            o.state = 5;
            return null;
        });
        Backend.route("mobile/game_order/comment_label", r -> {
            r.user();
            return labels(user(r.num("to_uid")));
        });
        Backend.route("mobile/game_order/comment_add", OrderApi::rate);
        act("mobile/game_order/comment_response", r -> {
            GameOrder o = game(r, r.user(), false, 3);
            if (o.comment == null) throw new Backend.Fail(ERR, "对方还未评价");
            if (o.reply != null) throw new Backend.Fail(ERR, "您已经回复过了");
            o.reply = r.need("content", "请输入回复内容");
            return null;
        });
    }

    /** A route whose handler changes an order: it runs under the orders' lock. */
    private static void act(String path, Backend.Handler h) {
        Backend.route(path, r -> {
            synchronized (OrderApi.class) {
                return h.handle(r);
            }
        });
    }

    private static Object createDate(Req r) {
        Store.User u = r.user(), her = user(r.num("to_uid"));
        if (her == u) throw new Backend.Fail(ERR, "不能约自己");
        if (Gates.num(her, "is_open_appointment") != 1) throw new Backend.Fail(ERR, "对方未开启约会");
        if (!u.vip()) throw new Backend.Fail(20002, "会员才可以下单");
        String day = r.need("date_time", "请选择日期");
        LocalDate d;
        try {
            d = LocalDate.parse(day);
        } catch (RuntimeException e) {
            throw new Backend.Fail(ERR, "参数错误: date_time");
        }
        if (d.isBefore(LocalDate.now()) || d.isAfter(LocalDate.now().plusDays(2))) throw new Backend.Fail(ERR, "只能预约三天内的约会");
        if (r.dec("lat") == 0 || r.dec("lng") == 0) throw new Backend.Fail(ERR, "请选择地址");
        String address = r.need("date_address", "请选择地址"), type = r.need("date_type", "请选择约会类型");
        DateOrder o;
        synchronized (OrderApi.class) {
            o = new DateOrder(u, her, BigDecimal.valueOf(Gates.num(her, "appointment_price")), day, address, r.dec("lat"), r.dec("lng"), type);
            DATES.put(o.id, o);
        }
        WalletApi.DATE_ORDERS.put(o.id, o);
        return o.id;
    }

    /** order_type 1 is the free trial: one hour, no coupon, once per user. */
    private static Object createGame(Req r) {
        Store.User u = r.user(), mate = user(r.num("id"));
        if (mate == u) throw new Backend.Fail(ERR, "不能给自己下单");
        Map<?, ?> g = null;
        for (Map<?, ?> each : games(mate)) if (r.num("game_id") == ((Number) each.get("id")).intValue()) g = each;
        if (g == null) throw new Backend.Fail(ERR, "对方暂未开放该游戏");
        boolean trial = r.num("order_type") == 1;
        int hours = r.num("time_length") / 3600, price = ((Number) g.get("price")).intValue();
        if (hours < 1 || hours > 31 * 24 || r.num("time_length") % 3600 != 0 || trial && hours != 1) throw new Backend.Fail(ERR, "参数错误: time_length");
        synchronized (OrderApi.class) {
            if (trial && TRIED.contains(u.uid)) throw new Backend.Fail(ERR, "您已使用过免费试玩");
            Map<String, Object> c = trial || r.num("coupon_id") == 0 ? null : coupon(u, r.num("coupon_id"), mate);
            int coupon = c == null ? 0 : ((Number) c.get("value")).intValue(), total = trial ? 0 : Math.max(0, price * hours - coupon);
            synchronized (WalletApi.class) {
                if (u.balance.compareTo(BigDecimal.valueOf(total)) < 0) throw new Backend.Fail(2, "余额不足");
                if (total > 0) WalletApi.change(u, BigDecimal.valueOf(-total), "陪玩订单");
            }
            if (trial) TRIED.add(u.uid);
            if (c != null) synchronized (Store.class) {
                u.coupons.remove(c);
            }
            GameOrder o = new GameOrder(u, mate, (String) g.get("name"), price, r.num("start_time"), hours * 3600, coupon, total);
            GAMES.put(o.id, o);
            ChatApi.notice(6, mate, "您有新的陪玩订单,请尽快接单", u, "type", 3, "id", o.id);
            return o.id;
        }
    }

    /** The user's coupon of the id, usable now on an order from the companion (general or his). */
    private static Map<String, Object> coupon(Store.User u, int id, Store.User mate) {
        synchronized (Store.class) {
            for (Map<String, Object> c : u.coupons) {
                Object to = c.containsKey("target_uid") ? c.get("target_uid") : 0;
                if (c.get("id").equals(id) && ((Number) c.get("end_time")).longValue() >= now() && (to.equals(0) || to.equals(mate.uid))) return c;
            }
        }
        throw new Backend.Fail(ERR, "优惠券不可用");
    }

    /** The orderer rates a completed order once: at least one tag (a JSON array of tag ids) and a text. */
    private static Object rate(Req r) {
        GameOrder o = game(r, r.user(), true, 3);
        List<Integer> tags = new ArrayList<>();
        for (String t : r.get("label_str", "").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (t.isEmpty()) continue;
            int id = Integer.parseInt(t);
            if (id < 1 || id > LABELS.length) throw new Backend.Fail(ERR, "参数错误: label_str");
            tags.add(id);
        }
        if (tags.isEmpty()) throw new Backend.Fail(ERR, "请选择评价标签");
        String text = r.need("content", "请输入评价内容");
        synchronized (OrderApi.class) {
            if (o.comment != null) throw new Backend.Fail(ERR, "您已经提交过评价");
            o.tags = tags;
            o.comment = text;
        }
        ChatApi.notice(6, o.mate, "对方评价了您的陪玩服务,快去回复吧", o.buyer, "type", 2, "id", o.id);
        return null;
    }

    /** EvaluateBean: each tag with how often the user was rated with it. */
    static synchronized List<Object> labels(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] l : LABELS) {
            int n = 0;
            for (GameOrder o : GAMES.values()) if (o.mate == u && o.tags != null && o.tags.contains(l[0])) n++;
            list.add(map("id", l[0], "label_name", l[1], "count", n, "checked", 0));
        }
        return list;
    }

    /** CommentsBean: the ratings of the user's game orders, newest first, with the reply. */
    static synchronized List<Object> comments(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (GameOrder o : GAMES.values()) if (o.mate == u && o.comment != null) list.add(0, map("head", head(o.buyer), "nickname", o.buyer.nickname,
                "create_time", o.doneAt, "game_name", o.game, "content", o.comment, "response_msg", o.reply == null ? "" : o.reply));
        return list;
    }

    /** The date order of the id, where the user is the man (asMan true), the woman (false) or either (null), in one of the states (none: any). */
    private static DateOrder date(Req r, Store.User u, Boolean asMan, int... states) {
        synchronized (OrderApi.class) {
            DateOrder o = DATES.get(r.num("id"));
            if (o != null) lapse(o);
            if (o == null || !(asMan == null ? o.man == u || o.her == u && o.paidAt > 0 : asMan ? o.man == u : o.her == u && o.paidAt > 0))
                throw new Backend.Fail(ERR, "订单不存在");
            check(o.state, states);
            return o;
        }
    }

    private static GameOrder game(Req r, Store.User u, Boolean asBuyer, int... states) {
        synchronized (OrderApi.class) {
            GameOrder o = GAMES.get(r.num("id"));
            if (o != null) lapse(o);
            if (o == null || !(asBuyer == null ? o.buyer == u || o.mate == u : asBuyer ? o.buyer == u : o.mate == u))
                throw new Backend.Fail(ERR, "订单不存在");
            check(o.state, states);
            return o;
        }
    }

    private static void check(int state, int... states) {
        for (int s : states) if (s == -1 || s == state) return;
        throw new Backend.Fail(ERR, "订单状态已改变");
    }

    /** An unpaid date order past its deadline closes; an unaccepted order lapses and its coins go back. */
    private static void lapse(Object order) {
        if (order instanceof DateOrder) {
            DateOrder o = (DateOrder) order;
            if (o.state > 1 || o.deadline > now()) return;
            if (o.state == 1) WalletApi.change(o.man, o.fee, "约会退款");
            o.state = o.state == 0 ? 7 : 4;
        } else {
            GameOrder o = (GameOrder) order;
            if (o.state != 1 || o.deadline > now()) return;
            o.state = 4;
            o.cancelType = 1;
            WalletApi.change(o.buyer, BigDecimal.valueOf(o.total), "陪玩退款");
        }
    }

    /** The companion's games that take orders (the profile's "game": id, name, price; is_open 0 is off). */
    private static List<Map<?, ?>> games(Store.User u) {
        List<Map<?, ?>> list = new ArrayList<>();
        Object all = u.profile.get("game");
        if (u.gameAuth == 1 && all instanceof List) for (Object g : (List<?>) all) {
            Object open = ((Map<?, ?>) g).get("is_open");
            if (open == null || ((Number) open).intValue() != 0) list.add((Map<?, ?>) g);
        }
        return list;
    }

    /** The screenshots (pic[]): at least one, each an upload's key. */
    private static List<String> pics(Req r) {
        for (String k : r.list("pic[]")) if (!Uploads.FILES.containsKey(k)) throw new Backend.Fail(ERR, "截图未上传");
        if (r.list("pic[]").isEmpty()) throw new Backend.Fail(ERR, "请选择截图");
        return new ArrayList<>(r.list("pic[]"));
    }

    private static Store.User user(int uid) {
        Store.User u = Store.byUid(uid);
        if (u == null) throw new Backend.Fail(ERR, "用户不存在");
        return u;
    }

    private static String head(Store.User u) {
        return u.head.isEmpty() ? "" : Uploads.url(u.head);
    }

    private static List<?> page(List<?> all, int offset, int count) {
        return all.subList(Math.min(Math.max(offset, 0), all.size()), Math.min(Math.max(offset, 0) + Math.max(count, 0), all.size()));
    }

    private static String number(int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
