/* Stand-in for the app's backend server: the state it keeps in memory and the rules each call
 * applies (see BackendServer). */
package app.server;

import static app.server.BackendServer.ALREADY_DONE;
import static app.server.BackendServer.BAD_REQUEST;
import static app.server.BackendServer.DELETED_USER;
import static app.server.BackendServer.DOUBLE_LOGIN;
import static app.server.BackendServer.NEED_INVITE;
import static app.server.BackendServer.NEED_PHONE;
import static app.server.BackendServer.NOT_ENOUGH;
import static app.server.BackendServer.NOT_FOUND;
import static app.server.BackendServer.NO_SLOTS;
import static app.server.BackendServer.OLD_USER;
import static app.server.BackendServer.TOKEN_ERROR;
import static app.server.BackendServer.json;

import app.server.BackendServer.Call;
import app.server.BackendServer.Fail;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendStore {

    static final int[] SIGN_AWARDS = {10, 20, 30, 50, 60, 80, 100};
    static final int VIDEO_LIMIT = 10, VIDEO_AWARD = 30;
    static final int PROGRESS_LIMIT = 20, PROGRESS_AWARD = 5;
    static final int[] SLOT_AWARDS = {10, 20, 30};
    static final int LOGIN_RED_PACKET = 30, NEW_USER_RED_PACKET = 100; // cash, in fen
    static final int STEPS_PER_COIN = 10, STEP_CAP = 10000, DAILY_TARGET = 6000;
    static final int CHALLENGE_FEE = 100, CHALLENGE_STEPS = 10000;
    static final int INVITER_AWARD = 200;
    /** Withdrawal amounts: id, yuan, coin price, once a day (the 0.30 of the hub), needs an invited friend. */
    static final Object[][] CASH_ITEMS = {
            {1, "0.30", 3000, true, false},
            {2, "1", 10000, false, false},
            {3, "5", 50000, false, true},
            {4, "20", 200000, false, true},
    };
    /** Today's income (coins) that opens the 0.30-yuan withdrawal of the hub. */
    static final int THREE_MAO_TARGET = 3000;
    static final String VERSION = "1.0.0";
    static final String UPDATE_INFO = "1. Steps sync faster.\n2. New goods in the coin mall.\n3. Fixes and improvements.";
    static final int VERSION_CODE = 1;

    /** A to-do item: daily ones reset each day, the others are done once. */
    static class Item {
        final int id, award, goal;
        final String module, name, title;

        Item(int id, String module, String name, String title, int award, int goal) {
            this.id = id;
            this.module = module;
            this.name = name;
            this.title = title;
            this.award = award;
            this.goal = goal;
        }
    }

    /** Entries without an award that the app opens in its own screens rather than as H5 pages. */
    static final Set<String> APP_PAGES = new HashSet<>(java.util.Arrays.asList("sleep", "video", "roulette", "turntable",
            "clg", "game_v2", "read_earn", "task_earn", "tuia", "wd_act_1", "exchange_rebate"));
    /** Daily items done by opening their page: in the app's WebView, or in the phone's browser. */
    static final String H5_TASK = "walk_tips", BROWSER_TASK = "partner";

    static final Item[] ITEMS = {
            new Item(101, "daily", "steps", "Walk 3000 steps", 30, 3000),
            new Item(102, "daily", "video", "Watch 3 videos", 50, 3),
            new Item(103, "daily", "share", "Share once", 20, 1),
            new Item(104, "daily", "invite", "Invite a friend", 50, 1),
            new Item(105, "daily", "exchange_rebate_award", "Exchange goods for a rebate", 30, 1),
            new Item(106, "daily", H5_TASK, "Read today's walking tips", 10, 1),
            new Item(107, "daily", BROWSER_TASK, "Visit our partner's site", 10, 1),
            new Item(108, "daily", "game_v2", "Play a game", 0, 0),
            new Item(201, "new", "bind_weixin", "Bind WeChat", 100, 1),
            new Item(202, "new", "invited", "Enter an invite code", 100, 1),
            new Item(203, "new", "first_exchange", "Exchange steps for coins", 50, 1),
            new Item(207, "new", "bind_phone", "Bind your phone", 100, 1),
            new Item(208, "new", "fitness", "Fill in your body data", 50, 1),
            new Item(209, "new", "target_steps", "Set your own step target", 50, 1),
            new Item(210, "new", "first_wd", "Cash out for the first time", 100, 1),
            new Item(211, "new", "first_pay", "Pay for your first order", 50, 1),
            new Item(204, "task", "first_ex", "Exchange goods in the coin mall", 50, 1),
            // The red packets are opened by their own calls and pay cash (fen).
            new Item(205, "task", "new_user_login", "Log in for a red packet", LOGIN_RED_PACKET, 1),
            new Item(206, "task", "new", "New-user red packet", NEW_USER_RED_PACKET, 1),
            // The same three on the new-user tab: one id, so one award.
            new Item(204, "new", "first_ex", "Exchange goods in the coin mall", 50, 1),
            new Item(205, "new", "new_user_login", "Log in for a red packet", LOGIN_RED_PACKET, 1),
            new Item(206, "new", "new", "New-user red packet", NEW_USER_RED_PACKET, 1),
            new Item(301, "main", "withdraw", "Cash out", 0, 0),
            new Item(310, "main", "video", "Watch videos", 0, VIDEO_LIMIT),
            new Item(311, "main", "roulette", "Lucky wheel", 0, 0),
            new Item(312, "main", "turntable", "Lucky draw", 0, 0),
            new Item(313, "main", "sleep", "Sleep early", 0, 2),
            new Item(314, "main", "clg", "Step challenge", 0, 0),
            new Item(315, "main", "game_v2", "Games", 0, 0),
            new Item(316, "main", "read_earn", "Read and earn", 0, 0),
            new Item(317, "main", "task_earn", "Tasks", 0, 0),
            new Item(318, "main", "tuia", "Lucky box", 0, 0),
            new Item(302, "banner", "invite", "Invite friends", 0, 0),
            new Item(319, "banner", "wd_act_1", "0.30 yuan cash-out", 0, 0),
            new Item(320, "banner", "exchange_rebate", "Coin mall", 0, 0),
            new Item(303, "play", "challenge", "Step challenge", 0, 0),
            new Item(304, "play", "drink", "Drink water", 0, 8),
            new Item(305, "play", "stretch", "Stretch", 0, 3),
            new Item(306, "play", "sleep", "Sleep early, rise early", 0, 2),
            new Item(307, "play", "video", "Watch videos", 0, VIDEO_LIMIT),
            new Item(308, "play", "roulette", "Lucky wheel", 0, 0),
            new Item(309, "play", "turntable", "Lucky draw", 0, 0),
    };

    static class Task {
        final int id, award, total;
        final String title, content;
        int applies, completes;

        Task(int id, String title, String content, int award, int total) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.award = award;
            this.total = total;
        }
    }

    static class Goods {
        final String id, title, price;
        final int amount;
        int exchanged;

        Goods(String id, String title, int amount, String price) {
            this.id = id;
            this.title = title;
            this.amount = amount;
            this.price = price;
        }
    }

    static class User {
        int id;
        /** The guid of the device the current token was issued to. */
        String tokenDevice = "";
        String token = "", inviteCode, nickname, avatar = "", weixin, phone, pushId, invitedBy;
        String sex = "", zodiac = "";
        int age, height, weight, target = DAILY_TARGET;
        boolean guest = true, deleted, newRpTaken, loginRpTaken, firstExchange, withdrawn;
        int coin, cash, invites;
        final Set<String> signDays = new HashSet<>();
        /** Early-rise and early-sleep reminder times and whether each is on ("1"). */
        String riseTime = "07:00", sleepTime = "22:30", riseTimeStatus = "0", sleepTimeStatus = "0";
        /** Per-day counters, keyed "day|what": steps, exchanged, video, share, progress, income, invite, order, visit|page. */
        final Map<String, Integer> daily = new HashMap<>();
        /** Awards taken, keyed by item or slot. */
        final Set<String> taken = new HashSet<>();
        final Map<Integer, String> taskState = new HashMap<>();
        final Map<Integer, String> taskReason = new HashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static class Device {
        String guid, pushId;
        Map<String, Object> profile;
        int userId;
    }

    private final BackendServer server;
    /** The server's clock; a test may set a fixed one to pass days. */
    public Clock clock = Clock.systemDefaultZone();

    final Map<Integer, User> users = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Integer> accounts = new HashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final List<String> orderLog = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final Map<String, Set<Integer>> challenges = new HashMap<>();
    final Set<String> settledChallenges = new HashSet<>();
    int events;

    BackendStore(BackendServer server) {
        this.server = server;
        for (Task task : new Task[]{
                new Task(1, "Download and try an app", "Install the app and open it for 1 minute", 300, 100),
                new Task(2, "Follow the official account", "Follow and send a screenshot", 200, 100),
                new Task(3, "Fill in a survey", "Answer 10 questions", 500, 50)}) {
            tasks.put(task.id, task);
        }
        for (Goods g : new Goods[]{
                new Goods("g1", "Tissue pack", 500, "5.00"),
                new Goods("g2", "Toothbrush", 1000, "9.90"),
                new Goods("g3", "Water bottle", 3000, "29.00"),
                new Goods("g4", "Umbrella", 5000, "49.00"),
                new Goods("g5", "Sports band", 20000, "199.00"),
                new Goods("g6", "Socks", 800, "8.00"),
                new Goods("g7", "Towel", 1200, "12.00"),
                new Goods("g8", "Skipping rope", 1500, "15.00"),
                new Goods("g9", "Yoga mat", 6000, "59.00"),
                new Goods("g10", "Running cap", 4000, "39.00"),
                new Goods("g11", "Backpack", 10000, "99.00"),
                new Goods("g12", "Earphones", 30000, "299.00")}) {
            goods.put(g.id, g);
        }
    }

    String today() {
        return LocalDate.now(clock).toString();
    }

    private String day(int offset) {
        return LocalDate.now(clock).plusDays(offset).toString();
    }

    private String url(String page) {
        return server.getBaseUrl() + "h5/" + page;
    }

    /** The address of an item's picture (BackendServer serves a placeholder there). */
    private String img(String name) {
        return server.getBaseUrl() + "img/" + name + ".png";
    }

    // ---- identity ----

    private User newUser() {
        User user = new User();
        user.id = 1000 + users.size();
        do {
            user.inviteCode = Integer.toString(100000 + BackendServer.RANDOM.nextInt(900000));
        } while (byInviteCode(user.inviteCode) != null);
        user.nickname = "user" + user.id;
        users.put(user.id, user);
        return user;
    }

    private User byInviteCode(String code) {
        for (User user : users.values()) {
            if (code.equals(user.inviteCode)) {
                return user;
            }
        }
        return null;
    }

    /** Gives the user a new token; earlier ones then answer 4031, except from the device it went to. */
    private String issueToken(User user, String guid) {
        user.tokenDevice = guid;
        user.token = BackendServer.newToken();
        sessions.put(user.token, user.id);
        return user.token;
    }

    /** The caller's user from the "token" header, or null when there is none. */
    private User caller(Call call) {
        Integer id = sessions.get(call.token);
        User user = id == null ? null : users.get(id);
        return user == null || user.deleted || !user.token.equals(call.token) ? null : user;
    }

    private User user(Call call) {
        Integer id = sessions.get(call.token);
        User user = id == null ? null : users.get(id);
        if (user == null || user.deleted) {
            throw new Fail(TOKEN_ERROR, "please log in");
        }
        if (!user.token.equals(call.token) && (call.guid.isEmpty() || !call.guid.equals(user.tokenDevice))) {
            throw new Fail(DOUBLE_LOGIN, "logged in on another device");
        }
        return user;
    }

    Object registerDevice(Call call) {
        Map<String, Object> profile = BackendServer.decodeJson(call.get("data"));
        Device device = devices.get(call.guid);
        if (device == null) {
            device = new Device();
            device.guid = BackendServer.newGuid();
            devices.put(device.guid, device);
        }
        device.profile = profile;
        User user = caller(call);
        if (user == null) {
            user = users.get(device.userId);
        }
        if (user == null || user.deleted || (!user.guest && call.token.isEmpty())) {
            user = newUser();
            device.userId = user.id;
            issueToken(user, device.guid);
        }
        device.userId = user.id;
        return json("guid", device.guid, "token", user.token);
    }

    Object sendSms(Call call) {
        String phone = call.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "bad phone number");
        }
        String code = String.format("%06d", BackendServer.RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + " is " + code);
        return json("status", true);
    }

    String smsCode(String phone) {
        synchronized (this) {
            return smsCodes.get(phone);
        }
    }

    /** The account a session token is on, as kept here (guest, weixin, phone, push_id), or null. */
    public synchronized Map<String, Object> account(String token) {
        Integer id = sessions.get(token);
        User user = id == null ? null : users.get(id);
        return user == null ? null : json("id", user.id, "guest", user.guest, "weixin", user.weixin,
                "phone", user.phone, "push_id", user.pushId, "deleted", user.deleted);
    }

    /** A registered device (its user id, push id and profile), or null. */
    public synchronized Map<String, Object> device(String guid) {
        Device device = devices.get(guid);
        return device == null ? null : json("user", device.userId, "push_id", device.pushId, "profile", device.profile);
    }

    /**
     * tp "weixin": code is the WeChat code. tp "phone": phone and the SMS code. A guest who logs in
     * to an account that is new keeps their progress; an account of another user answers 4602 until
     * confirmed with REG_GUEST; a cancelled account answers 4601 until confirmed with CLOSE_REG, which
     * opens a new user for it.
     */
    Object login(Call call) {
        String tp = call.get("tp");
        String code = call.get("code");
        String confirm = call.opt("confirm");
        String account;
        if ("weixin".equals(tp)) {
            account = "weixin:" + code;
        } else if ("phone".equals(tp)) {
            String phone = call.get("phone");
            if (!code.equals(smsCodes.get(phone))) {
                throw new Fail(BAD_REQUEST, "wrong SMS code");
            }
            account = "phone:" + phone;
        } else {
            throw new Fail(BAD_REQUEST, "unknown login type");
        }
        User current = caller(call);
        Integer ownerId = accounts.get(account);
        User owner = ownerId == null ? null : users.get(ownerId);
        User user;
        if (owner != null && owner.deleted) {
            if (!"CLOSE_REG".equals(confirm)) {
                throw new Fail(DELETED_USER, "this account was cancelled");
            }
            user = current != null && current.guest ? current : newUser();
        } else if (owner != null) {
            if (current != null && current != owner && current.guest && !"REG_GUEST".equals(confirm)) {
                throw new Fail(OLD_USER, "this account already has a user");
            }
            user = owner;
        } else {
            user = current != null && current.guest ? current : newUser();
        }
        accounts.put(account, user.id);
        user.guest = false;
        if (account.startsWith("weixin:")) {
            user.weixin = code;
        } else {
            user.phone = account.substring(6);
            smsCodes.remove(user.phone);
        }
        Device device = devices.get(call.guid);
        if (device != null) {
            device.userId = user.id;
        }
        return json("token", issueToken(user, call.guid));
    }

    Object cancelUser(Call call) {
        User user = user(call);
        user.deleted = true;
        sessions.remove(user.token);
        return json("status", true);
    }

    Object bindPushId(Call call) {
        String id = call.get("id");
        User user = caller(call);
        Device device = devices.get(call.guid);
        if (user == null && device == null) {
            throw new Fail(TOKEN_ERROR, "unknown device");
        }
        if (user != null) {
            user.pushId = id;
        }
        if (device != null) {
            device.pushId = id;
        }
        return id;
    }

    Object bindWeixin(Call call) {
        User user = user(call);
        String account = "weixin:" + call.get("value");
        Integer owner = accounts.get(account);
        if (owner != null && owner != user.id && !users.get(owner).deleted) {
            throw new Fail(BAD_REQUEST, "this WeChat is bound to another user");
        }
        if (user.weixin != null) {
            throw new Fail(ALREADY_DONE, "WeChat already bound");
        }
        accounts.put(account, user.id);
        user.weixin = call.get("value");
        user.guest = false;
        return json("status", true);
    }

    Object bindPhone(Call call) {
        User user = user(call);
        String phone = call.get("phone");
        if (!call.get("code").equals(smsCodes.get(phone))) {
            throw new Fail(BAD_REQUEST, "wrong SMS code");
        }
        Integer owner = accounts.get("phone:" + phone);
        if (owner != null && owner != user.id && !users.get(owner).deleted) {
            throw new Fail(BAD_REQUEST, "this phone is bound to another user");
        }
        if (user.phone != null) {
            throw new Fail(ALREADY_DONE, "phone already bound");
        }
        smsCodes.remove(phone);
        accounts.put("phone:" + phone, user.id);
        user.phone = phone;
        user.guest = false;
        return json("status", true);
    }

    Object userInfo(Call call) {
        User user = user(call);
        Map<String, Object> settings = json("sn_getup", user.riseTime, "sn_sleep", user.sleepTime,
                "sn_getup_status", user.riseTimeStatus, "sn_sleep_status", user.sleepTimeStatus);
        return json("settings", settings, "coin", user.coin, "balance", user.cash, "is_guest", user.guest,
                "invite_code", user.inviteCode, "is_invite_submit", user.invitedBy != null,
                "signed", user.signDays.contains(today()), "nickname", user.nickname, "avatar_url", user.avatar,
                "is_bind_weixin", user.weixin != null, "is_bind_phone", user.phone != null,
                "has_new_rp", !user.newRpTaken, "new_rp_award", NEW_USER_RED_PACKET,
                "has_new_login_rp", !user.guest && !user.loginRpTaken, "target", user.target,
                "sex", user.sex, "age", user.age, "zodiac", user.zodiac, "height", user.height, "weight", user.weight,
                "step_exchange", stepExchange(user), "how_to_url_v2", url("how-to"),
                "step_number_log_url", url("step-log"), "withdrawal_log_url", url("withdraw-log"));
    }

    /** Saves the body data and step target; answers the user as userInfo does. */
    Object saveBody(Call call) {
        User user = user(call);
        String sex = call.get("sex");
        if (!sex.equals("male") && !sex.equals("female")) {
            throw new Fail(BAD_REQUEST, "bad sex");
        }
        int age = call.getInt("age"), height = call.getInt("height"), weight = call.getInt("weight");
        int target = call.getInt("target");
        if (age < 1 || age > 120 || height < 50 || height > 250 || weight < 10 || weight > 300
                || target < 1000 || target > 100000) {
            throw new Fail(BAD_REQUEST, "out of range");
        }
        user.sex = sex;
        user.age = age;
        user.height = height;
        user.weight = weight;
        user.target = target;
        String zodiac = call.opt("zodiac");
        if (zodiac != null) {
            user.zodiac = zodiac;
        }
        return userInfo(call);
    }

    // ---- coins ----

    private int count(User user, String what) {
        return user.daily.getOrDefault(today() + "|" + what, 0);
    }

    private void add(User user, String what, int amount) {
        user.daily.merge(today() + "|" + what, amount, Integer::sum);
    }

    /** Pays coins and answers the award the app reads (balance is the coin balance after it). */
    private Map<String, Object> pay(User user, String awardId, int coins) {
        user.coin += coins;
        add(user, "income", coins);
        return json("award_id", awardId, "award_num", coins, "balance", user.coin, "today_income", count(user, "income"));
    }

    private Map<String, Object> payCash(User user, String awardId, int fen) {
        user.cash += fen;
        return json("award_id", awardId, "award_num", fen, "balance", user.cash, "today_income", count(user, "income"));
    }

    private void message(User user, String title, String content) {
        user.messages.add(json("id", user.messages.size() + 1, "title", title, "content", content,
                "msg_time", today(), "is_read", false));
    }

    Object stat(Call call) {
        User user = user(call);
        boolean unread = user.messages.stream().anyMatch(m -> !(Boolean) m.get("is_read"));
        return json("current_date", today(), "current_step", count(user, "steps"), "has_new_msg", unread,
                "notice_enable", user.pushId != null, "op_award_enable_status", count(user, "progress") < PROGRESS_LIMIT,
                "wallet", json("balance", user.cash));
    }

    Object packageInfo(Call call) {
        return json("channel", call.get("channel"), "version", VERSION, "version_code", VERSION_CODE,
                "update_info", UPDATE_INFO, "update_url", server.getBaseUrl() + "download/vlwalk.apk");
    }

    Object messages(Call call) {
        User user = user(call);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> message : user.messages) {
            items.add(new LinkedHashMap<>(message));
            message.put("is_read", true);
        }
        return json("items", items, "total_items", items.size(), "total_pages", 1);
    }

    Object profile(Call call) {
        User user = user(call);
        return json("date_time", today(), "drink", count(user, "drink"), "sleep", count(user, "sleep"),
                "stretch", count(user, "stretch"), "drink_act_url", url("drink"), "sleep_log_url", url("sleep"),
                "stretch_act_url", url("stretch"));
    }

    Object reportEvents(Call call) {
        events += BackendServer.decodeJsonArray(call.get("data"));
        return json("status", true, "count", events);
    }

    // ---- to-do items ----

    private Item item(int id) {
        for (Item item : ITEMS) {
            if (item.id == id) {
                return item;
            }
        }
        throw new Fail(NOT_FOUND, "no such item");
    }

    private int progress(User user, Item item) {
        switch (item.name) {
            case "steps": return count(user, "steps");
            case "video": return count(user, "video");
            case "drink": case "stretch": case "sleep": return count(user, item.name);
            case "share": return count(user, "share");
            case "bind_weixin": return user.weixin != null ? 1 : 0;
            case "invited": return user.invitedBy != null ? 1 : 0;
            case "first_exchange": return user.firstExchange ? 1 : 0;
            case "first_ex": case "first_pay": return orders.stream().anyMatch(o -> o.get("user").equals(user.id)) ? 1 : 0;
            case "invite": return count(user, "invite");
            case "exchange_rebate_award": return count(user, "order");
            case H5_TASK: case BROWSER_TASK: return count(user, "visit|" + item.name);
            case "bind_phone": return user.phone != null ? 1 : 0;
            case "fitness": return user.height > 0 ? 1 : 0;
            case "target_steps": return user.target != DAILY_TARGET ? 1 : 0;
            case "first_wd": return user.withdrawn ? 1 : 0;
            case "new_user_login": return user.guest ? 0 : 1;
            case "new": return 1;
            default: return 0;
        }
    }

    private String takenKey(Item item) {
        return "item|" + item.id + ("daily".equals(item.module) ? "|" + today() : "");
    }

    private Map<String, Object> target(User user, Item item) {
        int c = Math.min(progress(user, item), item.goal);
        boolean complete = item.goal > 0 && c >= item.goal;
        boolean received = user.taken.contains(takenKey(item));
        boolean h5 = item.name.equals(H5_TASK), browser = item.name.equals(BROWSER_TASK);
        // The phone's browser sends no token of its own, so the address carries it.
        String page = item.award == 0 || h5 ? item.name : browser ? item.name + "?token=" + user.token : "todo?id=" + item.id;
        return json("id", item.id, "name", item.name, "title", item.title, "content", item.title,
                "award_num", item.award, "award", json("award_id", "" + item.id, "award_num", item.award),
                "c", c, "t", item.goal, "show_progress", item.goal > 1, "is_complete", complete, "is_receive", received,
                "status", received ? "RECEIVED" : complete ? "DONE" : "TODO", "act_url", url(page),
                "is_h5", h5 || item.award == 0 && !APP_PAGES.contains(item.name), "is_browser", browser,
                "log_url", url(item.name + "-log"));
    }

    Object todoList(Call call) {
        User user = user(call);
        Map<String, Object> modules = new LinkedHashMap<>();
        int total = 0;
        for (String module : call.get("m").split(",")) {
            List<Object> list = new ArrayList<>();
            for (Item item : ITEMS) {
                if (item.module.equals(module)) {
                    list.add(target(user, item));
                }
            }
            if ("task".equals(module)) {
                for (Task task : tasks.values()) {
                    if ("TODO".equals(state(user, task))) {
                        list.add(json("id", task.id, "title", task.title, "content", task.content, "award_num", task.award,
                                "status", "TODO", "quota", quota(task), "act_url", url("task?id=" + task.id)));
                    }
                }
            }
            modules.put(module.trim(), list);
            total += list.size();
        }
        return json("items", modules, "total_items", total, "total_pages", 1);
    }

    Object wdAct(Call call) {
        User user = user(call);
        Map<String, Object> main = new LinkedHashMap<>();
        int n = 1;
        for (Item item : ITEMS) {
            if ("daily".equals(item.module)) {
                main.put("target" + n++, json("name", item.name, "title", item.title, "amount", item.award,
                        "wd_num", Math.min(progress(user, item), item.goal) + "/" + item.goal,
                        "status", user.taken.contains(takenKey(item)), "act_url", url("todo?id=" + item.id)));
            }
        }
        // Who has the coins of the smallest cash-out is led to cash out, the others to invite friends.
        main.put("entry_act", user.coin >= (Integer) CASH_ITEMS[0][2]
                ? json("name", "withdraw", "title", "Cash out", "act_url", url("withdraw"))
                : json("name", "invite", "title", "Invite friends", "act_url", url("invite")));
        boolean signed = user.signDays.contains(today());
        Map<String, Object> sign = json("entry_act", json("name", "sign", "title", "Daily sign-in", "status", signed,
                "amount", SIGN_AWARDS[streak(user, signed ? 1 : 0) % 7], "act_url", url("sign-rules")));
        return json("module_main", main, "module_sign", sign, "today_income", count(user, "income"), "status", true);
    }

    private Object claim(User user, Item item) {
        // The red packets pay through their own calls.
        if (item.award == 0 || item.name.equals("new_user_login") || item.name.equals("new")) {
            throw new Fail(NOT_FOUND, "this item has no award");
        }
        if (user.taken.contains(takenKey(item))) {
            throw new Fail(ALREADY_DONE, "award already received");
        }
        if (progress(user, item) < item.goal) {
            throw new Fail(BAD_REQUEST, "not finished yet");
        }
        user.taken.add(takenKey(item));
        return json("award", pay(user, "" + item.id, item.award), "name", item.name, "status", true);
    }

    Object claimAward(Call call) {
        if (call.get("id").startsWith("sign|")) {
            return doubleSign(user(call), call.get("id"));
        }
        if (call.get("id").startsWith("draw|") || call.get("id").startsWith("sleep|") || call.get("id").startsWith("slot|")) {
            return doublePaid(user(call), call.get("id"));
        }
        return claim(user(call), item(call.getInt("id")));
    }

    /** Pays today's sign-in award a second time (the double card), once. */
    private Object doubleSign(User user, String id) {
        if (!id.equals("sign|" + today()) || !user.signDays.contains(today())) {
            throw new Fail(NOT_FOUND, "no such award");
        }
        if (!user.taken.add(id)) {
            throw new Fail(ALREADY_DONE, "award already doubled");
        }
        return json("award", pay(user, id, count(user, "sign")), "name", "sign", "status", true);
    }

    /** id is the award id of the item named name. */
    Object namedAward(Call call) {
        User user = user(call);
        Item item = item(call.getInt("id"));
        if (!item.name.equals(call.get("name"))) {
            throw new Fail(NOT_FOUND, "no such award");
        }
        return claim(user, item);
    }

    // ---- daily awards ----

    /** Consecutive signed days ending yesterday, plus today when signed. */
    private int streak(User user, int fromOffset) {
        int days = 0;
        while (user.signDays.contains(day(-days - 1 + fromOffset))) {
            days++;
        }
        return days;
    }

    Object signLog(Call call) {
        User user = user(call);
        call.get("t");
        boolean signed = user.signDays.contains(today());
        int streak = streak(user, signed ? 1 : 0);
        int position = signed ? (streak - 1) % 7 : streak % 7;
        List<Object> log = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String dt = day(i - position);
            boolean daySigned = user.signDays.contains(dt) && i <= position;
            log.add(json("dt", dt, "is_td", dt.equals(today()) ? "1" : "0", "signed", daySigned,
                    "award", json("award_id", "sign|" + dt, "award_num", SIGN_AWARDS[i], "is_rcv", daySigned,
                            "is_times", true, "times_done", user.taken.contains("sign|" + dt))));
        }
        return json("con_sign", streak, "signed", signed, "sign_log", log, "tor_num", SIGN_AWARDS[(position + 1) % 7],
                "text_desc", "Signed " + streak + " days in a row", "act_icon", json("act_url", url("sign-rules"), "title", "Sign-in rules"));
    }

    Object signIn(Call call) {
        User user = user(call);
        if (!"daily".equals(call.get("t"))) {
            throw new Fail(NOT_FOUND, "no such award");
        }
        if (user.signDays.contains(today())) {
            throw new Fail(ALREADY_DONE, "already signed in today");
        }
        int streak = streak(user, 0);
        user.signDays.add(today());
        add(user, "sign", SIGN_AWARDS[streak % 7]);
        Map<String, Object> award = pay(user, "sign|" + today(), SIGN_AWARDS[streak % 7]);
        award.put("times_num", 2);
        return json("award", award, "name", "sign", "status", true);
    }

    Object videoStatus(Call call) {
        return json("status", count(user(call), "video") < VIDEO_LIMIT);
    }

    Object reportVideo(Call call) {
        User user = user(call);
        if (count(user, "video") >= VIDEO_LIMIT) {
            throw new Fail(ALREADY_DONE, "no more video awards today");
        }
        add(user, "video", 1);
        return json("award", pay(user, "video", VIDEO_AWARD), "c", count(user, "video"), "t", VIDEO_LIMIT);
    }

    Object reportShare(Call call) {
        User user = user(call);
        add(user, "share", 1);
        return json("status", true, "c", count(user, "share"));
    }

    /** Pays the floating red packet; op_award_enable_status says whether another one is left today. */
    Object progressAward(Call call) {
        User user = user(call);
        if (count(user, "progress") >= PROGRESS_LIMIT) {
            throw new Fail(ALREADY_DONE, "no more progress awards today");
        }
        add(user, "progress", 1);
        return json("award", pay(user, "progress", PROGRESS_AWARD), "adv", "static", "status", true,
                "op_award_enable_status", count(user, "progress") < PROGRESS_LIMIT);
    }

    /** Tells the floating red packet's next award without paying it. */
    Object nextProgressAward(Call call) {
        User user = user(call);
        if (count(user, "progress") >= PROGRESS_LIMIT) {
            throw new Fail(ALREADY_DONE, "no more progress awards today");
        }
        return json("award", json("award_id", "progress", "award_num", PROGRESS_AWARD, "balance", user.coin,
                "today_income", count(user, "income")), "adv", "static", "status", true, "op_award_enable_status", true);
    }

    private String slotId(int index) {
        return "slot-" + today() + "-" + index;
    }

    Object slots(Call call) {
        User user = user(call);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < SLOT_AWARDS.length; i++) {
            if (!user.taken.contains(slotId(i))) {
                // The last slot is paid after a reward video, the others at once.
                list.add(json("id", slotId(i), "num", "" + SLOT_AWARDS[i], "index", i,
                        "adv", i == SLOT_AWARDS.length - 1 ? "video" : "static"));
            }
        }
        if (list.isEmpty()) {
            throw new Fail(NO_SLOTS, "no more coins today");
        }
        return list;
    }

    Object slotAward(Call call) {
        User user = user(call);
        int index = call.getInt("index");
        if (index < 0 || index >= SLOT_AWARDS.length || !slotId(index).equals(call.get("id"))) {
            throw new Fail(NOT_FOUND, "no such award");
        }
        if (!user.taken.add(slotId(index))) {
            throw new Fail(ALREADY_DONE, "award already received");
        }
        Map<String, Object> award = pay(user, slotId(index), SLOT_AWARDS[index]);
        if (index < SLOT_AWARDS.length - 1) {
            // A slot paid at once may be doubled after a video (claim with the "slot|" id).
            String doubleId = "slot|" + slotId(index);
            user.daily.put(today() + "|" + doubleId, SLOT_AWARDS[index]);
            award.put("award_id", doubleId);
            award.put("is_times", true);
            award.put("times_num", 2);
        }
        return json("award", award, "status", true);
    }

    Object redPacket(Call call) {
        User user = user(call);
        if (user.guest) {
            throw new Fail(BAD_REQUEST, "log in first");
        }
        if (user.loginRpTaken) {
            throw new Fail(ALREADY_DONE, "red packet already opened");
        }
        user.loginRpTaken = true;
        user.taken.add(takenKey(item(205)));
        return json("award", payCash(user, "login_rp", LOGIN_RED_PACKET), "status", true);
    }

    Object newUserRedPacket(Call call) {
        User user = user(call);
        if (user.newRpTaken) {
            throw new Fail(ALREADY_DONE, "red packet already opened");
        }
        user.newRpTaken = true;
        user.taken.add(takenKey(item(206)));
        return json("status", true, "award", payCash(user, "new_rp", NEW_USER_RED_PACKET),
                "bind_wechat_award", json("award_num", item(201).award, "name", item(201).title),
                "invite_submit_award", json("award_num", item(202).award, "name", item(202).title),
                "bind_phone_award", json("award_num", 0, "name", "Bind phone"));
    }

    // ---- steps ----

    private Map<String, Object> stepExchange(User user) {
        int steps = Math.min(count(user, "steps"), STEP_CAP);
        int exchangeable = (steps - count(user, "exchanged")) / STEPS_PER_COIN * STEPS_PER_COIN;
        return json("current_step", count(user, "steps"), "step", exchangeable, "exchangeable", exchangeable,
                "coin", exchangeable / STEPS_PER_COIN, "is_exchange", exchangeable > 0,
                "is_complete", count(user, "exchanged") >= STEP_CAP, "is_direct", true, "ex_type", "normal",
                "exchange_items", new ArrayList<>());
    }

    /** Keeps the day's highest count: steps only go up within a day. */
    Object collectSteps(Call call) {
        User user = user(call);
        call.get("dt");
        int amount = call.getInt("amount");
        if (amount < 0) {
            throw new Fail(BAD_REQUEST, "bad amount");
        }
        if (amount > count(user, "steps")) {
            add(user, "steps", amount - count(user, "steps"));
        }
        return json("status", true, "message", "ok", "step_exchange", stepExchange(user));
    }

    Object exchangeSteps(Call call) {
        User user = user(call);
        call.get("ts");
        Map<String, Object> state = stepExchange(user);
        int steps = (Integer) state.get("exchangeable");
        if (steps == 0) {
            throw new Fail(ALREADY_DONE, (Boolean) state.get("is_complete") ? "all steps exchanged today" : "no steps to exchange");
        }
        add(user, "exchanged", steps);
        user.firstExchange = true;
        Map<String, Object> award = pay(user, "steps", steps / STEPS_PER_COIN);
        return json("status", true, "amount", "" + steps, "coin", "" + steps / STEPS_PER_COIN, "award", award,
                "ex_type", call.get("ex_type"), "step_exchange_status", stepExchange(user));
    }

    // ---- challenge ----

    /** Pays out each past day's pool to those who reached the goal that day. */
    private void settleChallenges() {
        for (Map.Entry<String, Set<Integer>> entry : challenges.entrySet()) {
            String dt = entry.getKey();
            if (dt.compareTo(today()) >= 0 || !settledChallenges.add(dt)) {
                continue;
            }
            List<User> winners = new ArrayList<>();
            for (int id : entry.getValue()) {
                if (users.get(id).daily.getOrDefault(dt + "|steps", 0) >= CHALLENGE_STEPS) {
                    winners.add(users.get(id));
                }
            }
            for (User winner : winners) {
                int share = entry.getValue().size() * CHALLENGE_FEE / winners.size();
                winner.coin += share;
                message(winner, "Step challenge", "You won " + share + " coins in the challenge of " + dt);
            }
        }
    }

    Object challenge(Call call) {
        User user = user(call);
        settleChallenges();
        Set<Integer> current = challenges.getOrDefault(today(), new HashSet<>());
        Set<Integer> next = challenges.getOrDefault(day(1), new HashSet<>());
        int completes = 0;
        for (int id : current) {
            if (users.get(id).daily.getOrDefault(today() + "|steps", 0) >= CHALLENGE_STEPS) {
                completes++;
            }
        }
        int pool = current.size() * CHALLENGE_FEE;
        long startAt = LocalDate.now(clock).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return json("current", json("award_pool", pool, "completes", completes, "award_est", (float) pool / Math.max(completes, 1),
                        "total_applies", current.size(), "is_apply", current.contains(user.id) ? 1 : 0,
                        "is_complete", current.contains(user.id) && count(user, "steps") >= CHALLENGE_STEPS ? 1 : 0, "status", 1),
                "next", json("award_pool", next.size() * CHALLENGE_FEE, "total_applies", next.size(), "idx", day(1),
                        "start_at", startAt, "countdown", startAt - clock.instant().getEpochSecond(), "is_apply", next.contains(user.id) ? 1 : 0),
                "log_url", url("challenge-log"), "rule_url", url("challenge-rules"));
    }

    Object joinChallenge(Call call) {
        User user = user(call);
        call.get("ts");
        Set<Integer> next = challenges.computeIfAbsent(day(1), k -> new HashSet<>());
        if (next.contains(user.id)) {
            throw new Fail(ALREADY_DONE, "already joined");
        }
        if (user.coin < CHALLENGE_FEE) {
            throw new Fail(NOT_ENOUGH, "not enough coins");
        }
        user.coin -= CHALLENGE_FEE;
        next.add(user.id);
        return json("status", true);
    }

    // ---- cash-out and the 0.30-yuan hub ----

    private String cashKey(Object[] item) {
        return (Boolean) item[3] ? "withdraw|" + today() + "|" + item[0] : null;
    }

    Object cashList(Call call) {
        User user = user(call);
        List<Object> items = new ArrayList<>();
        for (Object[] item : CASH_ITEMS) {
            String key = cashKey(item);
            items.add(json("id", item[0], "amount", item[1], "price", item[2], "is_new", item[3], "is_act", item[4],
                    "desc", (Boolean) item[4] ? "Invite a friend first" : (Boolean) item[3] ? "Once a day" : "",
                    "corner", (Boolean) item[3] ? "New" : "", "done", key != null && user.taken.contains(key)));
        }
        return json("balance", user.coin, "items", items, "user", json("balance", user.cash,
                "is_bind_phone", user.phone != null, "is_bind_weixin", user.weixin != null, "is_guest", user.guest,
                "weixin_nickname", user.weixin != null ? user.nickname : ""));
    }

    /** Takes the item's coins; refused without a bound phone, an invited friend (where asked) or enough coins. */
    Object withdraw(Call call) {
        User user = user(call);
        int id = call.getInt("id");
        Object[] item = null;
        for (Object[] candidate : CASH_ITEMS) {
            if ((Integer) candidate[0] == id) {
                item = candidate;
            }
        }
        if (item == null) {
            throw new Fail(NOT_FOUND, "no such amount");
        }
        if (user.phone == null) {
            throw new Fail(NEED_PHONE, "bind a phone first");
        }
        if ((Boolean) item[4] && user.invites == 0) {
            throw new Fail(NEED_INVITE, "invite a friend first");
        }
        String key = cashKey(item);
        if (key != null && user.taken.contains(key)) {
            throw new Fail(ALREADY_DONE, "already withdrawn today");
        }
        int price = (Integer) item[2];
        if (user.coin < price) {
            throw new Fail(NOT_ENOUGH, "not enough coins");
        }
        user.coin -= price;
        if (key != null) {
            user.taken.add(key);
        }
        add(user, "withdraw", 1);
        user.withdrawn = true;
        message(user, "Withdrawal", item[1] + " yuan is on its way to your account");
        return json("status", true, "balance", user.coin, "message", item[1] + " yuan withdrawn");
    }

    private Map<String, Object> act(String name, String title, String content) {
        return json("name", name, "title", title, "content", content, "img_url", img(name),
                "is_browser", false, "is_h5", false, "act_url", url(name), "log_url", url(name + "-log"), "item_type", "act",
                "corner", json("top_right_show", false, "top_right_text", ""));
    }

    Object threeMao(Call call) {
        User user = user(call);
        int income = count(user, "income");
        boolean reached = income >= THREE_MAO_TARGET;
        boolean done = user.taken.contains(cashKey(CASH_ITEMS[0]));
        List<Object> icons = new ArrayList<>();
        icons.add(act("task_earn", "Tasks", "Earn coins with tasks"));
        icons.add(act("clg", "Step challenge", "Walk 10000 steps"));
        icons.add(act("roulette", "Lucky wheel", "Spin for coins"));
        icons.add(act("sleep", "Sleep early", "Check in morning and night"));
        List<Object> banners = new ArrayList<>();
        banners.add(act("invite", "Invite friends", INVITER_AWARD + " coins a friend"));
        banners.add(act("exchange_rebate", "Coin mall", "Exchange coins for goods"));
        return json("income", json("target", THREE_MAO_TARGET, "today", income, "status", reached),
                "withdrawal", json("status", reached && !done, "amount", CASH_ITEMS[0][1], "wd_num", "1"),
                "target1", json("status", reached, "amount", CASH_ITEMS[0][1], "wd_num", Math.min(income, THREE_MAO_TARGET) + "/" + THREE_MAO_TARGET),
                "target2", json("status", user.phone != null, "amount", CASH_ITEMS[0][1], "wd_num", (user.phone != null ? 1 : 0) + "/1"),
                "banner_acts", banners, "icon_acts", icons, "float_act", null, "toady_income", income,
                "today_wd_done", done, "status", true, "expired", false);
    }

    // ---- tasks ----

    private String state(User user, Task task) {
        return user.taskState.getOrDefault(task.id, "TODO");
    }

    /** The user of a session token as the task tests read it: id, coins, and each task's state. */
    public synchronized Map<String, Object> taskUser(String token) {
        Integer id = sessions.get(token);
        User user = id == null ? null : users.get(id);
        return user == null ? null : json("id", user.id, "coin", user.coin, "states", new HashMap<>(user.taskState));
    }

    private Map<String, Object> quota(Task task) {
        return json("apply", task.applies, "complete", task.completes, "left", task.total - task.applies, "total", task.total);
    }

    private Task task(Call call) {
        Task task = tasks.get(call.getInt("id"));
        if (task == null) {
            throw new Fail(NOT_FOUND, "no such task");
        }
        return task;
    }

    Object tasks(Call call) {
        User user = user(call);
        String stat = call.get("stat");
        List<Object> items = new ArrayList<>();
        for (Task task : tasks.values()) {
            String state = state(user, task);
            if (state.equals(stat)) {
                items.add(json("id", task.id, "title", task.title, "content", task.content, "award_num", task.award,
                        "edit_stat", state, "is_apply", !"TODO".equals(state), "is_rcv", "SUCCESS".equals(state),
                        "is_expire", false, "reason", user.taskReason.getOrDefault(task.id, ""),
                        "quota", quota(task), "icon_url", img("task-" + task.id)));
            }
        }
        // An empty list goes out as null, as the app's task lists expect it.
        return json("items", items.isEmpty() ? null : items, "total_items", items.size(), "total_pages", 1);
    }

    Object taskDetail(Call call) {
        User user = user(call);
        Task task = task(call);
        List<Object> steps = new ArrayList<>();
        steps.add(json("title", "1. " + task.title, "text_info", Collections.singletonList(json("label", task.content, "name", "content", "type", "text")),
                "img", json("url", img("task-" + task.id), "corner", "", "is_download", false, "is_explore_rec", false, "is_qr_code", false, "is_wechat_rec", false),
                "upload_required", false));
        steps.add(json("title", "2. Upload a screenshot as proof", "text_info", new ArrayList<>(), "upload_required", true));
        return json("id", task.id, "title", task.title, "content", task.content, "award_num", task.award,
                "hint", "Proof is checked within 24 hours", "icon_url", img("task-" + task.id), "spec", "",
                "is_apply", !"TODO".equals(state(user, task)), "is_expire", false, "expire_time", 0,
                "quota", quota(task), "sample", Collections.singletonList(img("task-" + task.id)), "steps", steps,
                "share", json("title", task.title, "content", task.content, "icon_url", img("task-" + task.id)));
    }

    /** The proof of a task (the name of the uploaded image) is handed in: TODO or REFUSED goes to AUDITING. */
    Object applyTask(Call call) {
        User user = user(call);
        Task task = task(call);
        call.get("image");
        String state = state(user, task);
        if (!"TODO".equals(state) && !"REFUSED".equals(state)) {
            throw new Fail(ALREADY_DONE, "task already handed in");
        }
        if ("TODO".equals(state)) {
            if (task.applies >= task.total) {
                throw new Fail(NOT_ENOUGH, "no places left");
            }
            task.applies++;
        }
        user.taskState.put(task.id, "AUDITING");
        user.taskReason.remove(task.id);
        return json("status", true);
    }

    /** The reviewer's verdict on a user's AUDITING task: pass "1" gives COMPLETE (award to receive), else REFUSED. */
    Object reviewTask(Call call) {
        User user = users.get(call.getInt("user"));
        Task task = task(call);
        if (user == null || !"AUDITING".equals(state(user, task))) {
            throw new Fail(NOT_FOUND, "nothing to review");
        }
        boolean pass = "1".equals(call.get("pass"));
        user.taskState.put(task.id, pass ? "COMPLETE" : "REFUSED");
        user.taskReason.put(task.id, pass ? "" : call.get("reason"));
        message(user, task.title, pass ? "Your task was approved" : "Your task was refused: " + call.get("reason"));
        return json("status", true);
    }

    Object receiveTask(Call call) {
        User user = user(call);
        Task task = task(call);
        String state = state(user, task);
        if ("SUCCESS".equals(state)) {
            throw new Fail(ALREADY_DONE, "award already received");
        }
        if (!"COMPLETE".equals(state)) {
            throw new Fail(BAD_REQUEST, "task not approved");
        }
        user.taskState.put(task.id, "SUCCESS");
        task.completes++;
        return json("award", pay(user, "task-" + task.id, task.award), "status", true);
    }

    // ---- goods, orders, addresses ----

    private Map<String, Object> goodsJson(Goods g) {
        return json("id", g.id, "title", g.title, "amount", g.amount, "price", g.price,
                "img_url", img(g.id), "exchange_num", g.exchanged);
    }

    Object goods(Call call) {
        user(call);
        int page = Math.max(call.getInt("page_no"), 1);
        int size = Math.max(call.getInt("page_size"), 1);
        List<Goods> all = new ArrayList<>(goods.values());
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(goodsJson(all.get(i)));
        }
        return json("items", items, "total_items", all.size(), "total_pages", (all.size() + size - 1) / size,
                "exchange_rebate_status", false);
    }

    private Goods goods(String id) {
        Goods g = goods.get(id);
        if (g == null) {
            throw new Fail(NOT_FOUND, "no such goods");
        }
        return g;
    }

    Object goodsDetail(Call call) {
        User user = user(call);
        Goods g = goods(call.get("id"));
        Map<String, Object> product = goodsJson(g);
        product.put("exchangeable", user.coin >= g.amount);
        product.put("express_price", "0.00");
        product.put("express_discount", "0.00");
        product.put("pics", Collections.singletonList(product.get("img_url")));
        return json("product", product);
    }

    Object orderLogs(Call call) {
        user(call);
        List<String> items = new ArrayList<>();
        for (int i = orderLog.size() - 1; i >= 0 && items.size() < 20; i--) {
            items.add(orderLog.get(i));
        }
        return json("items", items, "total_items", orderLog.size());
    }

    /** An order pays the goods' coins; it is refused when the balance is short. */
    Object placeOrder(Call call) {
        User user = user(call);
        Goods g = goods(call.get("goods_id"));
        int addressId = call.getInt("address_id");
        Map<String, Object> address = null;
        for (Map<String, Object> a : user.addresses) {
            if ((Integer) a.get("id") == addressId) {
                address = a;
            }
        }
        if (address == null) {
            throw new Fail(NOT_FOUND, "no such address");
        }
        if (user.coin < g.amount) {
            throw new Fail(NOT_ENOUGH, "not enough coins");
        }
        user.coin -= g.amount;
        g.exchanged++;
        String sn = String.format("VW%s%04d", today().replace("-", ""), orders.size() + 1);
        orders.add(json("sn", sn, "user", user.id, "goods", g.id, "address", address));
        orderLog.add(user.nickname + " exchanged " + g.title);
        add(user, "order", 1);
        message(user, "Order " + sn, g.title + " will be sent to " + address.get("address"));
        return json("sn", sn, "coin", user.coin);
    }

    /** The user's orders, newest first, paged; each paid one waits for shipping. */
    Object orderList(Call call) {
        User user = user(call);
        int page = Math.max(call.getInt("page_no"), 1);
        int size = Math.max(call.getInt("page_size"), 1);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).get("user").equals(user.id)) {
                mine.add(orders.get(i));
            }
        }
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Map<String, Object> order = mine.get(i);
            Goods g = goods((String) order.get("goods"));
            Map<?, ?> address = (Map<?, ?>) order.get("address");
            items.add(json("order_id", orders.indexOf(order) + 1, "amount", g.amount, "num", 1,
                    "contact_name", address.get("name"), "contact_phone", address.get("phone"),
                    "status", "PAYED", "status_text", "Paid, waiting to be shipped", "express_type", "NONE",
                    "express_sn", order.get("sn"), "express_name", "", "product", goodsJson(g)));
        }
        return json("items", items, "total_items", mine.size(), "total_pages", (mine.size() + size - 1) / size);
    }

    Object addresses(Call call) {
        User user = user(call);
        return json("total_items", user.addresses.size(), "items", user.addresses);
    }

    Object addAddress(Call call) {
        User user = user(call);
        boolean isDefault = user.addresses.isEmpty() || "1".equals(call.opt("is_default"));
        if (isDefault) {
            user.addresses.forEach(a -> a.put("is_default", 0));
        }
        Map<String, Object> address = json("id", user.addresses.size() + 1, "name", call.get("name"),
                "phone", call.get("phone"), "province", orEmpty(call.opt("province")), "city", orEmpty(call.opt("city")),
                "district", orEmpty(call.opt("district")), "address", call.get("address"), "is_default", isDefault ? 1 : 0);
        user.addresses.add(address);
        return address;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    // ---- invites ----

    Object submitInviteCode(Call call) {
        User user = user(call);
        User inviter = byInviteCode(call.get("code").trim());
        if (user.invitedBy != null) {
            throw new Fail(ALREADY_DONE, "invite code already entered");
        }
        if (inviter == null || inviter.deleted) {
            throw new Fail(NOT_FOUND, "no such invite code");
        }
        if (inviter == user) {
            throw new Fail(BAD_REQUEST, "this is your own code");
        }
        user.invitedBy = inviter.inviteCode;
        inviter.invites++;
        add(inviter, "invite", 1);
        inviter.coin += INVITER_AWARD;
        message(inviter, "New friend", user.nickname + " entered your invite code: +" + INVITER_AWARD + " coins");
        return json("status", true);
    }

    // ---- H5 pages ----

    /** The H5 pages the app opens in a WebView, made from the state (token from the query). */
    String page(String name, String token) {
        synchronized (this) {
            Integer id = token == null ? null : sessions.get(token);
            User user = id == null ? null : users.get(id);
            if (user != null && (user.deleted || !user.token.equals(token))) {
                user = null;
            }
            if (user != null) {
                add(user, "visit|" + name, 1);
            }
            String body;
            if (name.startsWith("invite")) {
                body = user == null ? "Log in to see your invite code."
                        : "Your invite code: <b>" + user.inviteCode + "</b>. Friends invited: " + user.invites
                        + ". Each friend gives you " + INVITER_AWARD + " coins.";
            } else if (name.startsWith("withdraw")) {
                body = user == null ? "Log in to cash out."
                        : "Cash: " + String.format("%.2f", user.cash / 100.0) + " yuan. Coins: " + user.coin + ".";
            } else if (name.startsWith("sign-rules")) {
                StringBuilder rules = new StringBuilder("Sign in each day; day 1 to 7 of a streak give");
                for (int award : SIGN_AWARDS) {
                    rules.append(' ').append(award);
                }
                body = rules.append(" coins.").toString();
            } else {
                body = name;
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><p>"
                    + body + "</p></body></html>";
        }
    }

    // ---- lucky draws and early sleep / early rise ----

    static final String[] NINE_PRIZES = {"10", "20", "50", "10", "100", "20", "30", "200"};
    static final String[] TURNTABLE_PRIZES = {"10", "20", "30", "50", "80", "100", "20", "500"};
    static final int DRAWS_PER_DAY = 5, EXTRA_DRAWS = 3;
    /** Check-in windows [from, to) in minutes of the day: rise 05:00-09:00, sleep 20:00-24:00. */
    static final int[] RISE_WINDOW = {5 * 60, 9 * 60}, SLEEP_WINDOW = {20 * 60, 24 * 60};
    static final int RISE_AWARD = 50, SLEEP_AWARD = 50;

    private String[] prizes(Call call) {
        switch (call.get("t")) {
            case "nine": return NINE_PRIZES;
            case "turntable": return TURNTABLE_PRIZES;
            default: throw new Fail(NOT_FOUND, "no such draw");
        }
    }

    private int drawsLeft(User user, String type) {
        return DRAWS_PER_DAY + count(user, "draw_extra_" + type) - count(user, "draw_" + type);
    }

    private Map<String, Object> act(String name, String title) {
        return json("name", name, "title", title, "img_url", img(name),
                "is_browser", false, "is_h5", false, "act_url", "", "log_url", "sleep".equals(name) ? url("sleep") : "");
    }

    Object drawInfo(Call call) {
        User user = user(call);
        Map<String, Object> info = json("index", -1, "left", drawsLeft(user, call.get("t")),
                "prizes", java.util.Arrays.asList(prizes(call)));
        if ("nine".equals(call.get("t"))) {
            info.put("icon_acts", java.util.Arrays.asList(act("roulette", "Turntable"), act("sleep", "Sleep early"),
                    act("game_v2", "Games"), act("clg", "Step challenge"), act("task_earn", "Tasks"), act("invite", "Invite"),
                    act("tuia", "Lucky box")));
            info.put("banner_acts", java.util.Arrays.asList(act("read_earn", "Read and earn"), act("wd_act_1", "0.30 yuan cash-out"),
                    act("exchange_rebate", "Coin mall")));
        }
        return info;
    }

    /** Spends one of the day's draws; the prize cell is chosen here and its coins paid. */
    Object drawSpin(Call call) {
        User user = user(call);
        String type = call.get("t");
        String[] prizes = prizes(call);
        if (drawsLeft(user, type) <= 0) {
            throw new Fail(ALREADY_DONE, "no draws left today");
        }
        add(user, "draw_" + type, 1);
        int index = BackendServer.RANDOM.nextInt(prizes.length);
        int coins = Integer.parseInt(prizes[index]);
        String awardId = "draw|" + type + "|" + today() + "|" + count(user, "draw_" + type);
        user.daily.put(today() + "|" + awardId, coins);
        Map<String, Object> award = pay(user, awardId, coins);
        award.put("times_num", 2);
        return json("index", index, "left", drawsLeft(user, type), "prizes", java.util.Arrays.asList(prizes), "award", award);
    }

    /** A watched reward video adds draws of the day. */
    Object drawExtra(Call call) {
        User user = user(call);
        String type = call.get("t");
        prizes(call);
        add(user, "draw_extra_" + type, EXTRA_DRAWS);
        return json("index", -1, "left", drawsLeft(user, type), "prizes", java.util.Arrays.asList(prizes(call)));
    }

    /** Pays a draw, check-in or coin-slot award a second time (after a video), once. */
    private Object doublePaid(User user, String id) {
        Integer coins = user.daily.get(today() + "|" + id);
        if (coins == null) {
            throw new Fail(NOT_FOUND, "no such award");
        }
        if (!user.taken.add(id)) {
            throw new Fail(ALREADY_DONE, "award already doubled");
        }
        return json("award", pay(user, id, coins), "name", id.substring(0, id.indexOf('|')), "status", true);
    }

    /** t "rise" or "sleep": once a day, inside its window only. */
    Object sleepCheckIn(Call call) {
        User user = user(call);
        String type = call.get("t");
        int[] window;
        int coins;
        if ("rise".equals(type)) {
            window = RISE_WINDOW;
            coins = RISE_AWARD;
        } else if ("sleep".equals(type)) {
            window = SLEEP_WINDOW;
            coins = SLEEP_AWARD;
        } else {
            throw new Fail(NOT_FOUND, "no such check-in");
        }
        java.time.LocalTime now = java.time.LocalTime.now(clock);
        int minute = now.getHour() * 60 + now.getMinute();
        if (minute < window[0] || minute >= window[1]) {
            throw new Fail(BAD_REQUEST, "not in the check-in time window");
        }
        String id = "sleep|" + type + "|" + today();
        if (user.daily.containsKey(today() + "|" + id)) {
            throw new Fail(ALREADY_DONE, "already checked in today");
        }
        user.daily.put(today() + "|" + id, coins);
        add(user, "sleep", 1);
        Map<String, Object> award = pay(user, id, coins);
        award.put("times_num", 2);
        return json("award", award, "name", "sleep", "status", true);
    }

    /** The early-rise and early-sleep reminder times and whether each is on ("1"). */
    Object sleepSettings(Call call) {
        User user = user(call);
        user.riseTime = call.get("sn_getup");
        user.sleepTime = call.get("sn_sleep");
        user.riseTimeStatus = call.get("sn_getup_status");
        user.sleepTimeStatus = call.get("sn_sleep_status");
        return json("status", true);
    }
}
