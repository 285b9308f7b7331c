package com.obneria.hca.Community.listeners;

/**
 * Asks the host to delete the post with this id, shown at this position.
 */
public interface IDeletePostListener {
    void deletePost(String postId, int pos);
}
