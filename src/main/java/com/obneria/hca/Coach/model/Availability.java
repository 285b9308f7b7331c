package com.obneria.hca.Coach.model;

/**
 * Item of the trainer_appointments/get_date_time list. No caller reads a member of it yet, so it
 * holds nothing.
 */
public class Availability {
}
