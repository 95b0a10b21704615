/*
 * One preferred product of the home grids (kept by the home and book screens; no member is read).
 */
package com.project.zalvabex.entities;

public class MainGridBeanUtil {
}
