/*
 * Turns a DashboardInfo, whose numbers arrive as text, into a copy that holds measurements,
 * nutrient goals and intake, water and burned calories as ints. The static getDashBoardIntBean
 * builds a fresh bean, copies the text fields as they are, and passes each numeric string through
 * Utils.convertToInt. If DashboardInfo is null it still returns a bean, with every int at 0 and
 * every String null. Only the fields declared here are carried over. Points, the display flag,
 * title, message, pop-up image, remaining calories and the burn goal stay on DashboardInfo.
 */
package com.obneria.hca.Dashboard.Beans;

import android.text.TextUtils;

import com.obneria.hca.Utils.Utils;

public class DashboardIntBean {

    /**
     * Fields start at 0 or null, and a caller sees exactly that for any value the factory leaves
     * unset.
     */
    private String birthDate;
    private int userWeight;
    private int userHeight;
    private int targetWeight;
    private String gender;
    private String frequentlyExercise;
    /**
     * BMI and BMR stay as text and are copied without conversion.
     */
    private String userBmi;
    private String userBmr;
    private int userAge;
    private int goalEnergy;
    private int goalProtein;
    private int goalCarbohydrate;
    private int goalCholesterol;
    private int goalLipidFat;
    private int energyTaken;
    private int proteinTaken;
    private int carbohydrateTaken;
    private int cholesterolTaken;
    private int lipidFatTaken;
    private int totalGlasses;
    private int burnCalories;
    private int waterGoal;


