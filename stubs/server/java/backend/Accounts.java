// Backend stand-in: the User, ImageFile and Message API groups ($c), with a stand-in SMS gateway.
package backend;

import backend.Store.Image;
import backend.Store.Message;
import backend.Store.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Accounts {

    private Accounts() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Random random = new Random();

        b.on("User", "Login", r -> {
            String name = r.need("username");
            for (User u : s.users) {
                if ((name.equals(u.UserName) || name.equals(u.Mobile)) && hash(r.raw("password")).equals(u.password)) {
                    return login(r, u);
                }
            }
            throw new Backend.Fail("用户名或密码错误");
        });
        b.on("User", "Regist", r -> {
            String mobile = r.need("username");
            if (registered(s, mobile) != null) {
                throw new Backend.Fail("该手机号已经注册");
            }
            checkCode(s, mobile, r.str("verifycode"));
            s.codes.remove(mobile);
            User u = new User();
            u.Id = s.id();
            u.UserName = u.Mobile = mobile;
            u.MobileVerified = true;
            u.NickName = r.str("nickname");
            u.password = hash(r.need("password"));
            s.users.add(u);
            return login(r, u);
        });
        b.on("User", "Update", r -> {
            User u = r.user();
            String id = u.Id, name = u.UserName, mobile = u.Mobile;
            int budget = u.MonthSpendingBudget;
            r.bind(u);
            u.Id = id;
            u.UserName = name;
            // primitives are always sent, so 0 means "not changed"
            u.MonthSpendingBudget = u.MonthSpendingBudget > 0 ? u.MonthSpendingBudget : budget;
            User other = registered(s, u.Mobile);
            if (other != null && other != u) {
                u.Mobile = mobile;
                throw new Backend.Fail("该手机号已经被使用");
            }
            // a Geometry the form could not carry: the place is where the user stands
            if (r.str("WorkPlace") != null && Store.Geo.parse(r.raw("WorkPlaceBaiduLngLat")) == null && r.here() != null) {
                u.WorkPlaceBaiduLngLat = Store.Geo.of(r.here()[0], r.here()[1]);
            }
            s.restat(u.Id);
            return null;
        });
        b.on("User", "ResetPwd", r -> {
            User u = registered(s, r.need("mobile"));
            if (u == null) {
                throw new Backend.Fail("该手机号没有注册");
            }
            checkCode(s, u.Mobile, r.str("code"));
            s.codes.remove(u.Mobile);
            u.password = hash(r.need("pwd"));
            return null;
        });
        b.on("User", "ResetPassword", r -> {
            User u = r.user();
            if (!hash(r.raw("oldpwd")).equals(u.password)) {
                throw new Backend.Fail("原密码错误");
            }
            u.password = hash(r.need("newpwd"));
            return null;
        });
        b.on("User", "GetEmployerInfoByEmployerId", r -> {
            User u = s.user(r.str("employerId"));
            if (u == null) {
                return null;
            }
            int manner = 0, job = 0, checkout = 0, n = 0;
            for (Store.Evaluate e : s.about(u.Id, true)) {
                manner += e.EmployerMannerScore;
                job += e.JobScore;
                checkout += e.EmployerCheckoutScore;
                n++;
            }
            n = Math.max(n, 1);
            return s.with(s.person(u), "MannerScore", Math.round((float) manner / n), "JobScore", Math.round((float) job / n),
                    "CheckoutScore", Math.round((float) checkout / n),
                    "PublishCount", Store.where(s.jobs, j -> Store.eq(j.EmployerId, u.Id)).size());
        });
        b.on("User", "GetHomeBanner", r -> s.seed.Banners);
        b.on("User", "SendVerificationCodeBeforeRegist", r -> {
            String mobile = r.need("mobile");
            if (registered(s, mobile) != null) {
                throw new Backend.Fail("该手机号已经注册");
            }
            return sms(s, random, mobile);
        });
        b.on("User", "SendVerificationCodeResetPwd", r -> {
            String mobile = r.need("mobile");
            if (registered(s, mobile) == null) {
                throw new Backend.Fail("该手机号没有注册");
            }
            return sms(s, random, mobile);
        });
        b.on("User", "VerifyResetPwdCode", r -> {
            checkCode(s, r.need("mobile"), r.str("code"));
            return null;
        });

        b.on("ImageFile", "Upload", r -> {
            if (r.file == null) {
                throw new Backend.Fail("没有收到文件");
            }
            Image i = new Image();
            i.Id = s.id();
            String name = r.fileName == null ? "" : r.fileName;
            i.file = i.Id + (name.matches(".*\\.\\w{1,5}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg");
            i.Path = s.base + "/Images/" + i.file;
            i.Title = name;
            i.data = r.file;
            i.FileSize = r.file.length;
            try {
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(r.file));
                i.Width = picture.getWidth();
                i.Height = picture.getHeight();
            } catch (Exception e) {
                // not a readable picture: its size stays 0
            }
            i.OwnerInfoType = Store.OWNER_TYPES.indexOf(r.str("infoType"));
            i.OwnerInfoId = r.str("infoId");
            i.Sort = s.imagesOf(r.str("infoType"), i.OwnerInfoId).size();
            i.uploader = r.user().Id;
            s.images.add(i);
            return i;
        });
        b.on("ImageFile", "Delete", r -> {
            Image i = s.get(s.images, r.need("Id"), "图片");
            if (!Store.eq(i.uploader, r.user().Id)) {
                throw new Backend.Fail("只能删除自己上传的图片");
            }
            s.images.remove(i);
            return i;
        });

        b.on("Message", "GetPageByUserId", r -> r.page(Store.newest(mine(s, r.user()))));
        b.on("Message", "MarkReaded", r -> {
            long id = Long.parseLong(r.need("Id"));
            for (Message m : mine(s, r.user())) {
                if (m.Id == id && !m.Readed) {
                    m.Readed = true;
                    m.ReadTime = new Date();
                }
            }
            return null;
        });
        b.on("Message", "GetNewMessagebyUserId", r -> {
            Date time = r.date("time");
            return Store.where(mine(s, r.user()), m -> time == null || m.Time.after(time));
        });
        // the long poll: waits until the user has a message newer than Id, or returns [] at the end
        b.on("Message", "GetNewMessage", r -> {
            long last = Long.parseLong(r.need("Id"));
            long end = System.currentTimeMillis() + b.pollMillis;
            List<Message> list;
            while ((list = Store.where(mine(s, r.user()), m -> m.Id > last)).isEmpty() && !b.stopped
                    && System.currentTimeMillis() < end) {
                s.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return list;
        });
    }

    private static List<Message> mine(Store s, User u) {
        return Store.where(s.messages, m -> Store.eq(m.ToUserId, u.Id));
    }

    private static Object login(Req r, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        r.store.tokens.put(token, u.Id);
        r.newToken = token;
        return r.store.with(r.store.person(u), "Token", token);
    }

    private static User registered(Store s, String mobile) {
        for (User u : s.users) {
            if (Store.eq(mobile, u.Mobile) || Store.eq(mobile, u.UserName)) {
                return u;
            }
        }
        return null;
    }

    /** The stand-in SMS gateway: prints the code it would send and keeps it for the check. */
    private static Object sms(Store s, Random random, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        s.codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 验证码 " + code);
        return null;
    }

    private static void checkCode(Store s, String mobile, String code) {
        if (code == null || !code.equals(s.codes.get(mobile))) {
            throw new Backend.Fail("验证码错误");
        }
    }

    static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder();
        for (byte d : digest) {
            text.append(String.format("%02x", d));
        }
        return text.toString();
    }
}
