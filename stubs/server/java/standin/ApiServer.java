package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's HTTP servers (the API under apiUrl and orderUrl, the account server,
 * stats, upgrade, transmission …): one JDK HttpServer on 127.0.0.1 at a free port, routing by
 * Hosts prefix and endpoint name to the handler classes listed in Handlers, on one State.
 */
public final class ApiServer {

    public final State state = new State();
    private final Routes routes = new Routes();
    private final List<Call> calls = new CopyOnWriteArrayList<Call>();
    private final HttpServer http;
    private LenientFront front;

    private ApiServer() throws IOException {
        for (Endpoints handler : Handlers.all()) {
            routes.owner = handler.getClass().getSimpleName();
            handler.register(routes);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
    }

    public static ApiServer start() throws IOException {
        final ApiServer server = new ApiServer();
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a run
        // ends when its program does.
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.front = new LenientFront(server.http.getAddress().getPort());
        return server;
    }

    public void stop() throws IOException {
        http.stop(0);
        front.stop();
    }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String base() {
        return "http://127.0.0.1:" + front.port();
    }

    /** Forgets all state and the calls received. */
    public void reset() {
        state.reset();
        calls.clear();
    }

    /** How many calls were received since the last reset. */
    public int received() {
        return calls.size();
    }

    /** The calls received so far whose endpoint name is name, oldest first. */
    public List<Call> calls(String name) {
        List<Call> found = new ArrayList<Call>();
        for (Call call : calls) {
            if (call.name.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            String prefix = routes.prefixOf(exchange.getRequestURI().getPath());
            call = new Call(this, exchange, prefix);
            Endpoint endpoint = prefix == null ? null : routes.find(prefix, call.name);
            if (endpoint == null) {
                System.err.println("standin: no endpoint for " + call.method + " " + call.path);
                reply = Reply.text(404, "no endpoint " + call.path);
            } else {
                Object result;
                synchronized (state) {
                    result = endpoint.handle(call);
                }
                reply = result instanceof Reply ? (Reply) result : Reply.json(result);
            }
        } catch (ApiError e) {
            reply = Reply.json(Envelope.fail(e.c, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        // Recorded once handled: who waits for a call finds the state it left.
        if (call != null) {
            calls.add(call);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }
}