    /**
     * Creates a new bean on every call and never returns null, so callers need no null check on
     * the result. The input is only read.
     */
    public static DashboardIntBean getDashBoardIntBean(DashboardInfo dashboardInfo) {
        DashboardIntBean dashboardIntBean = new DashboardIntBean();
        if (dashboardInfo != null) {
            // TextUtils.isEmpty is true for null and for zero-length text, so a missing or empty
            // birth date leaves birthDate null.
            if (!TextUtils.isEmpty(dashboardInfo.getBirthDate()))
                dashboardIntBean.setBirthDate(dashboardInfo.getBirthDate());
            // Unlike birthDate, these four are copied even when they are null or empty.
            dashboardIntBean.setGender(dashboardInfo.getGender());
            dashboardIntBean.setFrequentlyExercise(dashboardInfo.getFrequentlyExercise());
            dashboardIntBean.setUserBmi(dashboardInfo.getUserBmi());
            dashboardIntBean.setUserBmr(dashboardInfo.getUserBmr());

            // The stored int is whatever Utils.convertToInt returns for the text, including for
            // the null text of a missing key.
            dashboardIntBean.setUserWeight(Utils.convertToInt(dashboardInfo.getUserWeight()));
            dashboardIntBean.setUserHeight(Utils.convertToInt(dashboardInfo.getUserHeight()));
            dashboardIntBean.setTargetWeight(Utils.convertToInt(dashboardInfo.getTargetWeight()));
            // getUserAge() returns Integer, but the field here is an int. A null age is stored
            // as 0 by setUserAge.
            dashboardIntBean.setUserAge(dashboardInfo.getUserAge());

            dashboardIntBean.setGoalEnergy(Utils.convertToInt(dashboardInfo.getGoalEnergy()));
            // getEnergyTaken has already dropped the decimal part, so "1850.75" reaches
            // convertToInt as "1850". The other intake values are passed with any decimals they
            // carry.
            dashboardIntBean.setEnergyTaken(Utils.convertToInt(dashboardInfo.getEnergyTaken()));

            dashboardIntBean.setGoalProtein(Utils.convertToInt(dashboardInfo.getGoalProtein()));
            dashboardIntBean.setProteinTaken(Utils.convertToInt(dashboardInfo.getProteinTaken()));

            dashboardIntBean.setGoalCarbohydrate(Utils.convertToInt(dashboardInfo.getGoalCarbohydrate()));
            dashboardIntBean.setCarbohydrateTaken(Utils.convertToInt(dashboardInfo.getCarbohydrateTaken()));

            dashboardIntBean.setGoalCholesterol(Utils.convertToInt(dashboardInfo.getGoalCholesterol()));
            dashboardIntBean.setCholesterolTaken(Utils.convertToInt(dashboardInfo.getCholesterolTaken()));

            dashboardIntBean.setGoalLipidFat(Utils.convertToInt(dashboardInfo.getGoalLipidFat()));
            dashboardIntBean.setLipidFatTaken(Utils.convertToInt(dashboardInfo.getLipidFatTaken()));

            dashboardIntBean.setWaterGoal(Utils.convertToInt(dashboardInfo.getWaterGoal()));
            dashboardIntBean.setTotalGlasses(Utils.convertToInt(dashboardInfo.getTotalGlasses()));

            dashboardIntBean.setBurnCalories(Utils.convertToInt(dashboardInfo.getBurnCalories()));


        }
        // Returned even when dashboardInfo was null.
        return dashboardIntBean;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(int targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFrequentlyExercise() {
        return frequentlyExercise;
    }

    public void setFrequentlyExercise(String frequentlyExercise) {
        this.frequentlyExercise = frequentlyExercise;
    }

    public String getUserBmi() {
        return userBmi;
    }

    public void setUserBmi(String userBmi) {
        this.userBmi = userBmi;
    }

    public String getUserBmr() {
        return userBmr;
    }

    public void setUserBmr(String userBmr) {
        this.userBmr = userBmr;
    }

    /**
     * Boxes the int, so unlike DashboardInfo.getUserAge this never returns null.
     */
    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        // Takes an Integer so that DashboardInfo.getUserAge can be passed in directly. Unboxing
        // null into the int field would throw a NullPointerException, which is why the check comes
        // first.
        this.userAge = userAge != null ? userAge : 0;
    }

    public int getGoalEnergy() {
        return goalEnergy;
    }

    public void setGoalEnergy(int goalEnergy) {
        this.goalEnergy = goalEnergy;
    }

    public int getGoalProtein() {
        return goalProtein;
    }

    public void setGoalProtein(int goalProtein) {
        this.goalProtein = goalProtein;
    }

    public int getGoalCarbohydrate() {
        return goalCarbohydrate;
    }

    public void setGoalCarbohydrate(int goalCarbohydrate) {
        this.goalCarbohydrate = goalCarbohydrate;
    }

    public int getGoalCholesterol() {
        return goalCholesterol;
    }

    public void setGoalCholesterol(int goalCholesterol) {
        this.goalCholesterol = goalCholesterol;
    }

    public int getGoalLipidFat() {
        return goalLipidFat;
    }

    public void setGoalLipidFat(int goalLipidFat) {
        this.goalLipidFat = goalLipidFat;
    }

    /**
     * Holds only the whole-number part of the server value, because DashboardInfo.getEnergyTaken
     * truncates it.
     */
    public int getEnergyTaken() {
        return energyTaken;
    }

    public void setEnergyTaken(int energyTaken) {
        this.energyTaken = energyTaken;
    }

    public int getProteinTaken() {
        return proteinTaken;
    }

    public void setProteinTaken(int proteinTaken) {
        this.proteinTaken = proteinTaken;
    }

    public int getCarbohydrateTaken() {
        return carbohydrateTaken;
    }

    public void setCarbohydrateTaken(int carbohydrateTaken) {
        this.carbohydrateTaken = carbohydrateTaken;
    }

    public int getCholesterolTaken() {
        return cholesterolTaken;
    }

    public void setCholesterolTaken(int cholesterolTaken) {
        this.cholesterolTaken = cholesterolTaken;
    }

    public int getLipidFatTaken() {
        return lipidFatTaken;
    }

    public void setLipidFatTaken(int lipidFatTaken) {
        this.lipidFatTaken = lipidFatTaken;
    }

    public int getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(int waterGoal) {
        this.waterGoal = waterGoal;
    }

    public int getTotalGlasses() {
        return totalGlasses;
    }

    public void setTotalGlasses(int totalGlasses) {
        this.totalGlasses = totalGlasses;
    }

    public void setBurnCalories(int burnCalories) {
        this.burnCalories = burnCalories;
    }

    public int getBurnCalories() {
        return burnCalories;
    }
}
