package com.obneria.hca.Community.listeners;

/**
 * Asks the host to report a post.
 */
public interface IReportClickListener {
    void onReportClick(String postId);
}
