/*
 * Part of the stand-in backend (see StubServer): certifications (the app's "functions"), referees
 * and the matches they judge, and shares into the feed.
 *
 * Matches are made in the H5 pages, which are not rebuilt, so they come from seed.json ("matches").
 * The rule for "assigned to the judge": when a user's first referee certification (type "corps")
 * is submitted, that user gets an own copy of every seeded match, in its seeded state, each with a
 * new match_id. A referee's judge_count is the number of their finished matches. No one reviews
 * certifications here: they are approved when submitted.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefereeEndpoints {
    private static final int PAGE_SIZE = 10;

    /** A certification as submitted; type is "corps" (referee, 裁判) or "coach" (sparring, 陪练). */
    public static class Certification {
        public String user_id, type, sport, certificate, validity_start_time, validity_end_time;

        String label() {
            return "corps".equals(type) ? "裁判" : "陪练";
        }
    }

    /** A match assigned to one referee (judge), with the seed file's field names. */
    public static class Match {
        public String match_id, judge, time, address, judge_price;
        public int request_corps_id, request_corps_level, response_corps_id, response_corps_level;
        /** "start" until the referee finishes it, then "finish". */
        public String status;
        public int request_score, response_score;
    }

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/user/upload_certification_photo", req -> {
            req.user();
            return Resp.ok(req.saveFile("file"));
        });
        server.on("/api/user/certification_auth", req -> {
            User me = req.user();
            Certification cert = new Certification();
            cert.certificate = req.need("certificate", "请上传职能证书");
            cert.sport = req.need("sport", "请选择运动类型");
            cert.type = req.need("type", "请选择职能类型");
            cert.validity_start_time = req.str("validity_start_time");
            cert.validity_end_time = req.need("validity_end_time", "请填写证书有效期");
            if (!cert.type.equals("corps") && !cert.type.equals("coach")) {
                throw Refusal.bad("请选择职能类型");
            }
            certify(state, me, cert);
            return Resp.ok("职能认证成功", null);
        });
        server.on("/api/user/certification_list", req -> {
            User me = req.user();
            List<Object> rows = new ArrayList<>();
            for (Certification cert : state.certifications) {
                if (cert.user_id.equals(me.user_id)) {
                    rows.add(Resp.obj("type", cert.label(), "sport", cert.sport, "certification_auth", "已认证"));
                }
            }
            return Resp.ok(rows);
        });
        // Referees, the newest first; an empty page answers no data, which the app shows as "none".
        server.on("/api/judge/judge_list", req -> {
            req.user();
            Map<String, User> referees = new LinkedHashMap<>();
            for (int i = state.certifications.size() - 1; i >= 0; i--) {
                Certification cert = state.certifications.get(i);
                if (cert.type.equals("corps")) {
                    referees.putIfAbsent(cert.user_id, state.userById(cert.user_id));
                }
            }
            List<Object> rows = new ArrayList<>();
            for (User user : page(new ArrayList<>(referees.values()), req.integer("page", 0))) {
                rows.add(Resp.obj("user_id", user.user_id, "nick_name", user.nick_name, "avatar", user.avatar,
                        "gender", String.valueOf(user.gender), "city", user.city,
                        "sports", String.join(" ", sportsOf(state, user)),
                        "judge_count", String.valueOf(matchesOf(state, user, "finish").size())));
            }
            return Resp.ok(rows.isEmpty() ? null : rows);
        });
        // The caller's matches by status; finished ones the most recently finished first.
        server.on("/api/judge/judge_match_list", req -> {
            User me = req.user();
            List<Object> rows = new ArrayList<>();
            for (Match match : page(matchesOf(state, me, req.need("status", "状态错误")), req.integer("page", 0))) {
                Corps first = state.corps.get(match.request_corps_id);
                Corps second = state.corps.get(match.response_corps_id);
                rows.add(Resp.obj("match_id", match.match_id, "judge_price", match.judge_price,
                        "time", match.time, "address", match.address,
                        "request_corps_name", first.name, "request_corps_badge", first.badge,
                        "request_corps_level", match.request_corps_level,
                        "response_corps_name", second.name, "response_corps_badge", second.badge,
                        "response_corps_level", match.response_corps_level,
                        "request_score", match.request_score, "response_score", match.response_score));
            }
            return Resp.ok(Resp.obj("list", rows));
        });
        server.on("/api/judge/finish_match", req -> {
            User me = req.user();
            String id = req.need("match_id", "比赛不存在");
            Match match = null;
            for (Match candidate : matchesOf(state, me, null)) {
                if (candidate.match_id.equals(id)) {
                    match = candidate;
                }
            }
            if (match == null) {
                throw Refusal.bad("比赛不存在");
            }
            if (match.status.equals("finish")) {
                throw Refusal.bad("比赛已结束");
            }
            int first = req.integer("request_score", -1);
            int second = req.integer("response_score", -1);
            if (first < 0 || first > 99 || second < 0 || second > 99) {
                throw Refusal.bad("请输入正确的比分");
            }
            match.request_score = first;
            match.response_score = second;
            match.status = "finish";
            state.matches.remove(match);
            state.matches.add(0, match);
            return Resp.ok("比赛已结束", null);
        });
        server.on("/api/moments/share", req -> {
            Moment moment = state.addMoment(req.user(), "share", req.str("text"));
            moment.share = new LinkedHashMap<>();
            moment.share.put("title", req.str("title"));
            moment.share.put("image", req.str("image"));
            moment.share.put("link", req.str("link"));
            return Resp.ok("已分享到动动圈", null);
        });
    }

    /**
     * Adds the user's certification and its label (e.g. 足球裁判); a first referee certification
     * brings the seeded matches.
     */
    public static void certify(State state, User user, Certification cert) {
        cert.user_id = user.user_id;
        if (cert.type.equals("corps") && sportsOf(state, user).isEmpty()) {
            for (JsonElement seeded : state.seed.getAsJsonArray("matches")) {
                Match match = new Gson().fromJson(seeded, Match.class);
                match.match_id = state.newId();
                match.judge = user.user_id;
                state.matches.add(match);
            }
        }
        state.certifications.add(cert);
        user.certification.add(cert.sport + cert.label());
    }

    /** The sports of the user's referee certifications. */
    static List<String> sportsOf(State state, User user) {
        List<String> sports = new ArrayList<>();
        for (Certification cert : state.certifications) {
            if (cert.user_id.equals(user.user_id) && cert.type.equals("corps")) {
                sports.add(cert.sport);
            }
        }
        return sports;
    }

    /** The user's matches with this status (any status for null), in the stored order. */
    public static List<Match> matchesOf(State state, User judge, String status) {
        List<Match> matches = new ArrayList<>();
        for (Match match : state.matches) {
            if (match.judge.equals(judge.user_id) && (status == null || match.status.equals(status))) {
                matches.add(match);
            }
        }
        return matches;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, all.size());
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }
}
