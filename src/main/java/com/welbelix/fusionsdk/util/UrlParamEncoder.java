/*
 * Builds a URL query string from a parameter map.
 */
package com.welbelix.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数编码
 */
public final class UrlParamEncoder {

    /** key=value pairs joined by '&', each value URL-encoded in the charset. */
    public static StringBuffer encodeParams(HashMap<String, Object> params, String charset)
            throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every pair except the first, and an empty map gives an
            // empty buffer.
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            // Only values are URL-encoded; keys are written as given. Order follows HashMap
            // iteration, so {a="x y", b=2} may give "a=x+y&b=2" or "b=2&a=x+y", and a null value
            // becomes the text null.
            buffer.append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
        }
        return buffer;
    }
}
