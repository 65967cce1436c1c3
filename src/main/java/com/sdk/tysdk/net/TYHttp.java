/*
 * Turns a parameter map into a form-encoded body and queues a PostRequest on the shared HTTPServer
 * instance. Results come back through the given listener, not as a return value.
 */
package com.sdk.tysdk.net;

import android.net.Uri;

import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.request.HTTPServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TYHttp {

    public static void Post(String url, Map<String, String> parammap, onNetListener listener) {
        String p = handParam(parammap);
        HTTPServer.getInstance().doRequest(new PostRequest(url, p, listener));
    }

    private static String handParam(Map<String, String> parammap) {
        String p = "";
        // A null or empty map gives an empty body.
        if (parammap != null && parammap.size() > 0) {
            Set<String> keys = parammap.keySet();
            Iterator<String> iterator = keys.iterator();
            List<String> list = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = parammap.get(key);
                // Only the value is encoded; for example, the value "a b" becomes "a%20b", but the
                // key is used as it is.
                String s = (key + "=" + Uri.encode(value));
                list.add(s);
            }
            int size = list.size();
            for (String temp : list) {
                // indexOf returns the right position because keys are unique, so no two entries
                // have the same text; only the last entry goes without a trailing "&".
                int i = list.indexOf(temp);
                if (i == size - 1) {
                    p += (temp);
                } else {
                    p += (temp + "&");
                }
            }

        }
        // Uri.encode already encodes "+" in values, so this step only changes a raw "+" inside a
        // key.
        return p.replace("+", "%2B");
    }

}
