package ad.core.config.agent;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.common.config.AdConfig;

/**
 * The placements of the ad config: every source of every position, each a network (agent), its
 * sid and its code.
 */
public class AdAgent {
    public final List<Placement> placements = new ArrayList<>();

    public static AdAgent create(Context context) {
        AdAgent agent = new AdAgent();
        try {
            // the config AdConfig has already read; the context is the same application
            JSONArray positions = AdConfig.getInstance().getConfig().getJSONArray("positions");
            for (int i = 0; i < positions.length(); i++) {
                JSONArray sources = positions.getJSONObject(i).getJSONArray("sources");
                for (int j = 0; j < sources.length(); j++) {
                    JSONObject source = sources.getJSONObject(j);
                    agent.placements.add(new Placement(source.optString("agent"), source.optString("sid"), source.optString("code")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return agent;
    }

    /**
     * The agent name ignores case, the sid must match exactly. Null when none matches.
     */
    public Placement findPlacement(String agent, String sid) {
        for (Placement placement : placements) {
            if (placement.agent.equalsIgnoreCase(agent) && placement.sid.equals(sid)) {
                return placement;
            }
        }
        return null;
    }

    public static class Placement {
        public final String agent;
        public final String sid;
        public final String code;

        public Placement(String agent, String sid, String code) {
            this.agent = agent;
            this.sid = sid;
            this.code = code;
        }

        public String getSid() {
            return sid;
        }

        public String getAgent() {
            return agent;
        }

        public String getCode() {
            return code;
        }
    }
}
