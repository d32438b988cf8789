/*
 * Converts raw field values from a model into typed values by each field's declared type. Strings
 * pass through unchanged, tab-separated strings become arrays, and numbers written in digits or
 * Chinese numerals become doubles. The map overload applies the single-value normalize to each
 * field in the spec list.
 */
package com.brarofen.nerkit.normalize;

import com.brarofen.nerkit.nlp.util.NumberUtils;
import com.brarofen.nerkit.structure.Field;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldNormalizer {

  /**
   * Digit strings with an optional sign and fraction are parsed directly, strings made only of
   * Chinese numeral characters go to NumberUtils, and anything else throws.
   */
  double handleNumber(String num) {
    if (num.matches("((-|\\+)?[0-9]+(\\.[0-9]+)?)+")) {
      return Double.valueOf(num);
    } else if (num.matches("[零一二三四五六七八九十百千万亿]+")) {
      return NumberUtils.numberCN2Arab(num);
    }
    throw new IllegalArgumentException("Invalid number: " + num);
  }

  public Object normalize(Object obj, Field.FieldType type) {
    // Non-string values are returned as they are, whatever the declared type.
    if (!(obj instanceof String)) {
      return obj;
    }
    String fieldValueStr = (String) obj;
    switch (type) {
      case String:
        return fieldValueStr;
      case ArrayOfString:
        String[] ss = fieldValueStr.split("\t");
        return ss;
      case Number:
        return handleNumber(fieldValueStr);
      case ArrayOfNumber:
        String[] nums = fieldValueStr.split("\t");
        double[] results = new double[nums.length];
        for (int i = 0; i < nums.length; i++) {
          results[i] = handleNumber(nums[i]);
        }
        return results;
    }

    throw new IllegalArgumentException("Unsupported type: " + type);
  }

  public Map<String, Object> normalize(Map<String, Object> fieldsFromModel, List<Field> fieldSpecs) {
    Map<String, Object> result = new HashMap<String, Object>();
    for (Field fieldSpec : fieldSpecs) {
      Object fieldValue = fieldsFromModel.get(fieldSpec.getName());
      // Fields absent from the model output are left out of the result, not stored as null.
      if (fieldValue == null) {
        continue;
      }

      Object fieldValueObj = normalize(fieldValue, fieldSpec.getType());
      result.put(fieldSpec.getName(), fieldValueObj);
    }
    return result;
  }
}
