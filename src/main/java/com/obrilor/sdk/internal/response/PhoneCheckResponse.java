package com.obrilor.sdk.internal.response;

import java.io.Serializable;

/**
 * State of a phone number: 1 not registered, 2 registered, 3 for retCode 608.
 */
public class PhoneCheckResponse implements Serializable {

    public int state;

    public PhoneCheckResponse(int state) {
        super();
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
