// Stand-in for the app's backend (test tree): the answer to each socket request, from its state.
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import stubs.backend.Model.Account;
import stubs.backend.Model.Order;
import stubs.backend.Model.Photo;
import stubs.backend.Model.Step;
import stubs.backend.Model.Task;
import stubs.backend.Model.User;
import stubs.backend.Model.Withdrawal;
import stubs.backend.Wire.In;
import stubs.backend.Wire.Out;

/**
 * Replies carry the request's id. They go out as type 4, which the app's dispatcher forwards to the
 * callback of the request it sent last; 3020 goes out as type 2, where the app decodes it itself,
 * and the heartbeat 88 as type 2. A result byte 0 means success; otherwise the server's message
 * follows it, which the app shows.
 */
final class Protocol {
    /** Replies without a leading result byte: before login they get no answer. */
    private static final Set<Integer> NO_RESULT = Set.of(2004, 2010, 2012, 2020, 3025, 4004, 6001, 6003, 6006, 6007, 9000);

    private final Backend backend;
    /** Set by a successful 1001, so that the 2003 push follows the reply. */
    private boolean loggedIn;

    Protocol(Backend backend) {
        this.backend = backend;
    }

    void handle(Conn c, Wire.Frame f) {
        Out reply;
        boolean login;
        synchronized (backend) {
            loggedIn = false;
            reply = answer(c, f.id, f.body);
            login = loggedIn;
        }
        if (reply != null) c.send(f.id == 3020 || f.id == 88 ? 2 : 4, f.id, f.seq, reply);
        if (login) {
            synchronized (backend) {
                User u = c.user;
                if (u == null) return;
                backend.push(u, 2003, userData(u));
            }
        }
    }

    static Out ok() {
        return new Out().b(0);
    }

    static Out fail(String message) {
        return new Out().b(1).t(message);
    }

