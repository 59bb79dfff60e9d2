/*
 * Part of the stand-in backend (see StubServer): the moments feed, posting, likes, comments,
 * collections and reports. Lists come in pages of PAGE_SIZE; a page past the end is empty.
 */
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class MomentEndpoints {
    static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        State state = server.state;
        // Everyone's moments.
        server.on("/api/moments/moments_list", req -> {
            User me = req.user();
            return feed(state, req, me, m -> true);
        });
        // The circle: my own moments and those of my friends and of the people I follow.
        server.on("/api/moments/my_moments_list", req -> {
            User me = req.user();
            Set<String> friends = state.friendsOf(me.user_id);
            Set<String> follows = state.followsOf(me.user_id);
            return feed(state, req, me, m -> m.user_id.equals(me.user_id)
                    || friends.contains(m.user_id) || follows.contains(m.user_id));
        });
        server.on("/api/moments/my_collect", req -> {
            User me = req.user();
            return feed(state, req, me, m -> m.collects.contains(me.user_id));
        });
        server.on("/api/moments/upload_moments_photo", req -> {
            req.user();
            return Resp.ok("上传成功", req.saveFile("file"));
        });
        server.on("/api/moments/save_moments", req -> {
            User me = req.user();
            String text = req.need("text", "您还没有输入任何内容哦");
            List<Map<String, String>> images = new ArrayList<>();
            if (req.body.has("images") && req.body.get("images").isJsonArray()) {
                for (JsonElement url : req.body.getAsJsonArray("images")) {
                    Map<String, String> image = new LinkedHashMap<>();
                    image.put("thumb", url.getAsString());
                    image.put("src", url.getAsString());
                    images.add(image);
                }
            }
            Moment moment = state.addMoment(me, images.isEmpty() ? "text" : "textimage", text);
            moment.images.addAll(images);
            return Resp.ok("发布成功", null);
        });
        server.on("/api/moments/moments_detail", req -> {
            User me = req.user();
            Moment moment = moment(state, req);
            return Resp.ok(Resp.obj("moment", state.momentJson(moment, me),
                    "user", state.userJson(state.userById(moment.user_id), me)));
        });
        server.on("/api/moments/praise_moments", req -> {
            User me = req.user();
            Moment moment = moment(state, req);
            if (!moment.praises.remove(me.user_id)) {
                moment.praises.add(me.user_id);
                return Resp.ok("点赞成功", null);
            }
            return Resp.ok("已取消点赞", null);
        });
        server.on("/api/moments/collect", req -> {
            User me = req.user();
            Moment moment = moment(state, req);
            if (!moment.collects.remove(me.user_id)) {
                moment.collects.add(me.user_id);
                return Resp.ok("收藏成功", null);
            }
            return Resp.ok("已取消收藏", null);
        });
        server.on("/api/moments/report", req -> {
            User me = req.user();
            moment(state, req).reports.add(me.user_id);
            return Resp.ok("举报成功", null);
        });
        server.on("/api/moments/delete_moments", req -> {
            User me = req.user();
            Moment moment = moment(state, req);
            if (!moment.user_id.equals(me.user_id)) {
                throw Refusal.bad("只能删除自己的动态");
            }
            state.moments.remove(moment);
            return Resp.ok("删除成功", null);
        });
        // Newest first; no comments at all answers no data.
        server.on("/api/moments/get_moments_comments", req -> {
            req.user();
            Moment moment = moment(state, req);
            if (moment.comments.isEmpty()) {
                return Resp.ok(null);
            }
            List<Map<String, Object>> comments = new ArrayList<>();
            for (int i = moment.comments.size() - 1; i >= 0; i--) {
                Moment.Comment comment = moment.comments.get(i);
                User author = state.userById(comment.user_id);
                comments.add(Resp.obj("comment_id", comment.comment_id, "user_id", comment.user_id,
                        "avatar", author.avatar, "nick_name", author.nick_name, "text", comment.text,
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(comment.time))));
            }
            return Resp.ok(Resp.obj("comments", page(comments, req)));
        });
        server.on("/api/moments/comment_moments", req -> {
            User me = req.user();
            Moment moment = moment(state, req);
            String text = req.need("text", "您还没有评论哦！");
            moment.comments.add(new Moment.Comment(state.newId(), me.user_id, text));
            return Resp.ok("评论成功", null);
        });
        server.on("/api/moments/delete_moments_comments", req -> {
            User me = req.user();
            String id = req.need("comment_id", "评论不存在");
            for (Moment moment : state.moments) {
                for (Moment.Comment comment : moment.comments) {
                    if (comment.comment_id.equals(id)) {
                        if (!comment.user_id.equals(me.user_id)) {
                            throw Refusal.bad("只能删除自己的评论");
                        }
                        moment.comments.remove(comment);
                        return Resp.ok("删除成功", null);
                    }
                }
            }
            throw Refusal.bad("评论不存在");
        });
    }

    /** The moment named by moment_id; refused when there is none. */
    private static Moment moment(State state, Req req) throws Refusal {
        Moment moment = state.momentById(req.str("moment_id"));
        if (moment == null) {
            throw Refusal.bad("动态不存在或已删除");
        }
        return moment;
    }

    /** A page of the feed's moments that pass the filter and hold the keywords, as the viewer sees them. */
    private static Map<String, Object> feed(State state, Req req, User viewer, Predicate<Moment> filter) {
        String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
        List<Map<String, Object>> moments = new ArrayList<>();
        for (Moment moment : state.moments) {
            if (filter.test(moment) && (moment.text == null ? "" : moment.text).contains(keywords)) {
                moments.add(state.momentJson(moment, viewer));
            }
        }
        return Resp.ok(Resp.obj("moment", page(moments, req)));
    }

    private static <T> List<T> page(List<T> all, Req req) {
        int from = Math.max(req.integer("page", 0), 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }
}
