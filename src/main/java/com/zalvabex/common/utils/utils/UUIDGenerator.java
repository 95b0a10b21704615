/*
 * Random unique names, e.g. for uploaded pictures: a UUID without dashes.
 */
package com.zalvabex.common.utils.utils;

import java.util.UUID;

public class UUIDGenerator {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
