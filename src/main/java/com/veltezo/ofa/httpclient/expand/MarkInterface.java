package com.veltezo.ofa.httpclient.expand;

/**
 * A response handler carrying a marker text that names its request in messages.
 */
public interface MarkInterface {

    String getMarker();

    void setMarker(String marker);
}
