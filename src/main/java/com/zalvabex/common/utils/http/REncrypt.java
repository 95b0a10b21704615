/*
 * Two-way string transform: encode and decode are expected to be inverses.
 */
package com.zalvabex.common.utils.http;

public interface REncrypt {
    public String encode(String str);

    public String decode(String str);
}
