/*
 * One of today's classes on the home tab (kept by MainFragment; no member is read).
 */
package com.project.zalvabex.entities;

public class MainKetangBean {
}
