/*
 * Stand-in for the app's backend: questions (the question wall, today's question, own
 * questions, profile questions, answers that land in chat), the mass greeting popup and the questionnaires.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QuizApi extends Api {

    private static final int PAGE = 20;
    private static final int GREET_RECIPIENTS = 10;

    QuizApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/quiz/app/quiz.php", this::quiz);
        on("/popwin/app/quizRandom.php", this::greet);
        on("/file/app/questionnaire.php", this::questionnaire);
    }

    static JsonObject systemQuestion(String id) {
        for (JsonElement q : RefData.file("quiz.json").getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("questionId").getAsString().equals(id)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject type(String typeId) {
        for (JsonElement t : RefData.file("quiz.json").getAsJsonArray("types")) {
            if (t.getAsJsonObject().get("typeId").getAsString().equals(typeId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    static String questionText(Store store, String id) {
        JsonObject system = systemQuestion(id);
        if (system != null) {
            return system.get("question").getAsString();
        }
        for (Store.Question q : store.ownQuestions) {
            if (q.id.equals(id)) {
                return q.text;
            }
        }
        return "";
    }

    static Map<String, Object> profileQuestion(Store store, String questionId, int slot) {
        JsonObject system = systemQuestion(questionId);
        JsonObject type = system == null ? null : type(system.get("typeId").getAsString());
        return Json.o("sendQuestionType", system == null ? "2" : "1", "img", type == null ? "" : type.get("img").getAsString(),
                "typeName", type == null ? "My question" : type.get("typeName").getAsString(),
                "color", type == null ? "#999999" : type.get("color").getAsString(),
                "option", Json.o("questionId", questionId, "question", questionText(store, questionId), "questionSort", String.valueOf(slot)));
    }

    private Map<String, Object> wallItem(Store.QuizPost post, Store.Member me) {
        Store.Member m = store.member(post.author);
        JsonObject system = systemQuestion(post.questionId);
        JsonObject type = system == null ? null : type(system.get("typeId").getAsString());
        boolean answered = false;
        for (Store.Answer answer : store.answers) {
            answered |= answer.postId.equals(post.id) && answer.from == me.number;
        }
        return Json.o("questionId", post.id, "question", post.question, "showTs", Json.showtime(post.ts),
                "tag", Json.o("color", type == null ? "#999999" : type.get("color").getAsString(),
                        "name", type == null ? "" : type.get("typeName").getAsString(), "img", ""),
                "questionSort", "", "status", "1", "response", answered, "member_id", String.valueOf(m.number),
                "member_id_encode", m.encodedId, "nickname_show", m.nickname, "age", m.age(), "height", f(m, "height"),
                "body_type", f(m, "body_type"), "blood_type", f(m, "blood_type"), "profession", word(m, "profession"),
                "astro", "", "country", m.country, "city", cityName(m), "pic", m.pic(), "pic_m", m.pic(), "online", m.online(),
                "realtion", store.matched(me, m), "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0);
    }

    /** Questionnaires from quiz.json: the list holds those the member has not answered yet. */
    static List<Object> openQuestionnaires(Store.Member m) {
        List<Object> open = new ArrayList<>();
        for (JsonElement q : RefData.file("quiz.json").getAsJsonArray("questionnaires")) {
            if (!m.questionnaireAnswers.containsKey(q.getAsJsonObject().get("id").getAsString())) {
                open.add(q);
            }
        }
        return open;
    }

    private Object questionnaire(Req req) {
        List<Object> open = openQuestionnaires(req.me);
        if (!"answer".equals(req.p("act"))) {
            return Json.ok(open);
        }
        if (open.stream().noneMatch(q -> ((JsonObject) q).get("id").getAsString().equals(req.p("id")))) {
            return Json.err(-1, "This questionnaire is closed.");
        }
        req.me.questionnaireAnswers.put(req.p("id"), req.p("answer"));
        return Json.ok();
    }

    private Object quiz(Req req) {
        Store.Member me = req.me;
        switch (req.p("act")) {
            case "List": {
                int page = Math.max(1, req.i("page", 1));
                int quizType = req.i("QuizType", 1);
                List<Store.QuizPost> wall = new ArrayList<>();
                for (int k = store.quizPosts.size() - 1; k >= 0; k--) {
                    Store.QuizPost post = store.quizPosts.get(k);
                    Store.Member m = store.member(post.author);
                    if ((post.toList || quizType == 2) && m != null && visible(m, me) && (quizType != 2 || store.matched(me, m))
                            && (quizType == 2 || new PeopleApi(router, store).fits(m, me, filter(req)))) {
                        wall.add(post);
                    }
                }
                List<Object> result = new ArrayList<>();
                for (int k = (page - 1) * PAGE; k < Math.min(wall.size(), page * PAGE); k++) {
                    result.add(wallItem(wall.get(k), me));
                }
                String next = wall.size() > page * PAGE
                        ? "act=List&page=" + (page + 1) + "&QuizType=" + quizType + "&restricted=" + req.p("restricted") : "";
                return Json.o("returncode", 1, "sysDesc", "", "result", result,
                        "bar", new PeopleApi(router, store).condition(me), "next", next);
            }
            case "QuestionType": {
                List<Object> types = new ArrayList<>();
                RefData.file("quiz.json").getAsJsonArray("types").forEach(types::add);
                boolean sentToday = new AccountApi(router, store).quizFree(me) == 0;
                return Json.ok(Json.o("quizType", types, "quizOptionDefault", "",
                        "quizTodayMyQuestion", sentToday ? Json.o("question", me.todayQuestion, "ts", Json.showtime(me.todayQuestionTs))
                                : Json.o("question", "", "ts", ""),
                        "quizSendAction", !sentToday));
            }
            case "QuestionOption": {
                String typeId = req.p("QuizTypeId");
                List<Object> options = new ArrayList<>();
                for (JsonElement q : RefData.file("quiz.json").getAsJsonArray("questions")) {
                    if (typeId.isEmpty() || q.getAsJsonObject().get("typeId").getAsString().equals(typeId)) {
                        options.add(Json.o("questionId", q.getAsJsonObject().get("questionId").getAsString(),
                                "question", q.getAsJsonObject().get("question").getAsString()));
                    }
                }
                for (Store.Question q : store.ownQuestions) {
                    if (q.owner == me.number && !q.deleted) {
                        options.add(Json.o("questionId", q.id, "question", q.text));
                    }
                }
                return Json.ok(Json.o("quizOption", options));
            }
            case "Send": {
                if (new AccountApi(router, store).quizFree(me) == 0) {
                    return Json.err(-24, "You already asked a question today.");
                }
                String text = questionText(store, req.p("QuestionId"));
                if (text.isEmpty()) {
                    return Json.err(-1, "This question no longer exists.");
                }
                Store.QuizPost post = new Store.QuizPost();
                post.id = store.nextId();
                post.author = me.number;
                post.questionId = req.p("QuestionId");
                post.question = text;
                post.questionType = req.i("QuestionType", 1);
                post.toList = !"0".equals(req.p("CopyToList"));
                post.ts = store.stamp();
                store.quizPosts.add(post);
                me.todayQuestion = text;
                me.todayQuestionTs = post.ts;
                return Json.ok();
            }
            case "AnsQ":
                return answer(req);
            case "SetCustomMsg": {
                String text = req.p("msg").trim();
                if (text.isEmpty()) {
                    return Json.err(-1, "Please enter a question.");
                }
                if (req.has("QuestionId")) {
                    Store.Question q = own(me, req.p("QuestionId"));
                    if (q == null) {
                        return Json.err(-1, "This question no longer exists.");
                    }
                    q.text = text;
                    return Json.ok();
                }
                Store.Question q = new Store.Question();
                q.id = "c" + store.nextId();
                q.owner = me.number;
                q.text = text;
                store.ownQuestions.add(q);
                return Json.ok(Json.o("questionId", q.id, "question", q.text));
            }
            case "DelCustomMsg": {
                Store.Question q = own(me, req.p("QuestionId"));
                if (q == null) {
                    return Json.err(-1, "This question no longer exists.");
                }
                q.deleted = true;
                me.profileQuestions.values().removeIf(id -> id.equals(q.id));
                return Json.ok();
            }
            case "SetQuestion": {
                int slot = req.i("QuestionSort", 1);
                String id = req.p("QuestionId");
                if (questionText(store, id).isEmpty() || slot < 1 || slot > 3) {
                    return Json.err(-1, "This question no longer exists.");
                }
                me.profileQuestions.put(slot, id);
                return Json.ok(profileQuestion(store, id, slot));
            }
            case "DelQuestion":
                me.profileQuestions.remove(req.i("QuestionSort", 0));
                return Json.ok();
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    private Map<String, String> filter(Req req) {
        Map<String, String> c = new java.util.HashMap<>();
        for (String key : new String[] {"ageL", "ageH", "country1", "country2", "country3", "city1", "city2", "city3",
                "city4", "city5", "heightL", "heightH", "livenessAuth"}) {
            if (req.has(key)) {
                c.put(key, req.p(key));
            }
        }
        return c;
    }

    private Store.Question own(Store.Member me, String id) {
        for (Store.Question q : store.ownQuestions) {
            if (q.owner == me.number && q.id.equals(id) && !q.deleted) {
                return q;
            }
        }
        return null;
    }

    private Object answer(Req req) {
        Store.Member me = req.me;
        Store.Member to = store.member(req.p("MemberId"));
        String text = req.p("text").trim();
        if (to == null || to.closed || store.blockedEither(me, to)) {
            return Json.err(-12, "This member is no longer available.");
        }
        if (text.isEmpty()) {
            return Json.err(-1, "Please enter an answer.");
        }
        String question = "";
        String postId = req.p("QuizId");
        for (Store.QuizPost post : store.quizPosts) {
            if (post.id.equals(postId) && post.author == to.number) {
                question = post.question;
            }
        }
        if (question.isEmpty() && to.profileQuestions.containsValue(postId)) {
            question = questionText(store, postId);
        }
        if (question.isEmpty()) {
            return Json.err(-1, "This question no longer exists.");
        }
        Store.Answer answer = new Store.Answer();
        answer.postId = postId;
        answer.from = me.number;
        answer.to = to.number;
        answer.text = text;
        answer.ts = store.stamp();
        store.answers.add(answer);
        Store.Message message = addMessage(me, to, 0, text);
        message.type = 3;
        message.quizText = question;
        return Json.ok();
    }

    // ---- mass greeting ----

    private List<Store.Member> greetTargets(Store.Member me) {
        List<Store.Member> list = new ArrayList<>();
        PeopleApi people = new PeopleApi(router, store);
        for (int k = store.members.size() - 1; k >= 0 && list.size() < GREET_RECIPIENTS; k--) {
            Store.Member m = store.members.get(k);
            if (visible(m, me) && people.fits(m, me, new java.util.HashMap<>()) && new ChatApi(router, store).lastMessage(me, m) == null) {
                list.add(m);
            }
        }
        return list;
    }

    private boolean greetedToday(Store.Member me) {
        for (Store.Event event : store.events) {
            if (event.member == me.number && "fastGreet".equals(event.name)
                    && Json.day(event.ts).equals(Json.day(System.currentTimeMillis()))) {
                return true;
            }
        }
        return false;
    }

    private Object greet(Req req) {
        Store.Member me = req.me;
        if ("GET".equals(req.method)) {
            List<Object> sys = new ArrayList<>();
            for (JsonElement topic : RefData.get("lists.json", "topics").getAsJsonArray()) {
                sys.add(Json.o("id", topic.getAsJsonObject().get("id").getAsString(), "msg", topic.getAsJsonObject().get("msg").getAsString()));
            }
            List<Object> mine = new ArrayList<>();
            for (Store.CustomMessage message : store.customMessages) {
                if (message.owner == me.number && !message.deleted) {
                    mine.add(Json.o("id", message.id, "msg", message.msg));
                }
            }
            List<Object> pics = new ArrayList<>();
            for (Store.Member m : greetTargets(me)) {
                pics.add(m.pic());
            }
            List<Object> free = new ArrayList<>();
            free.add(GREET_RECIPIENTS);
            return Json.ok(Json.o("free", greetedToday(me) ? 0 : 1, "sysQ", sys, "likeQ", mine, "optionFree", free,
                    "optionPaid", Json.list(), "picList", pics));
        }
        List<Store.Member> targets = greetTargets(me);
        if (greetedToday(me) || targets.isEmpty()) {
            return Json.o("returncode", 1, "sysDesc", targets.isEmpty() ? "No one new to greet right now." : "You already greeted today.",
                    "enough", 0);
        }
        String text = "";
        String id = req.p("questionId");
        if (req.p("q").startsWith("sys")) {
            for (JsonElement topic : RefData.get("lists.json", "topics").getAsJsonArray()) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                    text = topic.getAsJsonObject().get("msg").getAsString();
                }
            }
        } else {
            for (Store.CustomMessage message : store.customMessages) {
                if (message.owner == me.number && message.id.equals(id)) {
                    text = message.msg;
                }
            }
        }
        if (text.isEmpty()) {
            return Json.err(-1, "Please choose a greeting.");
        }
        for (Store.Member m : targets) {
            addMessage(me, m, 7, text);
        }
        event(me, "fastGreet", new java.util.HashMap<>(req.form));
        return Json.o("returncode", 1, "sysDesc", "Your greeting was sent to " + targets.size() + " members.", "enough", 1);
    }
}
