package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * An account of the stand-in servers. uid is the guid the account server hands out and the id
 * the API calls name users by.
 */
public class User {

    public final String uid;
    public final String phone;
    public String password;
    public String nick = "";
    /** Profile fields the API parts keep (head, sex, city …), by the names the API uses. */
    public final JSONObject info = new JSONObject();

    public User(String uid, String phone, String password) {
        this.uid = uid;
        this.phone = phone;
        this.password = password;
    }
}
