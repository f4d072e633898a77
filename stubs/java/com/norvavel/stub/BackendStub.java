// Stand-in for the backend the app talks to (test/dev aid, not part of the app); see BackendStub.
package com.norvavel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the backend (not part of the app): an HTTP server on this machine answering the merchant and wallet
 * endpoints the app calls, in the app's envelope {"code": 0, "message": "成功", "content": ...}, from the in-memory
 * data of {@link StubData}. It also serves a generated APK (200 KB) at /download/merchants.apk for the update.
 *
 * Start: {@code java -cp <classes>:<gson> com.norvavel.stub.BackendStub [port]} (default 8089), or
 * {@code BackendStub.start(0)} in a test. Settings (system properties read at start, or the setters):
 * stub.latestVersion (default 8, the app's own, so no update dialog), stub.updateDesc, stub.forceUpdate (false),
 * stub.tokenLifetimeMs (merchant token lifetime, default 2 hours).
 */
public final class BackendStub {
    static final String APK_PATH = "download/merchants.apk";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final StubData data;
    private final byte[] apk = new byte[200 * 1024];
    private volatile int latestVersion = Integer.getInteger("stub.latestVersion", 8);
    private final String updateDesc = System.getProperty("stub.updateDesc", "1. 修復已知問題\n2. 優化使用體驗");
    private volatile boolean forceUpdate = Boolean.getBoolean("stub.forceUpdate");
    private volatile String apkUrl;

    private BackendStub(int port) throws IOException {
        data = new StubData(System.currentTimeMillis(), Long.getLong("stub.tokenLifetimeMs", 2 * 3_600_000L));
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + (i >> 10));
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the port (0 = any free port). */
    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL ending in "/", e.g. http://127.0.0.1:8089/ (the value of norvavel.server.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /** The apkUrl app/update offers; null (default) = this stand-in's own APK. */
    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /** Test aid: every merchant token issued so far is expired (-10004 from now on). */
    public void expireTokens() {
        data.expireTokens();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.equals(APK_PATH)) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            int status = 200, code = 0;
            String message = "成功";
            JsonElement content;
            try {
                content = route(path, ex.getRequestHeaders().getFirst("Authorization"), body(ex));
            } catch (StubData.StubError e) {
                status = e.code == 404 ? 404 : 200;
                code = e.code;
                message = e.getMessage();
                content = JsonNull.INSTANCE;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("message", message);
            envelope.add("content", content);
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, String auth, JsonObject b) {
        switch (path) {
            case "merchant/login": return data.login(b);
            case "merchant/refreshToken": return data.refreshToken(auth);
            case "merchant/accountBalance": return data.accountBalance(auth);
            case "merchant/queryTransList": return data.queryTransList(auth, b);
            case "merchant/createPayOrder": return data.createPayOrder(auth, b);
            case "merchant/createRechargeOrder": return data.createRechargeOrder(auth, b);
            case "merchant/createRefundOrder": return data.createRefundOrder(auth, b);
            case "merchant/getMemberByReceiveCode": return data.getMemberByReceiveCode(auth, b);
            case "merchant/app/update":
                return StubData.obj("version", latestVersion, "forceUpdate", forceUpdate, "desc", updateDesc,
                        "apkUrl", apkUrl != null ? apkUrl : url() + APK_PATH);
            case "coolbee/member/wallet": return data.wallet(b);
            case "coolbee/member/getBalance": return data.getBalance(auth, b);
            case "coolbee/member/queryAccountTransList": return data.queryAccountTransList(auth, b);
            case "coolbee/member/getMemberInfo": return data.getMemberInfo(auth, b);
            case "coolbee/member/transfer": return data.transfer(auth, b);
            default: throw new StubData.StubError(404, "接口不存在：" + path);
        }
    }

    /** The JSON object of the body; an empty body counts as {}. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new StubData.StubError(1001, "請求格式錯誤");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in at " + stub.url() + " (app/update: version " + stub.latestVersion
                + ", force " + stub.forceUpdate + ", APK " + stub.url() + APK_PATH + ")");
        for (StubData.Merchant m : stub.data.merchants) {
            System.out.println("merchant login " + m.loginName + " / " + StubData.SEED_PASSWORD + "  type " + m.type
                    + ", account " + m.account.id + ", " + StubData.money(m.account.balance) + " " + StubData.CURRENCY);
        }
        for (StubData.Member m : stub.data.members) {
            System.out.println("wallet token " + m.userToken + "  member " + m.memberId + " " + m.userName + " "
                    + m.nickName + ", account " + m.account.id + ", " + StubData.money(m.account.balance)
                    + ", status " + m.account.status + ", payToken " + m.payToken);
        }
        Thread.currentThread().join();
    }
}
