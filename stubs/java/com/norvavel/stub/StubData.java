// Stand-in for the backend the app talks to (test/dev aid, not part of the app); see BackendStub.
package com.norvavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the backend (not part of the app): its data, held in memory and seeded at start, and its rules.
 *
 * Seed:
 * - merchants (password "123456", kept as its MD5 hex): "shop01" merchant id 501, type 1 (商家) "諾瓦咖啡",
 *   account 30001, 12580.50 MOP; "store01" merchant id 502, type 2 (便利店) "諾瓦便利店", account 30002, 50000.00 MOP;
 *   "shop02" merchant id 503, type 1 "諾瓦書店", account 30003, 0.00 MOP, no transactions (the empty list).
 * - members (userToken → member id, userName, nickName, wallet account, balance, wallet status):
 *   member-token-1 → 10001 chantaiman 陳大文 20001 1000.00 1; member-token-2 → 10002 leesiumei 李小美 20002 500.00 1;
 *   member-token-3 → 10003 wongkayan 黃嘉欣 20003 300.00 2 (locked); member-token-4 → 10004 cheungchiming 張志明
 *   20004 80.00 0 (disabled). payToken = SHA-1 hex of "pay-token-" + member id (40 chars), createTime = start time.
 * - transactions, oldest first, one every 2 hours up to the start: 25 for shop01 (2 pages of 20), 4 for store01,
 *   22 for member 1 (2 pages), none for members 3 and 4.
 *
 * transType: 1 充值 (store → member), 2 會員付款, 3 轉賬, 4 掃碼收款 (pay code; the refund list's type), 5 結算提現,
 * 6 服務費, 7 退款, 8 紅包. transStatus 1 success, 0 failed. flowType is seen from the asking account: 1 in, 2 out.
 * Merchant rows carry the counterpart member in both "payer" and "receiver" (the app reads the user from one or the
 * other by transType) and neither when the counterpart is no member; wallet rows carry the real payer and receiver.
 */
final class StubData {
    static final String SEED_PASSWORD = "123456";
    static final String CURRENCY = "MOP";
    private static final String[] DESC = {"", "充值", "會員付款", "轉賬", "掃碼收款", "結算提現", "服務費", "退款", "紅包"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());

    /** A failure answered with a non-zero code and its message. */
    static final class StubError extends RuntimeException {
        final int code;

        StubError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Account {
        final long id;
        final String name;
        BigDecimal balance;
        int status = 1;
        Member member;

        Account(long id, String name, String balance) {
            this.id = id;
            this.name = name;
            this.balance = new BigDecimal(balance);
        }
    }

    static final class Merchant {
        final long merchantId;
        final String loginName, password;
        final int type;
        int status = 1;
        final Account account;

        Merchant(long merchantId, String loginName, int type, Account account) {
            this.merchantId = merchantId;
            this.loginName = loginName;
            this.password = StubCodes.md5(SEED_PASSWORD);
            this.type = type;
            this.account = account;
        }
    }

    static final class Member {
        final long memberId, createTime;
        final String userToken, userName, nickName, payToken;
        final Account account;

        Member(long memberId, String userToken, String userName, String nickName, Account account, long createTime) {
            this.memberId = memberId;
            this.userToken = userToken;
            this.userName = userName;
            this.nickName = nickName;
            this.account = account;
            this.payToken = StubCodes.sha1("pay-token-" + memberId);
            this.createTime = createTime;
            account.member = this;
        }
    }

    static final class Trans {
        long transId, orginTransId;
        int transType, transStatus = 1, refundStatus;
        boolean canRefund;
        BigDecimal amount, fee;
        String time;
        Account payer, receiver;
    }

    private static final class Session {
        final Merchant merchant;
        long expire;

        Session(Merchant merchant) {
            this.merchant = merchant;
        }
    }

    final List<Merchant> merchants = new ArrayList<>();
    final List<Member> members = new ArrayList<>();
    private final List<Trans> trans = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final long tokenLifetimeMs;
    private long nextId = 880000001L;

    StubData(long start, long tokenLifetimeMs) {
        this.tokenLifetimeMs = tokenLifetimeMs;
        Map<String, Account> party = new HashMap<>();
        party.put("shop", new Account(30001, "諾瓦咖啡", "12580.50"));
        party.put("store", new Account(30002, "諾瓦便利店", "50000.00"));
        party.put("bank", new Account(90001, "銀行", "0"));
        party.put("plat", new Account(90002, "平台", "0"));
        merchants.add(new Merchant(501, "shop01", 1, party.get("shop")));
        merchants.add(new Merchant(502, "store01", 2, party.get("store")));
        merchants.add(new Merchant(503, "shop02", 1, new Account(30003, "諾瓦書店", "0.00")));
        String[][] people = {{"chantaiman", "陳大文", "1000.00", "1"}, {"leesiumei", "李小美", "500.00", "1"},
                {"wongkayan", "黃嘉欣", "300.00", "2"}, {"cheungchiming", "張志明", "80.00", "0"}};
        for (int i = 0; i < people.length; i++) {
            Account account = new Account(20001 + i, people[i][0], people[i][2]);
            account.status = Integer.parseInt(people[i][3]);
            members.add(new Member(10001 + i, "member-token-" + (i + 1), people[i][0], people[i][1], account, start));
            party.put("m" + (i + 1), account);
        }
        // payer receiver transType amount fee flag (R refundable, D refunded before, followed by its refund, F failed)
        String[] rows = {
                "m1 shop 4 36.00 0.36 D", "m2 shop 2 120.00 - -", "m1 m2 3 20.00 - -", "shop bank 5 500.00 5.00 -",
                "store m1 1 100.00 - -", "m2 shop 4 58.50 0.59 -", "m1 shop 4 12.00 - F", "shop plat 6 2.50 - -",
                "m2 m1 3 15.00 - -", "m2 shop 4 88.00 0.88 D", "m1 shop 2 45.00 - -", "m2 m1 8 8.88 - -",
                "m1 shop 4 23.80 0.24 -", "shop bank 5 300.00 3.00 -", "m1 m2 3 12.00 - -", "m2 shop 4 66.00 0.66 -",
                "store m2 1 50.00 - -", "m2 shop 2 15.00 - -", "m1 shop 4 9.90 0.10 -", "m2 m1 3 30.00 - -",
                "shop plat 6 1.20 - -", "m1 shop 4 42.00 0.42 D", "m1 shop 2 30.00 - -", "m1 m2 3 5.00 - -",
                "m1 shop 4 18.00 0.18 R", "store plat 6 3.00 - -", "m2 shop 4 75.00 0.75 R", "m2 m1 8 6.66 - -",
                "shop bank 5 200.00 2.00 -", "m1 shop 4 128.00 1.28 R", "store m1 1 20.00 - -", "m2 shop 4 52.30 0.52 R",
                "m1 shop 2 10.00 - -", "m1 m2 3 8.00 - -", "m2 m1 3 25.00 - -"};
        long time = start - (rows.length + 3) * 7_200_000L;
        for (String row : rows) {
            String[] f = row.split(" ");
            Trans t = add(party.get(f[0]), party.get(f[1]), Integer.parseInt(f[2]), new BigDecimal(f[3]),
                    f[4].equals("-") ? null : new BigDecimal(f[4]), time += 7_200_000L);
            t.transStatus = f[5].equals("F") ? 0 : 1;
            t.canRefund = f[5].equals("R");
            if (f[5].equals("D")) {
                t.refundStatus = 1;
                add(t.receiver, t.payer, 7, t.amount, null, time += 7_200_000L).orginTransId = t.transId;
            }
        }
    }

    private Trans add(Account payer, Account receiver, int type, BigDecimal amount, BigDecimal fee, long time) {
        Trans t = new Trans();
        t.transId = nextId++;
        t.payer = payer;
        t.receiver = receiver;
        t.transType = type;
        t.amount = amount;
        t.fee = fee;
        t.time = TIME.format(Instant.ofEpochMilli(time));
        trans.add(t);
        return t;
    }

    /** Moves the money and records the transaction at the current time. */
    private Trans move(Account payer, Account receiver, int type, BigDecimal amount) {
        payer.balance = payer.balance.subtract(amount);
        receiver.balance = receiver.balance.add(amount);
        return add(payer, receiver, type, amount, null, System.currentTimeMillis());
    }

    synchronized void expireTokens() {
        sessions.values().forEach(s -> s.expire = 0);
    }

    // ---- merchant/* ----

    synchronized JsonElement login(JsonObject b) {
        String name = str(b, "loginName"), password = str(b, "password");
        Merchant m = merchants.stream().filter(x -> x.loginName.equals(name)).findFirst().orElse(null);
        if (m == null || !m.password.equalsIgnoreCase(password)) {
            throw new StubError(1011, "賬號或密碼錯誤");
        }
        if (m.status != 1) {
            throw new StubError(1012, "賬號已停用");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(m);
        s.expire = System.currentTimeMillis() + tokenLifetimeMs;
        sessions.put(token, s);
        return loginModel(token, s);
    }

    synchronized JsonElement refreshToken(String auth) {
        Session s = session(auth);
        s.expire = System.currentTimeMillis() + tokenLifetimeMs;
        return loginModel(auth, s);
    }

    synchronized JsonElement accountBalance(String auth) {
        Account a = session(auth).merchant.account;
        JsonArray accounts = new JsonArray();
        accounts.add(obj("accountId", a.id, "balance", money(a.balance), "currencyCode", CURRENCY));
        return obj("accounts", accounts);
    }

    synchronized JsonElement queryTransList(String auth, JsonObject b) {
        Merchant m = session(auth).merchant;
        Account a = own(m, num(b, "accountId"));
        Predicate<Trans> match = t -> t.payer == a || t.receiver == a;
        if (b.has("transType")) {
            long type = num(b, "transType");
            match = match.and(t -> t.transType == type);
        }
        if (b.has("status")) {
            long status = num(b, "status");
            match = match.and(t -> t.transStatus == status);
        }
        if (b.has("memberId")) {
            long memberId = num(b, "memberId");
            match = match.and(t -> counterpart(t, a) != null && counterpart(t, a).memberId == memberId);
        }
        return page(b, match, t -> merchantRow(t, m));
    }

    synchronized JsonElement createPayOrder(String auth, JsonObject b) {
        Merchant m = session(auth).merchant;
        String code = str(b, "userPayCode");
        Account a = own(m, num(b, "accountId"));
        BigDecimal amount = amount(b, "orderAmount");
        long id = StubCodes.payCodeId(code);
        Member payer = members.stream().filter(x -> x.memberId == id).findFirst().orElse(null);
        boolean ok = payer != null && StubCodes.payCodeValid(code, payer.payToken, payer.createTime, System.currentTimeMillis())
                && payer.account.status == 1 && payer.account.balance.compareTo(amount) >= 0;
        if (!ok) {
            return obj("transId", 0L, "transAmount", money(amount), "transStatus", 0, "transTime", now());
        }
        Trans t = move(payer.account, a, 4, amount);
        t.canRefund = true;
        return obj("transId", t.transId, "transAmount", money(amount), "transStatus", 1, "transTime", t.time,
                "transType", 4, "realAmount", money(amount));
    }

    synchronized JsonElement createRechargeOrder(String auth, JsonObject b) {
        Merchant m = session(auth).merchant;
        Member member = receiver(str(b, "userReceiveCode"));
        Account a = own(m, num(b, "accountId"));
        BigDecimal amount = amount(b, "orderAmount");
        String failure = member.account.status != 1 ? "會員錢包不可用"
                : a.balance.compareTo(amount) < 0 ? "商戶餘額不足" : null;
        if (failure != null) {
            return obj("transId", 0L, "transAmount", money(amount), "transStatus", 0, "transTime", now(),
                    "transStatusStr", failure);
        }
        Trans t = move(a, member.account, 1, amount);
        return obj("transId", t.transId, "transAmount", money(amount), "transStatus", 1, "transTime", t.time,
                "transType", 1, "realAmount", money(amount), "transStatusStr", "充值成功");
    }

    synchronized JsonElement createRefundOrder(String auth, JsonObject b) {
        Merchant m = session(auth).merchant;
        long id;
        try {
            id = Long.parseLong(str(b, "transId").trim());
        } catch (NumberFormatException e) {
            throw new StubError(1001, "參數錯誤：transId");
        }
        Trans t = trans.stream().filter(x -> x.transId == id && x.receiver == m.account).findFirst()
                .orElseThrow(() -> new StubError(1005, "交易不存在"));
        if (t.refundStatus == 1) {
            throw new StubError(1006, "此交易已退款");
        }
        if (!t.canRefund || t.transStatus != 1) {
            throw new StubError(1007, "此交易不可退款");
        }
        if (m.account.balance.compareTo(t.amount) < 0) {
            return obj("refundStatus", 0, "refundAmount", money(t.amount), "transId", t.transId, "refundTime", now());
        }
        Trans r = move(m.account, t.payer, 7, t.amount);
        r.orginTransId = t.transId;
        t.refundStatus = 1;
        t.canRefund = false;
        return obj("refundStatus", 1, "refundAmount", money(t.amount), "userName", t.payer.name,
                "transId", r.transId, "refundTime", r.time);
    }

    synchronized JsonElement getMemberByReceiveCode(String auth, JsonObject b) {
        Merchant m = session(auth).merchant;
        own(m, num(b, "accountId"));
        Member member = receiver(str(b, "receiveCode"));
        return obj("memberId", member.memberId, "userName", member.userName);
    }

    // ---- coolbee/member/* ----

    synchronized JsonElement wallet(JsonObject b) {
        String token = str(b, "userToken");
        Member m = members.stream().filter(x -> x.userToken.equals(token)).findFirst()
                .orElseThrow(() -> new StubError(-10003, "用戶憑證無效，請重新登錄"));
        JsonArray list = new JsonArray();
        list.add(walletAccount(m.account));
        return obj("list", list, "payToken", m.payToken, "createTime", m.createTime, "memberId", m.memberId);
    }

    synchronized JsonElement getBalance(String auth, JsonObject b) {
        return walletAccount(ownWallet(auth, b));
    }

    synchronized JsonElement queryAccountTransList(String auth, JsonObject b) {
        Account a = ownWallet(auth, b);
        return page(b, t -> (t.payer == a || t.receiver == a) && t.transStatus == 1, t -> walletRow(t, a));
    }

    synchronized JsonElement getMemberInfo(String auth, JsonObject b) {
        member(auth);
        Member m = receiver(str(b, "userReceiveCode"));
        return obj("nickName", m.nickName, "userName", m.userName, "memberId", m.memberId);
    }

    synchronized JsonElement transfer(String auth, JsonObject b) {
        Member from = member(auth);
        Member to = receiver(str(b, "userReceiveCode"));
        Account a = ownWallet(auth, b);
        BigDecimal amount = amount(b, "amount");
        if (a.status != 1) {
            throw new StubError(1008, "錢包不可用");
        }
        if (to == from) {
            throw new StubError(1009, "不能轉賬給自己");
        }
        if (to.account.status != 1) {
            throw new StubError(1008, "對方錢包不可用");
        }
        if (a.balance.compareTo(amount) < 0) {
            throw new StubError(1010, "餘額不足");
        }
        return obj("transId", move(a, to.account, 3, amount).transId, "transStatus", 1);
    }

    // ---- checks and views ----

    private Session session(String auth) {
        Session s = auth == null ? null : sessions.get(auth);
        if (s == null) {
            throw new StubError(-10003, "登錄已失效，請重新登錄");
        }
        if (s.expire <= System.currentTimeMillis()) {
            throw new StubError(-10004, "登錄已過期，請重新登錄");
        }
        return s;
    }

    private Member member(String auth) {
        return members.stream().filter(x -> x.payToken.equals(auth)).findFirst()
                .orElseThrow(() -> new StubError(-10003, "錢包憑證無效，請重新進入"));
    }

    private Account ownWallet(String auth, JsonObject b) {
        Member m = member(auth);
        if (m.account.id != num(b, "accountId")) {
            throw new StubError(1004, "賬戶不存在");
        }
        return m.account;
    }

    private static Account own(Merchant m, long accountId) {
        if (m.account.id != accountId) {
            throw new StubError(1004, "賬戶不存在");
        }
        return m.account;
    }

    private Member receiver(String code) {
        long id = StubCodes.receiveCodeId(code);
        return members.stream().filter(x -> x.memberId == id).findFirst()
                .orElseThrow(() -> new StubError(1003, "無效的收款碼"));
    }

    private static Member counterpart(Trans t, Account own) {
        return (t.payer == own ? t.receiver : t.payer).member;
    }

    private JsonObject loginModel(String token, Session s) {
        Merchant m = s.merchant;
        return obj("token", token, "expireTime", s.expire, "loginName", m.loginName, "memberId", m.merchantId,
                "merchantType", m.type, "status", m.status);
    }

    private static JsonObject walletAccount(Account a) {
        return obj("accountId", a.id, "status", a.status, "balance", money(a.balance), "currencyCode", CURRENCY);
    }

    private static JsonObject merchantRow(Trans t, Merchant m) {
        BigDecimal fee = t.fee == null ? BigDecimal.ZERO : t.fee;
        JsonObject o = obj("transId", t.transId, "transAmount", money(t.amount), "transStatus", t.transStatus,
                "transTime", t.time, "transType", t.transType, "realAmount", money(t.amount.subtract(fee)),
                "fee", t.fee == null ? null : money(t.fee), "orginTransId", t.orginTransId,
                "flowType", t.receiver == m.account ? 1 : 2, "transDesc", DESC[t.transType],
                "refundStatus", t.refundStatus, "canRefund", t.canRefund, "merchantType", m.type);
        Member other = counterpart(t, m.account);
        if (other != null) {
            o.add("payer", obj("userName", other.userName));
            o.add("receiver", obj("userName", other.userName));
        }
        return o;
    }

    private static JsonObject walletRow(Trans t, Account a) {
        return obj("transId", t.transId, "transDesc", DESC[t.transType], "transTime", t.time,
                "flowType", t.receiver == a ? 1 : 2, "realAmount", money(t.amount), "transType", t.transType,
                "payer", obj("userName", t.payer.name), "receiver", obj("userName", t.receiver.name));
    }

    /** One page, newest first: {list, totalCount}. pageIndex starts at 1. */
    private JsonObject page(JsonObject b, Predicate<Trans> match, Function<Trans, JsonObject> row) {
        long index = num(b, "pageIndex"), size = num(b, "pageSize");
        if (index < 1 || size < 1) {
            throw new StubError(1001, "分頁參數錯誤");
        }
        List<Trans> found = new ArrayList<>();
        for (int i = trans.size() - 1; i >= 0; i--) {
            if (match.test(trans.get(i))) {
                found.add(trans.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (long i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
            list.add(row.apply(found.get((int) i)));
        }
        return obj("list", list, "totalCount", found.size());
    }

    // ---- request and answer helpers ----

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            throw new StubError(1001, "缺少參數：" + key);
        }
        return e.getAsString();
    }

    private static long num(JsonObject b, String key) {
        try {
            return new BigDecimal(str(b, key).trim()).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new StubError(1001, "參數錯誤：" + key);
        }
    }

    private static BigDecimal amount(JsonObject b, String key) {
        try {
            BigDecimal v = new BigDecimal(str(b, key).trim());
            if (v.signum() > 0 && v.scale() <= 2) {
                return v;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new StubError(1002, "金額無效");
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }
}
