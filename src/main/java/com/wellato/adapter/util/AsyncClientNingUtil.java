/*
 * Converts Netty HTTP headers into a map from each header name to all of its values.
 */
package com.wellato.adapter.util;

import io.netty.handler.codec.http.HttpHeaders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AsyncClientNingUtil {

	public static Map<String, Collection<String>> processHeaders(HttpHeaders headers) {

		// Repeated names collect into one list in entry order, so two Set-Cookie entries give one
		// key with two values. Keys keep the spelling of the entries, and a HashMap treats names
		// that differ only in case as separate keys.
		List<Map.Entry<String, String>> entryList = headers.entries();
		Map<String, Collection<String>> retMap = new HashMap<>();
		entryList.forEach(entry -> {
			Collection<String> values = retMap.computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
			values.add(entry.getValue());

		});
		return retMap;
	}

	private AsyncClientNingUtil() {
	}
}
