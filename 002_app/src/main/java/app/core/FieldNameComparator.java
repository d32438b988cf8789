package app.core;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders fields by name, case-sensitive, as String.compareTo defines.
 */
final class FieldNameComparator implements Comparator<Field> {

    public final int compare(Field fieldOne, Field fieldTwo) {
        return fieldOne.getName().compareTo(fieldTwo.getName());
    }

}
