/*
 * Stand-in for the app's backend: what the route groups share — the store, and the shapes in
 * which members, photos and stories are written into the client's entities (Appendix A keys).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for route groups that share one Router and one Store: each subclass implements register()
 * and attaches its handlers through on(). The helpers turn Store members, photos and stories into
 * maps and lists built with Json.o, with words taken from RefData's hobby_tags.json and
 * details.json, and an empty string wherever a key or list entry is missing. likeItem() brings
 * these helpers together into a single card, including the member's stories from the last 24 hours
 * and the member's last like toward the viewer. event() and addMessage() append to the store's
 * lists, stamped with store.stamp(). addMessage() also clears both members' chatDeletedAt entries
 * for each other.
 */
abstract class Api {

    final Router router;
    final Store store;

    Api(Router router, Store store) {
        this.router = router;
        this.store = store;
    }

    abstract void register();

    void on(String path, Router.Route route) {
        router.on(path, route);
    }

    // ---- member views ----

    String cityName(Store.Member m) {
        return RefData.cityName(m.country, m.city);
    }

    List<Object> pictures(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (Store.Photo photo : m.photos) {
            list.add(Json.o("id", photo.id, "url", photo.url, "loopUrl", photo.loopUrl, "status", 1, "smartPhoto", 0));
        }
        return list;
    }

    List<Object> photoItems(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (Store.Photo photo : m.photos) {
            list.add(Json.o("pic", photo.url, "pic_m", photo.url, "loop", photo.loopUrl, "picId", photo.id, "costQuota", 0));
        }
        return list;
    }

    List<String> hobbyWords(Store.Member m) {
        List<String> words = new ArrayList<>();
        for (String id : m.hobbies) {
            String word = hobbyWord(id);
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    List<Object> hobbyEntities(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (String id : m.hobbies) {
            list.add(Json.o("hobbyId", id, "hobbyWord", hobbyWord(id)));
        }
        return list;
    }

    static String hobbyWord(String id) {
        JsonObject categories = RefData.file("hobby_tags.json").getAsJsonObject("categories");
        for (Map.Entry<String, JsonElement> entry : categories.entrySet()) {
            for (JsonElement tag : entry.getValue().getAsJsonArray()) {
                if (tag.getAsJsonObject().get("hobbyId").getAsString().equals(id)) {
                    return tag.getAsJsonObject().get("hobbyWord").getAsString();
                }
            }
        }
        return "";
    }

    String f(Store.Member m, String key) {
        String value = m.profile.get(key);
        return value == null ? "" : value;
    }

    /** The word the app's pickers show for the member's key of a detail (data/details.json), or "". */
    String word(Store.Member m, String key) {
        return word(key, f(m, key));
    }

    String word(String list, String key) {
        JsonElement word = RefData.file("details.json").getAsJsonObject(list).get(key);
        return word == null ? "" : word.getAsString();
    }

    /** The member's income in the words of his country's list (the app's own falls back to the US one), or "". */
    String income(Store.Member m) {
        JsonObject lists = RefData.file("details.json").getAsJsonObject("income");
        JsonArray list = lists.getAsJsonArray(lists.has(m.country) ? m.country : "US");
        int n = Json.toInt(f(m, "income"), 0);
        return n >= 1 && n <= list.size() ? list.get(n - 1).getAsString() : "";
    }

    boolean boosted(Store.Member m) {
        return m.boostUntil > System.currentTimeMillis();
    }

    boolean newbie(Store.Member m) {
        return System.currentTimeMillis() - m.createdAt < 7L * 24 * 3600 * 1000;
    }

    /** LikeItemEntity: a card of the "know him" deck or of a likes list. */
    Map<String, Object> likeItem(Store.Member m, Store.Member viewer, long ts) {
        Store.Like theirs = store.lastLike(m, viewer);
        return Json.o("counterpart_id", m.encodedId, "counterpart_no", String.valueOf(m.number),
                "nickname", m.nickname, "age", String.valueOf(m.age()), "ts", String.valueOf(ts),
                "pic", m.pic(), "pic_m", m.pic(), "hobby", hobbyWords(m), "newbie", newbie(m),
                "superLikeAction", theirs != null && theirs.superLike ? 1 : 0, "boost", boosted(m),
                "height", f(m, "height").isEmpty() ? "0" : f(m, "height"), "bodyType", word(m, "body_type"), "profession", word(m, "profession"),
                "online", m.online(), "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0, "id_card_pass", 0,
                "counterpartLiked", theirs != null && !"dislike".equals(theirs.action) ? 1 : 0,
                "pic_list", photoItems(m), "city", cityName(m), "country", m.country, "bt", f(m, "blood_type"),
                "zodiac", "", "description", f(m, "brief"), "voice_brief", m.voiceUrl, "costQuota", 1,
                "storyList", storyItems(m, viewer), "isDating", false, "datingPost", 0, "quiz_set", m.profileQuestions.isEmpty() ? 0 : 1);
    }

    /** ChatListPersonEntity. */
    Map<String, Object> chatPerson(Store.Member m) {
        return Json.o("pic", m.pic(), "pic_m", m.pic(), "nickname_show", m.nickname, "age", m.age(), "gender", m.gender,
                "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0, "online", m.online(), "superLikeAction", 0, "treeIcon", 0);
    }

    List<Object> storyItems(Store.Member author, Store.Member viewer) {
        List<Object> list = new ArrayList<>();
        long since = System.currentTimeMillis() - 24L * 3600 * 1000;
        for (Store.Story story : store.stories) {
            if (story.author == author.number && !story.deleted && story.ts >= since) {
                list.add(storyItem(story, viewer));
            }
        }
        return list;
    }

    Map<String, Object> storyItem(Store.Story story, Store.Member viewer) {
        return Json.o("story_id", story.id, "description", story.description, "pic", story.pic, "pic_m", story.pic,
                "ts", story.ts / 1000, "storyRead", viewer != null && story.readers.contains(viewer.number) ? 1 : 0);
    }

    /** Members the viewer may see in discovery lists: not themself, not closed/hidden, not blocked. */
    boolean visible(Store.Member m, Store.Member viewer) {
        return m != viewer && !m.closed && !"1".equals(m.settings.get("list_hide")) && !store.blockedEither(m, viewer)
                && !m.nickname.isEmpty();
    }

    /** A page of a list sorted newest first, cut at a cursor (exclusive) given as a stamp. */
    static <T> List<T> page(List<T> newestFirst, java.util.function.ToLongFunction<T> stamp, long before, int size) {
        List<T> result = new ArrayList<>();
        for (T item : newestFirst) {
            if (before > 0 && stamp.applyAsLong(item) >= before) {
                continue;
            }
            result.add(item);
            if (result.size() == size) {
                break;
            }
        }
        return result;
    }

    void event(Store.Member m, String name, Map<String, String> params) {
        Store.Event event = new Store.Event();
        event.member = m == null ? 0 : m.number;
        event.name = name;
        event.params = params;
        event.ts = store.stamp();
        store.events.add(event);
    }

    Store.Message addMessage(Store.Member from, Store.Member to, int caller, String text) {
        Store.Message message = new Store.Message();
        message.id = store.nextId();
        message.from = from.number;
        message.to = to.number;
        message.caller = caller;
        message.text = text == null ? "" : text;
        message.ts = store.stamp();
        store.messages.add(message);
        // A new message brings a deleted conversation back for both sides.
        from.chatDeletedAt.remove(to.number);
        to.chatDeletedAt.remove(from.number);
        return message;
    }
}
