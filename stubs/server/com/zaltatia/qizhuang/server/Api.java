/*
 * Maps a request to a handler by the last segment of its path, using the ROUTES table that the
 * static blocks fill through on(). answer() looks the handler up and returns null when none
 * matches. Handlers read the request through Req (s, i, params, files) and read and change the
 * shared state in Server.db in place. Its tables are JSON arrays that table() creates on first use
 * and that rows, row and row2 search, with new ids drawn from the shared seq counter in next().
 * Most answers come from ans() with returnFlag and returnMsg, and lists are cut into pages by
 * page(); articleDetail.do and activityDetail.do answer with HTML strings instead. Uploads go into
 * Server.files, and SMS codes go into Server.sms, where registration, password change, phone
 * binding and withdrawal check them and then remove them.
 */
package com.zaltatia.qizhuang.server;

import com.zaltatia.qizhuang.server.Server.Req;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints, by the last segment of the path (the app's hosts differ, the API is one). Each
 * answers in the JSON shape its handler in the app reads: returnFlag (1 = done), returnMsg, and
 * the data under the keys that handler reads. Paths: the literal URLs in the app and the
 * constants of util/ApiUrls.
 */
final class Api {
    private interface Route {
        Object run(Req r) throws Exception;
    }

    private interface Map1 {
        Object of(JSONObject row) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final String HOST = "http://www.app.example/";
    /** EncryptUtil's scheme: AES/ECB/PKCS5Padding with this key, Base64 */
    private static final String KEY = "qizhuang20150901";
    private static final String[] USER = {"id", "phone", "nickName", "picture", "qqId", "weixinId", "weiboId",
            "userCode", "userLevel", "userMoney", "allScore", "validScore", "usedScore", "refereeCode",
            "bankCardNo", "bankName", "bankUserName"};
    private static final Random RANDOM = new Random();

    private Api() {
    }

    static Object answer(Req r) throws Exception {
        String path = r.path;
        Route route = ROUTES.get(path.substring(path.lastIndexOf('/') + 1));
        return route == null ? null : route.run(r);
    }

    private static void on(String name, Route route) {
        ROUTES.put(name, route);
    }

    static {
        // ---- start of the app: version, city, mall tab
        on("checkVersion.do", r -> {
            JSONObject v = Server.db.getJSONObject("version");
            boolean newer = v.getInt("version") > r.i("versionCode", 0);
            return ans(newer ? 2 : 1, newer ? "发现新版本" : "已是最新版本")
                    .put("version", v.getString("version")).put("appPath", newer ? v.getString("appPath") : "");
        });
        on("searchArea.do", r -> {
            String name = r.s("cityname");
            JSONArray list = new JSONArray();
            for (JSONObject c : rows("cities", null, null)) {
                if (!name.isEmpty() && name.startsWith(c.getString("simpleName"))) {
                    list.put(c);
                }
            }
            return ans(1, "").put("returnList", list);
        });
        on("allArea.do", r -> ans(1, "").put("allAreas", table("cities")));
        on("mallHome.do", r -> ans(1, "")
                .put("hot", page(ans(1, ""), mall(), r.i("pageNo", 1), r.i("pageSize", 20), "returnList", Api::item))
                .put("banners", banners())
                .put("openBanner", Server.db.getJSONObject("openBanner")));
        on("hotCommodity.do", r -> page(ans(1, ""), mall(), r.i("pageNo", 1), r.i("pageSize", 20), "returnList", Api::item));

        // ---- city deals (card coupons valid in shops) and their shops
        on("cityCoupon.do", r -> {
            String code = r.s("code");
            List<JSONObject> deals = new ArrayList<>();
            for (JSONObject g : rows("goods", "cdyType", "1")) {
                if (shops(g, code).length() > 0) {
                    deals.add(g);
                }
            }
            return page(ans(1, ""), deals, r.i("pageNo", 1), r.i("pageSize", 20), "returnList",
                    g -> item(g).put("useableShop", shops(g, code)));
        });
        on("queryShop.do", r -> {
            JSONObject g = row("goods", "id", r.s("commodityId"));
            if (g == null) {
                return ans(0, "商品不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            JSONArray shops = shops(g, r.s("code"));
            for (int i = 0; i < shops.length(); i++) {
                list.add(shops.getJSONObject(i));
            }
            return page(ans(1, ""), list, r.i("pageNo", 1), r.i("pageSize", 20), "returnList", s -> s);
        });
        on("showCommodityComment.do", r -> row("goods", "id", r.s("commodityId")) == null ? ans(0, "商品不存在")
                : page(ans(1, ""), rows("reviews", "commodityId", r.s("commodityId")),
                r.i("pageNo", 1), r.i("pageSize", 20), "returnList", v -> v));

        // ---- points
        on("signIn.do", r -> {
            JSONObject u = user(r.s("userId"));
            if (u == null) {
                return ans(0, "用户不存在");
            }
            if (today().equals(u.optString("signDay"))) {
                return scores(2, "今天已签到", u, 0).put("openBanner", Server.db.getJSONObject("openBanner"));
            }
            u.put("signDay", today());
            points(u, Server.db.getInt("signScore"), 2, "签到");
            return scores(1, "签到成功", u, Server.db.getInt("signScore")).put("openBanner", Server.db.getJSONObject("openBanner"));
        });
        on("shareScore.do", r -> reward(r, "shareScore", 3, "分享"));
        on("commentScore.do", r -> reward(r, "commentScore", 4, "评论"));
        on("scoreRecord.do", r -> {
            JSONObject u = user(r.s("userId"));
            if (u == null) {
                return ans(0, "用户不存在").put("validScore", 0);
            }
            List<JSONObject> list = rows("points", "userId", u.getString("id"));
            Collections.reverse(list);
            return ans(1, "").put("validScore", u.getInt("validScore"))
                    .put("data", page(new JSONObject(), list, r.i("pageNo", 1), r.i("pageSize", 20), "items", p -> p));
        });

        // ---- news
        on("articleType.do", r -> ans(1, "").put("allTypes", table("newsTypes")));
        on("articleList.do", r -> {
            List<JSONObject> list = rows("articles", "typeId", r.s("typeId"));
            list.sort((a, b) -> b.optString("coltime").compareTo(a.optString("coltime")));
            return page(ans(1, ""), list, r.i("pageNo", 1), r.i("pageSize", 20), "returnList", a -> new JSONObject()
                    .put("id", a.getString("id")).put("title", a.getString("title")).put("logo", a.getString("logo"))
                    .put("articleType", row("newsTypes", "id", a.getString("typeId")))
                    .put("content", HOST + "articleDetail.do?artId=" + a.getString("id"))
                    .put("coltime", a.getString("coltime")).put("banner", a.optInt("banner"))
                    .put("commentNum", "" + rows("articleComments", "artId", a.getString("id")).size()));
        });
        on("articleComment.do", r -> {
            List<JSONObject> list = rows("articleComments", "artId", r.s("artId"));
            Collections.reverse(list);
            return page(ans(1, ""), list, r.i("pageNo", 1), r.i("pageSize", 20), "returnData", c -> {
                JSONObject u = user(c.getString("userId"));
                return new JSONObject(c.toString()).put("userNickName", u == null ? "" : u.optString("nickName"))
                        .put("userPic", u == null ? "" : u.optString("picture"));
            });
        });
        on("saveArticleComment.do", r -> {
            if (user(r.s("userId")) == null || row("articles", "id", r.s("artId")) == null || r.s("content").isEmpty()) {
                return ans(0, "评论失败");
            }
            table("articleComments").put(new JSONObject().put("id", next("c")).put("artId", r.s("artId"))
                    .put("userId", r.s("userId")).put("content", r.s("content")).put("coltime", now()));
            return ans(1, "评论成功");
        });
        on("articleDetail.do", r -> {
            String id = r.s("artId");
            JSONObject a = row("articles", "id", id);
            JSONObject g = row("goods", "id", id);
            String title = a != null ? a.getString("title") : g != null ? g.getString("name") : Server.db.getJSONObject("pages").optString(id, "");
            String text = a != null ? a.optString("body") : g != null ? g.optString("desc", g.getString("name"))
                    : id.equals("pointsGet") ? earnRules() : "";
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3><p>" + text + "</p></body></html>";
        });

        // ---- users
        on("sendSms3.do", r -> sms(decrypt(r.s("phone")), r.s("tag")));
        // the old screens' SMS request: the phone in plain text, the same codes as sendSms3.do
        on("sendSms.do", r -> sms(r.s("phone"), r.s("tag")));
        on("mmlogin.do", r -> {
            if (r.p.containsKey("id")) {
                String id = r.s("id");
                for (JSONObject u : rows("users", null, null)) {
                    if (!id.isEmpty() && (id.equals(u.optString("qqId")) || id.equals(u.optString("weiboId"))
                            || id.equals(u.optString("weixinId")))) {
                        return login(u, "登录成功");
                    }
                }
                return ans(2, "未注册");
            }
            JSONObject u = row("users", "phone", r.s("phone"));
            return u != null && !r.s("password").isEmpty() && u.optString("password").equals(r.s("password")) ? login(u, "登录成功")
                    : ans(0, "手机号或密码错误");
        });
        on("mmregister.do", r -> {
            String phone = r.s("ui.phone");
            String referee = r.s("ui.refereeCode");
            if (!code(phone, r.s("code"))) {
                return ans(0, "验证码错误");
            }
            if (row("users", "phone", phone) != null) {
                return ans(0, "该手机号已注册");
            }
            JSONObject parent = referee.isEmpty() ? null : row("users", "userCode", referee);
            if (!referee.isEmpty() && parent == null) {
                return ans(0, "推荐人不存在");
            }
            JSONObject u = newUser().put("phone", phone).put("password", r.s("ui.password"))
                    .put("nickName", phone.substring(0, 3) + "****" + phone.substring(7)).put("refereeCode", referee);
            points(u, Server.db.getInt("registerScore"), 1, "注册");
            if (parent != null) {
                points(parent, Server.db.getInt("refereeScore"), 7, "推荐注册");
            }
            Server.sms.remove(phone);
            return ans(1, "注册成功").put("userInfo", userJson(u));
        });
        on("saveThirdUserInfo.do", r -> {
            JSONObject u = newUser().put("nickName", r.s("ui.nickName"));
            for (String k : new String[]{"qqId", "weiboId", "weixinId"}) {
                u.put(k, r.s("ui." + k));
            }
            picture(u, r);
            return ans(1, "登录成功").put("userInfo", userJson(u));
        });
        on("changePassword.do", r -> {
            String phone = r.s("phone");
            JSONObject u = row("users", "phone", phone);
            if (!code(phone, r.s("code"))) {
                return ans(0, "验证码错误");
            }
            if (u == null || !r.s("password").matches("[0-9a-zA-Z]{6,18}")) {
                return ans(0, "修改失败");
            }
            u.put("password", r.s("password"));
            Server.sms.remove(phone);
            return ans(1, "修改成功");
        });
        on("bindingPhone.do", r -> {
            String phone = r.s("ui.phone");
            JSONObject u = user(r.s("ui.id"));
            if (!code(phone, r.s("code"))) {
                return ans(0, "验证码错误");
            }
            if (u == null || row("users", "phone", phone) != null) {
                return ans(0, "绑定失败");
            }
            u.put("phone", phone).put("password", r.s("ui.password"));
            Server.sms.remove(phone);
            return ans(1, "绑定成功").put("userInfo", userJson(u));
        });
        on("saveNickName.do", r -> update(r, "nickName"));
        // the old profile screens: a new nickname (ui.nickName) or a new picture (file "pic")
        on("saveUser.do", r -> {
            JSONObject u = user(r.s("ui.id"));
            if (u != null && r.files.containsKey("pic")) {
                picture(u, r);
                return ans(1, "上传成功").put("userInfo", userJson(u));
            }
            return update(r, "nickName");
        });
        on("saveRefereeCode.do", r -> {
            JSONObject parent = row("users", "userCode", r.s("ui.refereeCode"));
            return parent == null || parent.getString("id").equals(r.s("ui.id")) ? ans(0, "推荐人不存在")
                    : update(r, "refereeCode");
        });
        on("saveBankInfo.do", r -> update(r, "bankUserName", "bankName", "bankCardNo"));
        on("saveUserPicture.do", r -> {
            JSONObject u = user(r.s("ui.id"));
            if (u == null || !r.files.containsKey("pic")) {
                return ans(0, "上传失败");
            }
            picture(u, r);
            return ans(1, "上传成功").put("userInfo", userJson(u));
        });

        // ---- money: balance, income, withdrawals
        on("userIncome.do", r -> user(r.s("userId")) == null ? ans(0, "用户不存在")
                : ans(1, "").put("userIncome", (int) money(user(r.s("userId")).getString("userMoney"))));
        on("incomeList.do", r -> {
            JSONObject q = r.params();
            JSONObject u = user(q.optString("userId"));
            if (u == null) {
                return ans(0, "用户不存在");
            }
            List<JSONObject> list = rows("incomes", "userId", u.getString("id"));
            Collections.reverse(list);
            int children = rows("users", "refereeCode", u.getString("userCode")).size();
            return ans(1, "").put("childrenNum", children).put("returnDate", page(new JSONObject(), list,
                    q.optInt("pageNo", 1), q.optInt("pageSize", 20), "items", in -> {
                        JSONObject from = user(in.optString("fromUserId"));
                        return new JSONObject(in.toString()).put("pageNo", q.optInt("pageNo", 1)).put("pageSize", q.optInt("pageSize", 20))
                                .put("fromUserNickName", from == null ? "" : from.optString("nickName"))
                                .put("fromUserPicture", from == null ? "" : from.optString("picture"));
                    }));
        });
        on("withdrawCashList.do", r -> {
            JSONObject q = r.params();
            List<JSONObject> list = rows("withdrawals", "userId", q.optString("userId"));
            Collections.reverse(list);
            return ans(1, "").put("returnDate", page(new JSONObject(), list, q.optInt("pageNo", 1), q.optInt("pageSize", 20),
                    "items", w -> new JSONObject(w.toString()).put("pageNo", q.optInt("pageNo", 1)).put("pageSize", q.optInt("pageSize", 20))));
        });
        on("applyWithdrawCash.do", r -> {
            JSONObject q;
            try {
                q = r.params();
            } catch (Exception e) {
                // the screen writes the amount field into the loose JSON as typed: empty leaves a hole
                return ans(0, "请输入提现金额");
            }
            JSONObject u = user(q.optString("userId"));
            double cash = q.optDouble("withdrawCash", 0);
            if (u == null || !code(u.getString("phone"), q.optString("code"))) {
                return ans(0, "验证码错误");
            }
            if (u.optString("bankCardNo").isEmpty()) {
                return ans(0, "请先绑定银行卡");
            }
            int min = Server.db.getInt(u.getString("userLevel").equals("1") ? "config1" : "config2");
            if (cash < min || cash > money(u.getString("userMoney"))) {
                return ans(0, "提现金额应在" + min + "元与可提现金额之间");
            }
            u.put("userMoney", fmt(money(u.getString("userMoney")) - cash));
            table("withdrawals").put(new JSONObject().put("id", next("w")).put("userId", u.getString("id"))
                    .put("withdrawCash", (int) cash).put("status", 1).put("createTime", now())
                    .put("auditTime", "").put("finishTime", ""));
            Server.sms.remove(u.getString("phone"));
            return ans(1, "提现申请已提交");
        });

        // ---- cart, addresses, orders
        on("shoppingCar.do", r -> {
            JSONObject list = new JSONObject();
            int n = 0;
            for (JSONObject c : rows("carts", "userId", r.s("userId"))) {
                list.put("element" + n++, new JSONObject().put("commodity", item(row("goods", "id", c.getString("commodityId"))))
                        .put("coltime", c.getString("coltime")).put("num", c.getInt("num")));
            }
            return ans(1, "").put("returnList", list);
        });
        on("saveShoppingCar.do", r -> saveCart(r, "已加入购物车"));
        on("delShoppingCar.do", r -> saveCart(r, "删除成功"));
        on("userAddress.do", r -> {
            JSONObject all = new JSONObject();
            int n = 0;
            for (JSONObject a : rows("addresses", "userId", r.s("userId"))) {
                all.put("element" + n++, a);
            }
            return ans(1, "").put("allAddress", all);
        });
        on("delAddress.do", r -> remove("addresses", row("addresses", "id", r.s("id"))) ? ans(1, "删除成功") : ans(0, "删除失败"));
        on("saveAddress.do", r -> {
            if (user(r.s("ua.userInfo.id")) == null || r.s("ua.name").isEmpty() || r.s("ua.address").isEmpty()) {
                return ans(0, "保存失败");
            }
            JSONObject a = row("addresses", "id", r.s("ua.id"));
            if (a == null) {
                a = new JSONObject().put("id", next("a")).put("userId", r.s("ua.userInfo.id"));
                table("addresses").put(a);
            }
            a.put("name", r.s("ua.name")).put("phone", r.s("ua.phone")).put("address", r.s("ua.address"));
            return ans(1, "保存成功");
        });
        on("userInfo.do", r -> ans(1, "").put("express", new JSONObject().put("returnList", table("express")))
                .put("postage", Server.db.getJSONObject("postage")));
        on("saveOrder.do", Api::order);
        on("finishOrder.do", r -> {
            JSONObject o = row("orders", "orderNo", r.s("orderNo"));
            if (o == null || !o.getString("status").equals("1")) {
                return ans(0, "订单不存在或已支付");
            }
            paid(o);
            return ans(1, "支付成功");
        });
        on("myOrder.do", r -> {
            JSONArray list = new JSONArray();
            List<JSONObject> orders = rows("orders", "userId", r.s("userId"));
            // newest first
            Collections.reverse(orders);
            for (JSONObject o : orders) {
                JSONObject order = new JSONObject(o.toString());
                order.remove("details");
                JSONArray details = o.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject d = details.getJSONObject(i);
                    list.put(new JSONObject(d.toString()).put("order", order)
                            .put("commodity", item(row("goods", "id", d.getString("commodityId")))));
                }
            }
            return ans(1, "").put("returnList", new JSONObject().put("returnList", list));
        });
        on("confirmReceipt.do", r -> {
            JSONObject o = row("orders", "id", r.s("orderId"));
            if (o == null || !o.getString("userId").equals(r.s("userId")) || !o.getString("status").equals("3")) {
                return ans(0, "订单不存在或未发货");
            }
            o.put("status", "5");
            // the buyer's referee earns a share of the goods received
            JSONObject buyer = user(o.getString("userId"));
            JSONObject parent = row("users", "userCode", buyer.optString("refereeCode"));
            int share = (int) Math.round(money(o.getString("money")) * Server.db.getInt("commission") / 100);
            if (parent != null && share > 0) {
                table("incomes").put(new JSONObject().put("id", next("i")).put("userId", parent.getString("id"))
                        .put("orderId", o.getString("id")).put("tcMoney", share).put("status", 1).put("desc", JSONObject.NULL)
                        .put("coltime", now()).put("fromUserId", buyer.getString("id")));
                parent.put("userMoney", fmt(money(parent.getString("userMoney")) + share));
            }
            return ans(1, "已确认收货");
        });

        // ---- order reviews: one per order line, written once and appended to once
        on("orderComment.do", r -> {
            JSONObject v = row("reviews", "orderDetailId", r.s("orderDetailId"));
            return v == null ? ans(0, "暂无评价") : ans(1, "").put("comment", v);
        });
        on("saveOrderComment.do", r -> {
            JSONObject u = user(r.s("userId"));
            JSONObject[] line = orderLine(r.s("orderDetailId"), u);
            if (line == null || !line[0].getString("status").equals("5") || !line[1].getString("iscomment").equals("0")) {
                return ans(0, "该商品不能评价");
            }
            if (r.s("content").isEmpty()) {
                return ans(0, "请输入评价内容");
            }
            table("reviews").put(new JSONObject().put("id", next("r")).put("commodityId", line[1].getString("commodityId"))
                    .put("orderDetailId", line[1].getString("id")).put("userId", u.getString("id"))
                    .put("nickName", u.optString("nickName")).put("avater", u.optString("picture"))
                    .put("content", r.s("content")).put("coltime", now()).put("pics", reviewPics(r)).put("reply", "")
                    .put("replyTime", "").put("appendContent", "").put("appendColtime", "").put("appendPics", new JSONArray())
                    .put("appendReply", "").put("appendReplyTime", ""));
            line[1].put("iscomment", "1");
            return ans(1, "评价成功");
        });
        on("appendOrderComment.do", r -> {
            JSONObject[] line = orderLine(r.s("orderDetailId"), user(r.s("userId")));
            JSONObject v = row("reviews", "orderDetailId", r.s("orderDetailId"));
            if (line == null || v == null || !line[1].getString("iscomment").equals("1")) {
                return ans(0, "该商品不能追加评价");
            }
            if (r.s("content").isEmpty()) {
                return ans(0, "请输入评价内容");
            }
            v.put("appendContent", r.s("content")).put("appendColtime", now()).put("appendPics", reviewPics(r));
            line[1].put("iscomment", "2");
            return ans(1, "追加评价成功");
        });

        // ---- vouchers and cards
        on("couponList.do", r -> ans(1, "").put("returnList", page(new JSONObject(), rows("coupons", null, null),
                r.i("pageNo", 1), r.i("pageSize", 20), "items",
                c -> new JSONObject(c.toString()).put("userHave", owns(r.s("userId"), c.getString("id"))))));
        on("receiveCoupon.do", r -> {
            JSONObject q = r.params();
            String userId = q.optString("userId");
            if (user(userId) == null) {
                return ans(0, "请先登录");
            }
            int got = 0;
            for (String id : q.optString("couponIds").replace("'", "").split(",")) {
                JSONObject c = row("coupons", "id", id.trim());
                if (c != null && c.getInt("num") > 0 && !owns(userId, c.getString("id"))) {
                    c.put("num", c.getInt("num") - 1);
                    table("myCoupons").put(new JSONObject().put("id", next("m")).put("userId", userId).put("couponId", c.getString("id")));
                    got++;
                }
            }
            return got > 0 ? ans(1, "领取成功") : ans(0, "抵扣券已领取或已领完");
        });
        on("myCoupon.do", r -> ans(1, "").put("returnList", page(new JSONObject(),
                rows("myCoupons", "userId", r.params().optString("userId")), r.i("pageNo", 1), r.i("pageSize", 20), "items",
                m -> new JSONObject().put("id", m.getString("id"))
                        .put("coupon", new JSONObject(row("coupons", "id", m.getString("couponId")).toString()).put("userHave", true)))));
        on("myCard.do", r -> ans(1, "").put("returnList", page(new JSONObject(),
                rows("cards", "userId", r.params().optString("userId")), r.i("pageNo", 1), r.i("pageSize", 20), "items", c -> {
                    JSONObject g = row("goods", "id", c.getString("commodityId"));
                    JSONObject shop = row("shops", "id", c.optString("shopId"));
                    JSONObject card = new JSONObject().put("commodityName", g.getString("name")).put("buyTime", c.getString("buyTime"))
                            .put("code", c.getString("code")).put("commodity", item(g).put("useableShop", shops(g, "")));
                    if (shop != null) {
                        card.put("activationTime", c.optString("activationTime")).put("shop", shop);
                    }
                    return card;
                })));


        // ---- shows (秀秀): posts with pictures, praises, comments and replies, unread messages.
        // Requests carry a form field params holding loose JSON.
        on("allShow.do", r -> ans(1, "").put("data", page(new JSONObject(), shows(null),
                r.params().optInt("pageNo", 1), r.params().optInt("pageSize", 20), "items", Api::show)));
        on("myShow.do", r -> {
            JSONObject p = r.params();
            String id = idIn(p, "userInfo");
            if (user(id) == null) {
                return ans(0, "用户不存在");
            }
            return ans(1, "").put("data", page(new JSONObject(), shows(id), p.optInt("pageNo", 1),
                    p.optInt("pageSize", 20), "items", Api::show));
        });
        on("delShow.do", r -> {
            JSONObject p = r.params();
            JSONObject s = row("shows", "id", p.optString("id"));
            String owner = idIn(p, "userInfo");
            if (s == null || !s.getString("userId").equals(owner)) {
                return ans(0, "删除失败");
            }
            remove("shows", s);
            for (JSONObject c : rows("showComments", "showId", s.getString("id"))) {
                remove("showComments", c);
            }
            for (JSONObject c : rows("showPraises", "showId", s.getString("id"))) {
                remove("showPraises", c);
            }
            return ans(1, "删除成功");
        });
        on("showComment.do", r -> {
            JSONObject p = r.params();
            JSONObject s = row("shows", "id", idIn(p, "showInfo"));
            if (s == null) {
                return ans(0, "动态不存在");
            }
            JSONArray comments = new JSONArray();
            for (JSONObject c : rows("showComments", "showId", s.getString("id"))) {
                if (c.optString("parentId").isEmpty()) {
                    JSONArray children = new JSONArray();
                    for (JSONObject child : rows("showComments", "parentId", c.getString("id"))) {
                        children.put(comment(child));
                    }
                    comments.put(comment(c).put("children", children));
                }
            }
            JSONObject praise = new JSONObject();
            List<JSONObject> praises = rows("showPraises", "showId", s.getString("id"));
            for (int i = 0; i < praises.size(); i++) {
                praise.put("element" + i, new JSONObject().put("userInfo", userJson(user(praises.get(i).getString("userId")))));
            }
            return ans(1, "").put("dataComment", comments).put("dataPraise", praise);
        });
        on("commentPraise.do", r -> {
            JSONObject p = r.params();
            JSONObject u = user(idIn(p, "userInfo"));
            JSONObject s = row("shows", "id", idIn(p, "showInfo"));
            if (u == null) {
                return ans(0, "请先登录");
            }
            if (s == null) {
                return ans(0, "动态不存在");
            }
            JSONObject done = row2("showPraises", "showId", s.getString("id"), "userId", u.getString("id"));
            if (done != null) {
                remove("showPraises", done);
                return ans(1, "已取消赞");
            }
            table("showPraises").put(new JSONObject().put("id", next("sp")).put("showId", s.getString("id"))
                    .put("userId", u.getString("id")).put("coltime", now()).put("read", 0));
            return ans(1, "点赞成功");
        });
        on("commentContent.do", r -> {
            JSONObject p = r.params();
            JSONObject u = user(idIn(p, "userInfo"));
            JSONObject s = row("shows", "id", idIn(p, "showInfo"));
            JSONObject parent = p.optJSONObject("parent") == null ? null : row("showComments", "id", p.getJSONObject("parent").optString("id"));
            if (u == null) {
                return ans(0, "请先登录");
            }
            if (s == null) {
                return ans(0, "动态不存在");
            }
            if (p.optString("content").trim().isEmpty()) {
                return ans(0, "评论内容不能为空");
            }
            // a reply hangs under the top comment of its thread and names the one it answers
            String top = parent == null ? "" : parent.optString("parentId").isEmpty() ? parent.getString("id") : parent.getString("parentId");
            table("showComments").put(new JSONObject().put("id", next("sc")).put("showId", s.getString("id"))
                    .put("userId", u.getString("id")).put("parentId", top)
                    .put("toUserId", parent == null ? "" : parent.getString("userId"))
                    .put("content", p.getString("content")).put("coltime", now()).put("read", 0));
            return ans(1, "评论成功");
        });
        on("noReadMsg.do", r -> {
            JSONObject p = r.params();
            String id = idIn(p, "userInfo");
            if (user(id) == null) {
                return ans(0, "用户不存在");
            }
            List<JSONObject> unread = unread(id);
            JSONObject data = new JSONObject();
            for (int i = 0; i < unread.size(); i++) {
                JSONObject m = unread.get(i);
                JSONObject vo = m.has("content") ? comment(m).put("type", "1") : new JSONObject().put("id", m.getString("id"))
                        .put("type", "2").put("content", "").put("coltime", m.getString("coltime"));
                JSONObject author = user(m.getString("userId"));
                vo.put("userInfo", userJson(author)).put("showInfo", show(row("shows", "id", m.getString("showId"))));
                data.put("element" + i, vo);
            }
            return ans(1, "").put("num", unread.size()).put("data", data.toString());
        });
        on("readMsg.do", r -> {
            JSONObject p = r.params();
            String id = idIn(p, "userInfo");
            if (user(id) == null) {
                return ans(0, "用户不存在");
            }
            for (JSONObject m : unread(id)) {
                m.put("read", 1);
            }
            return ans(1, "");
        });
        on("saveShow.do", r -> {
            JSONObject p = r.params();
            JSONObject u = user(idIn(p, "userInfo"));
            if (u == null) {
                return ans(0, "请先登录");
            }
            String id = next("s");
            JSONArray pictures = new JSONArray();
            for (int i = 0; r.files.containsKey("" + i); i++) {
                byte[] png = r.files.get("" + i);
                String path = "/upload/show/" + id + "_" + i + ".png";
                Server.files.put(path, png);
                // a PNG's IHDR holds width and height as big-endian ints at bytes 16 and 20
                boolean isPng = png.length > 24 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G';
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(png);
                pictures.put(new JSONObject().put("pic", path).put("width", isPng ? b.getInt(16) : 0)
                        .put("height", isPng ? b.getInt(20) : 0));
            }
            table("shows").put(new JSONObject().put("id", id).put("userId", u.getString("id"))
                    .put("content", p.optString("content")).put("pictures", pictures.length() > 0 ? pictures.toString() : "")
                    .put("coltime", now()));
            return ans(1, "发表成功");
        });
    }

    // ---- shows

    /** the id of the object under key in the params, "" without one */
    private static String idIn(JSONObject p, String key) throws Exception {
        return p.optJSONObject(key) == null ? "" : p.getJSONObject(key).optString("id");
    }

    /** the posts (of one user when userId is given), newest first */
    private static List<JSONObject> shows(String userId) throws Exception {
        List<JSONObject> list = rows("shows", userId == null ? null : "userId", userId);
        list.sort((a, b) -> b.optString("coltime").compareTo(a.optString("coltime")));
        return list;
    }

    /** a post as the app reads it (ItemVo / ShowInfo): pictures stay a JSON string */
    private static JSONObject show(JSONObject s) throws Exception {
        return new JSONObject().put("id", s.getString("id")).put("content", s.optString("content"))
                .put("pictures", s.optString("pictures")).put("coltime", s.getString("coltime"))
                .put("numComment", rows("showComments", "showId", s.getString("id")).size())
                .put("numPraise", rows("showPraises", "showId", s.getString("id")).size()).put("read", 1)
                .put("userInfo", userJson(user(s.getString("userId"))));
    }

    /** a comment as the app reads it (CommentVo): its author, and the author it answers */
    private static JSONObject comment(JSONObject c) throws Exception {
        JSONObject u = user(c.getString("userId"));
        JSONObject to = user(c.optString("toUserId"));
        return new JSONObject().put("id", c.getString("id")).put("content", c.getString("content"))
                .put("coltime", c.getString("coltime")).put("type", "1")
                .put("userId", u.getString("id")).put("userNickName", u.optString("nickName")).put("userPic", u.optString("picture"))
                .put("toUserId", to == null ? "" : to.getString("id")).put("toUserNickName", to == null ? "" : to.optString("nickName"))
                .put("toUserPic", to == null ? "" : to.optString("picture"));
    }

    /**
     * What this user has not read yet: others' comments on the user's posts or replies to the
     * user's comments, and others' praises of the user's posts; oldest first.
     */
    private static List<JSONObject> unread(String userId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : rows("showComments", null, null)) {
            JSONObject s = row("shows", "id", c.getString("showId"));
            String target = c.optString("toUserId").isEmpty() ? s.getString("userId") : c.getString("toUserId");
            if (c.optInt("read") == 0 && target.equals(userId) && !c.getString("userId").equals(userId)) {
                list.add(c);
            }
        }
        for (JSONObject pr : rows("showPraises", null, null)) {
            JSONObject s = row("shows", "id", pr.getString("showId"));
            if (pr.optInt("read") == 0 && s.getString("userId").equals(userId) && !pr.getString("userId").equals(userId)) {
                list.add(pr);
            }
        }
        list.sort((a, b) -> a.optString("coltime").compareTo(b.optString("coltime")));
        return list;
    }


    // ---- events (activities) per city, with who joined (voted) and who likes them
    static {
        on("allActivity.do", r -> {
            String area = r.s("areaId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : rows("activities", null, null)) {
                if (area.isEmpty() || area.equals(a.getString("areaId"))) {
                    list.add(a);
                }
            }
            return page(ans(1, ""), list, r.i("pageNo", 1), r.i("pageSize", 20), "returnList", a -> event(a, r.s("userId")))
                    .put("expireCount", "" + expired(r.s("userId")));
        });
        on("myApplyActivity.do", r -> myEvents(r, "activityApplies"));
        on("myInterestActivity.do", r -> myEvents(r, "activityInterests"));
        on("saveApply.do", r -> mark(r, "activityApplies", true, "投票成功", "已经投过票了"));
        on("delApply.do", r -> mark(r, "activityApplies", false, "已取消投票", "还没有投票"));
        on("saveInterest.do", r -> mark(r, "activityInterests", true, "点赞成功", "已经赞过了"));
        on("delInterest.do", r -> mark(r, "activityInterests", false, "已取消赞", "还没有赞"));
        // the vote page (TouPiaoInfoActivity) shows an event and counts its views
        on("browseVote.do", r -> {
            JSONObject a = row("activities", "id", r.s("actId"));
            if (a == null) {
                return ans(0, "活动不存在");
            }
            a.put("browseNum", a.optInt("browseNum") + 1);
            return ans(1, "");
        });
        on("activityDetail.do", r -> {
            JSONObject a = row("activities", "id", r.s("id"));
            String name = a == null ? "" : a.getString("name");
            return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3><p>"
                    + (a == null ? "" : a.getString("time") + " " + a.getString("address") + "</p><p>" + a.optString("body"))
                    + "</p></body></html>";
        });
    }

    /** an event as the event screens read it, with this user's joined and liked flags */
    private static JSONObject event(JSONObject a, String userId) throws Exception {
        String id = a.getString("id");
        JSONObject e = new JSONObject();
        for (String k : new String[]{"id", "name", "userName", "time", "num", "address", "logo", "userValidity"}) {
            e.put(k, a.getString(k));
        }
        e.put("detail", HOST + "activityDetail.do?id=" + id)
                .put("applyNum", "" + rows("activityApplies", "activityId", id).size())
                .put("interestedNum", "" + rows("activityInterests", "activityId", id).size())
                .put("userApply", row2("activityApplies", "activityId", id, "userId", userId) != null ? "1" : "0")
                .put("userInterested", row2("activityInterests", "activityId", id, "userId", userId) != null ? "1" : "0")
                .put("activityType", row("activityTypes", "id", a.getString("typeId")));
        JSONArray pics = a.getJSONArray("pics");
        for (int i = 0; i < pics.length(); i++) {
            e.put("pic" + (i + 1), pics.getString(i));
        }
        return e;
    }

    private static boolean over(JSONObject a) throws Exception {
        return a.getString("time").compareTo(now()) < 0;
    }

    /** how many of the events this user joined or likes are over */
    private static int expired(String userId) throws Exception {
        int n = 0;
        for (JSONObject a : rows("activities", null, null)) {
            String id = a.getString("id");
            if (over(a) && (row2("activityApplies", "activityId", id, "userId", userId) != null
                    || row2("activityInterests", "activityId", id, "userId", userId) != null)) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject myEvents(Req r, String table) throws Exception {
        if (user(r.s("userId")) == null) {
            return ans(0, "请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : rows(table, "userId", r.s("userId"))) {
            list.add(row("activities", "id", m.getString("activityId")));
        }
        return page(ans(1, ""), list, r.i("pageNo", 1), r.i("pageSize", 20), "returnList", a -> event(a, r.s("userId")));
    }

    /** joins/likes (on) or leaves/unlikes an event for a user; voteId is the event's id */
    private static JSONObject mark(Req r, String table, boolean on, String done, String already) throws Exception {
        JSONObject a = row("activities", "id", r.s("voteId"));
        if (user(r.s("userId")) == null || a == null) {
            return ans(0, "请先登录");
        }
        JSONObject m = row2(table, "activityId", a.getString("id"), "userId", r.s("userId"));
        if (on == (m != null)) {
            return ans(0, already);
        }
        if (!on) {
            remove(table, m);
            return ans(1, done);
        }
        if (over(a)) {
            return ans(0, "活动已结束");
        }
        if (table.equals("activityApplies") && rows(table, "activityId", a.getString("id")).size() >= a.getInt("num")) {
            return ans(0, "名额已满");
        }
        table(table).put(new JSONObject().put("activityId", a.getString("id")).put("userId", r.s("userId")));
        return ans(1, done);
    }

    // ---- users

    private static JSONObject user(String id) throws Exception {
        return id == null || id.isEmpty() ? null : row("users", "id", id);
    }

    private static JSONObject userJson(JSONObject u) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : USER) {
            o.put(k, u.optString(k, ""));
        }
        return o;
    }

    private static JSONObject login(JSONObject u, String msg) throws Exception {
        return ans(1, msg).put("userInfo", userJson(u)).put("config1", Server.db.getInt("config1"))
                .put("config2", Server.db.getInt("config2"));
    }

    private static JSONObject newUser() throws Exception {
        String id = next("u");
        JSONObject u = new JSONObject().put("id", id).put("userCode", id.substring(1)).put("userLevel", "0")
                .put("userMoney", "0").put("allScore", "0").put("validScore", "0").put("usedScore", "0");
        table("users").put(u);
        return u;
    }

    /** ui.id names the user; each field comes from ui.<field>; answers with the whole user */
    private static JSONObject update(Req r, String... fields) throws Exception {
        JSONObject u = user(r.s("ui.id"));
        for (String f : fields) {
            if (u == null || r.s("ui." + f).isEmpty()) {
                return ans(0, "保存失败");
            }
        }
        for (String f : fields) {
            u.put(f, r.s("ui." + f));
        }
        return ans(1, "保存成功").put("userInfo", userJson(u));
    }

    /** keeps the uploaded file "pic" under a path of its own, which then serves it */
    private static void picture(JSONObject u, Req r) throws Exception {
        byte[] pic = r.files.get("pic");
        if (pic != null) {
            String path = "/upload/" + u.getString("id") + "-" + next("") + ".jpg";
            Server.files.put(path, pic);
            u.put("picture", path);
        }
    }

    private static boolean code(String phone, String code) {
        return !code.isEmpty() && code.equals(Server.sms.get(phone));
    }

    /** the reverse of util.EncryptUtil.encrypt; a value that is not encrypted passes as it is */
    private static String decrypt(String s) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    /** adds points (from: 1 register, 2 sign-in, 3 share, 4 comment, 5 purchase, 7 referral; < 0 spends) */
    private static void points(JSONObject u, int score, int from, String remark) throws Exception {
        u.put("allScore", "" + (u.getInt("allScore") + Math.max(score, 0)));
        u.put("validScore", "" + (u.getInt("validScore") + score));
        u.put("usedScore", "" + (u.getInt("usedScore") - Math.min(score, 0)));
        table("points").put(new JSONObject().put("id", next("p")).put("userId", u.getString("id"))
                .put("score", "" + Math.abs(score)).put("type", score > 0 ? 1 : 2).put("from", from)
                .put("remark", remark).put("coltime", now()));
    }

    /** the page on how to earn points: what each way gives, as the server gives it */
    private static String earnRules() throws Exception {
        return "注册送" + Server.db.getInt("registerScore") + "积分；推荐好友注册送" + Server.db.getInt("refereeScore")
                + "积分；每日签到送" + Server.db.getInt("signScore") + "积分；分享送" + Server.db.getInt("shareScore")
                + "积分；评论送" + Server.db.getInt("commentScore") + "积分。";
    }

    private static JSONObject reward(Req r, String what, int from, String remark) throws Exception {
        JSONObject u = user(r.s("userId"));
        if (u == null) {
            return ans(0, "用户不存在");
        }
        points(u, Server.db.getInt(what), from, remark);
        return scores(1, remark + "成功", u, Server.db.getInt(what));
    }

    /** the answer of sign-in, share and comment: the points just given and the user's totals */
    private static JSONObject scores(int flag, String msg, JSONObject u, int score) throws Exception {
        return ans(flag, msg).put("score", score).put("allScore", u.getInt("allScore"))
                .put("usedScore", u.getInt("usedScore")).put("validScore", u.getInt("validScore"));
    }

    // ---- goods

    private static List<JSONObject> mall() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : rows("goods", null, null)) {
            if (g.optInt("cdyType") != 1) {
                list.add(g);
            }
        }
        return list;
    }

    /** a commodity as the app reads it; what the data file leaves out follows from the id */
    private static JSONObject item(JSONObject g) throws Exception {
        JSONObject o = new JSONObject(g.toString());
        o.remove("shops");
        o.remove("desc");
        String img = "/images/goods/" + g.getString("id");
        String[] def = {"accessPoints", "0", "deductionPoints", "0", "originalPrice", g.getString("price"),
                "vipPrice", g.getString("price"), "logo", img + ".png", "pic1", img + "_1.png", "pic2", img + "_2.png",
                "pic3", img + "_3.png", "playPic", img + "_play.png", "phone", Server.db.getString("servicePhone"),
                "coltime", Server.db.getString("since"), "shelf", "1", "type", "1", "soldCount", "0",
                "content", HOST + "articleDetail.do?artId=" + g.getString("id")};
        for (int i = 0; i < def.length; i += 2) {
            if (!o.has(def[i])) {
                o.put(def[i], def[i + 1]);
            }
        }
        o.put("commodityType", new JSONObject().put("integral", "" + g.optInt("cdyType")));
        return o.put("inventory", g.optInt("inventory", 100)).put("cdyType", g.optInt("cdyType"))
                .put("maxCouponMoney", g.optInt("maxCouponMoney")).put("buyTimes", g.optInt("buyTimes", 10));
    }

    /** the shops where a card coupon is valid, in the city of this code ("" = all) */
    private static JSONArray shops(JSONObject g, String code) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = g.optJSONArray("shops");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject s = row("shops", "id", ids.getString(i));
            if (s != null && (code.isEmpty() || code.equals(s.getString("code")))) {
                list.add(s);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject s : list) {
            out.put(new JSONObject(s.toString()).put("num", list.size()));
        }
        return out;
    }

    private static JSONArray banners() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject b : rows("banners", null, null)) {
            JSONObject o = new JSONObject(b.toString());
            if (b.getString("bannerType").equals("1")) {
                JSONObject g = row("goods", "id", b.getString("commodityId"));
                JSONObject c = item(g);
                if (g.optInt("cdyType") == 1) {
                    c.put("useableShop", shops(g, ""));
                }
                o.put("commodity", c);
            }
            out.put(o);
        }
        return out;
    }

    // ---- cart and orders

    /** the app always sends the whole cart it wants (infos); it replaces the stored one */
    private static JSONObject saveCart(Req r, String msg) throws Exception {
        String userId = r.s("userId");
        if (user(userId) == null) {
            return ans(0, "请先登录");
        }
        JSONArray infos = new JSONArray(r.s("infos").isEmpty() ? "[]" : r.s("infos"));
        Map<String, JSONObject> kept = new java.util.LinkedHashMap<>();
        for (JSONObject c : rows("carts", "userId", userId)) {
            kept.put(c.getString("commodityId"), c);
        }
        List<JSONObject> cart = new ArrayList<>();
        for (int i = 0; i < infos.length(); i++) {
            String id = infos.getJSONObject(i).getJSONObject("commodity").getString("id");
            int num = infos.getJSONObject(i).optInt("num", 1);
            JSONObject same = null;
            for (JSONObject c : cart) {
                same = c.getString("commodityId").equals(id) ? c : same;
            }
            if (same != null) {
                same.put("num", same.getInt("num") + num);
            } else if (row("goods", "id", id) != null && num > 0) {
                JSONObject old = kept.get(id);
                cart.add(new JSONObject().put("userId", userId).put("commodityId", id).put("num", num)
                        .put("coltime", old == null ? now() : old.getString("coltime")));
            }
        }
        for (JSONObject c : rows("carts", "userId", userId)) {
            remove("carts", c);
        }
        for (JSONObject c : cart) {
            table("carts").put(c);
        }
        return ans(1, msg);
    }

    private static Object order(Req r) throws Exception {
        JSONObject u = user(r.s("userId"));
        if (u == null) {
            return ans(0, "请先登录");
        }
        JSONArray infos = new JSONArray(r.s("infos").isEmpty() ? "[]" : r.s("infos"));
        boolean vip = r.s("buyType").equals("1");
        double goods = 0;
        int points = 0;
        JSONArray details = new JSONArray();
        for (int i = 0; i < infos.length(); i++) {
            JSONObject g = row("goods", "id", infos.getJSONObject(i).getJSONObject("commodity").getString("id"));
            int num = infos.getJSONObject(i).optInt("num", 1);
            if (g == null || num <= 0 || g.optInt("inventory", 100) < num) {
                return ans(0, (g == null ? "商品" : g.getString("name")) + "库存不足");
            }
            JSONObject it = item(g);
            double price = money(it.getString(vip ? "vipPrice" : "price"));
            goods += price * num;
            points += vip ? 0 : (int) money(it.getString("deductionPoints")) * num;
            details.put(new JSONObject().put("id", next("d")).put("commodityId", g.getString("id")).put("num", num)
                    .put("price", fmt(price)).put("money", fmt(price * num)).put("iscomment", "0")
                    .put("isreturn", 0).put("returnNum", 0));
        }
        if (details.length() == 0) {
            return ans(0, "请选择商品");
        }
        if (points > u.getInt("validScore")) {
            return ans(0, "积分不足");
        }
        JSONObject address = row("addresses", "id", r.s("addrId"));
        JSONObject express = row("express", "id", r.s("exprId"));
        if (!r.s("exprId").isEmpty() && (address == null || express == null)) {
            return ans(0, "请选择收货地址和快递");
        }
        double expressPrice = express != null && goods < money(Server.db.getJSONObject("postage").getString("value"))
                ? money(express.getString("value")) : 0;
        JSONObject mine = row("myCoupons", "id", r.s("myCouponId"));
        double coupon = mine == null || !mine.getString("userId").equals(u.getString("id")) ? 0
                : row("coupons", "id", mine.getString("couponId")).getInt("couponValue");
        double income = r.s("incomePay").equals("1") ? money(r.s("income")) : 0;
        if (income > money(u.getString("userMoney"))) {
            return ans(0, "可提现余额不足");
        }
        double need = Math.max(0, goods + expressPrice - coupon - income);
        // the order is taken: stock, points, voucher, balance and cart follow
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            JSONObject g = row("goods", "id", d.getString("commodityId"));
            g.put("inventory", g.optInt("inventory", 100) - d.getInt("num"));
            g.put("soldCount", "" + (g.optInt("soldCount") + d.getInt("num")));
            remove("carts", row2("carts", "userId", u.getString("id"), "commodityId", g.getString("id")));
        }
        if (points > 0) {
            points(u, -points, 5, "购买商品");
        }
        remove("myCoupons", coupon > 0 ? mine : null);
        u.put("userMoney", fmt(money(u.getString("userMoney")) - income));
        String orderNo = "QZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next("");
        JSONObject o = new JSONObject().put("id", next("o")).put("userId", u.getString("id")).put("orderNo", orderNo)
                .put("status", "1").put("money", fmt(goods)).put("expressPrice", fmt(expressPrice))
                .put("expressName", express == null ? "" : express.getString("desc")).put("expressNo", "")
                .put("buyType", vip ? "1" : "2").put("payType", r.s("weixinPay").equals("1") ? "1" : "2")
                .put("couponMoney", fmt(coupon)).put("income", fmt(income)).put("realMoney", fmt(need))
                .put("coltime", now()).put("deliveryTime", "").put("remarks", r.s("remarks"))
                .put("addrName", address == null ? "" : address.getString("name"))
                .put("addrPhone", address == null ? "" : address.getString("phone"))
                .put("addrAddress", address == null ? "" : address.getString("address")).put("details", details);
        table("orders").put(o);
        if (need <= 0) {
            paid(o);
        }
        // WeChat Pay's app-pay request expects prepayid from WeChat's own order call and sign to
        // be a signature over the other fields. Here prepayid, noncestr and sign are all the order
        // number, and appid and partnerid are fixed strings.
        JSONObject pay = new JSONObject().put("appid", "wx-app").put("partnerid", "qizhuang").put("prepayid", orderNo)
                .put("package", "Sign=WXPay").put("noncestr", orderNo).put("timestamp", "" + System.currentTimeMillis() / 1000)
                .put("sign", orderNo);
        return ans(1, "下单成功").put("orderNo", orderNo).put("needMoney", fmt(need))
                .put("finishOrderUrl", "finishOrder.do?orderNo=" + orderNo).put("weixinPay", pay);
    }

    /** a paid order waits for shipping (status 2); card coupons bought become cards */
    private static void paid(JSONObject o) throws Exception {
        o.put("status", "2");
        JSONArray details = o.getJSONArray("details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            if (row("goods", "id", d.getString("commodityId")).optInt("cdyType") == 1) {
                for (int n = 0; n < d.getInt("num"); n++) {
                    table("cards").put(new JSONObject().put("id", next("k")).put("userId", o.getString("userId"))
                            .put("commodityId", d.getString("commodityId")).put("buyTime", now())
                            .put("code", String.valueOf(10000000 + RANDOM.nextInt(90000000))));
                }
            }
        }
    }

    /** sends a new code to a valid phone: "login" (register) wants a new number, the other tags a known one */
    private static JSONObject sms(String phone, String tag) throws Exception {
        boolean known = row("users", "phone", phone) != null;
        if (!phone.matches("1\\d{10}")) {
            return ans(0, "手机号码有误");
        }
        if (tag.equals("login") && known) {
            return ans(0, "该手机号已注册");
        }
        if (!tag.equals("login") && !known) {
            return ans(0, "该手机号未注册");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Server.sms.put(phone, code);
        System.out.println("[server] SMS to " + phone + " (" + tag + "): " + code);
        return ans(1, "验证码已发送");
    }

    /** the order and its line with this id, when the line is in one of this user's orders; else null */
    private static JSONObject[] orderLine(String detailId, JSONObject u) throws Exception {
        for (JSONObject o : rows("orders", "userId", u == null ? null : u.getString("id"))) {
            JSONArray details = o.getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                if (details.getJSONObject(i).getString("id").equals(detailId)) {
                    return new JSONObject[]{o, details.getJSONObject(i)};
                }
            }
        }
        return null;
    }

    /** keeps the review photos sent as pic1..pic4 and lists them as the reviews' pics read them */
    private static JSONArray reviewPics(Req r) throws Exception {
        JSONArray pics = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            byte[] pic = r.files.get("pic" + i);
            if (pic != null) {
                String path = "/upload/review-" + next("") + ".jpg";
                Server.files.put(path, pic);
                pics.put(new JSONObject().put("pic", path));
            }
        }
        return pics;
    }

    private static boolean owns(String userId, String couponId) throws Exception {
        return row2("myCoupons", "userId", userId, "couponId", couponId) != null;
    }

    // ---- tables: JSON arrays of objects in the state

    private static JSONArray table(String name) throws Exception {
        if (!Server.db.has(name)) {
            Server.db.put(name, new JSONArray());
        }
        return Server.db.getJSONArray(name);
    }

    /** the rows whose key equals the value (all rows when key is null), in stored order */
    private static List<JSONObject> rows(String name, String key, String value) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONArray t = table(name);
        for (int i = 0; i < t.length(); i++) {
            JSONObject o = t.getJSONObject(i);
            if (key == null || o.optString(key).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject row(String name, String key, String value) throws Exception {
        List<JSONObject> list = rows(name, key, value);
        return value == null || value.isEmpty() || list.isEmpty() ? null : list.get(0);
    }

    private static JSONObject row2(String name, String key, String value, String key2, String value2) throws Exception {
        for (JSONObject o : rows(name, key, value)) {
            if (o.optString(key2).equals(value2)) {
                return o;
            }
        }
        return null;
    }

    private static boolean remove(String name, JSONObject row) throws Exception {
        JSONArray t = table(name);
        for (int i = 0; row != null && i < t.length(); i++) {
            if (t.get(i) == row) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    private static String next(String prefix) throws Exception {
        int n = Server.db.optInt("seq", 1000) + 1;
        Server.db.put("seq", n);
        return prefix + n;
    }

    // ---- answers

    private static JSONObject ans(int flag, String msg) throws Exception {
        return new JSONObject().put("returnFlag", flag).put("returnMsg", msg);
    }

    /** one page of a list under key, with pageNo, pageSize, totalPage and totalCount beside it */
    private static JSONObject page(JSONObject into, List<JSONObject> all, int pageNo, int size, String key, Map1 map)
            throws Exception {
        size = Math.max(size, 1);
        pageNo = Math.max(pageNo, 1);
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            items.put(map.of(all.get(i)));
        }
        return into.put("pageNo", pageNo).put("pageSize", size).put("totalPage", (all.size() + size - 1) / size)
                .put("totalCount", all.size()).put(key, items);
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }
}
