package letwo.backend;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's game companion endpoints (mobile/game/*). The certification comes in three
 * steps through auth_commit: identity (name, ID number, ID photo), show info (5-8 photos, a video, a
 * voice clip) and the games (each with nickname, record screenshot and its skills); the last puts it
 * in review. auth_msg reads it back with its state (0 not submitted, 1 in review, 2 passed, 3
 * refused); once passed the show info is edited by auth_msg_edit and more games are submitted one by
 * one. The review is the operators' back office: {@link #review}. A game that passes goes into the
 * companion's profile "game" list (id, name, price, skill, is_open), which the profile, the home
 * lists and the game orders read; the companion sets its unit price from {@link #PRICES} and turns
 * its taking of orders on or off.
 */
public final class GameApi {
    /** Per game of HomeApi.GAMES: id, title, description, skills (name, type 1 one of the JSON array, 2 typed). */
    private static final Object[][] CERT = {
            {1, "王者荣耀资质认证", "上传个人主页战绩截图，需显示昵称与段位", new Object[][]{{"段位", 1, "[\"钻石\",\"星耀\",\"王者\"]"}, {"擅长位置", 2, ""}}},
            {2, "和平精英资质认证", "上传生涯数据截图，需显示昵称与段位", new Object[][]{{"段位", 1, "[\"铂金\",\"钻石\",\"皇冠\",\"王牌\"]"}, {"擅长模式", 2, ""}}},
            {3, "英雄联盟资质认证", "上传个人资料截图，需显示召唤师名与段位", new Object[][]{{"段位", 1, "[\"黄金\",\"铂金\",\"钻石\",\"大师\"]"}, {"擅长位置", 2, ""}}}};
    /** The unit prices (K币/hour) a companion may set; a game that passes starts at the first. */
    static final int[] PRICES = {10, 20, 30, 50, 80};
    private static final Map<Integer, Cert> CERTS = new LinkedHashMap<>();

    /** A user's certification. */
    static final class Cert {
        int state;
        String name, idNum, pic, video, voice;
        List<String> thumb = new ArrayList<>();
        /** game id -> the submission (game_id, nickname, pic, skill) and its is_auth: 1 in review, 2 passed. */
        final Map<Integer, Map<String, Object>> games = new LinkedHashMap<>();
    }

    private GameApi() {
    }

    static void routes() {
        Backend.route("mobile/game/auth_msg", r -> info(r.user()));
        Backend.route("mobile/game/auth_commit", GameApi::commit);
        Backend.route("mobile/game/auth_msg_edit", r -> {
            Store.User u = r.user();
            synchronized (GameApi.class) {
                Cert c = cert(u);
                if (c.state != 2) throw new Backend.Fail(ERR, "请先通过认证");
                show(c, r);
            }
            return null;
        });
        Backend.route("mobile/game/auth_game_msg", r -> {
            Cert c = cert(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (GameApi.class) {
                for (Object[] g : CERT) {
                    List<Object> skills = new ArrayList<>();
                    for (Object[] s : (Object[][]) g[3]) skills.add(map("name", s[0], "type", s[1], "value", s[2]));
                    Map<String, Object> sent = c.games.get(g[0]);
                    list.add(map("id", g[0], "name", name((int) g[0]), "title", g[1], "description", g[2], "pic", Uploads.url(ProfileApi.ICON),
                            "poster", Uploads.url(ProfileApi.ICON), "is_auth", sent == null ? 3 : sent.get("is_auth"), "skill", skills));
                }
            }
            return list;
        });
        Backend.route("mobile/game/personal_game_price", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : certified(r.user())) list.add(map("id", g.get("id"), "name", g.get("name"), "price", g.get("price")));
            return map("upgrade", Uploads.url(ProfileApi.ICON), "price", list);
        });
        Backend.route("mobile/game/personal_game_price_list", r -> {
            mine(r.user(), r.num("id"));
            List<Object> list = new ArrayList<>();
            for (int p : PRICES) list.add(map("price", p));
            return list;
        });
        Backend.route("mobile/game/personal_game_price_edit", r -> {
            Store.User u = r.user();
            int price = r.num("price");
            boolean offered = false;
            for (int p : PRICES) offered |= p == price;
            if (!offered) throw new Backend.Fail(ERR, "单价不在可选范围内");
            synchronized (GameApi.class) {
                mine(u, r.num("id")).put("price", price);
            }
            return null;
        });
        Backend.route("mobile/game/is_open_list", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : certified(r.user())) list.add(map("id", g.get("id"), "name", g.get("name"), "is_open", open(g) ? 1 : 0));
            return list;
        });
        Backend.route("mobile/game/is_open", r -> {
            Store.User u = r.user();
            synchronized (GameApi.class) {
                Map<String, Object> g = mine(u, r.num("id"));
                g.put("is_open", open(g) ? 0 : 1);
                return map("is_open", g.get("is_open"));
            }
        });
    }

    /**
     * The review of what is in review (the operators' back office): passed, the certification is
     * passed and each game in review goes into the profile at the lowest price, taking orders;
     * refused, the certification is refused and those games may be submitted again.
     */
    public static synchronized void review(Store.User u, boolean pass) {
        Cert c = cert(u);
        List<Map<String, Object>> games = games(u);
        for (Iterator<Map<String, Object>> it = c.games.values().iterator(); it.hasNext(); ) {
            Map<String, Object> g = it.next();
            if (!g.get("is_auth").equals(1)) continue;
            if (!pass) {
                it.remove();
                continue;
            }
            g.put("is_auth", 2);
            int id = (int) g.get("game_id");
            games.add(map("id", id, "name", name(id), "price", PRICES[0], "is_open", 1, "skill", g.get("skill")));
        }
        if (c.state == 1) c.state = pass ? 2 : 3;
        if (c.state == 2) {
            u.profile.put("game", games);
            u.gameAuth = 1;
        }
        Backend.log("game certification of uid " + u.uid + (pass ? " passed" : " refused"));
    }

    private static synchronized Cert cert(Store.User u) {
        return CERTS.computeIfAbsent(u.uid, k -> new Cert());
    }

    /** GameCertInfoBean: the state and what was submitted (files by URL and by key). */
    private static synchronized Object info(Store.User u) {
        Cert c = cert(u);
        List<Object> thumb = new ArrayList<>();
        for (String k : c.thumb) thumb.add(map("img_short", k, "img", Uploads.url(k)));
        return map("state", c.state, "name", c.name, "id_num", c.idNum, "pic", url(c.pic), "pic_short", c.pic, "video", url(c.video),
                "video_short", c.video, "voice", url(c.voice), "voice_short", c.voice, "thumb", thumb);
    }

    /** One step of the certification, told by its fields: game (the games, a JSON array), thumb (show info), else identity. */
    private static Object commit(Req r) {
        Store.User u = r.user();
        synchronized (GameApi.class) {
            Cert c = cert(u);
            if (c.state == 1) throw new Backend.Fail(ERR, "认证审核中,请耐心等待");
            if (r.get("game") != null) {
                submit(c, r.get("game"));
            } else if (c.state == 2) {
                throw new Backend.Fail(ERR, "您已通过认证");
            } else if (r.get("thumb") != null) {
                show(c, r);
            } else {
                String name = r.need("name", "请填写身份证上的姓名"), id = r.need("id_num", "请填写身份证号");
                c.pic = uploaded(r.get("pic"), "请上传照片");
                c.name = name;
                c.idNum = id;
            }
        }
        return null;
    }

    /** 5-8 uploaded photos (comma-separated keys), an uploaded video and voice clip. */
    private static void show(Cert c, Req r) {
        List<String> thumb = new ArrayList<>();
        for (String k : r.get("thumb", "").split(",")) if (!k.trim().isEmpty()) thumb.add(uploaded(k, "照片未上传"));
        if (thumb.size() < 5 || thumb.size() > 8) throw new Backend.Fail(ERR, "请上传5-8张展示照片");
        String video = uploaded(r.get("video"), "请上传视频"), voice = uploaded(r.get("voice"), "请上传音频");
        c.thumb = thumb;
        c.video = video;
        c.voice = voice;
    }

    /** The games, each with nickname, uploaded screenshot and every skill of the game; they go in review. */
    private static void submit(Cert c, String json) {
        if (c.state != 2 && (c.pic == null || c.thumb.isEmpty())) throw new Backend.Fail(ERR, "请先完善个人信息和展示信息");
        List<Map<String, Object>> sent;
        try {
            sent = Backend.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new Backend.Fail(ERR, "参数错误: game");
        }
        if (sent == null || sent.isEmpty()) throw new Backend.Fail(ERR, "请选择游戏");
        List<Map<String, Object>> games = new ArrayList<>();
        for (Map<String, Object> g : sent) {
            int id = g.get("game_id") instanceof Number ? ((Number) g.get("game_id")).intValue() : 0;
            Object[] cert = null;
            for (Object[] each : CERT) if ((int) each[0] == id) cert = each;
            if (cert == null) throw new Backend.Fail(ERR, "游戏不存在");
            if (c.games.containsKey(id)) throw new Backend.Fail(ERR, name(id) + "已认证或在审核中");
            String nick = g.get("nickname") == null ? "" : g.get("nickname").toString().trim();
            if (nick.isEmpty()) throw new Backend.Fail(ERR, "请填写游戏昵称");
            String pic = uploaded(g.get("pic") == null ? null : g.get("pic").toString(), "请上传战绩截图");
            List<Object> skills = new ArrayList<>();
            for (Object[] s : (Object[][]) cert[3]) {
                String value = null;
                if (g.get("skill") instanceof List) for (Object v : (List<?>) g.get("skill")) {
                    if (v instanceof Map && s[0].equals(((Map<?, ?>) v).get("name")) && ((Map<?, ?>) v).get("value") != null) value = ((Map<?, ?>) v).get("value").toString().trim();
                }
                if (value == null || value.isEmpty() || s[1].equals(1) && !Backend.GSON.fromJson((String) s[2], List.class).contains(value)) {
                    throw new Backend.Fail(ERR, "请完善" + s[0]);
                }
                skills.add(map("name", s[0], "value", value));
            }
            games.add(map("game_id", id, "nickname", nick, "pic", pic, "skill", skills, "is_auth", 1));
        }
        for (Map<String, Object> g : games) c.games.put((Integer) g.get("game_id"), g);
        if (c.state != 2) c.state = 1;
    }

    /** A copy of the profile's games of a certified user (the list and each map new), to change and put back. */
    private static synchronized List<Map<String, Object>> games(Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        Object all = u.profile.get("game");
        if (all instanceof List) for (Object g : (List<?>) all) list.add(new LinkedHashMap<>((Map<String, Object>) g));
        return list;
    }

    private static List<Map<String, Object>> certified(Store.User u) {
        return u.gameAuth == 1 ? games(u) : new ArrayList<Map<String, Object>>();
    }

    /** The user's certified game of the id, changed in place by the caller: the profile gets a new list. */
    private static synchronized Map<String, Object> mine(Store.User u, int id) {
        List<Map<String, Object>> games = certified(u);
        for (Map<String, Object> g : games) {
            if (((Number) g.get("id")).intValue() == id) {
                u.profile.put("game", games);
                return g;
            }
        }
        throw new Backend.Fail(ERR, "您还未认证该游戏");
    }

    private static boolean open(Map<String, Object> g) {
        return !(g.get("is_open") instanceof Number) || ((Number) g.get("is_open")).intValue() != 0;
    }

    private static String name(int id) {
        for (Object[] g : HomeApi.GAMES) if ((int) g[0] == id) return (String) g[1];
        return "";
    }

    private static String uploaded(String key, String missing) {
        if (key == null || !Uploads.FILES.containsKey(key.trim())) throw new Backend.Fail(ERR, missing);
        return key.trim();
    }

    private static String url(String key) {
        return key == null ? "" : Uploads.url(key);
    }
}
