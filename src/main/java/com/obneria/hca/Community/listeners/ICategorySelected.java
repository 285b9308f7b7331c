package com.obneria.hca.Community.listeners;

/**
 * Handed to CommunitySearchAdapter by the search screen. The adapter keeps it but calls nothing
 * on it, so it declares no method.
 */
public interface ICategorySelected {
}
