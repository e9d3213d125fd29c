package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the stats host of com.tortemex.stats StatsReporter: GET app.js with the
 * CommonInfo fields (app, os, ver, ch, uid, hardid, ua, net, session), kept as received.
 */
public class StatsHandler implements Endpoints {

    public static class Reports {
        public final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.STATS, "app.js", call -> {
            call.state.part(Reports.class).received.add(call.flat());
            return new JSONObject();
        });
    }
}
