package standin;

/**
 * One endpoint. Returns a Reply to send as it is, or any other object to send as JSON (on an
 * enveloped route: the envelope's d, unless it is an Envelope already).
 */
public interface Endpoint {

    Object handle(Call call) throws Exception;
}
