/*
 * Holds 35, the variable id that the model setters match.
 */
package com.quanora.search;

public class DataBindingIds {
    public static final int modelId;

    static {
        modelId = 35;
    }
}
