package com.lanvivo.retailercensus;

/**
 * Within this package it hides android.Manifest by simple name, so framework permissions must be
 * written fully qualified.
 */
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.lanvivo.retailercensus.permission.C2D_MESSAGE";

    }
}
