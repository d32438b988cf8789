package com.brarofen.nerkit.nlp.mira;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A feature template in the CRF++ form: "U02:%x[0,0]" or "U05:%x[-1,0]/%x[0,0]" (unigram),
 * "B" (bigram). Each %x[row,col] is replaced by column col of the line at row positions from the
 * current one; rows before the first or after the last line read _B-1, _B+1 and so on.
 */
public class Template implements Serializable {
  private static final long serialVersionUID = 1L;
  static final Pattern MACRO = Pattern.compile("%x\\[(-?\\d+),(\\d+)\\]");

  final String definition;

  public Template(String definition) {
    this.definition = definition;
  }

  public String getDefinition() {
    return definition;
  }

  /**
   * @param lines one line per token: feature columns, then the label in the last column
   * @param pos the current line
   * @param column added to every column of the template
   * @param lowercase lower-case the values read
   * @return the feature, or null when the template reads a column that the lines lack (the label
   *     column is never read)
   */
  public String apply(List<List<String>> lines, int pos, int column, boolean lowercase) {
    StringBuilder sb = new StringBuilder();
    Matcher m = MACRO.matcher(definition);
    int last = 0;
    while (m.find()) {
      sb.append(definition, last, m.start());
      int row = pos + Integer.parseInt(m.group(1));
      int col = column + Integer.parseInt(m.group(2));
      if (row < 0) {
        sb.append("_B").append(row);
      } else if (row >= lines.size()) {
        sb.append("_B+").append(row - lines.size() + 1);
      } else {
        List<String> cols = lines.get(row);
        if (col >= cols.size() - 1) {
          return null;
        }
        String value = cols.get(col);
        sb.append(lowercase ? value.toLowerCase() : value);
      }
      last = m.end();
    }
    sb.append(definition, last, definition.length());
    return sb.toString();
  }
}
