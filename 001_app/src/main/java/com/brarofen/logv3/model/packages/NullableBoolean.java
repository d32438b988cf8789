/*
 * Three-state protobuf boolean: NULL, FALSE and TRUE carry wire values 0, 1 and 2.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.ProtoEnum;

public enum NullableBoolean implements ProtoEnum {
    NULL(0),
    FALSE(1),
    TRUE(2);

    private final int value;

    NullableBoolean(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
