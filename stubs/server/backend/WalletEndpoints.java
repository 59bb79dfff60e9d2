/*
 * Part of the stand-in backend (see StubServer): my wallet and the team wallet. Every amount moves
 * a balance and writes a bill on each side it touches; the Ping++ top-up credits nothing until it
 * is paid, which the billing stand-in never does.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

class WalletEndpoints {
    /** Withdrawal limits, shown by withdraw_limit_tips: the most per withdrawal and per day. */
    static final BigDecimal LIMIT_AMOUNT = new BigDecimal("5000");
    static final int LIMIT_COUNT = 3;
    static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/account/balance", req -> {
            User me = req.user();
            return Resp.ok(Resp.obj("balance", money(me.balance),
                    "allow_withdrawal", flag(me.balance.signum() > 0),
                    "has_pay_password", flag(me.pay_password != null),
                    "has_phone", flag(me.phone != null && !me.phone.isEmpty())));
        });
        server.on("/api/account/recharge", req -> {
            User me = req.user();
            BigDecimal amount = amount(req);
            String channel = req.need("channel", "请选择支付方式");
            if (!channel.equals("alipay") && !channel.equals("wx")) {
                throw Refusal.bad("不支持的支付方式");
            }
            // A Ping++ charge, unpaid: the balance moves only when a payment is confirmed.
            return new Resp.Raw(StubServer.GSON.toJson(Resp.obj("id", "ch_" + state.newId(), "object", "charge",
                    "livemode", false, "paid", false, "channel", channel, "order_no", orderNo(state),
                    "amount", amount.movePointRight(2).intValue(), "currency", "cny", "subject", "钱包充值",
                    "body", body(req, "钱包充值"), "metadata", Resp.obj("user_id", me.user_id),
                    "created", System.currentTimeMillis() / 1000)));
        });
        server.on("/api/account/withdrawal_info", req -> {
            User me = req.user();
            return Resp.ok(Resp.obj("balance", money(me.balance), "limit_amount", LIMIT_AMOUNT.toPlainString(),
                    "limit_count", String.valueOf(LIMIT_COUNT), "default_card", me.cards.isEmpty() ? null : me.cards.get(0)));
        });
        server.on("/api/account/withdrawal", req -> {
            User me = req.user();
            Map<String, Object> card = card(me, req.str("card_id"));
            if (card == null) {
                throw Refusal.bad("请选择到账账号");
            }
            checkPayPassword(me, req);
            BigDecimal amount = amount(req);
            if (amount.compareTo(LIMIT_AMOUNT) > 0) {
                throw Refusal.bad("单笔最多提现" + LIMIT_AMOUNT + "元");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int count = 0;
            for (Map<String, Object> bill : me.bills) {
                if ("提现".equals(bill.get("subject")) && ((String) bill.get("bill_time")).startsWith(today)) {
                    count++;
                }
            }
            if (count >= LIMIT_COUNT) {
                throw Refusal.bad("每日最多提现" + LIMIT_COUNT + "次");
            }
            me.balance = take(me.balance, amount);
            me.bills.add(0, bill(orderNo(state), "提现", req, "-", amount));
            return Resp.ok("提现成功", null);
        });
        server.on("/api/account/pay_check_code", req -> {
            User me = req.user();
            checkPasswordPair(req);
            if (me.phone == null || me.phone.isEmpty()) {
                throw Refusal.bad("请先到个人中心设置手机号");
            }
            state.makeCode(me.phone, "pay");
            return Resp.ok("验证码已发送", Resp.obj("phone", me.phone));
        });
        server.on("/api/account/pay_password_modify", req -> {
            User me = req.user();
            String password = checkPasswordPair(req);
            if (!state.takeCode(me.phone, "pay", req.str("check_code"))) {
                throw Refusal.bad("验证码错误");
            }
            me.pay_password = password;
            return Resp.ok("支付密码设置成功", null);
        });
        server.on("/api/account/card_list", req -> Resp.ok(req.user().cards));
        server.on("/api/account/card_bind", req -> {
            User me = req.user();
            String number = req.need("card_number", "请填写支付宝账号");
            String name = req.need("card_name", "请填写真实姓名");
            for (Map<String, Object> card : me.cards) {
                if (number.equals(card.get("card_number"))) {
                    throw Refusal.bad("该账号已添加");
                }
            }
            me.cards.add(Resp.obj("card_id", state.newId(), "card_number", number, "card_name", name,
                    "type", req.str("type")));
            return Resp.ok("添加成功", null);
        });
        server.on("/api/account/card_unbind", req -> {
            User me = req.user();
            if (!me.cards.remove(card(me, req.str("card_id")))) {
                throw Refusal.bad("账号不存在");
            }
            return Resp.ok("删除成功", null);
        });
        server.on("/api/account/bill_list", req -> {
            List<Map<String, Object>> bills = req.user().bills;
            int from = Math.max(0, req.integer("page_index", 0)) * PAGE_SIZE;
            return Resp.ok(bills.subList(Math.min(from, bills.size()), Math.min(from + PAGE_SIZE, bills.size())));
        });
        server.on("/api/account/corps_balance", req -> {
            User me = req.user();
            Corps team = corps(state, req);
            return Resp.ok(Resp.obj("corps_balance", money(team.balance),
                    "allow_withdrawal", flag(team.members.contains(me.user_id)),
                    "user_has_pay_password", flag(me.pay_password != null)));
        });
        server.on("/api/account/corps_recharge", req -> {
            User me = req.user();
            Corps team = corps(state, req);
            checkPayPassword(me, req);
            BigDecimal amount = amount(req);
            me.balance = take(me.balance, amount);
            team.balance = team.balance.add(amount);
            String order = orderNo(state);
            me.bills.add(0, bill(order, "战队充值", req, "-", amount));
            team.bills.add(0, bill(order, "充值", req, "+", amount));
            return Resp.ok("充值成功", null);
        });
        // The app sends this body without token or sign (a PaymentDTO): the caller is its user_id.
        server.onUnsigned("/api/account/corps_withdrawal", req -> {
            User me = state.userById(req.str("user_id"));
            if (me == null) {
                throw new Refusal(302, "登录已失效，请重新登录");
            }
            Corps team = corps(state, req);
            if (!team.members.contains(me.user_id)) {
                throw Refusal.bad("只有战队成员才能提现");
            }
            BigDecimal amount = amount(req);
            team.balance = take(team.balance, amount);
            me.balance = me.balance.add(amount);
            String order = orderNo(state);
            team.bills.add(0, bill(order, "提现", req, "-", amount));
            me.bills.add(0, bill(order, "战队提现", req, "+", amount));
            return Resp.ok("提现成功", null);
        });
        server.on("/api/account/corps_bill_list", req -> {
            req.user();
            return Resp.ok(corps(state, req).bills);
        });
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    /** The request's amount: a positive number of yuan with at most two decimals. */
    private static BigDecimal amount(Req req) throws Refusal {
        try {
            BigDecimal amount = new BigDecimal(req.need("amount", "请输入金额"));
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw Refusal.bad("金额错误");
    }

    /** The balance less the amount; refused when it is not enough. */
    private static BigDecimal take(BigDecimal balance, BigDecimal amount) throws Refusal {
        if (balance.compareTo(amount) < 0) {
            throw Refusal.bad("余额不足");
        }
        return balance.subtract(amount);
    }

    private static void checkPayPassword(User me, Req req) throws Refusal {
        if (me.pay_password == null) {
            throw Refusal.bad("请先设置钱包密码");
        }
        if (!me.pay_password.equals(req.str("pay_password"))) {
            throw Refusal.bad("支付密码错误");
        }
    }

    /** The new pay password, once it is six digits and both entries agree. */
    private static String checkPasswordPair(Req req) throws Refusal {
        String password = req.need("pay_password", "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw Refusal.bad("支付密码为6位数字");
        }
        if (!password.equals(req.str("pay_password_confirm"))) {
            throw Refusal.bad("两次输入的密码不一致");
        }
        return password;
    }

    private static Map<String, Object> card(User me, String cardId) {
        for (Map<String, Object> card : me.cards) {
            if (card.get("card_id").equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    private static Corps corps(State state, Req req) throws Refusal {
        Corps team = state.corpsById(req.str("corps_id"));
        if (team == null) {
            throw Refusal.bad("战队不存在");
        }
        return team;
    }

    /** The remark the user typed, or the given text when there is none. */
    private static String body(Req req, String fallback) {
        String body = req.str("body");
        return body == null || body.trim().isEmpty() ? fallback : body.trim();
    }

    private static String orderNo(State state) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.newId();
    }

    /**
     * A bill as the app's RecordModel reads it: its body is the remark typed, else the subject; sign
     * is "+" for money in, "-" for money out.
     */
    private static Map<String, Object> bill(String orderNo, String subject, Req req, String sign, BigDecimal amount) {
        return Resp.obj("order_no", orderNo, "subject", subject, "body", body(req, subject), "amount", sign + money(amount),
                "bill_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }
}