    private Out answer(Conn c, int id, In in) {
        switch (id) {
            case 88: {
                String[] latLng = in.t().split(",");
                if (c.user != null && latLng.length == 2) {
                    c.user.lat = latLng[0];
                    c.user.lng = latLng[1];
                }
                return new Out().t(backend.now());
            }
            case 1000: return register(in);
            case 1001: return login(c, in);
            case 1003: return smsCode(in);
            case 1004: return resetPassword(in);
            case 1009: {
                // The app reads only the code, then texts it to the carrier number; see receiveSms.
                String phone = in.t();
                c.verifyPhone = phone;
                return new Out().t(backend.issueCode(phone, false));
            }
            default:
        }
        User u = c.user;
        if (u == null) return NO_RESULT.contains(id) ? null : fail("请先登录");
        switch (id) {
            case 2001: {
                String carNumber = in.t();
                byte carType = in.b();
                int features = in.i();
                // The add-information page sends no plate: the plate on file stays.
                if (!carNumber.trim().isEmpty()) u.carNumber = carNumber;
                u.carType = carType;
                u.carFeatures = features;
                u.beforeUser = 0;
                return ok().t("资料已保存");
            }
            case 2002: return uploadPhoto(u, in);
            case 2004:
                u.province = in.t();
                u.city = in.t();
                u.district = in.t();
                u.address = in.t();
                u.lat = in.t();
                u.lng = in.t();
                return new Out();
            case 2005: {
                String text = in.t();
                if (text.trim().isEmpty()) return fail("请填写反馈内容");
                u.feedback.add(text);
                return ok().t("感谢您的反馈");
            }
            case 2006: {
                int state = in.i();
                if (state == 0 && (u.state != 1 || u.beforeUser != 0)) return fail("您的资料尚未审核通过,暂时不能接单");
                u.onDuty = state == 0;
                return ok();
            }
            case 2009: {
                String phone = in.t();
                User r = backend.users.get(phone);
                if (!u.referrer.isEmpty()) return fail("您已设置过推荐人");
                if (r == null) return fail("推荐人不存在");
                if (r == u) return fail("不能推荐自己");
                u.referrer = phone;
                return ok();
            }
            case 2010:
                u.onDuty = false;
                backend.unbind(c);
                return new Out();
            case 2012: {
                byte kind = in.b();
                Photo p = u.photos.get((int) kind);
                byte[] data = p == null || p.data == null ? new byte[0] : p.data;
                return new Out().b(kind).i(p == null ? 0 : p.version).i(data.length).raw(data);
            }
            case 2017: {
                Out r = ok();
                List<Integer> kinds = new ArrayList<>();
                u.photos.forEach((k, p) -> { if (p.data != null) kinds.add(k); });
                r.i(kinds.size());
                for (int k : kinds) r.b(k).t(u.photos.get(k).url);
                return r;
            }
            case 2020: {
                String city = in.t();
                List<Model.Ad> ads = new ArrayList<>();
                for (Model.Ad a : backend.ads) if (a.city.isEmpty() || a.city.equals(city)) ads.add(a);
                Out r = new Out().i(ads.size());
                for (Model.Ad a : ads) r.t(a.name).t(backend.url("/ad/" + a.id + ".png")).t(backend.url("/ad/" + a.id + ".html"));
                return r;
            }
            case 3002: return grab(u, in.l(), in.l());
            case 3008: return detail(u, in.l());
            case 3009: return setStatus(u, in.l(), in.b());
            case 3020: {
                u.lat = in.t();
                u.lng = in.t();
                List<Order> open = new ArrayList<>();
                for (Order o : backend.orders.values()) if (o.status == 0 && o.pushedTo.add(u.id)) open.add(o);
                Out r = new Out().i(open.size());
                for (Order o : open) orderBody(r, o, u);
                for (Order o : open) r.l(o.id).i(o.popUp).i(o.wait);
                return r;
            }
            case 3022: return evaluate(u, in.l(), in.i(), in.i(), in.t());
            case 3023: {
                Order o = backend.orders.get(in.l());
                if (o == null) return fail("订单不存在");
                if (o.status != 0) return fail(o.status == 2 ? "订单已被货主取消" : "订单已被其他司机抢走");
                if (!o.signups.add(u.id)) return fail("您已报名该订单");
                return ok().t("报名成功,请等待货主选择");
            }
            case 3025: return orderInfo(u, in.l());
            case 3027: return orderList(u, in.i(), in.i(), in.i(), in.l(), in.l());
            case 3028: {
                Order o = backend.orders.get(in.l());
                int complaintId = in.i();
                String text = in.t();
                if (o == null || o.driverId != u.id) return fail("订单不存在");
                if (!o.complaint.isEmpty()) return fail("您已投诉过该订单");
                if (text.trim().isEmpty()) return fail("请填写投诉内容");
                o.complaintId = complaintId;
                o.complaint = text;
                return ok().t("投诉已提交");
            }
            case 4004: {
                Out r = new Out().i(backend.tasks.size());
                int done = backend.completed(u).size();
                for (Task t : backend.tasks) {
                    r.i(t.id).t(t.name).t(backend.url("/task/" + t.id + ".png")).t(t.description)
                            .i(Math.min(done, t.target)).i(t.target).t(backend.url("/task/" + t.id + "-detail.png"));
                }
                return r;
            }
            default:
                return wallet(u, id, in);
        }
    }

    private Out register(In in) {
        in.i();
        String userName = in.t(), password = in.t(), realName = in.t(), mobile = in.t(), code = in.t();
        in.i();
        String referrer = in.t();
        in.t();
        in.i();
        in.i();
        String areaCode = in.t();
        if (mobile.isEmpty()) mobile = userName;
        if (backend.users.containsKey(mobile)) return fail("该手机号已注册");
        if (!backend.codeMatches(mobile, code)) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入密码");
        User u = backend.newUser(mobile, password);
        u.name = realName;
        u.referrer = referrer;
        u.areaCode = areaCode;
        u.beforeUser = 1;
        backend.codes.remove(mobile);
        return ok().t("注册成功").l(u.id);
    }

    private Out login(Conn c, In in) {
        String phone = in.t(), password = in.t();
        User u = backend.users.get(phone);
        if (u == null) return fail("该手机号尚未注册");
        if (!u.password.equals(password)) return fail("密码错误");
        backend.bind(c, u);
        loggedIn = true;
        return ok().l(u.id);
    }

    private Out smsCode(In in) {
        String phone = in.t();
        short type = in.s();
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (type == 0 && backend.users.containsKey(phone)) return fail("该手机号已注册");
        if (type == 1 && !backend.users.containsKey(phone)) return fail("该手机号尚未注册");
        backend.issueCode(phone, true);
        return ok().t("验证码已发送,请注意查收");
    }

