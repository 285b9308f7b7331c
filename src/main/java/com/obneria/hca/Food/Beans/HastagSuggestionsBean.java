package com.obneria.hca.Food.Beans;

/**
 * Element of the hashtags/get and hashtags/create answers. No caller reads any member of it.
 */
public class HastagSuggestionsBean {
}
