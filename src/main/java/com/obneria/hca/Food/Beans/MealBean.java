package com.obneria.hca.Food.Beans;

/**
 * Element type of the Exercise adapters' lists. Those adapters show fixed rows and read no member
 * of it.
 */
public class MealBean {
}
