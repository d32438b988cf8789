package com.brarofen.nerkit.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for building feature matrices and training arrays.
 */
public class ListUtils {

  /**
   * Copies the values into an int array, in list order.
   */
  public static int[] toIntArray(List<Integer> values) {
    int[] result = new int[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = values.get(i);
    }
    return result;
  }

  /**
   * Swaps rows and columns: row i of the result holds entry i of every input row. The rows are
   * taken to be of equal length; an empty matrix gives an empty list.
   */
  public static <T> List<List<T>> transpose(List<List<T>> matrix) {
    List<List<T>> result = new ArrayList<List<T>>();
    if (matrix.isEmpty()) {
      return result;
    }
    int columns = matrix.get(0).size();
    for (int j = 0; j < columns; j++) {
      List<T> column = new ArrayList<T>(matrix.size());
      for (List<T> row : matrix) {
        column.add(row.get(j));
      }
      result.add(column);
    }
    return result;
  }
}
