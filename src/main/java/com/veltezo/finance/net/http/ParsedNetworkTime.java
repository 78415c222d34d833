package com.veltezo.finance.net.http;

/**
 * How long a request took, from sending to the parsed answer, in milliseconds.
 */
public class ParsedNetworkTime {

	public final long networkTimeMs;

	public ParsedNetworkTime(long networkTimeMs) {
		this.networkTimeMs = networkTimeMs;
	}
}
