/*
 * One cell of the home grids (kept by MainFragment; no member is read).
 */
package com.project.zalvabex.entities;

public class MainGridBean {
}
