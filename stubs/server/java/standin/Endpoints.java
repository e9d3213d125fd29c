package standin;

/**
 * One handler class of the stand-in API server: the endpoints of one Retrofit interface or one
 * other host. It names its endpoints in register(); the server lists the classes in Handlers.
 */
public interface Endpoints {

    void register(Routes routes);
}
