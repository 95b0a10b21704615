/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalvabex.common.utils.http.merge;

public final class RMergeHttp {
}
