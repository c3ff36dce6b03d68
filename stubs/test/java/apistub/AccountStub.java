// Stand-in for the account SDK's sign-in and pay server (com.obrilor.sdk, AccountProvider.BASE_URL,
// paths /app/v1/...): session key, device register and login, phone check, verification codes
// (kept per phone; code(phone) reads the one "sent", as from the SMS), phone register, password
// reset, phone binding and pay orders. Accounts live in memory; a wrong password is refused; a pay
// order gets its QR code and stays unpaid. Payloads ("sign") and replies are encrypted as the SDK's
// CryptoUtil does (AES/ECB/PKCS5Padding, key the MD5 of the session key last handed out, Base64);
// the key's own reply is plain JSON.
// Mount on a com.sun.net.httpserver.HttpServer: server.createContext("/app/v1/", new AccountStub()).
package apistub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountStub implements HttpHandler {

    /** account name (phone, or the device's mac) -> {password, accountId, token} */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private volatile String key;

    /** The verification code last sent to a phone. */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** Adds a phone account, as if registered before. */
    public void addPhone(String phone, String password) {
        accounts.put(phone, account(password));
    }

    /** Whether an account of this name (phone or mac) exists, and its password (null for devices). */
    public boolean has(String name) {
        return accounts.containsKey(name);
    }

    public String password(String name) {
        JsonObject acc = accounts.get(name);
        return acc == null || acc.get("password").isJsonNull() ? null : acc.get("password").getAsString();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject reply;
        if (path.equals("/app/v1/key")) {
            key = "stand-in-key-" + Integer.toHexString(random.nextInt());
            reply = ret(200, "ok", key);
        } else {
            JsonObject body = JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject();
            byte[] sign = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body.get("sign").getAsString()));
            reply = answer(path, JsonParser.parseString(new String(sign, StandardCharsets.UTF_8)).getAsJsonObject(),
                    "http://" + ex.getRequestHeaders().getFirst("Host"));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        if (!path.equals("/app/v1/key")) {
            out = Base64.getEncoder().encode(crypt(Cipher.ENCRYPT_MODE, out));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String path, JsonObject q, String base) {
        String name = q.has("accountName") ? q.get("accountName").getAsString() : str(q, "phone");
        JsonObject acc = accounts.get(name);
        switch (path) {
            case "/app/v1/mac/register":
                if (acc != null) {
                    return ret(439, "already registered", null);
                }
                accounts.put(name, account(null));
                return ret(200, "ok", null);
            case "/app/v1/account/login":
                if (acc == null) {
                    return ret(1403, "not registered", null);
                }
                if (q.has("password") ? !plain(str(q, "password")).equals(password(name))
                        : q.has("token") && !str(q, "token").equals(acc.get("token").getAsString())) {
                    return ret(1304, "wrong password", null);
                }
                return ret(200, "ok", loginData(name, acc));
            case "/app/v1/phone/registered":
                return ret(acc != null ? 439 : 200, acc != null ? "registered" : "not registered", null);
            case "/app/v1/phone/sendcode":
            case "/app/v1/phone/funcode":
                codes.put(name, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
                return ret(200, "sent", "");
            case "/app/v1/phone/register":
                if (acc != null) {
                    return ret(439, "already registered", null);
                }
                if (!str(q, "code").equals(codes.get(name))) {
                    return ret(428, "bad code", null);
                }
                accounts.put(name, account(plain(str(q, "password"))));
                return ret(200, "ok", null);
            case "/app/v1/phone/resetpwd":
                if (acc == null) {
                    return ret(427, "not registered", null);
                }
                if (!str(q, "code").equals(codes.get(name))) {
                    return ret(400, "bad code", null);
                }
                acc.addProperty("password", plain(str(q, "password")));
                return ret(200, "ok", null);
            case "/app/v1/mac/transfer/phone":
                if (!str(q, "code").equals(codes.get(name))) {
                    return ret(428, "bad code", null);
                }
                if (acc == null) {
                    acc = account(plain(str(q, "password")));
                    accounts.put(name, acc);
                }
                return ret(200, "ok", loginData(name, acc));
            case "/app/v1/pay/order": {
                String id = "o" + Integer.toHexString(random.nextInt() & 0xfffffff);
                JsonObject qr = new JsonObject();
                qr.addProperty("qrUrl", base + "/app/v1/pay/qr?id=" + id);
                qr.addProperty("qrCode", id);
                JsonObject r = ret(200, "unpaid", null);
                r.add("payQrCode", qr);
                return r;
            }
            default:
                return ret(404, "unknown path", null);
        }
    }

    private JsonObject account(String password) {
        JsonObject acc = new JsonObject();
        acc.addProperty("password", password);
        acc.addProperty("accountId", String.valueOf(10000 + accounts.size()));
        acc.addProperty("token", "token-" + Integer.toHexString(random.nextInt()));
        return acc;
    }

    /** Login reply data: a JSON string, as LoginTask and PhoneTransferTask parse it. */
    private static String loginData(String name, JsonObject acc) {
        JsonObject d = new JsonObject();
        d.addProperty("gameLoginId", "g" + acc.get("accountId").getAsString());
        d.addProperty("gamePwd", acc.get("token").getAsString());
        d.addProperty("accountName", name);
        d.addProperty("token", acc.get("token").getAsString());
        d.addProperty("accountId", acc.get("accountId").getAsString());
        return d.toString();
    }

    private static JsonObject ret(int code, String msg, String data) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", code);
        r.addProperty("retMsg", msg);
        r.addProperty("data", data);
        return r;
    }

    private static String str(JsonObject q, String key) {
        return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : "";
    }

    /** The SDK sends passwords Base64 encoded. */
    private static String plain(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** AES/ECB/PKCS5Padding with the MD5 of the session key, as the SDK's CryptoUtil. */
    private byte[] crypt(int mode, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
