/*
 * Stand-in for the app's backend: discovery (card deck, search, new members, daily picks,
 * featured groups), likes, passes, super-likes, photo likes, matches and the lists built on them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PeopleApi extends Api {

    private static final int PAGE = 20;
    private static final int SUPER_LIKE_COST = 3;
    private static final List<String> FILTER_KEYS = Arrays.asList("ageL", "ageH", "country1", "country2", "country3",
            "city1", "city2", "city3", "city4", "city5", "heightL", "heightH", "profession", "bodyType", "degree", "passport",
            "zodiac", "religion", "marriage", "kid", "smoke", "drink", "vegetarian", "income", "heightSection",
            "heightresponse", "livenessAuth", "race", "language");
    private static final List<String> LIST_KEYS = Arrays.asList("zodiac", "bodyType", "degree", "profession", "smoke",
            "drink", "marriage", "kid", "religion", "passport");

    PeopleApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/like/app/list.php", this::likeList);
        on("/like/app/respond.php", this::respond);
        on("/file/app/likedList.php", this::likedList);
        on("/like/app/featuredMatch.php", this::featured);
        on("/like/app/country_respond.php", req -> {
            event(req.me, "countryRespond", new HashMap<>(req.form));
            return Json.ok();
        });
        on("/search/app/newUser.php", this::newUsers);
        on("/like/app/dailyMatch.php", this::daily);
        on("/search/app/search.php", this::search);
        on("/like/app/GoogleAds_respond.php", req -> Json.err(-1, "No reward is available."));
        router.onEvent("superLike", this::superLike);
        router.onEvent("featuredSuperLike", this::superLike);
        router.onEvent("likeOtherPic", this::likePhoto);
        router.onEvent("dailyMatch", req -> {
            Store.Member m = store.member(req.p("id"));
            if (m == null) {
                return Json.err(-12, "This member is not available.");
            }
            return Json.ok(Json.o("member_id_encode", m.encodedId, "member_id", String.valueOf(m.number), "nickname", m.nickname,
                    "pic", m.pic(), "online", m.online(), "age", String.valueOf(m.age()), "city", cityName(m),
                    "height", f(m, "height"), "profession", f(m, "profession")));
        });
        router.onEvent("visitOut", req -> {
            event(req.me, "visitOut", new HashMap<>(req.form));
            return Json.ok();
        });
    }

    // ---- filters ----

    /** Saves the posted filter as the member's search condition when one came with the request. */
    private void saveCondition(Req req) {
        boolean any = false;
        for (String key : FILTER_KEYS) {
            any |= req.has(key);
        }
        if (any) {
            req.me.condition.clear();
            for (String key : FILTER_KEYS) {
                if (req.has(key)) {
                    req.me.condition.put(key, req.p(key));
                }
            }
        }
    }

    Map<String, Object> condition(Store.Member me) {
        Map<String, String> c = me.condition;
        Map<String, Object> out = Json.o();
        for (String key : LIST_KEYS) {
            List<Object> items = new ArrayList<>();
            for (String value : c.getOrDefault(key, "").split(",")) {
                if (!value.isEmpty()) {
                    items.add(Json.o("key", value, "value", value));
                }
            }
            out.put(key, items);
        }
        List<Object> race = new ArrayList<>();
        int bits = Json.toInt(c.getOrDefault("race", "0"), 0);
        for (int bit = 1; bit > 0 && bit <= bits; bit <<= 1) {
            if ((bits & bit) != 0) {
                race.add(Json.o("key", String.valueOf(bit), "value", String.valueOf(bit)));
            }
        }
        out.put("race", race);
        List<Object> language = new ArrayList<>();
        for (String key : Json.strings(c.getOrDefault("language", ""))) {
            language.add(Json.o("key", key, "value", RefData.value("languages.json", key)));
        }
        out.put("language", language);
        for (String key : Arrays.asList("income", "city1", "city2", "city3", "city4", "city5", "heightL", "heightH",
                "ageL", "ageH", "vegetarian")) {
            out.put(key, Json.toInt(c.getOrDefault(key, "0"), 0));
        }
        for (String key : Arrays.asList("heightSection", "heightresponse", "livenessAuth")) {
            out.put(key, Json.toInt(c.getOrDefault(key, "-1"), -1));
        }
        for (String key : Arrays.asList("country1", "country2", "country3")) {
            out.put(key, c.getOrDefault(key, ""));
        }
        return out;
    }

    boolean fits(Store.Member m, Store.Member me, Map<String, String> c) {
        if (!m.gender.isEmpty() && !me.gender.isEmpty() && m.gender.equalsIgnoreCase(me.gender)) {
            return false;
        }
        int age = m.age();
        int ageL = Json.toInt(c.getOrDefault("ageL", "0"), 0);
        int ageH = Json.toInt(c.getOrDefault("ageH", "0"), 0);
        if ((ageL > 0 && age < ageL) || (ageH > 0 && age > ageH)) {
            return false;
        }
        List<String> countries = new ArrayList<>();
        for (String key : Arrays.asList("country1", "country2", "country3")) {
            if (!c.getOrDefault(key, "").isEmpty()) {
                countries.add(c.get(key));
            }
        }
        if (!countries.isEmpty() && !countries.contains(m.country)) {
            return false;
        }
        List<Integer> cities = new ArrayList<>();
        for (String key : Arrays.asList("city1", "city2", "city3", "city4", "city5")) {
            int city = Json.toInt(c.getOrDefault(key, "0"), 0);
            if (city > 0) {
                cities.add(city);
            }
        }
        if (!cities.isEmpty() && !cities.contains(m.city)) {
            return false;
        }
        int height = Json.toInt(f(m, "height"), 0);
        int heightL = Json.toInt(c.getOrDefault("heightL", "0"), 0);
        int heightH = Json.toInt(c.getOrDefault("heightH", "0"), 0);
        if (height > 0 && ((heightL > 0 && height < heightL) || (heightH > 0 && height > heightH))) {
            return false;
        }
        if ("1".equals(c.get("livenessAuth")) && !"1".equals(m.livenessStatus)) {
            return false;
        }
        for (String[] pair : new String[][] {{"bodyType", "body_type"}, {"degree", "degree"}, {"profession", "profession"},
                {"smoke", "smoke"}, {"drink", "drink"}, {"marriage", "marriage"}, {"kid", "kid"}, {"religion", "religion"}}) {
            String wanted = c.getOrDefault(pair[0], "");
            if (!wanted.isEmpty() && !Arrays.asList(wanted.split(",")).contains(f(m, pair[1]))) {
                return false;
            }
        }
        return true;
    }

    /** Whether I already answered this member (like or pass) in the deck. */
    boolean answered(Store.Member me, Store.Member m) {
        return store.lastLike(me, m) != null;
    }

    // ---- deck and likes ----

    private Object likeList(Req req) {
        Store.Member me = req.me;
        long before = req.l("ts", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        String nextTs = "";
        if ("like".equals(req.p("type"))) {
            List<Store.Like> list = new ArrayList<>();
            for (int k = store.likes.size() - 1; k >= 0; k--) {
                Store.Like like = store.likes.get(k);
                Store.Member from = store.member(like.from);
                if (like.to != me.number || from == null || !visible(from, me) || like != store.lastLike(from, me)
                        || "dislike".equals(like.action) || answered(me, from)) {
                    continue;
                }
                if (("1".equals(req.p("livenessAuth")) && !"1".equals(from.livenessStatus))
                        || ("1".equals(req.p("similarAge")) && Math.abs(from.age() - me.age()) > 5)
                        || ("1".equals(req.p("sameCity")) && (from.city != me.city || !from.country.equals(me.country)))) {
                    continue;
                }
                list.add(like);
            }
            if ("1".equals(req.p("lastLoginTs"))) {
                list.sort(Comparator.comparingLong((Store.Like like) -> store.member(like.from).lastLogin).reversed());
            }
            for (Store.Like like : page(list, l -> l.ts, before, PAGE)) {
                Map<String, Object> item = likeItem(store.member(like.from), me, like.ts);
                item.put("blurAction", blurAction(me));
                items.add(item);
                nextTs = String.valueOf(like.ts);
            }
            if (items.size() < PAGE) {
                nextTs = "";
            }
        } else if ("visited".equals(req.p("type"))) {
            // Who visited my profile: each visitor once, at the latest visit, newest first.
            Set<Integer> seen = new HashSet<>();
            List<Store.Visit> list = new ArrayList<>();
            for (int k = store.visits.size() - 1; k >= 0; k--) {
                Store.Visit visit = store.visits.get(k);
                Store.Member from = store.member(visit.from);
                if (visit.to == me.number && from != null && visible(from, me) && seen.add(visit.from)) {
                    list.add(visit);
                }
            }
            for (Store.Visit visit : page(list, v -> v.ts, before, PAGE)) {
                Store.Member from = store.member(visit.from);
                Store.Like mine = store.lastLike(me, from);
                items.add(Json.o("counterpart_id", from.encodedId, "counterpart_no", String.valueOf(from.number),
                        "nickname", from.nickname, "age", String.valueOf(from.age()), "pic", from.pic(), "city", cityName(from),
                        "online", from.online(), "liveness_auth", "1".equals(from.livenessStatus) ? 1 : 0,
                        "voice_brief", from.voiceUrl, "dt", Json.showtime(visit.ts), "costQuota", 1, "superLikeAction", 0,
                        "liked", mine != null && "like".equals(mine.action) ? 1 : 0, "respond", mine == null ? 0 : 1,
                        "blurAction", blurAction(me), "category", 0));
                nextTs = String.valueOf(visit.ts);
            }
            if (items.size() < PAGE) {
                nextTs = "";
            }
            return Json.o("returncode", 1, "sysDesc", "", "list", items, "nextTs", nextTs);
        } else {
            saveCondition(req);
            List<Store.Member> list = new ArrayList<>();
            for (int k = store.members.size() - 1; k >= 0; k--) {
                Store.Member m = store.members.get(k);
                if (visible(m, me) && !answered(me, m) && fits(m, me, me.condition)) {
                    list.add(m);
                }
            }
            List<Store.Member> page = page(list, m -> m.createdAt, before, PAGE);
            page.sort(Comparator.comparing((Store.Member m) -> !boosted(m)));
            for (Store.Member m : page) {
                items.add(likeItem(m, me, m.createdAt));
            }
            if (page.size() == PAGE) {
                long min = Long.MAX_VALUE;
                for (Store.Member m : page) {
                    min = Math.min(min, m.createdAt);
                }
                nextTs = String.valueOf(min);
            }
        }
        return Json.ok(Json.o("list", items, "condition", condition(me), "nextTs", nextTs,
                "moreDataExist", nextTs.isEmpty() ? 0 : 1, "SuperLikeMoreDataExist", 0));
    }

    /** Who liked or visited me: photos blurred and taps held back for members without VIP. */
    Map<String, Object> blurAction(Store.Member me) {
        return Json.o("hide", me.isVip() ? 0 : 1, "click", me.isVip() ? 1 : 0);
    }

    Map<String, Object> likeReply(Store.Member me, int code, String description) {
        return Json.o("returncode", code, "sysDesc", description, "quotaLeft", store.quotaLeft(me), "wait_12H", store.waitSeconds(me),
                "wait_get_FreeLike_Show", 0, "customMsg", hasCustomMessage(me) ? 1 : 0, "googleAds", 0,
                "todayUseMsg", "1".equals(me.settings.get("todayUseMsg")), "admob", Json.o("show", 0, "firstCnt", 0, "lastCnt", 0));
    }

    private boolean hasCustomMessage(Store.Member me) {
        for (Store.CustomMessage message : store.customMessages) {
            if (message.owner == me.number && !message.deleted) {
                return true;
            }
        }
        return false;
    }

    Store.Like addLike(Store.Member me, Store.Member m, String action, String from) {
        Store.Like like = new Store.Like();
        like.from = me.number;
        like.to = m.number;
        like.action = action;
        like.actionFrom = from;
        like.ts = store.stamp();
        store.likes.add(like);
        return like;
    }

    private Object respond(Req req) {
        Store.Member me = req.me;
        if (!req.has("id")) {
            return likeReply(me, 1, "");
        }
        Store.Member m = store.member(req.p("id"));
        if (m == null || m.closed || m == me || store.blockedEither(me, m)) {
            return likeReply(me, -12, "This member is no longer available.");
        }
        String action = req.p("action");
        switch (action) {
            case "like": {
                boolean wasMatched = store.matched(me, m);
                if (!store.liked(me, m) && !store.spendLikes(me, 1)) {
                    return likeReply(me, -15, "You have no likes left.");
                }
                addLike(me, m, "like", req.p("actionFrom"));
                Map<String, Object> reply = likeReply(me, 1, "");
                if (!wasMatched && store.matched(me, m)) {
                    reply.put("matche", Json.o("pic", m.pic(), "name", m.nickname, "show", 1));
                }
                return reply;
            }
            case "dislike":
                addLike(me, m, "dislike", req.p("actionFrom"));
                return likeReply(me, 1, "");
            case "backDislike": {
                if (!me.isVip()) {
                    return likeReply(me, -64, "Undo is a VIP feature.");
                }
                Store.Like last = store.lastLike(me, m);
                if (last == null || !"dislike".equals(last.action)) {
                    return likeReply(me, -1, "There is nothing to undo.");
                }
                addLike(me, m, "backDislike", req.p("actionFrom"));
                return likeReply(me, 1, "");
            }
            default:
                return likeReply(me, -1, "Unknown action.");
        }
    }

    private Object superLike(Req req) {
        Store.Member me = req.me;
        Store.Member m = store.member(req.p("counterpartId"));
        if (m == null || m.closed || m == me || store.blockedEither(me, m)) {
            return Json.err(-12, "This member is no longer available.");
        }
        Store.Like last = store.lastLike(me, m);
        if (last != null && last.superLike) {
            return superLikeAnswer(me, -57, "You already sent a super like.");
        }
        if (!store.spendLikes(me, SUPER_LIKE_COST)) {
            return superLikeAnswer(me, -15, "You need " + SUPER_LIKE_COST + " likes for a super like.");
        }
        boolean wasMatched = store.matched(me, m);
        Store.Like like = addLike(me, m, "like", req.p("event"));
        like.superLike = true;
        like.message = req.p("chat");
        if (!like.message.trim().isEmpty()) {
            addMessage(me, m, 0, like.message);
        }
        Map<String, Object> answer = superLikeAnswer(me, 1, "");
        if (!wasMatched && store.matched(me, m)) {
            data(answer).put("matche", Json.o("pic", m.pic(), "name", m.nickname, "show", 1));
        }
        return answer;
    }

    private Map<String, Object> superLikeAnswer(Store.Member me, int code, String description) {
        return Json.o("returncode", code, "sysDesc", description, "data", likeReply(me, code, description));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("data");
    }

    private Object likePhoto(Req req) {
        Store.Member me = req.me;
        Store.Member m = store.member(req.p("counterpartId"));
        if (m == null || m.closed || m == me || store.blockedEither(me, m)) {
            return superLikeAnswer(me, -12, "This member is no longer available.");
        }
        Store.Photo photo = null;
        for (Store.Photo p : m.photos) {
            if (p.id.equals(req.p("picId"))) {
                photo = p;
            }
        }
        if (photo == null) {
            return superLikeAnswer(me, -1, "This photo no longer exists.");
        }
        boolean wasMatched = store.matched(me, m);
        if (!store.liked(me, m)) {
            if (!store.spendLikes(me, 1)) {
                return superLikeAnswer(me, -15, "You have no likes left.");
            }
            addLike(me, m, "like", req.p("actionFrom"));
        }
        Store.Message message = addMessage(me, m, 0, req.p("msg"));
        message.type = 5;
        message.likePic = photo.url;
        Map<String, Object> answer = superLikeAnswer(me, 1, "");
        if (!wasMatched && store.matched(me, m)) {
            data(answer).put("matche", Json.o("pic", m.pic(), "name", m.nickname, "show", 1));
        }
        return answer;
    }

    private Object likedList(Req req) {
        Store.Member me = req.me;
        List<Store.Like> mine = new ArrayList<>();
        for (int k = store.likes.size() - 1; k >= 0; k--) {
            Store.Like like = store.likes.get(k);
            Store.Member to = store.member(like.to);
            if (like.from == me.number && to != null && !to.closed && like == store.lastLike(me, to) && "like".equals(like.action)) {
                mine.add(like);
            }
        }
        List<Object> items = new ArrayList<>();
        String nextTs = "";
        List<Store.Like> page = page(mine, l -> l.ts, req.l("nextTs", 0), PAGE);
        for (Store.Like like : page) {
            Store.Member m = store.member(like.to);
            items.add(Json.o("counterpart_id", m.encodedId, "counterpart_no", String.valueOf(m.number), "nickname", m.nickname,
                    "age", m.age(), "pic_m", m.pic(), "pic", m.pic(), "city", cityName(m), "profession", word(m, "profession"),
                    "height", f(m, "height"), "bodyType", f(m, "body_type"), "bt", f(m, "blood_type"), "zodiac", "",
                    "online", m.online(), "superLikePoint", SUPER_LIKE_COST, "superLikeAction", like.superLike ? 1 : 0,
                    "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0, "dt", Json.day(like.ts), "superLikeSysDesc", ""));
            nextTs = String.valueOf(like.ts);
        }
        return Json.ok(Json.o("list", items, "nextTs", page.size() == PAGE ? nextTs : ""));
    }

    // ---- featured groups ----

    private Map<String, Object> featureUser(Store.Member m) {
        return Json.o("counterpart_id", m.encodedId, "counterpart_no", String.valueOf(m.number), "nickname", m.nickname,
                "age", String.valueOf(m.age()), "pic_m", m.pic(), "pic", m.pic(), "city", cityName(m), "profession", word(m, "profession"),
                "height", f(m, "height"), "bodyType", f(m, "body_type"), "online", m.online(), "superLikePoint", SUPER_LIKE_COST,
                "superLikeAction", 0, "superLikeCostQuota", SUPER_LIKE_COST, "expiration_time", 0, "voice_brief", m.voiceUrl,
                "id_card_pass", 0, "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0);
    }

    private List<Store.Member> groupMembers(String blockId, Store.Member me) {
        List<Store.Member> list = new ArrayList<>();
        for (Integer number : store.groupMembers.getOrDefault(blockId, new HashMap<>()).keySet()) {
            Store.Member m = store.member(number);
            if (m != null && visible(m, me)) {
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject group(String id) {
        for (JsonElement group : RefData.get("lists.json", "featuredGroups").getAsJsonArray()) {
            if (group.getAsJsonObject().get("id").getAsString().equals(id)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private Object featured(Req req) {
        Store.Member me = req.me;
        String act = req.p("act");
        if (act.isEmpty()) {
            List<Object> groups = new ArrayList<>();
            for (JsonElement element : RefData.get("lists.json", "featuredGroups").getAsJsonArray()) {
                JsonObject g = element.getAsJsonObject();
                List<Object> users = new ArrayList<>();
                for (Store.Member m : groupMembers(g.get("id").getAsString(), me)) {
                    users.add(featureUser(m));
                }
                groups.add(Json.o("id", g.get("id").getAsString(), "image", g.get("image").getAsString(),
                        "title", g.get("title").getAsString(), "content", g.get("content").getAsString(),
                        "sub_content", g.get("sub_content").getAsString(), "block_size", g.get("block_size").getAsInt(),
                        "pool_type", g.get("pool_type").getAsInt(), "used_free", 0, "list", users));
            }
            return Json.ok(groups);
        }
        JsonObject g = group(req.p("blockId"));
        if (g == null) {
            return Json.err(-1, "This group no longer exists.");
        }
        if ("join_group".equals(act)) {
            store.groupMembers.computeIfAbsent(g.get("id").getAsString(), k -> new java.util.LinkedHashMap<>())
                    .put(me.number, req.p("description"));
            return Json.ok();
        }
        Map<String, String> c = new HashMap<>();
        for (String key : Arrays.asList("ageL", "ageH", "country1")) {
            if (req.has(key)) {
                c.put(key, req.p(key));
            }
        }
        List<Store.Member> all = new ArrayList<>();
        for (Store.Member m : groupMembers(g.get("id").getAsString(), me)) {
            if (fits(m, me, c)) {
                all.add(m);
            }
        }
        List<Store.Member> page = page(all, m -> m.createdAt, req.l("nextTs", 0), PAGE);
        List<Object> items = new ArrayList<>();
        for (Store.Member m : page) {
            Map<String, Object> item = likeItem(m, me, m.createdAt);
            item.put("description", store.groupMembers.get(g.get("id").getAsString()).get(m.number));
            items.add(item);
        }
        boolean joined = store.groupMembers.getOrDefault(g.get("id").getAsString(), new HashMap<>()).containsKey(me.number);
        return Json.ok(Json.o("bgColor", g.get("bgColor").getAsString(), "id", g.get("id").getAsString(), "dynamicTag", "",
                "condition", condition(me), "moreDataExist", page.size() == PAGE ? 1 : 0, "list", items,
                "introduce", g.get("content").getAsString(), "title", g.get("title").getAsString(),
                "join_group", Json.o("title", g.get("title").getAsString(), "show", joined ? 0 : 1, "bgImg", "",
                        "content", "Tell the group about yourself", "placeholder", "A few words"),
                "free_like", 0, "pool_type", g.get("pool_type").getAsInt()));
    }

    // ---- lists ----

    private Object newUsers(Req req) {
        Store.Member me = req.me;
        long monthAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        List<Store.Member> all = new ArrayList<>();
        for (int k = store.members.size() - 1; k >= 0; k--) {
            Store.Member m = store.members.get(k);
            if (visible(m, me) && m.createdAt >= monthAgo && fits(m, me, new HashMap<>())) {
                all.add(m);
            }
        }
        List<Store.Member> page = page(all, m -> m.createdAt, req.l("create_ts", 0), PAGE);
        List<Object> result = new ArrayList<>();
        for (Store.Member m : page) {
            Store.Like mine = store.lastLike(me, m);
            result.add(Json.o("counterpart_id", String.valueOf(m.number), "counterpart_id_encode", m.encodedId, "pic", m.pic(),
                    "pic_m", m.pic(), "nickname_show", m.nickname, "city", cityName(m), "boost", boosted(m), "age", m.age(),
                    "liked", mine != null && "like".equals(mine.action) ? 1 : 0, "respond", mine == null ? 0 : 1,
                    "costQuota", 1, "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0));
        }
        boolean more = page.size() == PAGE;
        return Json.o("returncode", 1, "sysDesc", "", "result", result, "paging",
                Json.o("nextFormData", more ? "create_ts=" + page.get(page.size() - 1).createdAt : "", "hasNextPage", more));
    }

    private Object daily(Req req) {
        Store.Member me = req.me;
        List<Store.Member> all = new ArrayList<>();
        for (Store.Member m : store.members) {
            if (visible(m, me) && !answered(me, m) && fits(m, me, new HashMap<>())) {
                all.add(m);
            }
        }
        // The same picks all day: ordered by a day-seeded hash.
        long day = System.currentTimeMillis() / (24L * 3600 * 1000);
        all.sort(Comparator.comparingLong(m -> Long.hashCode(m.number * 31L + day + me.number)));
        List<Object> items = new ArrayList<>();
        for (Store.Member m : all.subList(0, Math.min(5, all.size()))) {
            items.add(likeItem(m, me, m.createdAt));
        }
        return Json.ok(items);
    }

    private long searchKey(Store.Member m) {
        return Math.max(m.lastLogin, m.createdAt);
    }

    private Object search(Req req) {
        Store.Member me = req.me;
        Map<String, String> c = new HashMap<>();
        for (String key : FILTER_KEYS) {
            if (req.has(key)) {
                c.put(key, req.p(key));
            }
        }
        if (!req.has("last_login_ts") || req.p("last_login_ts").isEmpty()) {
            saveCondition(req);
        }
        List<Store.Member> all = new ArrayList<>();
        for (Store.Member m : store.members) {
            if (visible(m, me) && fits(m, me, c)) {
                all.add(m);
            }
        }
        all.sort(Comparator.comparingLong(this::searchKey).reversed());
        List<Store.Member> page = page(all, this::searchKey, req.l("last_login_ts", 0), PAGE);
        List<Object> result = new ArrayList<>();
        for (Store.Member m : page) {
            Store.Like mine = store.lastLike(me, m);
            result.add(Json.o("counterpart_id", String.valueOf(m.number), "counterpart_id_encode", m.encodedId, "pic", m.pic(),
                    "pic_m", m.pic(), "nickname_show", m.nickname, "age", m.age(), "loop", m.cover() == null ? "" : m.cover().loopUrl,
                    "voice_brief", m.voiceUrl, "newbie", newbie(m), "profession", word(m, "profession"), "category", 0,
                    "costQuota", 1, "boost", boosted(m), "last_login_ts", String.valueOf(searchKey(m)), "type", 0,
                    "passport", false, "online", m.online(), "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0,
                    "liked", mine != null && "like".equals(mine.action) ? 1 : 0, "respond", mine == null ? 0 : 1));
        }
        boolean more = page.size() == PAGE;
        StringBuilder next = new StringBuilder();
        if (more) {
            next.append("last_login_ts=").append(searchKey(page.get(page.size() - 1))).append("&searchType=").append(req.p("searchType"));
            for (Map.Entry<String, String> entry : c.entrySet()) {
                next.append('&').append(entry.getKey()).append('=').append(java.net.URLEncoder.encode(entry.getValue(),
                        java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return Json.o("returncode", 1, "sysDesc", "", "result", result,
                "paging", Json.o("nextFormData", next.toString(), "hasNextPage", more), "condition", condition(me), "show_blur", 0);
    }
}
