// Stand-in for ShareSDK's Platform: no client is installed, no account is authorized, and a
// sign-in or share request ends as cancelled.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    /**
     * Private in this stub, while ShareSDK's Platform declares ACTION_SHARE public; here it is
     * only the code that share hands to onCancel.
     */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /** What to share; nothing is sent, so the values are not kept. */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
