package com.obneria.hca.Food.Beans;

import java.util.List;

/**
 * A nutrient group title with the nutrients filed under it; built on the device, not parsed.
 */
public class NutGroupBean {

    private String nutTitle;
    private List<NutrientBean> nutrientBeans = null;

    public String getNutTitle() {
        return nutTitle;
    }

    public void setNutTitle(String nutTitle) {
        this.nutTitle = nutTitle;
    }

    public List<NutrientBean> getNutrientBeans() {
        return nutrientBeans;
    }

    public void setNutrientBeans(List<NutrientBean> nutrientBeans) {
        this.nutrientBeans = nutrientBeans;
    }
}
