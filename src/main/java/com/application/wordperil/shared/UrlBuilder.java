/*
 * Appends key=value parameters to a base address one call at a time.
 */
package com.application.wordperil.shared;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
	private StringBuilder query;
	boolean first = true;
	
	public UrlBuilder(String address) {
		query = new StringBuilder();
		query.append(address);
	}
	
	public String build() {
		return query.toString();
	}
	
	/**
	 * The first call adds '?' and later ones '&'; only the value is URL-encoded, so base with (a,
	 * "b c") then (d, e) gives base?a=b+c&d=e.
	 */
	public void addParam(String key, String value) throws UnsupportedEncodingException {
		if (first) {
			query.append("?");
			first = false;
		} else {
			query.append("&");
		}
		
		query.append(key);
		query.append("=");
		// make sure we are UTF-8 encoding so we get the symbols
		String encoded = URLEncoder.encode(value, "UTF-8");
		query.append(encoded);
	}
}
