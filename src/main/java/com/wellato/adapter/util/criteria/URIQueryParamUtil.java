package com.wellato.adapter.util.criteria;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the parameters of a URI's query.
 */
public final class URIQueryParamUtil {

    private URIQueryParamUtil() {
    }

    /**
     * Takes the part after "?" when there is one, splits it on "&" and each pair on its first "=",
     * and URL-decodes the values as UTF-8. A null or blank URI gives an empty map.
     */
    public static Map<String, String> getQueryParams(String uri) {
        Map<String, String> params = new HashMap<>();
        if (StringUtils.isBlank(uri)) {
            return params;
        }
        String query = uri.contains("?") ? uri.substring(uri.indexOf('?') + 1) : uri;
        for (String pair : query.split("&")) {
            int separator = pair.indexOf('=');
            if (separator > 0) {
                params.put(pair.substring(0, separator),
                        URLDecoder.decode(pair.substring(separator + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
