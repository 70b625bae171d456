/*
 * Issues random codes per owner and later checks a plain URI against them. next records each code
 * in the static books map under its owner. getCodeUri splits the URI at the last check-code key
 * and at the last placeholder, and it calls the URI valid only when both the stated length and the
 * code match. clear forgets every code. All three methods lock on the class because they share the
 * map.
 */
package com.selvovel.utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class CodeBook {
    private static final SecureRandom random = new SecureRandom();

    private static final Map<String, Set<String>> books = new HashMap<String, Set<String>>();

    private CodeBook() {
    }

    public static synchronized Code next(String owner) {
        // 130 random bits in radix 32 give at most 26 characters, and fewer when the leading bits
        // are zero.
        Code code = new Code(new BigInteger(130, random).toString(32));

        // The set absorbs duplicates, and codes stay recorded until clear, so each owner's set
        // only grows.
        books.computeIfAbsent(owner, key -> new HashSet<String>()).add(code.value);

        return code;
    }

    public static synchronized CodeUri getCodeUri(String owner , String plainUri) {
        String checkCodeKey = StringUtils.join(new String[] { Constants.AND,
                Constants._CHECK_CODE_KEY, Constants.EQUALER });
        // If the key is absent, the whole URI comes back, and the same-length test below then
        // treats the URI as unchecked.
        String withoutCheckCodeUrl = StringUtils.substringBeforeLast(plainUri, checkCodeKey);
        int codeIndex = withoutCheckCodeUrl.lastIndexOf(Constants._CODE_BOOK_PLACEHOLDER_);

        // codeIndex < 1 also rejects a placeholder at index 0, because the character just before
        // it is dropped below.
        if (withoutCheckCodeUrl.length() == plainUri.length() || codeIndex < 1) {
            return new CodeUri(plainUri, false);
        }

        String code = withoutCheckCodeUrl.substring(codeIndex + Constants._CODE_BOOK_PLACEHOLDER_.length());
        // The text after the last key must be the decimal length of everything before the key; for
        // example, a 40-character prefix needs the figure 40.
        boolean lengthMatches = String.valueOf(withoutCheckCodeUrl.length())
            .equals(StringUtils.substringAfterLast(plainUri, checkCodeKey));
        Set<String> book = books.get(owner);

        // codeIndex - 1 also cuts off the single character that sits just before the placeholder.
        return new CodeUri(withoutCheckCodeUrl.substring(0, codeIndex - 1),
            lengthMatches && book != null && book.contains(code));
    }

    public static synchronized void clear() {
        books.clear();
    }

    public static class Code {
        private final String value;

        private Code(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return Constants._CODE_BOOK_PLACEHOLDER_ + value;
        }
    }

    public static class CodeUri {
        private final String originalUri;

        private final boolean valid;

        private CodeUri(String originalUri , boolean valid) {
            this.originalUri = originalUri;
            this.valid = valid;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
