package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The body every call under apiUrl and orderUrl gets, as the app's *Object models read it:
 * c (0 success, 2001 not logged in, other codes with a message), m (message), d (data).
 */
public class Envelope extends JSONObject {

    public static Envelope ok(Object d) {
        Envelope e = new Envelope();
        e.put("c", 0);
        e.put("m", "");
        e.put("d", d);
        return e;
    }

    public static Envelope fail(int c, String m) {
        Envelope e = new Envelope();
        e.put("c", c);
        e.put("m", m);
        return e;
    }

    public Envelope message(String m) {
        put("m", m);
        return this;
    }
}