    private Out resetPassword(In in) {
        String phone = in.t(), password = in.t(), code = in.t();
        User u = backend.users.get(phone);
        if (u == null) return fail("该手机号尚未注册");
        if (!backend.codeMatches(phone, code)) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入新密码");
        u.password = password;
        backend.codes.remove(phone);
        return ok().t("密码重置成功");
    }

    private Out uploadPhoto(User u, In in) {
        int kind = in.i(), size = in.i();
        byte[] data = in.rest();
        if (kind != 0 && (kind < 2 || kind > 4)) return fail("图片类型错误");
        if (size != data.length || size == 0) return fail("图片数据不完整");
        Photo p = u.photos.computeIfAbsent(kind, k -> new Photo());
        p.version++;
        p.data = data;
        p.state = 1;
        String path = "/img/" + u.id + "_" + kind + "_" + p.version + (Backend.isPng(data) ? ".png" : ".jpg");
        backend.files.put(path, data);
        p.url = backend.url(path);
        return ok().t(path).t(p.url);
    }

    /** The 2003 push: the driver's profile. */
    Out userData(User u) {
        List<Order> done = backend.completed(u);
        int graded = 0, sum = 0;
        for (Order o : done) if (o.grade > 0) { graded++; sum += o.grade; }
        double score = graded == 0 ? 5 : (double) sum / graded;
        return new Out().t(u.name).t(u.carNumber).b(u.carType).s((int) Math.round(score)).l(done.size() * 10L).i(0)
                .b(photoState(u, 3)).b(photoState(u, 2)).b(photoState(u, 4)).b(u.state).b(photoState(u, 0))
                .b(u.beforeUser).b(u.vip).b(u.payPassword == null ? 1 : 0).t(String.format("%.1f", score))
                .t(String.valueOf(u.id)).i(backend.income(u, 0, Long.MAX_VALUE)).i(backend.taken(u));
    }

    private static byte photoState(User u, int kind) {
        Photo p = u.photos.get(kind);
        return p == null ? 3 : p.state;
    }

    /** The order as 3001 and 3020 carry it, as seen by driver u. */
    void orderBody(Out r, Order o, User u) {
        r.l(o.id).t(backend.route(o)).i(o.price).t(o.from).t(o.fromContact).t(o.to).t(o.toContact).i(0)
                .l(o.sendTime).t(o.apptTime).b(o.carType).i(o.service).t(o.mark).s(backend.finishCount(o.fromPhone))
                .t(o.valueRate).b(o.status).t(Backend.km(u.lat, u.lng, o.startLat, o.startLng)).t(voice(o))
                .t(o.startLat).t(o.startLng).t(o.targetLat).t(o.targetLng);
    }

    private String voice(Order o) {
        return "新订单," + o.apptTime + ",从" + o.from + "到" + o.to + ",运费" + o.price + "元";
    }

    /** amount: the driver's bargain, 0 for a plain grab at the listed price. */
    private Out grab(User u, long orderId, long amount) {
        Order o = backend.orders.get(orderId);
        if (o == null) return fail("订单不存在");
        if (o.status == 2) return fail("订单已被货主取消");
        if (o.status != 0) return fail(o.driverId == u.id ? "您已抢到该订单" : "订单已被其他司机抢走");
        if (o.assignedTo != 0 && o.assignedTo != u.id) return fail("订单已指派给其他司机");
        if (o.assignedTo == 0 && o.wait > 0) return fail("该订单需要报名,请等待货主选择");
        backend.take(o, u);
        if (amount > 0) o.price = (int) amount;
        return ok().t(o.fromContact).t(o.fromPhone);
    }

    private Out orderInfo(User u, long orderId) {
        Order o = backend.orders.get(orderId);
        // The failure code and its message, with the order's fields empty.
        if (o == null) return new Out().l(orderId).b(1).t("订单不存在").t("").t("").i(0).t("").t("").t("").i(0).t("").i(0);
        byte state = (byte) (o.status == 2 ? 2 : o.driverId == u.id ? 0 : 1);
        Out r = new Out().l(o.id).b(state);
        if (state == 0) r.t(o.fromContact).t(o.fromPhone);
        else r.t(state == 2 ? "订单已被货主取消" : o.status == 0 ? "订单还在等待货主选择" : "订单已被其他司机抢走");
        return r.t(backend.route(o)).t(Backend.km(u.lat, u.lng, o.startLat, o.startLng)).i(o.price).t(o.from).t(o.to)
                .t(o.apptTime).i(o.service).t(o.mark).i(0);
    }

