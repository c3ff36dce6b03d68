package com.priterel.music.contants;

import com.priterel.music.utils.OKUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.Request;

public class HttpContants {

    /**
     * The QR-login socket's host, sent where the app's server setting points like every other
     * host (OKUtils.toServer). Resolved before hostAddress reads it; a failed lookup throws from
     * the constructor, which is why it is made on the connection thread.
     */
    public InetAddress address = InetAddress.getByName(OKUtils.toServer(
            new Request.Builder().url("http://qr.provider.example/").build()).url().host());
    public String hostAddress = address.getHostAddress();
    public String ipAddress = hostAddress;

    /**
     * The QR-login (and QR-pay) socket's port.
     */
    public int port = socketPort();

    public HttpContants() throws UnknownHostException {
    }

    /**
     * 9501, or the system property music.socket that the host sets beside music.server when the
     * socket stand-in listens on another port.
     */
    public static int socketPort() {
        return Integer.getInteger("music.socket", 9501);
    }

}
