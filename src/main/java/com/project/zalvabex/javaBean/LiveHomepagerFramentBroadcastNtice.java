/*
 * The live announced on the live home page, as the older signed path getnewvideoreserve answers it.
 */
package com.project.zalvabex.javaBean;

public class LiveHomepagerFramentBroadcastNtice extends LiveBroadcastNoticeBean {
}
