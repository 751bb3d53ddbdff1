/*
 * Stand-in for the app's backend: profiles (own and others'), profile edits, photos, live
 * photos, voice intro, hobby tags, AI bio drafts, liveness selfie and share text.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileApi extends Api {

    private static final Set<String> SETTING_COLS = new HashSet<>(Arrays.asList("pn_visited", "email_like", "pn_like",
            "email_matched", "pn_matched", "email_msg", "pn_msg", "pn_daily_matched", "pn_quiz_matched", "pn_online",
            "pn_other", "list_hide", "messages_filter", "profileChat", "height_unit"));

    private final Map<String, String> briefDrafts = new java.util.HashMap<>();

    ProfileApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/file/app/file_my.php", req -> Json.ok(myProfile(req.me)));
        on("/file/app/file_viewfile.php", this::viewProfile);
        on("/file/app/updateProfile.php", this::update);
        on("/register/app/photo_upload.php", this::photo);
        on("/register/app/photo_optimize_upload.php", this::photo);
        on("/register/app/loop_upload.php", this::loop);
        on("/file/app/voice_upload.php", this::voice);
        on("/file/app/hobbyTags.php", this::hobbyTags);
        on("/file/app/shareToFriend.php", req -> {
            Store.Member m = store.member(req.p("id"));
            if (m == null) {
                m = req.me;
            }
            return Json.ok(Json.o("message", "Meet " + m.nickname + ": " + router.host() + "/m/" + m.encodedId));
        });
        on("/file/app/google_ai_brief.php", this::aiBrief);
        on("/file/app/activity.php", this::promotions);
        on("/file/app/livenessUpload.php", req -> {
            if (!isImage(req.body)) {
                return Json.err(-1, "The selfie could not be read. Please try again.");
            }
            router.saveUpload(req.body, "jpg", "image/jpeg");
            req.me.livenessStatus = "1";
            return Json.ok();
        });
    }

    static boolean isImage(byte[] bytes) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes)) != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private Object promotions(Req req) {
        if ("read".equals(req.p("act"))) {
            req.me.promotionsRead.add(req.i("id", 0));
            return Json.ok();
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement element : RefData.file("promotions.json").getAsJsonArray("promotions")) {
            com.google.gson.JsonObject item = element.getAsJsonObject();
            int viewed = req.me.promotionsRead.contains(item.get("id").getAsInt()) ? 1 : 0;
            list.add(Json.o("id", item.get("id").getAsInt(), "title", item.get("title").getAsString(),
                    "url", router.host() + item.get("path").getAsString(), "new", 1 - viewed, "top", item.get("top").getAsInt(),
                    "viewed", viewed));
        }
        return Json.ok(list);
    }

    static Map<String, Object> section(Object data) {
        return Json.ok(data);
    }

    Map<String, Object> audio(Store.Member m) {
        return Json.o("status", m.voiceUrl.isEmpty() ? -1 : 1, "url", m.voiceUrl, "secs", m.voiceSecs);
    }

    /** A summed multi-choice value (personality "7" = 1 + 2 + 4) as the keys that were sent, one a bit. */
    List<Object> keyItems(String name, String value) {
        List<Object> list = new ArrayList<>();
        java.math.BigInteger sum = value.matches("\\d+") ? new java.math.BigInteger(value) : java.math.BigInteger.ZERO;
        for (int bit = 0; bit < sum.bitLength(); bit++) {
            if (sum.testBit(bit)) {
                String key = java.math.BigInteger.ONE.shiftLeft(bit).toString();
                list.add(Json.o("key", key, "value", key));
            }
        }
        return list;
    }

    List<Object> languages(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (String key : Json.strings(f(m, "language"))) {
            list.add(Json.o("key", key, "value", RefData.value("languages.json", key)));
        }
        return list;
    }

    List<Object> profileQuestions(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (int slot = 1; slot <= 3; slot++) {
            String questionId = m.profileQuestions.get(slot);
            if (questionId != null) {
                list.add(QuizApi.profileQuestion(store, questionId, slot));
            }
        }
        return list;
    }

    Map<String, Object> latestFeed(Store.Member m) {
        for (int k = store.feeds.size() - 1; k >= 0; k--) {
            Store.Feed feed = store.feeds.get(k);
            if (feed.author == m.number && !feed.deleted) {
                return section(FeedApi.feedItem(this, feed, m));
            }
        }
        return Json.ok();
    }

    /** A numeric field of the own profile: the editors read each as an index, "0" when unset. */
    private String n(Store.Member m, String key) {
        return String.valueOf(Json.toInt(f(m, key), 0));
    }

    Map<String, Object> myProfile(Store.Member m) {
        String bd = m.birthday.length() >= 8 ? m.birthday : "";
        Map<String, Object> member = Json.o("id", m.number, "nickname", m.nickname, "by", bd.isEmpty() ? "" : bd.substring(0, 4),
                "bm", bd.isEmpty() ? "" : bd.substring(4, 6), "bd", bd.isEmpty() ? "" : bd.substring(6, 8), "age", m.age(),
                "bt", n(m, "blood_type"), "zodiac", "", "country", m.country, "city", m.city == 0 ? "" : String.valueOf(m.city), "SmartPhoto", 0,
                "pic", pictures(m), "default_pic", Json.list());
        List<Object> personality = keyItems("personality", f(m, "personality"));
        Map<String, Object> detail = Json.o("bodyType", n(m, "body_type"), "race", f(m, "race"), "job_name", f(m, "position"),
                "job_status", Json.toInt(f(m, "jobStatus"), 0), "school_name", f(m, "schoolname"),
                "school_name_status", Json.toInt(f(m, "schoolnameStatus"), 0), "height", f(m, "height"), "degree", n(m, "degree"),
                "profession", n(m, "profession"), "income", n(m, "income"), "income_unit", "", "asset", f(m, "totalAsset"),
                "asset_unit", "", "kid", n(m, "kid"), "child", n(m, "child"), "smoke", n(m, "smoke"),
                "drink", n(m, "drink"), "hk", n(m, "hk"), "vegetarian", Json.toInt(f(m, "vegetarian"), 0), "covid19", n(m, "covid19"),
                "religion", n(m, "religion"), "marriage", n(m, "marriage"), "attitude", n(m, "attitude"), "living", n(m, "living"),
                "social", n(m, "social"), "brief", f(m, "brief"), "voice_brief", audio(m), "moreBrief", Json.list(),
                "aiBrief", f(m, "aiBriefId").isEmpty() ? 0 : 1, "MBTI", Json.toInt(f(m, "MBTI"), 0),
                "personality", personality, "icebreaker", f(m, "icebreaker"), "language", languages(m));
        return Json.o("member", section(member), "detail", section(detail), "banner", section(Json.list()),
                "quiz", section(profileQuestions(m)), "hobbies", section(hobbyEntities(m)),
                "story", section(storyItems(m, m)), "dynamic", latestFeed(m));
    }

    private Object viewProfile(Req req) {
        Store.Member me = req.me;
        Store.Member m = store.member(req.p("id"));
        if (m == null || m.closed) {
            return Json.err(-12, "This profile is not available.");
        }
        if (m != me) {
            Store.Visit visit = new Store.Visit();
            visit.from = me.number;
            visit.to = m.number;
            visit.ts = store.stamp();
            store.visits.add(visit);
        }
        List<Object> pics = new ArrayList<>();
        for (Store.Photo photo : m.photos) {
            pics.add(Json.o("costQuota", 0, "loop", photo.loopUrl, "picId", photo.id, "picLiked", 0, "pic", photo.url));
        }
        boolean matched = store.matched(me, m);
        Map<String, Object> member = Json.o("age", m.age(), "blocked", me.blocked.contains(m.number) ? 1 : 0, "bt", word(m, "blood_type"),
                "city", cityName(m), "country", m.country, "encodedId", m.encodedId, "nickname", m.nickname, "online", m.online(),
                "onlineStr", m.online() ? "Online" : "", "pic", pics, "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0,
                "relation", matched, "zodiac", "");
        List<String> personality = new ArrayList<>();
        for (Object item : keyItems("personality", f(m, "personality"))) {
            personality.add(word("personality", String.valueOf(((Map<?, ?>) item).get("key"))));
        }
        Map<String, Object> detail = Json.o("income", income(m), "asset", f(m, "totalAsset"), "bodyType", word(m, "body_type"),
                "covid19", word(m, "covid19"), "degree", word(m, "degree"), "drink", word(m, "drink"), "fbFriend", "", "kid", word(m, "kid"),
                "height", f(m, "height"), "hk", word(m, "hk"), "job_name", f(m, "position"), "language", String.join(", ", languageNames(m)),
                "living", word(m, "living"), "marriage", word(m, "marriage"), "attitude", word(m, "attitude"),
                "personality", String.join(", ", personality), "profession", word(m, "profession"), "race", word(m, "race"), "religion", word(m, "religion"),
                "school_name", f(m, "schoolname"), "smoke", word(m, "smoke"), "social", word(m, "social"),
                "superLikeAction", 0, "vegetarian", word(m, "vegetarian"), "child", word(m, "child"));
        Store.Like mine = store.lastLike(me, m);
        Store.Like theirs = store.lastLike(m, me);
        int competitors = 0;
        for (Store.Like like : store.likes) {
            if (like.to == m.number && "like".equals(like.action)) {
                competitors++;
            }
        }
        Map<String, Object> liked = Json.o("competitorsCount", competitors,
                "counterpartLiked", theirs != null && !"dislike".equals(theirs.action) ? 1 : 0,
                "liked", mine == null ? 0 : "dislike".equals(mine.action) ? -1 : 1, "matchedChat", matched ? 1 : 0,
                "profileChat", Json.toInt(m.settings.getOrDefault("profileChat", "0"), 0) == 0 ? 0 : 1, "costQuota", 1,
                "yesQuota", store.quotaLeft(me), "voice_brief", audio(m), "brief", f(m, "brief"));
        Map<String, Object> condition = Json.o("age", "", "marriage", "", "vegetarian", "", "profession", "", "degree", "",
                "city", "", "smoke", "");
        Map<String, Object> recognize = Json.o("id_card_pass", 0, "mobile_pass", m.mobilePass ? 1 : 0, "email_pass", m.emailPass ? 1 : 0);
        return Json.ok(Json.o("member", section(member), "detail", section(detail), "liked", section(liked),
                "condition", section(condition), "recognize", section(recognize), "hobbies", section(hobbyEntities(m)),
                "quiz", section(profileQuestions(m)), "story", section(storyItems(m, me)), "dynamic", latestFeed(m)));
    }

    private List<String> languageNames(Store.Member m) {
        List<String> names = new ArrayList<>();
        for (String key : Json.strings(f(m, "language"))) {
            names.add(RefData.value("languages.json", key));
        }
        return names;
    }

    private Object update(Req req) {
        Store.Member m = req.me;
        String col = req.p("col");
        String value = req.p(col);
        switch (col) {
            case "":
                return Json.err(-1, "Unknown field.");
            case "nickname_edit":
                if (value.trim().isEmpty()) {
                    return Json.err(-1, "Please enter a nickname.");
                }
                m.nickname = value.trim();
                return Json.ok();
            case "birthday":
                if (!value.matches("\\d{8}")) {
                    return Json.err(-1, "Please choose a valid birthday.");
                }
                m.birthday = value;
                return Json.ok();
            case "area":
                if (req.p("country").isEmpty()) {
                    return Json.err(-1, "Please choose a country.");
                }
                m.country = req.p("country");
                m.city = req.i("city", 0);
                return Json.ok();
            case "brief_edit":
                m.profile.put("brief", value);
                if (req.has("useAIid")) {
                    m.profile.put("aiBriefId", req.p("useAIid"));
                }
                return Json.ok();
            case "email":
                if (!value.contains("@")) {
                    return Json.err(-1, "Please enter a valid e-mail address.");
                }
                Store.Member owner = store.memberByEmail(value);
                if (owner != null && owner != m) {
                    return Json.err(-1, "This e-mail belongs to another account.");
                }
                Store.Code code = new Store.Code();
                code.address = value;
                code.code = Store.code();
                code.from = "email:" + m.number;
                code.ts = store.stamp();
                store.codes.add(code);
                return Json.err(1, "A verification code was sent to " + value + ".");
            case "emailCode":
                for (int k = store.codes.size() - 1; k >= 0; k--) {
                    Store.Code entry = store.codes.get(k);
                    if (entry.from.equals("email:" + m.number) && entry.code.equals(value)) {
                        store.codes.remove(k);
                        m.email = entry.address;
                        m.emailPass = true;
                        return Json.ok();
                    }
                }
                return Json.err(-1, "The verification code is not correct.");
            case "password":
                m.password = value;
                return Json.ok();
            case "couponCode":
                return Json.err(-1, "This code is not valid.");
            case "FBFanPageLiked":
                return Json.o("returncode", 1, "sysDesc", "", "send", 0);
            case "pofile": {
                // 1 closes the profile, 0 keeps or makes it open.
                m.closed = "1".equals(value);
                m.closedAt = store.stamp();
                Map<String, String> params = new java.util.HashMap<>(req.form);
                event(m, m.closed ? "closeAccount" : "reopenAccount", params);
                return Json.ok();
            }
            default:
                if (SETTING_COLS.contains(col)) {
                    m.settings.put(col, value);
                } else {
                    m.profile.put(col, value);
                }
                return Json.ok();
        }
    }

    // ---- photos ----

    /** Sign-up uploads are allowed before the account exists, on a register token or Apple/Google id. */
    private boolean mayUpload(Req req) {
        return req.me != null || store.registerTokens.containsKey(req.header("REGISTERTOKEN"))
                || !req.header("APPLEID").isEmpty() || !req.header("GOOGLEID").isEmpty();
    }

    private Store.Photo photoById(Store.Member m, String id) {
        for (Store.Photo photo : m.photos) {
            if (photo.id.equals(id)) {
                return photo;
            }
        }
        return null;
    }

    private Object photo(Req req) {
        if (!mayUpload(req)) {
            return Json.err(-8, "Your session has ended. Please log in again.");
        }
        Store.Member m = req.me;
        if ("PUT".equals(req.method)) {
            if (req.body.length == 0) {
                return Json.err(-1, "The photo is empty.");
            }
            Store.Photo photo = new Store.Photo();
            photo.id = store.nextId();
            photo.url = router.saveUpload(req.body, "jpg", "image/jpeg");
            if (m != null && req.path.equals("/register/app/photo_optimize_upload.php") && !m.photos.isEmpty()) {
                // The better main photo takes the place of the first one.
                photo.cover = true;
                m.photos.set(0, photo);
            } else if (m != null) {
                photo.cover = m.photos.isEmpty();
                m.photos.add(photo);
            }
            return Json.ok(Json.o("albumid", photo.id, "image_desktop_url", photo.url, "index_albumid", photo.cover));
        }
        if (m == null) {
            return Json.err(-8, "Your session has ended. Please log in again.");
        }
        switch (req.p("act")) {
            case "photodel": {
                Store.Photo photo = photoById(m, req.p("photoid"));
                if (photo == null) {
                    return Json.err(-1, "This photo no longer exists.");
                }
                m.photos.remove(photo);
                if (photo.cover && !m.photos.isEmpty()) {
                    m.photos.get(0).cover = true;
                }
                return Json.ok();
            }
            case "photoidx": {
                Store.Photo photo = photoById(m, req.p("photoid"));
                if (photo == null) {
                    return Json.err(-1, "This photo no longer exists.");
                }
                // the cover is the album's first photo, the one the app shows as the main photo
                m.photos.remove(photo);
                m.photos.add(0, photo);
                for (Store.Photo other : m.photos) {
                    other.cover = other == photo;
                }
                return Json.ok();
            }
            case "photosort": {
                List<Store.Photo> sorted = new ArrayList<>();
                for (String id : Json.strings(req.p("photoid"))) {
                    Store.Photo photo = photoById(m, id);
                    if (photo != null && !sorted.contains(photo)) {
                        sorted.add(photo);
                    }
                }
                for (Store.Photo photo : m.photos) {
                    if (!sorted.contains(photo)) {
                        sorted.add(photo);
                    }
                }
                m.photos.clear();
                m.photos.addAll(sorted);
                return Json.ok();
            }
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    private Object loop(Req req) {
        Store.Member m = req.me;
        if ("del".equals(req.p("act"))) {
            Store.Photo photo = photoById(m, req.p("photoid"));
            if (photo == null) {
                return Json.err(-1, "This photo no longer exists.");
            }
            m.photos.remove(photo);
            return Json.ok();
        }
        byte[] pic = req.files.get("pic");
        byte[] video = req.files.get("loop");
        if (pic == null || video == null) {
            return Json.err(-1, "The live photo is incomplete.");
        }
        Store.Photo photo = new Store.Photo();
        photo.id = store.nextId();
        photo.url = router.saveUpload(pic, "jpg", "image/jpeg");
        photo.loopUrl = router.saveUpload(video, "mp4", "video/mp4");
        photo.cover = m.photos.isEmpty();
        m.photos.add(photo);
        return Json.ok(Json.o("albumid", Json.toInt(photo.id, 0), "index_albumid", photo.cover, "video_desktop_url", photo.loopUrl));
    }

    private Object voice(Req req) {
        Store.Member m = req.me;
        if ("PUT".equals(req.method)) {
            if (req.body.length == 0) {
                return Json.err(-1, "The recording is empty.");
            }
            m.voiceUrl = router.saveUpload(req.body, "m4a", "audio/mp4");
            // Length estimated from the size at the recorder's 32 kbit/s.
            m.voiceSecs = Math.max(1, req.body.length / 4000);
            return Json.ok(Json.o("status", 1, "url", m.voiceUrl, "secs", m.voiceSecs));
        }
        if ("del".equals(req.p("act"))) {
            m.voiceUrl = "";
            m.voiceSecs = 0;
        }
        return Json.ok();
    }

    private Object hobbyTags(Req req) {
        JsonElement categories = RefData.get("hobby_tags.json", "categories");
        int limit = RefData.file("hobby_tags.json").get("limitCnt").getAsInt();
        if ("POST".equals(req.method)) {
            if (req.me == null) {
                return Json.err(-8, "Your session has ended. Please log in again.");
            }
            List<String> tags = req.me.hobbies;
            for (String id : Json.strings(req.p("delTags"))) {
                tags.remove(id);
            }
            for (String id : Json.strings(req.p("addTags"))) {
                if (!tags.contains(id) && !hobbyWord(id).isEmpty()) {
                    tags.add(id);
                }
            }
            while (tags.size() > limit) {
                tags.remove(tags.size() - 1);
            }
            return Json.ok();
        }
        if (req.me == null) {
            // Sign-up asks for one flat list (server.md §5.4).
            JsonArray flat = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : categories.getAsJsonObject().entrySet()) {
                flat.addAll(entry.getValue().getAsJsonArray());
            }
            return Json.ok(Json.o("hobbyTags", flat, "limitCnt", limit));
        }
        return Json.ok(Json.o("hobbyTags", categories, "addUrl", "", "limitCnt", limit));
    }

    private Object aiBrief(Req req) {
        Store.Member m = req.me;
        if ("getExtraRules".equals(req.p("act"))) {
            return Json.ok(RefData.get("lists.json", "briefRules"));
        }
        List<String> rules = new ArrayList<>();
        for (String id : Json.strings(req.p("rules"))) {
            rules.add(RefData.valueIn(idMsgAsKeyValue(), id));
        }
        StringBuilder brief = new StringBuilder("Hi, I'm ").append(m.nickname.isEmpty() ? "new here" : m.nickname).append('.');
        String mbti = req.p("MBTI");
        if (!mbti.isEmpty()) {
            brief.append(" As an ").append(mbti).append(" I enjoy good conversations.");
        }
        List<String> hobbies = hobbyWords(m);
        if (!hobbies.isEmpty() && (rules.contains("Mention my hobbies") || rules.isEmpty())) {
            brief.append(" I like ").append(String.join(", ", hobbies)).append('.');
        }
        if (rules.contains("Humorous")) {
            brief.append(" Bonus points if you can make me laugh.");
        }
        if (!rules.contains("Short")) {
            brief.append(" Say hi and let's see where it goes!");
        }
        String id = store.nextId();
        briefDrafts.put(id, brief.toString());
        return Json.ok(Json.o("id", id, "brief", brief.toString()));
    }

    private JsonArray idMsgAsKeyValue() {
        JsonArray list = new JsonArray();
        for (JsonElement rule : RefData.get("lists.json", "briefRules").getAsJsonArray()) {
            com.google.gson.JsonObject item = new com.google.gson.JsonObject();
            item.addProperty("key", rule.getAsJsonObject().get("id").getAsString());
            item.addProperty("value", rule.getAsJsonObject().get("msg").getAsString());
            list.add(item);
        }
        return list;
    }
}
