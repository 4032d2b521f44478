/*
 * Picks a user-agent string for a name. If the store has an entry for the name, the default agent
 * for that name is returned; otherwise the result is the base agent with the default suffix
 * appended.
 */
package com.tappx.ads;

public class UserAgentProvider {
    private final UserAgentStore cache;

    public UserAgentProvider(UserAgentStore userAgentStorage) {
        cache = userAgentStorage;
    }

    public String getAgent(String name) {
        String networkAgent;
        if (cache.get(name) != null) {
            networkAgent = Defaults.agentFor(name);
        } else {
            networkAgent = StringFactory.Builders.create(getFallbackAgent()).append(Defaults.agentSuffix()).toString();
        }

        return networkAgent;
    }

    private static String getFallbackAgent() {
        return Defaults.baseAgent();
    }
}
