package letwo.backend;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static letwo.backend.Backend.Raw;
import static letwo.backend.Backend.map;

/**
 * The backend stand-in's upload service, in place of Qiniu's: get_upload_token signs a token; the
 * served Qiniu SDK, through the JVM's proxy setting, asks its zone query here (uc.qbox.me/v2/query)
 * and is told to upload to this machine, where form uploads and resumable ones (mkblk, bput,
 * mkfile) are checked against the token, stored in memory, and answered with their keys; the files
 * are served at {@link #url}.
 */
final class Uploads {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, ByteArrayOutputStream> BLOCKS = new ConcurrentHashMap<>();
    private static final String AK = "letwo-backend", BUCKET = "letwo";
    private static final byte[] SECRET = new byte[20];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private Uploads() {
    }

    static void routes() {
        Backend.route("mobile/basic/get_upload_token", r -> token(r.user()));
        Backend.route("v2/query", Uploads::zone);
        Backend.route("up", Uploads::formUpload);
        Backend.route("up/", Uploads::resumable);
        Backend.route("files/", r -> {
            byte[] f = FILES.get(r.path.substring("files/".length()));
            return f == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "application/octet-stream", f);
        });
    }

    /** Where a stored file is served (straight from this machine, no proxy needed). */
    static String url(String key) {
        try {
            return Backend.base() + "/files/" + URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An upload token in Qiniu's form: access key, signature, and the put policy (valid 1 h). */
    private static String token(Store.User u) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = b64(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + ",\"endUser\":\"" + u.uid + "\"}").getBytes(StandardCharsets.UTF_8));
        return AK + ":" + b64(hmac(policy)) + ":" + policy;
    }

    /** Null when the token is this service's and still valid, else the upload service's error. */
    private static Raw check(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length != 3 || !p[0].equals(AK) || !p[1].equals(b64(hmac(p[2])))) return error(401, "bad token");
        Map<?, ?> policy = Backend.GSON.fromJson(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8), Map.class);
        if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000) return error(401, "token out of date");
        return null;
    }

    /** The zone query: every upload host is this machine. */
    private static Object zone(Req r) {
        if (!AK.equals(r.get("ak")) || !BUCKET.equals(r.get("bucket"))) return error(612, "no such bucket");
        Object up = map("main", Collections.singletonList("127.0.0.1:" + Backend.PORT + "/up"));
        return Raw.json(200, map("ttl", 86400, "up", map("acc", up, "src", up, "old_acc", up, "old_src", up)));
    }

    /** A form upload: token, optional key, crc32 and file. */
    private static Object formUpload(Req r) {
        Raw bad = check(r.get("token"));
        if (bad != null) return bad;
        byte[] data = r.files.get("file");
        if (data == null) return error(400, "file is empty");
        if (r.get("crc32") != null && Long.parseLong(r.get("crc32")) != crc32(data)) return error(406, "crc32 not match");
        return store(r.get("key"), data);
    }

    /** A resumable upload's step: mkblk/{blockSize} begins a block, bput/{ctx}/{offset} adds to it, mkfile joins them. */
    private static Object resumable(Req r) throws Exception {
        Raw bad = check(upToken(r));
        if (bad != null) return bad;
        String[] p = r.path.split("/");
        switch (p[1]) {
            case "mkblk":
                String ctx = Store.newId();
                BLOCKS.put(ctx, new ByteArrayOutputStream());
                return chunk(r, ctx, 0);
            case "bput":
                return chunk(r, p[2], Long.parseLong(p[3]));
            case "mkfile":
                return mkfile(r, p);
            default:
                return error(404, "no such step");
        }
    }

    private static Object chunk(Req r, String ctx, long offset) {
        ByteArrayOutputStream block = BLOCKS.get(ctx);
        if (block == null || block.size() != offset) return error(701, "invalid ctx or offset");
        block.write(r.body, 0, r.body.length);
        return Raw.json(200, map("ctx", ctx, "checksum", "", "crc32", crc32(r.body), "offset", block.size()));
    }

    /** mkfile/{size}[/mimeType/..][/fname/..][/key/{key}]: joins the blocks named in the body. */
    private static Object mkfile(Req r, String[] p) throws Exception {
        String key = null;
        for (int i = 3; i + 1 < p.length; i += 2) {
            if (p[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
            ByteArrayOutputStream block = BLOCKS.remove(ctx);
            if (block == null) return error(701, "invalid ctx");
            block.writeTo(all);
        }
        if (all.size() != Long.parseLong(p[2])) return error(400, "size does not match");
        return store(key, all.toByteArray());
    }

    /** Stores the file under its key (by default its hash) and answers the key and hash. */
    private static Object store(String key, byte[] data) {
        try {
            String hash = b64(MessageDigest.getInstance("SHA-1").digest(data));
            String k = key == null ? hash : key;
            FILES.put(k, data);
            Backend.log("stored upload " + k + " (" + data.length + " bytes)");
            return Raw.json(200, map("key", k, "hash", hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String upToken(Req r) {
        String auth = r.headers.get("authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    private static Raw error(int status, String message) {
        return Raw.json(status, map("error", message));
    }

    private static long crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
