package ad.kuaishou.model;

import java.io.Serializable;

/**
 * An ad failure: the SDK's code and description, the network's code and message, and the ad it
 * belongs to (setAdInfo).
 */
public class AdError implements Serializable {
    public String code;
    public String desc;
    public String platformCode;
    public String platformMsg;
    public String sid = "";
    public String agent = "";
    public String type = "";
    public int id = -1;

    public AdError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public void setAdInfo(String sid, String agent, String type, int id) {
        this.sid = sid;
        this.agent = agent;
        this.type = type;
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    /**
     * One line for logs, e.g. "kuaishou_video id:3 sid:ks_video code: desc: platformCode:40003
     * platformMsg:no fill".
     */
    public String getMessage() {
        return agent + "_" + type + " id:" + id + " sid:" + sid + " code:" + code + " desc:" + desc
                + " platformCode:" + platformCode + " platformMsg:" + platformMsg;
    }
}
