package ad.kuaishou.model;

import java.util.HashMap;

/**
 * One network source of the ad config ("agent", "appId", "sourceId", "sourceName"), handed to its
 * adapter's loadAdSource so the network SDK can start.
 */
public class AdSourceParam {
    public HashMap<String, String> params;

    public AdSourceParam(HashMap<String, String> params) {
        this.params = params;
    }

    public String getParam(String key) {
        String val = params.get(key);
        return val == null ? "" : val;
    }

    public String getPlatformName() {
        return getParam("agent");
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getSourceId() {
        return getParam("sourceId");
    }

    public String getSourceName() {
        return getParam("sourceName");
    }
}
