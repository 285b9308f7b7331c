/*
 * Names two animation modes as enum constants, CONTINUOUS and PERIODIC.
 */
package com.obneria.hca.Custom.circulerView.enumerators;

public enum AnimationStyle {
    CONTINUOUS,
    PERIODIC
}
