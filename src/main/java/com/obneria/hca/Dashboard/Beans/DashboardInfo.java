/*
 * Holds one user's dashboard snapshot as Gson parses it: body measurements, daily nutrient goals
 * and intake, water and calorie-burn figures, points, and a title, message and image. Nearly every
 * value arrives and stays as text. Only the age is an Integer, and remain_calaries is a nested
 * RemainCalBean. The getters return the stored values unchanged, except getEnergyTaken, which cuts
 * off a decimal part. DashboardIntBean.getDashBoardIntBean reads this object and turns the numeric
 * text into ints, so changing a getter here changes what that conversion receives.
 */
package com.obneria.hca.Dashboard.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardInfo {

    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("user_weight")
    @Expose
    private String userWeight;
    @SerializedName("user_height")
    @Expose
    private String userHeight;
    @SerializedName("target_weight")
    @Expose
    private String targetWeight;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("frequently_exercise")
    @Expose
    private String frequentlyExercise;
    @SerializedName("user_bmi")
    @Expose
    private String userBmi;
    @SerializedName("user_bmr")
    @Expose
    private String userBmr;
    /**
     * Boxed so that a missing or null "user_age" stays null instead of turning into 0.
     * DashboardIntBean.setUserAge later maps that null to 0.
     */
    @SerializedName("user_age")
    @Expose
    private Integer userAge;


    /**
     * Goals and intake come in pairs: goal_energy with energy_taken, and likewise for protein,
     * carbohydrate, cholesterol and lipid fat. DashboardIntBean converts each pair side by side.
     */
    @SerializedName("goal_energy")
    @Expose
    private String goalEnergy;
    @SerializedName("goal_protein")
    @Expose
    private String goalProtein;
    @SerializedName("goal_carbohydrate")
    @Expose
    private String goalCarbohydrate;
    @SerializedName("goal_cholesterol")
    @Expose
    private String goalCholesterol;
    @SerializedName("goal_lipid_fat")
    @Expose
    private String goalLipidFat;
    /**
     * Kept as the full server text; only getEnergyTaken trims it.
     */
    @SerializedName("energy_taken")
    @Expose
    private String energyTaken;
    @SerializedName("protein_taken")
    @Expose
    private String proteinTaken;
    @SerializedName("carbohydrate_taken")
    @Expose
    private String carbohydrateTaken;
    @SerializedName("cholesterol_taken")
    @Expose
    private String cholesterolTaken;
    @SerializedName("lipid_fat_taken")
    @Expose
    private String lipidFatTaken;

    @SerializedName("total_glasses")
    @Expose
    private String totalGlasses;

    @SerializedName("water_goal")
    @Expose
    private String waterGoal;

    /**
     * Converted to an int by DashboardIntBean, but energy_burn_goal below is not carried over
     * there.
     */
    @SerializedName("burn_calories")
    @Expose
    private String burnCalories;

    /**
     * This field and the ones after it are named after their JSON keys, so their accessors keep
     * the underscore names, such as getEnergy_burn_goal.
     */
    @SerializedName("energy_burn_goal")
    @Expose
    private String energy_burn_goal;

    /**
     * Stays text only: DashboardIntBean has no points field, so it never converts this value.
     */
    @SerializedName("current_points")
    @Expose
    private String current_points;

    /**
     * Stored as text. Nothing here turns it into a boolean, so callers compare the string
     * themselves.
     */
    @SerializedName("is_display")
    @Expose
    private String is_display;

    @SerializedName("popup_image")
    @Expose
    private String popup_image;


    /**
     * Parsed by Gson through RemainCalBean's own mapping. It is null when the response has no
     * "remain_calaries" object.
     */
    @SerializedName("remain_calaries")
    @Expose
    private RemainCalBean remain_calaries;

    @SerializedName("title")
    @Expose
    private String title;


    @SerializedName("message")
    @Expose
    private String message;

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public String getEnergy_burn_goal() {
        return energy_burn_goal;
    }

    public void setEnergy_burn_goal(String energy_burn_goal) {
        this.energy_burn_goal = energy_burn_goal;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public String getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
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

    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public String getGoalEnergy() {
        return goalEnergy;
    }

    public void setGoalEnergy(String goalEnergy) {
        this.goalEnergy = goalEnergy;
    }

    public String getGoalProtein() {
        return goalProtein;
    }

    public void setGoalProtein(String goalProtein) {
        this.goalProtein = goalProtein;
    }

    public String getGoalCarbohydrate() {
        return goalCarbohydrate;
    }

    public void setGoalCarbohydrate(String goalCarbohydrate) {
        this.goalCarbohydrate = goalCarbohydrate;
    }

    public String getGoalCholesterol() {
        return goalCholesterol;
    }

    public void setGoalCholesterol(String goalCholesterol) {
        this.goalCholesterol = goalCholesterol;
    }

    public String getGoalLipidFat() {
        return goalLipidFat;
    }

    public void setGoalLipidFat(String goalLipidFat) {
        this.goalLipidFat = goalLipidFat;
    }

    // Returns the whole-number part, dropping any decimals.
    public String getEnergyTaken() {
        // Null and empty text come back unchanged. Nothing is rounded: "99.9" gives "99", "-3.7"
        // gives "-3", and "1200" with no dot comes back whole.
        if (energyTaken != null && energyTaken.length() > 0)
            if (energyTaken.contains(".")) {
                // indexOf finds the first dot, so "12.5.1" gives "12".
                int index = energyTaken.indexOf(".");
                return energyTaken.substring(0, index);
            }
        // Reached for null, empty, or dot-free text.
        return energyTaken;
    }

    public void setEnergyTaken(String energyTaken) {
        this.energyTaken = energyTaken;
    }

    public String getProteinTaken() {
        return proteinTaken;
    }

    public void setProteinTaken(String proteinTaken) {
        this.proteinTaken = proteinTaken;
    }

    public String getCarbohydrateTaken() {
        return carbohydrateTaken;
    }

    public void setCarbohydrateTaken(String carbohydrateTaken) {
        this.carbohydrateTaken = carbohydrateTaken;
    }

    public String getCholesterolTaken() {
        return cholesterolTaken;
    }

    public void setCholesterolTaken(String cholesterolTaken) {
        this.cholesterolTaken = cholesterolTaken;
    }

    public String getLipidFatTaken() {
        return lipidFatTaken;
    }

    public void setLipidFatTaken(String lipidFatTaken) {
        this.lipidFatTaken = lipidFatTaken;
    }

    public String getWaterGoal() {
        return waterGoal;
    }

    public void setWaterGoal(String waterGoal) {
        this.waterGoal = waterGoal;
    }

    public String getTotalGlasses() {
        return totalGlasses;
    }

    public void setTotalGlasses(String totalGlasses) {
        this.totalGlasses = totalGlasses;
    }

    public void setBurnCalories(String burnCalories) {
        this.burnCalories = burnCalories;
    }

    public String getBurnCalories() {
        return burnCalories;
    }

    public String getCurrent_points() {
        return current_points;
    }

    public void setCurrent_points(String current_points) {
        this.current_points = current_points;
    }

    public String getPopup_image() {
        return popup_image;
    }

    public void setPopup_image(String popup_image) {
        this.popup_image = popup_image;
    }

    /**
     * Can be null (see the field), so callers check it before reading nested values.
     */
    public RemainCalBean getRemain_calaries() {
        return remain_calaries;
    }

    public void setRemain_calaries(RemainCalBean remain_calaries) {
        this.remain_calaries = remain_calaries;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
