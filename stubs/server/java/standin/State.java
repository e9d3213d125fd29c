package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The servers' state: users, the sids issued at login, and one object per part (topics,
 * comments, follows …) that each part keeps in its own class, made on first use by part().
 * Endpoints run one at a time holding this object's lock; take it too when reading from a test.
 */
public class State {

    private static final Random RANDOM = new Random();

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();
    private int lastId;

    public synchronized void reset() {
        users.clear();
        sessions.clear();
        parts.clear();
        lastId = 0;
    }

    /** Ids for anything the servers create: 10001, 10002 … */
    public synchronized String nextId() {
        return String.valueOf(10000 + ++lastId);
    }

    public synchronized User addUser(String phone, String password) {
        User user = new User(nextId(), phone, password);
        users.put(user.uid, user);
        return user;
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    /** Issues a sid for the user; calls that carry it act as that user. */
    public synchronized String login(User user) {
        String sid = token();
        sessions.put(sid, user.uid);
        return sid;
    }

    public synchronized User userOfSid(String sid) {
        return user(sessions.get(sid));
    }

    public synchronized void logout(String sid) {
        sessions.remove(sid);
    }

    public synchronized void logoutUser(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                part = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type + " needs a no-argument constructor", e);
            }
            parts.put(type, part);
        }
        return (T) part;
    }

    /** 32 random hex digits. */
    public static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    public static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
