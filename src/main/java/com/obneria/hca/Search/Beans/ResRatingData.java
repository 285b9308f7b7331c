package com.obneria.hca.Search.Beans;

/**
 * Data of restaurants/get_restaurant_data. No caller reads a member of it.
 */
public class ResRatingData {

}
