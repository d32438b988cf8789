package app.core;

import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;

import java.util.List;

/**
 * Turns a drawn pattern into the string whose MD5 is stored as "password_md5": one digit per dot,
 * row * 3 + column, in drawing order. For example top-left, centre, bottom-right gives "048".
 */
public final class PatternEncoder {

  private PatternEncoder() {
  }

  public static String encode(List<PatternLockView.Cell> cells) {
    StringBuilder sb = new StringBuilder(cells.size());
    for (PatternLockView.Cell cell : cells) {
      sb.append((char) ('0' + cell.row * 3 + cell.column));
    }
    return sb.toString();
  }
}
