package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the account server: com.tortemex.loginsharesdk LoginClient (simplelogin,
 * authcode, the third-party calls) and the register URLs of login.RegisterActivity (authcode,
 * sendmsg, mobileregister). Replies {code, message, msgcode, data}; the token of a login or a
 * registration is the sid the API calls then carry.
 */
public class AccountHandler implements Endpoints {

    /** After this many wrong passwords for an account, its logins need the picture code. */
    public static final int FAILURES_BEFORE_CAPTCHA = 3;

    /** Picture codes by PHPSESSID, SMS codes by mobile, wrong passwords by account. */
    public static class Codes {
        public final Map<String, String> captchas = new HashMap<String, String>();
        public final Map<String, String> sms = new HashMap<String, String>();
        public final Map<String, Integer> failures = new HashMap<String, Integer>();
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.ACCOUNT, "index.php/public/authcode", this::authcode);
        routes.add(Hosts.ACCOUNT, "api/simplelogin", this::login);
        routes.add(Hosts.ACCOUNT, "api/sendmsg", this::sendSms);
        routes.add(Hosts.ACCOUNT, "api/mobileregister", this::mobileRegister);
        // Third-party accounts answer as the sign-in stand-in does: never signed in.
        for (String name : new String[]{"api/checktrdptybind", "api/trdptylogin", "api/trdptyreg"}) {
            routes.add(Hosts.ACCOUNT, name, call -> reply(-1, "第三方账号登录不可用", "5001", ""));
        }
    }

    /** A new picture code for the caller's session; the cookie names the session. */
    Object authcode(Call call) throws IOException {
        String session = call.cookie("PHPSESSID");
        if (session == null || session.isEmpty()) {
            session = State.token();
        }
        String code = State.digits(4);
        call.state.part(Codes.class).captchas.put(session, code);
        return Reply.bytes("image/png", picture(code)).header("Set-Cookie", "PHPSESSID=" + session + "; path=/");
    }

    Object login(Call call) {
        Codes codes = call.state.part(Codes.class);
        String account = call.param("u", "");
        Integer failed = codes.failures.get(account);
        int failures = failed == null ? 0 : failed;
        if (failures >= FAILURES_BEFORE_CAPTCHA && !captchaMatches(call, call.param("auth"))) {
            return reply(0, "验证码错误", "4009", authcodeData(true));
        }
        User user = call.state.userByPhone(account);
        if (user == null || !user.password.equals(call.param("k"))) {
            codes.failures.put(account, failures + 1);
            return reply(0, "账号或密码错误", "8003", authcodeData(failures + 1 >= FAILURES_BEFORE_CAPTCHA));
        }
        codes.failures.remove(account);
        return reply(1, "登录成功", "1000", session(call.state, user));
    }

    Object sendSms(Call call) {
        String mobile = call.param("mobile", "");
        if (!captchaMatches(call, call.param("auth"))) {
            return reply(0, "图片验证码错误", "4009", "");
        }
        if (!mobile.matches("1\\d{10}")) {
            return reply(0, "手机号格式不正确", "4001", "");
        }
        if (call.state.userByPhone(mobile) != null) {
            return reply(0, "该手机号已注册", "4002", "");
        }
        call.state.part(Codes.class).sms.put(mobile, State.digits(6));
        return reply(1, "操作成功", "1000", "");
    }

    Object mobileRegister(Call call) {
        Codes codes = call.state.part(Codes.class);
        String phone = call.param("u", "");
        String password = call.param("k", "");
        String sms = codes.sms.get(phone);
        if (sms == null || !sms.equals(call.param("cert"))) {
            return reply(0, "短信验证码错误", "4010", "");
        }
        if (password.length() < 6) {
            return reply(0, "密码至少6位", "4011", "");
        }
        if (call.state.userByPhone(phone) != null) {
            return reply(0, "该手机号已注册", "4002", "");
        }
        codes.sms.remove(phone);
        return reply(1, "注册成功", "1000", session(call.state, call.state.addUser(phone, password)));
    }

    /** Checks the session's picture code, which a check uses up. */
    private static boolean captchaMatches(Call call, String given) {
        String expected = call.state.part(Codes.class).captchas.remove(String.valueOf(call.cookie("PHPSESSID")));
        return expected != null && expected.equalsIgnoreCase(given);
    }

    private static JSONObject session(State state, User user) {
        JSONObject data = new JSONObject();
        data.put("uname", user.phone);
        data.put("token", state.login(user));
        data.put("guid", user.uid);
        return data;
    }

    private static JSONObject authcodeData(boolean needed) {
        JSONObject data = new JSONObject();
        data.put("authcode", needed);
        return data;
    }

    private static JSONObject reply(int code, String message, String msgcode, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("msgcode", msgcode);
        reply.put("data", data);
        return reply;
    }

    /** Segments a–g of a seven-segment digit: x, y, width, height in a 12 x 24 cell. */
    private static final int[][] SEGMENTS = {
            {2, 0, 8, 2}, {10, 2, 2, 9}, {10, 13, 2, 9}, {2, 22, 8, 2}, {0, 13, 2, 9}, {0, 2, 2, 9}, {2, 11, 8, 2}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The code drawn as seven-segment digits, as a PNG. */
    static byte[] picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(8 + 20 * code.length(), 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int lit = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((lit >> s & 1) != 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(8 + 20 * i + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
