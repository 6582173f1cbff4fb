/*
 * Keeps one AdAgent behind a hub fetched from BaseSingleton by class; getAgent builds the agent
 * from the first Context passed and returns that same agent on later calls.
 */
package ad.kuaishou.model;

import android.content.Context;

import ad.sdk.base.util.singleton.BaseSingleton;
import ad.core.config.agent.AdAgent;

public class AdAgentHub extends BaseSingleton {


    public AdAgent agent;

    public AdAgentHub() {
        agent = null;
    }

    public static AdAgentHub getInstance() {
        return (AdAgentHub) BaseSingleton.getInstance(AdAgentHub.class);
    }

    public AdAgent getAgent(Context context){
        if(agent == null){
            agent = AdAgent.create(context);
        }
        return agent;
    }
}
