/*
 * Holds the values of one list row: image, name, id, date and specialization. The
 * rejected-requests fragment fills it from a Record, and it exposes getters only, with no setters.
 */
package com.obneria.hca.coachinvitation.modelClasses;

public class Model {
    String image,name,id,date,specialization;

    public String getDate() {
        return date;
    }

    /**
     * All five parameters are Strings, so callers must keep the order image, name, id, date,
     * specialization.
     */
    public Model(String image, String name, String id, String date,String specialization){
        this.image=image;
        this.name=name;
        this.id = id;
        this.date=date;
        this.specialization = specialization;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
