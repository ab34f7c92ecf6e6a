package com.quanora.message;

public class MessageVariableIds {
    public static final int modelId;

    static {
        modelId = 35;
    }
}
