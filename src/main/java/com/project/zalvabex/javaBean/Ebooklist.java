/*
 * One e-book of the signed home data (QueryDataMainBean); no member is read.
 */
package com.project.zalvabex.javaBean;

public class Ebooklist {
}
