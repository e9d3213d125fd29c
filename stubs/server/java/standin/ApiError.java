package standin;

/**
 * Thrown by an endpoint of an enveloped route: the server answers {"c": c, "m": m}.
 */
public class ApiError extends RuntimeException {

    /** The code LogoutChecker treats as "not logged in". */
    public static final int NOT_LOGGED_IN = 2001;

    public final int c;

    public ApiError(int c, String m) {
        super(m);
        this.c = c;
    }
}
