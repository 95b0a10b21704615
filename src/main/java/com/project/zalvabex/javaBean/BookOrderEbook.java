/*
 * A book of an order in the older order lists; the adapters only hold a field of this type.
 */
package com.project.zalvabex.javaBean;

public class BookOrderEbook {
}
