package com.priterel.music.contants;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpContants {

    /**
     * Resolved before hostAddress reads it; a failed lookup throws from the constructor.
     */
    public InetAddress address = InetAddress.getByName("qr.provider.example");
    public String hostAddress = address.getHostAddress();
    public String ipAddress = hostAddress;

    public HttpContants() throws UnknownHostException {
    }

}
