package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The endpoints by path prefix (Hosts) and name: the rest of the path after the prefix, e.g.
 * "GetTopicData" under Hosts.API or "api/simplelogin" under Hosts.ACCOUNT. The name "*" takes
 * whatever else comes under its prefix. A name is registered once: a second handler class that
 * registers it fails the server's start.
 */
public final class Routes {

    /** Longest prefix first. */
    private final Map<String, Map<String, Endpoint>> byPrefix = new TreeMap<String, Map<String, Endpoint>>(
            (a, b) -> a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
    private final Map<String, String> owners = new HashMap<String, String>();
    String owner = "";

    public void add(String prefix, String name, Endpoint endpoint) {
        Map<String, Endpoint> names = byPrefix.get(prefix);
        if (names == null) {
            names = new HashMap<String, Endpoint>();
            byPrefix.put(prefix, names);
        }
        String previous = owners.put(prefix + name, owner);
        if (previous != null) {
            throw new IllegalStateException(prefix + name + " registered by " + previous + " and " + owner);
        }
        names.put(name, endpoint);
    }

    /** An endpoint under apiUrl, answered in the Envelope. */
    public void api(String name, Endpoint endpoint) {
        enveloped(Hosts.API, name, endpoint);
    }

    /** An endpoint under orderUrl, answered in the Envelope. */
    public void order(String name, Endpoint endpoint) {
        enveloped(Hosts.ORDER, name, endpoint);
    }

    public void enveloped(String prefix, String name, final Endpoint endpoint) {
        add(prefix, name, call -> {
            Object result;
            try {
                result = endpoint.handle(call);
            } catch (ApiError e) {
                return Envelope.fail(e.c, e.getMessage());
            }
            return result instanceof Envelope || result instanceof Reply ? result : Envelope.ok(result);
        });
    }

    String prefixOf(String path) {
        for (String prefix : byPrefix.keySet()) {
            if (path.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    Endpoint find(String prefix, String name) {
        Map<String, Endpoint> names = byPrefix.get(prefix);
        Endpoint endpoint = names.get(name);
        return endpoint != null ? endpoint : names.get("*");
    }
}