    private Out detail(User u, long orderId) {
        Order o = backend.orders.get(orderId);
        if (o == null || o.status != 0 && o.driverId != u.id) return fail("订单不存在");
        User d = backend.byId(o.driverId);
        Out r = ok().l(o.id).l(o.consignorId).t(o.fromContact).t(o.fromPhone).t(o.toContact).t(o.toPhone)
                .l(o.driverId).t(d == null ? "" : d.name).t(d == null ? "" : d.phone).b(o.status).t(backend.route(o))
                .i(o.price).t(o.from).t(o.to).t(backend.time(o.sendTime)).b(o.carType).i(o.service).t(o.mark).i(0)
                .i(o.signups.size()).t(o.valueRate).b(o.assignedTo == u.id ? 1 : 0).b(o.evaluateStatus())
                .s(o.grade).i(0).t(d == null ? "" : d.carNumber).i(o.times.size());
        for (Step s : o.times) r.b(s.state).t(s.time);
        r.t(o.driverEval).t(o.grade > 0 ? String.valueOf(o.grade) : "").t(o.startLat).t(o.startLng)
                .t(o.targetLat).t(o.targetLng).t(o.complaint).i(o.driverStars).b(o.isPay);
        if (o.isPay == 1) r.b(o.payType);
        return r.t(o.driverEvalTime);
    }

    private Out setStatus(User u, long orderId, byte status) {
        Order o = backend.orders.get(orderId);
        if (o == null || o.driverId != u.id) return fail("订单不存在");
        if (o.status == status) return ok().l(o.id).b(status).t(o.times.get(o.times.size() - 1).time);
        if (o.status == 2) return fail("订单已被货主取消");
        if (!(o.status == 1 && status == 4 || o.status == 4 && status == 5)) return fail("订单当前状态不能变更");
        o.status = status;
        String now = backend.now();
        o.times.add(new Step(status, now));
        return ok().l(o.id).b(status).t(now);
    }

    private Out evaluate(User u, long orderId, int stars, int evaluateId, String text) {
        Order o = backend.orders.get(orderId);
        if (o != null && o.driverId != u.id) o = null;
        String error = o == null ? "订单不存在" : o.status < 5 ? "订单送达后才能评价"
                : o.driverStars > 0 ? "您已评价过该订单" : stars < 1 || stars > 5 ? "请选择星级" : null;
        Out r;
        if (error == null) {
            o.driverStars = stars;
            o.driverEval = text;
            o.driverEvalTime = backend.now();
            r = ok();
        } else {
            r = fail(error);
        }
        return r.l(orderId).b(o == null ? 0 : o.evaluateStatus()).t(o == null ? "" : o.driverEvalTime);
    }

    private static int bit(byte status) {
        switch (status) {
            case 0: return 1;
            case 1: return 2;
            case 4: return 4 | 64;
            case 5: return 8;
            case 6: return 16;
            case 2: return 32;
            default: return 0;
        }
    }

    private Out orderList(User u, int mask, int page, int size, long from, long to) {
        List<Order> list = new ArrayList<>();
        for (Order o : backend.orders.values()) {
            long t = o.doneAt > 0 ? o.doneAt : o.apptAt > 0 ? o.apptAt : o.sendTime;
            if (o.driverId == u.id && (bit(o.status) & mask) != 0 && t >= from && (to == 0 || t <= to)) list.add(o);
        }
        list.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        List<Order> pageList = list.subList(Math.min(list.size(), page * size), Math.min(list.size(), page * size + size));
        Out r = ok().i(pageList.size());
        for (Order o : pageList) {
            r.l(o.id).l(o.apptAt > 0 ? o.apptAt : o.sendTime).t(o.from).t(o.to).i(o.price).t(backend.route(o))
                    .b(o.status).i(0).b(o.carType);
        }
        return r;
    }

