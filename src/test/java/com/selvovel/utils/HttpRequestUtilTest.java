/*
 * Tests HttpRequestUtil links, where a link is the encode prefix followed by the Base64 form of a
 * plain URI that carries a code and a length check. The plain and link helpers undo and redo that
 * wrapping, so tests can edit the plain text and encode it again. Cases cover round trips, owner
 * binding, tampering, reset, flagged URIs and pattern checks on unencoded URIs.
 */
package com.selvovel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

public class HttpRequestUtilTest {
    /**
     * Drops the text up to the first prefix and decodes the rest from Base64 as UTF-8.
     */
    private static String plain(String link) {
        return new String(Base64.decodeBase64(StringUtils.substringAfter(link, Constants.ENCODE_URL_PREFIX)),
            StandardCharsets.UTF_8);
    }

    private static String link(String plainUri) {
        return Constants.ENCODE_URL_PREFIX + Base64.encodeBase64String(plainUri.getBytes(StandardCharsets.UTF_8));
    }

    private static void assertUri(String uri , boolean encoded , boolean valid , Uri actual) {
        assertEquals(uri, actual.getUri());
        assertEquals(encoded, actual.isEncoded());
        assertEquals(valid, actual.isValid());
    }

    @Test
    public void encodedUriDecodesToTheSameUri() {
        // The non-ASCII query checks that UTF-8 text survives the round trip.
        for (String uri : new String[] { "/search?q=café&page=2", "/home" }) {
            String link = HttpRequestUtil.encodeUri(uri, "alice");

            assertTrue(link.startsWith(Constants.ENCODE_URL_PREFIX));
            assertUri(uri, true, true, HttpRequestUtil.decodeUri("alice", link));
        }
    }

    @Test
    public void linkIsValidOnlyForItsOwner() {
        String link = HttpRequestUtil.encodeUri("/orders?id=7", "alice");

        // bob gets the right URI back, but it is not valid because the code was recorded under
        // alice.
        assertUri("/orders?id=7", true, false, HttpRequestUtil.decodeUri("bob", link));
    }

    @Test
    public void tamperedOrMalformedLinkIsNotValid() {
        String plain = plain(HttpRequestUtil.encodeUri("/search?q=1", "alice"));
        // figure is the length number after the last _l_= in the plain URI.
        String figure = StringUtils.substringAfterLast(plain, "_l_=");

        // Replacing /search (7 characters) with /admin (6) shortens the checked prefix by one, so
        // the stored figure no longer matches.
        assertUri("/admin?q=1", true, false,
            HttpRequestUtil.decodeUri("alice", link(plain.replace("/search", "/admin"))));
        // The path is kept and only the figure is raised by one, so only the length check fails.
        assertUri("/search?q=1", true, false, HttpRequestUtil.decodeUri("alice",
            link(StringUtils.removeEnd(plain, figure) + (Integer.parseInt(figure) + 1))));

        String noCheckCode = StringUtils.substringBeforeLast(plain, "&_l_=");
        // /search?q=1 is 11 characters, so its figure matches, but there is no code to look up;
        // the other two lack a check part or have a non-numeric figure.
        for (String malformed : new String[] { noCheckCode, "/search?q=1&_l_=11", noCheckCode + "&_l_=x" }) {
            assertFalse(malformed, HttpRequestUtil.decodeUri("alice", link(malformed)).isValid());
        }
        // Text after the prefix that is not Base64 must still yield an invalid Uri and not an
        // exception.
        assertFalse(HttpRequestUtil.decodeUri("alice", Constants.ENCODE_URL_PREFIX + "%%not base64").isValid());
    }

    @Test
    public void resetForgetsEarlierLinks() {
        String before = HttpRequestUtil.encodeUri("/home", "alice");

        // reset forgets the recorded codes, so the earlier link fails while a link issued
        // afterwards passes.
        HttpRequestUtil.reset();

        assertFalse(HttpRequestUtil.decodeUri("alice", before).isValid());
        assertTrue(HttpRequestUtil.decodeUri("alice", HttpRequestUtil.encodeUri("/home", "alice")).isValid());
    }

    @Test
    public void flaggedLinkDecodesToItsRealUriForAnyOwner() {
        // A flagged URI is valid for bob although no code was issued, and the flag is stripped
        // together with its joining & or ?.
        assertUri("/report?id=3", true, true,
            HttpRequestUtil.decodeUri("bob", link("/report?id=3&" + Constants.SECURITY_URI_FLAG)));
        assertUri("/report", true, true,
            HttpRequestUtil.decodeUri("bob", link("/report?" + Constants.SECURITY_URI_FLAG)));
    }

    @Test
    public void plainUriMustBeEncodedWhenAPatternMatches() {
        // A plain URI that matches any listed pattern comes back marked encoded and not valid;
        // only the second pattern matches here.
        assertUri("/admin/users", true, false,
            HttpRequestUtil.decodeUri("/admin/users", Arrays.asList("^/pay", "^/admin/.*")));
        // No pattern matches /home, so it stays unencoded and valid, as it also does with the
        // overload that takes no patterns.
        assertUri("/home", false, true, HttpRequestUtil.decodeUri("/home", Arrays.asList("^/admin/.*")));
        assertUri("/home", false, true, HttpRequestUtil.decodeUri("/home"));
    }
}
