package com.priterel.paylibrary.http;

import com.priterel.music.contants.HttpContants;

import java.net.UnknownHostException;

/**
 * The pay socket's address: the same QR socket server the app's QR login uses (HttpContants),
 * host and port following the app's server setting. A failed lookup throws from the constructor.
 */
public class InitiaConstants extends HttpContants {

    public String INITIA_IP_HOSTADDRESS = ipAddress;

    public InitiaConstants() throws UnknownHostException {
    }
}
