package com.obrilor.sdk.internal.request;

import java.io.Serializable;

/**
 * Base of the task requests.
 */
public class BaseRequest implements Serializable {
}
