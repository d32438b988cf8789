package app.core;

import com.squareup.wire.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collects, by reflection, the public builder fields that match REQUIRED message fields.
 */
public final class BuilderFields<B extends Message.Builder> {

    private static final int builderSuffixLength;
    private static final Comparator<Field> fieldNameOrder;

    public final List<Field> requiredFields;

    static {
        // length of the "$Builder" suffix
        builderSuffixLength = 8;
        fieldNameOrder = new FieldNameComparator();
    }

    public BuilderFields(Class<B> builderType) {
        super();
        this.requiredFields = new ArrayList<Field>();
        String messageClassName;
        Class<?> messageType_;
        String builderTypeName;
        Field[] declaredFields;
        int length;
        int i;
        i = 0;
        builderTypeName = builderType.getName();
        // Nested class names use '$', so "pkg.JPEG$Builder" minus eight characters gives
        // "pkg.JPEG".
        messageClassName = builderTypeName.substring(0, builderTypeName.length() - BuilderFields.builderSuffixLength);
        try {
            messageType_ = Class.forName(messageClassName);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("No message class found for builder type " + builderTypeName);
        }
        // Only fields declared on the message class itself are scanned; inherited fields are
        // skipped.
        length = (declaredFields = messageType_.getDeclaredFields()).length;
        while (i < length) {
            Field field;
            ProtoField protoField;
            if ((protoField = (field = declaredFields[i]).getAnnotation(ProtoField.class)) != null
                    && protoField.label() == Message.Label.REQUIRED) {
                try {
                    // getField sees only public fields, so the builder must expose a public field
                    // with the same name.
                    this.requiredFields.add(builderType.getField(field.getName()));
                } catch (NoSuchFieldException e) {
                    throw new AssertionError("No builder field found for message field " + field.getName());
                }
            }
            i++;
        }
        // Sorted by name because getDeclaredFields guarantees no order.
        Collections.sort(this.requiredFields, BuilderFields.fieldNameOrder);
    }

}