    private Out wallet(User u, int id, In in) {
        switch (id) {
            case 6001: {
                Account a = u.account;
                return new Out().i((int) u.balance).b(a == null ? -1 : a.type).t(a == null ? "" : a.typeName)
                        .t(a == null ? "" : a.name).t(a == null ? "" : a.number);
            }
            case 6002: {
                Account a = account(in.b(), in.t(), in.t(), in.t());
                if (a.number.trim().isEmpty()) return fail("请填写账号");
                u.account = backend.remember(u, a);
                return ok();
            }
            case 6003: {
                byte kind = in.b();
                int page = in.i(), size = in.i();
                List<Object[]> rows = new ArrayList<>();
                if (kind != 1) {
                    for (Order o : backend.completed(u)) rows.add(new Object[]{o.id, o.doneAt, "订单收入", "+" + o.price, (byte) 1});
                }
                if (kind != 0) {
                    for (Withdrawal w : backend.withdrawals.values()) {
                        if (w.driverId == u.id) rows.add(new Object[]{w.id, w.time, "提现到" + w.to.typeName, "-" + w.amount, w.state});
                    }
                }
                rows.sort(Comparator.comparingLong((Object[] row) -> (Long) row[1]).reversed());
                List<Object[]> pageRows = rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), page * size + size));
                Out r = new Out().i(pageRows.size());
                for (Object[] row : pageRows) r.l((Long) row[0]).l((Long) row[1]).t((String) row[2]).t((String) row[3]).b((Byte) row[4]);
                return r;
            }
            case 6004: {
                long amount = in.l();
                if (u.account == null) return fail("请先设置转账账户");
                String error = backend.withdraw(u, amount, u.account);
                return error != null ? fail(error) : ok().l(u.balance).t("提现申请已提交,请等待审核");
            }
            case 6005: {
                Account a = account(in.b(), in.t(), in.t(), in.t());
                long amount = in.l();
                String password = in.t();
                if (u.payPassword == null) return fail("请先设置支付密码");
                if (!u.payPassword.equals(password)) return fail("支付密码错误");
                if (a.number.trim().isEmpty()) return fail("请填写账号");
                String error = backend.withdraw(u, amount, a);
                return error != null ? fail(error) : ok().l(u.balance);
            }
            case 6006: {
                TreeMap<Byte, List<Account>> groups = new TreeMap<>();
                for (Account a : u.accounts) groups.computeIfAbsent(a.type, k -> new ArrayList<>()).add(a);
                Out r = new Out().l(u.balance).i(groups.size());
                groups.forEach((type, list) -> {
                    r.b(type).i(list.size());
                    for (Account a : list) r.t(a.typeName).t(a.name).t(a.number);
                });
                return r;
            }
            case 6007: {
                Withdrawal w = backend.withdrawals.get(in.l());
                if (w == null || w.driverId != u.id) return new Out().i(0);
                Out r = new Out().i(w.progress.size());
                for (Step s : w.progress) r.b(s.state).t(s.time);
                return r;
            }
            case 6008: {
                // The first call sets the pay password; once it is set, the same request checks it.
                String password = in.t();
                if (u.payPassword != null) return password.equals(u.payPassword) ? ok() : fail("支付密码错误");
                if (!password.matches("\\d{6}")) return fail("支付密码须为6位数字");
                u.payPassword = password;
                return ok();
            }
            case 6009: {
                String old = in.t(), password = in.t();
                if (u.payPassword == null) return fail("请先设置支付密码");
                if (!u.payPassword.equals(old)) return fail("原支付密码错误");
                if (!password.matches("\\d{6}")) return fail("支付密码须为6位数字");
                u.payPassword = password;
                return ok();
            }
            case 9000: {
                byte kind = in.b();
                String[] date = in.t().split("-");
                int count = 0, income = 0;
                for (Order o : backend.completed(u)) {
                    java.time.LocalDate d = backend.date(o.doneAt);
                    boolean match = date.length >= 2 && d.getYear() == Integer.parseInt(date[0].trim())
                            && d.getMonthValue() == Integer.parseInt(date[1].trim())
                            && (kind != 1 || date.length >= 3 && d.getDayOfMonth() == Integer.parseInt(date[2].trim()));
                    if (match) {
                        count++;
                        income += o.price;
                    }
                }
                return new Out().i(income).i(count);
            }
            default:
                backend.log.accept("unknown request " + id);
                return null;
        }
    }

    private static Account account(byte type, String typeName, String name, String number) {
        Account a = new Account();
        a.type = type;
        a.typeName = typeName;
        a.name = name;
        a.number = number;
        return a;
    }
}
