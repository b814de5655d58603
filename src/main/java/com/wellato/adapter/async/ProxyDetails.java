package com.wellato.adapter.async;

import org.asynchttpclient.Realm;

/**
 * The HTTP proxy a backend call goes through. Put it in the Context under
 * NingRequestBuilderUtil.PROXY_DETAILS.
 */
public class ProxyDetails
{
    private final String host;
    private final int port;
    private final int securedPort;
    private final Realm realm;

    /**
     * @param theRealm the proxy's credentials, or null when it asks for none
     */
    public ProxyDetails(String theHost, int thePort, int theSecuredPort, Realm theRealm)
    {
        this.host = theHost;
        this.port = thePort;
        this.securedPort = theSecuredPort;
        this.realm = theRealm;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public int getSecuredPort()
    {
        return securedPort;
    }

    public Realm getRealm()
    {
        return realm;
    }
}
