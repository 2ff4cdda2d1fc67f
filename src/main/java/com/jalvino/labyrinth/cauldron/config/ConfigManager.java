package com.jalvino.labyrinth.cauldron.config;

import com.jalvino.labyrinth.cauldron.networking.payloads.ClientConfigPayload;

/**
 * Holds the server's config and, on a client, the copy its server sent.
 */
public class ConfigManager {
    private ServerConfig serverConfig = new ServerConfig();
    private ClientConfigPayload clientConfig;

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    // Null clears the copy, for example on disconnect.
    public void setClientConfig(ClientConfigPayload clientConfig) {
        this.clientConfig = clientConfig;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /**
     * The config in force: the server's copy when one was received, else this side's own.
     */
    public IConfig getConfig() {
        return clientConfig != null ? clientConfig : serverConfig;
    }
}
