/*
 * An empty fragment subclass whose only behaviour comes from BaseFragment.
 */
package com.obneria.hca.Food.Fragments;

import com.obneria.hca.BaseFragment;

public class AddFoodIngredientsFragment extends BaseFragment {
}
