package com.selvovel.utils;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class HttpRequestUtil {
    private HttpRequestUtil() {
    }

    public static String encodeUri(String originalUri) {
        return encodeUri(originalUri, Constants._CODE_BOOK_DEFAULT_OWNER_);
    }

    public static String encodeUri(String originalUri , String owner) {
    	if(!originalUri.startsWith("/")){
    		originalUri = StringUtils.join(new String[] { "/", originalUri });
    	}
    	
        CodeBook.Code code = CodeBook.next(owner);
        boolean questionMark = originalUri.contains(Constants.QUESTION_MARK);
        
        // The code joins with QUESTION_MARK when the URI has no query yet, otherwise with AND, so
        // an existing query is extended rather than split.
        String withoutCheckCodeUrl = StringUtils.join(new String[] { originalUri, code.toString() } ,
                questionMark ? Constants.AND : Constants.QUESTION_MARK);

        // The check value is the length of withoutCheckCodeUrl, e.g. a 12-character string yields
        // the check key, EQUALER and 12.
        return Constants.ENCODE_URL_PREFIX + base64Encode(StringUtils.join(new String[] { withoutCheckCodeUrl, createCheckCode(withoutCheckCodeUrl) } ,
            Constants.AND));
    }

    private static String createCheckCode(String uri) {
        return StringUtils.join(new String[] { Constants._CHECK_CODE_KEY,
                Constants.EQUALER, String.valueOf(uri.length()) });
    }

    /**
     * On an encoding exception the input is returned unencoded.
     */
    private static String base64Encode(String uri) {
        try {
            return Base64.encodeBase64String(uri.getBytes(Constants.ENCODING_UTF_8));
        } catch (Exception e) {
            return uri;
        }
    }

    private static String base64Decode(String uri) {
        try {
            return new String(Base64.decodeBase64(uri), Constants.ENCODING_UTF_8);
        } catch (Exception e) {
            return uri;
        }
    }

    public static Uri decodeUri(String encodeUri) {
        return decodeUri(Constants._CODE_BOOK_DEFAULT_OWNER_, encodeUri);
    }

    public static Uri decodeUri(String owner , String encodeUri) {
        return decodeUri(owner, encodeUri, null);
    }

    public static Uri decodeUri(String encodeUri , List<String> mustUris) {
        return decodeUri(Constants._CODE_BOOK_DEFAULT_OWNER_, encodeUri,
            mustUris);
    }

    public static Uri decodeUri(String owner , String encodeUri ,
                                List<String> mustUris) {
        String uri = encodeUri;

        // contains rather than startsWith: substringAfter drops everything up to the first
        // occurrence of the prefix.
        if (uri.contains(Constants.ENCODE_URL_PREFIX)) {
            uri = StringUtils.substringAfter(uri, Constants.ENCODE_URL_PREFIX);

            String plainUri = base64Decode(uri);

            // Security-flagged URIs skip the CodeBook lookup and are returned with both flags
            // true.
            if (isSecurity(plainUri)) {
                return new Uri(getRealUri(plainUri), true, true);
            } else {
                CodeBook.CodeUri codeUri = CodeBook.getCodeUri(owner, plainUri);

                return new Uri(codeUri.getOriginalUri(), true, codeUri.isValid());
            }
        } else {
            // An unencoded URI matching a required pattern gets flags (true, false); any other
            // gets (false, true).
            if (currentUriIsMustEncode(uri, mustUris)) {
                return new Uri(uri, true, false);
            } else {
                return new Uri(uri, false, true);
            }
        }
    }

    private static boolean isSecurity(String uri) {
        return RegexUtil.contain(uri, Constants.SECURITY_URI_FLAG);
    }

    /**
     * Removes every occurrence of the flag, then at most one trailing QUESTION_MARK or AND left
     * behind by that removal.
     */
    private static String getRealUri(String uri) {
        uri = StringUtils.remove(uri, Constants.SECURITY_URI_FLAG);

        if (StringUtils.endsWith(uri, Constants.QUESTION_MARK)) {
            uri = StringUtils.removeEnd(uri, Constants.QUESTION_MARK);
        } else if (StringUtils.endsWith(uri, Constants.AND)) {
            uri = StringUtils.removeEnd(uri, Constants.AND);
        }

        return uri;
    }

    private static boolean currentUriIsMustEncode(String uri ,
                                                  List<String> mustUris) {
        // A null or empty list means no URI has to be encoded; otherwise the first entry that
        // RegexUtil.contain matches returns true.
        if (mustUris == null || mustUris.size() == 0) {
            return false;
        } else {
            for (String must : mustUris) {
                if (RegexUtil.contain(uri, must)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void reset() {
        CodeBook.clear();
    }
}
