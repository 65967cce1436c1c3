/*
 * Builds request URLs from parameter maps and checks the host for a fixed set of login endpoints.
 * Values are URL-encoded with putAndUrlEncode or encode, joined onto a base URL by getCompleteUrl,
 * and tagged with a random id by addUUID. checkUrl parses a URL and, for listed paths, asks
 * isLegalHost to verify the host with RsaUtil against embedded signatures and a public key.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.text.TextUtils;

import com.belrevex.sdk.common.RStrings;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class UrlUtil {
	
    /**
     * Stores the UTF-8 URL-encoded value under key. Null or empty values are skipped, so the key
     * stays absent or keeps its old value, and any exception is logged rather than thrown.
     */
    public static void putAndUrlEncode(Map<String, String> params, String key, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                params.put(key, URLEncoder.encode(value, "utf-8"));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
    
    
    /**
     * String.valueOf turns null into the text "null" before encoding, so null input gives a
     * non-empty result. The checked charset exception is rethrown as an unchecked one.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getCompleteUrl(String url, Map<String, String> params) {
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (postData.length() != 0) {
                postData.append("&");
            }
            postData.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return url + postData.toString();
    }
    
    
    /**
     * Always prefixes '&', so url should already hold a query string. Each call adds a new random
     * id.
     */
    public static String addUUID(String url) {
        return url + "&reqUuid=" + UUID.randomUUID().toString();
    }
    
    
    /**
     * Returns true or throws. A malformed url throws from the URL constructor. A host is checked
     * only when the path ends in one of the listed suffixes, and a failed check throws
     * BelrevexException with code "5".
     */
    public static boolean checkUrl(String url) throws Exception {
        URL parsedUrl = new URL(url);
        String[] legalProject = new String[]{
        	"/login/getInitConfig.hl",
        	"/login/sendEquipment.hl",
        	"/login/loginByChannel.hl",
        	"/login/saveGameInfo.hl",
        	"/saveCallbackInfo.hl",
        	"/login/login.hl" };
        String urlPath = parsedUrl.getPath();
        if (!TextUtils.isEmpty(urlPath)) {
            for (String project: legalProject) {
                if (urlPath.endsWith(project)) {
                    boolean legalHost = isLegalHost(parsedUrl.getHost());
                    if (!legalHost) {
                        throw new BelrevexException(RStrings.get("Key_Network_Error"), "5");
                    }
                    // Stops at the first matching suffix, so the host is verified at most once.
                    break;
                }
            }
        }
		return true;
        
    }
    
    // A host is legal if any of the known signatures verifies it against the public key.
    public static boolean isLegalHost(String host) {
        boolean result = true;
        String[] sign = new String[]{
        		"yADo966sW+7hxRUD1ekUcB9J8FAzORKEV+XJ6fBB5fF/VxL0x2LDhaFsjtqu3CgI7MTbsfkj/5SMUfmHXrOZHeE0OKYbiENnPZ6H+9vojh0U7586DuLTisGe3MXyjpo+Ej7HNEog1dQaZV+2rpuU8E4Px7pgi1ZTzwI2GSmOos5i+URh7bRI4UEFE7m9UzliZpBA6Dws4rrdFHfGmBjYB4CSmfshbEw0nw7RCmT30f4Imv4J7YTIlwaUB/tYBcVo7tdESQAd5cGHdBYcOmDj0BKowwPW+RP0NPQwh7Nefdmmz83yon2NbgzeVDMuvtHlTQ4BeVzyY68zY0+P4oD/7A==",
        		"ordtJCova+nbRzhVeCis5qSWmeiuHSlMEPuMFGNDBWKZ06iSwBPQnX5TgYzO9cmEUlvqSPRqDK2vFCsJjmvkSy0uLB5epk6wlnIh9YW3UaJOwOrSqq+QRISFf2g9zws0fp2lbLB+Fi+qWXrjIwemce3+zn4Jgc90SbHuS5XoIOqYFKJ3fPTSuaYWR/SqgEYVE61GQXrN2uL9fxz0G+NHW4YDAtKNwMZa9LsFN/bnBXSC2RYnkcVnenVF9G3zKzTr4qhKlomQlMkzBQSfQs9erzaSJlC2jmAAg9GkOSOI/Vqg14IUknZS7iTEsfZ+v/zwy7SXOx8zlFUqYi6jXN6pMQ==",
        		"ZIxp80LhM4IdFnhUzgCqygI6+9nnXOIh5Ef9SWOm7+5CRSeAFylyQ9cudcJH8P7/ydhUYKtPpZ9E3jWMvbMvU1WcVFFmEYnpIhFGyiF+5HUb6WwOLh33oWM/sw6BjDUXNb1Rkp+VV5bwQdhU7nz2qHes40D3847wxn5DwTmzcTCneImGyIDG1HzusdlGd9UaDvoyPQmCPlBUlOGm7n6BMo+ZZmM5ItW9+94tVp90UEaarW6U/5CUByGswjQtnm/PDhqMA2HFlntA+mT0Vo5nDlbr+o0BYYOLavA8rHBufFYpauF38FSGeRgHc/03NrG7D3oE+MT26z+u4uybGeu6gg=="
        };
        // Tries each signature in turn with the same public key and returns true on the first that
        // verifies. The method returns false only after every signature fails.
        for (String hostSign:sign) {
        	 if(RsaUtil.verify(host, hostSign,"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6EEsM1cPEjPfJdUC4lXWR7S8cbiIEbziiFZDpE5Myp+unNyaA2eHrrovkcPm1vTYQhJAgt8T5CCo29s461iST+fs2RrCReWHI+90mVSP7VablaiihE232+Ad6qoW1m6HmGAeJWK2BTbkfN+9o88j40jM2zK8dY/bVurISoUSCKPSX8SyVjKXD3RGySOZegyrYwS4jCtuqKovhTErJwaeY1uiEhjykA1GwZQo4kNOU4eusT5a9vHSz9pbn6j3fdHXiNunAGjRryZ4mwTkDNbiGz+5tYncGU5WIdzB0xko0yKuDqgA6FW92YkbQvwwxJWqsnjdQu6kKZlf49TJ38eVQwIDAQAB"))
        	 {
        		 return result;
            } 
        }
        result = false;
        return result;
    }
}
