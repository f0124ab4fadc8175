package letwo.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static letwo.backend.Backend.ERR;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's "me" endpoints: my summary (personal_msg), my profile and its edit, avatar,
 * voice intro, the privacy and availability switches, my album (paid and burn-after-reading
 * photos), the lady certification, and publishing and deleting my short videos. Profile values with
 * no own member in {@link Store.User} go to its profile map under the app's field names.
 */
final class MeApi {
    /** The most album photos a user keeps. */
    static final int MAX_PHOTOS = 40;
    /** Bytes of an AMR-NB frame (with its header byte) by frame type; each frame is 20 ms. */
    private static final int[] AMR_FRAME = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
    /** uid -> the album's photos, matched to u.photos (the keys that the profile form sets and other areas read). */
    private static final Map<Integer, List<Photo>> ALBUMS = new java.util.HashMap<>();
    private static int nextPhotoId = 1;

    /** An album photo: is_free 1 free, 0 paid ("red packet"); type 1 burn after reading, with who burned it. */
    static final class Photo {
        final int id;
        final String key;
        int isFree = 1, type;
        final Set<Integer> burnedBy = new HashSet<>();

        Photo(int id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    private MeApi() {
    }

    static void routes() {
        Backend.route("mobile/personal/personal_msg", MeApi::summary);
        Backend.route("mobile/personal/get_user_info", r -> {
            Store.User u = r.user();
            return map("nickname", u.nickname, "age", u.age, "height", u.height, "weight", u.weight, "intro", u.intro,
                    "intro_label", list(u, "intro_label"), "date_show", list(u, "date_show"));
        });
        Backend.route("mobile/personal/personal_msg_update", MeApi::update);
        Backend.route("mobile/user/update_user_head", r -> {
            Store.User u = r.user();
            u.head = uploaded(r.need("head", "请选择头像"), "头像未上传");
            return null;
        });
        Backend.route("mobile/personal/voice_upload", MeApi::voice);
        Backend.route("mobile/personal/hide_set", r -> {
            Store.User u = r.user();
            u.profile.put("is_hide", flag(r, "is_hide"));
            return null;
        });
        Backend.route("mobile/personal/personal_setting", r -> {
            Store.User u = r.user();
            if (r.get("is_open_appointment") != null && flag(r, "is_open_appointment") == 1 && SettingsApi.addresses(u).isEmpty()) {
                throw new Backend.Fail(ERR, "请先添加约会地址");
            }
            for (String k : new String[]{"is_open_appointment", "is_open_video"}) if (r.get(k) != null) u.profile.put(k, flag(r, k));
            return null;
        });
        Backend.route("mobile/user_albums/upload_user_albums", MeApi::uploadPhotos);
        Backend.route("mobile/user_albums/get_user_albums_list", r -> {
            List<Photo> all = album(r.user());
            int count = r.num("page_count") > 0 ? r.num("page_count") : MAX_PHOTOS, from = Math.min(Math.max(r.num("page"), 0) * count, all.size());
            return beans(all.subList(from, Math.min(from + count, all.size())));
        });
        Backend.route("mobile/user_albums/update_user_albums_type", r -> {
            Store.User u = r.user();
            int type = flag(r, "type");
            synchronized (MeApi.class) {
                photo(u, r.num("id")).type = type;
            }
            return null;
        });
        Backend.route("mobile/user_albums/delete_user_albums", r -> {
            Store.User u = r.user();
            synchronized (MeApi.class) {
                Photo p = photo(u, r.num("id"));
                album(u).remove(p);
                u.photos.remove(p.key);
                album(u);
            }
            return null;
        });
        Backend.route("mobile/user_albums/set_un_free_albums", MeApi::setFree);
        Backend.route("mobile/user_albums/view_read_destroy", MeApi::burn);
        Backend.route("mobile/user_albums/recover_read_destroy", r -> {
            Store.User u = r.user();
            synchronized (MeApi.class) {
                for (Photo p : album(u)) p.burnedBy.clear();
            }
            return null;
        });
        Backend.route("mobile/user/authentication_center", MeApi::authInfo);
        Backend.route("mobile/user/submit_lady_authentication", MeApi::submitCert);
        Backend.route("mobile/user/update_video_show", r -> {
            Store.User u = r.user();
            if (u.profile.get("cert_video") == null) throw new Backend.Fail(ERR, "请先上传认证视频");
            u.profile.put("video_show", flag(r, "video_show"));
            return null;
        });
        Backend.route("mobile/video/video_upload_auth", r -> {
            Store.User u = certified(r.user());
            return map("accid", u.uuid, "yun_xin_token", u.imToken);
        });
        Backend.route("mobile/video/video_upload", r -> {
            Store.User u = certified(r.user());
            Store.Video v = Store.addVideo(u, r.need("video_id", "视频未上传"), r.get("content", ""));
            Backend.log("uid " + u.uid + " published video " + v.vid + " (upload " + v.key + ")");
            return null;
        });
        Backend.route("mobile/video/video_delete", r -> {
            Store.User u = r.user();
            for (Store.Video v : Store.videos()) if (v.vid == r.num("id") && v.uid == u.uid && Store.removeVideo(v)) return null;
            throw new Backend.Fail(ERR, "视频不存在");
        });
    }

    /** UserCenterBean. */
    private static Object summary(Req r) {
        Store.User u = r.user();
        int fans = 0;
        for (Store.User o : Store.users()) if (o.follows.contains(u.uid)) fans++;
        Set<Integer> burned = new HashSet<>();
        List<Photo> album = album(u);
        synchronized (MeApi.class) {
            for (Photo p : album) burned.addAll(p.burnedBy);
        }
        List<Object> rated = new ArrayList<>();
        for (Object l : OrderApi.labels(u)) if (((Number) ((Map<?, ?>) l).get("count")).intValue() > 0) rated.add(l);
        Map<String, Object> m = map("id_num", String.valueOf(u.uid), "nickname", u.nickname, "head", u.head.isEmpty() ? "" : Uploads.url(u.head),
                "state", u.certState, "is_vip", u.vip() ? 1 : 0, "vip_expire_time", u.vipExpire, "is_team_leader", u.teamLeader,
                "team_id", u.teamId, "team_state", u.teamState, "last_login_city", u.city, "voice_src", u.profile.getOrDefault("voice_src", ""),
                "focus_count", u.follows.size(), "fans_count", fans, "visit_count", u.visitors.size(), "balance", u.balance.toPlainString(),
                "user_visitor_count", u.visitors.size(), "view_albums_count", burned.size(), "evaluate_list", rated,
                "user_albums_list", beans(album), "is_sign", Gates.num(u, "sign_day") == java.time.LocalDate.now().toEpochDay() ? 1 : 0);
        for (String k : new String[]{"voice_length", "charm_count", "is_hide", "is_open_appointment", "is_open_video"}) m.put(k, Gates.num(u, k));
        return m;
    }

    /** personal_msg_update: the basics, the own tags (at most 3), and for women the prices and the rest. */
    private static Object update(Req r) {
        Store.User u = r.user();
        String nickname = r.need("nickname", "昵称不能为空");
        List<String> labels = r.list("intro_label[]");
        if (labels.size() > 3) throw new Backend.Fail(ERR, "标签最多3个");
        u.nickname = nickname;
        u.age = r.num("age");
        u.height = r.num("height");
        u.weight = r.num("weight");
        u.job = r.get("job", u.job);
        u.intro = r.get("intro", u.intro);
        u.qq = r.get("qq", u.qq);
        u.wx = r.get("wx", u.wx);
        for (String k : new String[]{"bust", "cup", "language", "emotion"}) if (r.get(k) != null) u.profile.put(k, r.get(k));
        for (String k : new String[]{"video_price", "voice_price", "appointment_price"}) {
            if (r.get(k) == null) continue;
            if (r.num(k) < 0) throw new Backend.Fail(ERR, "价格不能为负");
            u.profile.put(k, r.num(k));
        }
        if (!r.list("date_show[]").isEmpty()) u.profile.put("date_show", new ArrayList<>(r.list("date_show[]")));
        u.profile.put("intro_label", new ArrayList<>(labels));
        return null;
    }

    /** The uploaded voice intro (AMR): its URL and its length in seconds, read from its frames. */
    private static Object voice(Req r) {
        Store.User u = r.user();
        byte[] amr = Uploads.FILES.get(uploaded(r.need("voice_path", "请先录音"), "录音未上传"));
        if (amr.length < 6 || !new String(amr, 0, 6, java.nio.charset.StandardCharsets.ISO_8859_1).equals("#!AMR\n")) {
            throw new Backend.Fail(ERR, "录音格式错误");
        }
        int frames = 0;
        for (int at = 6; at < amr.length; at += AMR_FRAME[(amr[at] >> 3) & 0x0F]) frames++;
        u.profile.put("voice_src", Uploads.url(r.get("voice_path").trim()));
        u.profile.put("voice_length", Math.round(frames * 0.02f));
        return null;
    }

    /** The user's album, brought in line with u.photos: a key kept keeps its photo (id and flags). */
    static synchronized List<Photo> album(Store.User u) {
        List<Photo> pool = new ArrayList<>(ALBUMS.getOrDefault(u.uid, Collections.<Photo>emptyList())), now = new ArrayList<>();
        for (String key : u.photos) {
            Photo p = null;
            for (Photo q : pool) if (p == null && q.key.equals(key)) p = q;
            if (p != null) pool.remove(p);
            else p = new Photo(nextPhotoId++, key);
            now.add(p);
        }
        ALBUMS.put(u.uid, now);
        return now;
    }

    private static Photo photo(Store.User u, int id) {
        for (Photo p : album(u)) if (p.id == id) return p;
        throw new Backend.Fail(ERR, "照片不存在");
    }

    /** UserAlbumBean rows. */
    private static List<Object> beans(List<Photo> photos) {
        List<Object> list = new ArrayList<>();
        for (Photo p : photos) {
            list.add(map("id", p.id, "is_free", p.isFree, "type", p.type, "img_src", Uploads.url(p.key), "thumb_img_src", Uploads.url(p.key)));
        }
        return list;
    }

    private static Object uploadPhotos(Req r) {
        Store.User u = r.user();
        List<String> keys = r.list("img_list[]");
        if (keys.isEmpty()) throw new Backend.Fail(ERR, "请选择照片");
        for (String k : keys) uploaded(k, "相册图片未上传");
        synchronized (MeApi.class) {
            if (album(u).size() + keys.size() > MAX_PHOTOS) throw new Backend.Fail(ERR, "相册最多" + MAX_PHOTOS + "张照片");
            u.photos.addAll(keys);
            List<Photo> all = album(u);
            return beans(all.subList(all.size() - keys.size(), all.size()));
        }
    }

    /** Another user has seen a burn-after-reading photo: it is burned for that viewer. */
    private static Object burn(Req r) {
        Store.User me = r.user();
        synchronized (MeApi.class) {
            for (Store.User o : Store.users()) {
                for (Photo p : album(o)) {
                    if (p.id != r.num("albums_id")) continue;
                    if (o.uid == me.uid || p.type != 1) throw new Backend.Fail(ERR, "该照片不是阅后即焚照片");
                    if (!p.burnedBy.add(me.uid)) throw new Backend.Fail(ERR, "照片已焚毁");
                    return null;
                }
            }
        }
        throw new Backend.Fail(ERR, "照片不存在");
    }

    /** update_str: [{"id":..,"is_free":0/1}, ...], all of them the user's photos, else nothing changes. */
    private static Object setFree(Req r) {
        Store.User u = r.user();
        List<?> changes;
        try {
            changes = Backend.GSON.fromJson(r.need("update_str", "未做任何修改"), List.class);
        } catch (RuntimeException e) {
            throw new Backend.Fail(ERR, "参数错误: update_str");
        }
        synchronized (MeApi.class) {
            Map<Photo, Integer> set = new java.util.LinkedHashMap<>();
            for (Object o : changes) {
                Map<?, ?> c = o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
                if (!(c.get("id") instanceof Number) || !(c.get("is_free") instanceof Number)) throw new Backend.Fail(ERR, "参数错误: update_str");
                int free = ((Number) c.get("is_free")).intValue();
                if (free != 0 && free != 1) throw new Backend.Fail(ERR, "参数错误: is_free");
                set.put(photo(u, ((Number) c.get("id")).intValue()), free);
            }
            for (Map.Entry<Photo, Integer> e : set.entrySet()) e.getKey().isFree = e.getValue();
        }
        return null;
    }

    /** AuthInfoBean: state 0 none, 1 in review, 2 passed, 3 refused (Store.User.certState: 2, 1, 3). */
    private static Object authInfo(Req r) {
        Store.User u = r.user();
        Object video = u.profile.get("cert_video");
        int state = u.certState == 2 ? 1 : u.certState == 1 ? 2 : u.certState == 3 ? 3 : 0;
        return map("id", u.uid, "state", state, "video_src", video == null ? "" : Uploads.url(video.toString()),
                "video_show", Gates.num(u, "video_show"), "refuse_reason", u.profile.getOrDefault("refuse_reason", ""));
    }

    /** A woman's certification video: it goes to review (certState 2) until staff pass (1) or refuse (3) it. */
    private static Object submitCert(Req r) {
        Store.User u = r.user();
        if (u.gender != 2) throw new Backend.Fail(ERR, "仅限女士认证");
        if (u.certState == 2) throw new Backend.Fail(ERR, "认证审核中,请耐心等待");
        u.profile.put("cert_video", uploaded(r.need("video_src", "请先上传认证视频"), "认证视频未上传"));
        u.profile.putIfAbsent("video_show", 1);
        u.profile.remove("refuse_reason");
        u.certState = 2;
        Backend.log("uid " + u.uid + " submitted a certification video, in review");
        return null;
    }

    /** Short videos are for certified women. */
    private static Store.User certified(Store.User u) {
        if (u.gender != 2 || u.certState != 1) throw new Backend.Fail(ERR, "请先通过真人视频认证");
        return u;
    }

    private static String uploaded(String key, String missing) {
        if (!Uploads.FILES.containsKey(key.trim())) throw new Backend.Fail(ERR, missing);
        return key.trim();
    }

    private static int flag(Req r, String field) {
        int v = r.num(field);
        if (v != 0 && v != 1) throw new Backend.Fail(ERR, "参数错误: " + field);
        return v;
    }

    private static Object list(Store.User u, String field) {
        Object v = u.profile.get(field);
        return v instanceof List ? v : new ArrayList<Object>();
    }
}
