/*
 * Mutable holder that pairs a URI string with two flags, encoded and valid, which stay false
 * unless set; toString returns the raw string, so the object can be used wherever text is
 * expected.
 */
package com.selvovel.utils;

public class Uri {
    private String uri;

    private boolean encoded = false;

    private boolean valid = false;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isEncoded() {
        return encoded;
    }

    public void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Uri(String _uri, boolean _encoded, boolean _valid) {
        this.uri = _uri;
        this.encoded = _encoded;
        this.valid = _valid;
    }

    /**
     * Yields null if uri is null, because no default is substituted.
     */
    @Override
    public String toString() {
        return getUri();
    }
}
