/*
 * Holds a child's cell position and span, plus the pixel size and offset worked out from them.
 * setupPosition uses the temporary cell when useTmpCoords is set, and the real cell otherwise.
 */
package com.brarofen.roshan.ui.widget.cellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

public class CellLayoutParams extends ViewGroup.MarginLayoutParams {
  @ViewDebug.ExportedProperty
  int pixelX;

  @ViewDebug.ExportedProperty
  int pixelY;

  @ViewDebug.ExportedProperty
  public int cellX;

  @ViewDebug.ExportedProperty
  public int cellY;

  @ViewDebug.ExportedProperty
  public int cellHSpan;

  @ViewDebug.ExportedProperty
  public int cellVSpan;

  public int tmpCellX;

  public int tmpCellY;

  public boolean useTmpCoords;

  /**
   * Set by CellLayout.requestChildLayout to ask for the position to be reapplied.
   */
  boolean needsLayout;


  public CellLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
    // Children inflated from XML span one cell by default.
    cellHSpan = 1;
    cellVSpan = 1;
  }

  public CellLayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
    // MATCH_PARENT holds only until setupPosition overwrites the width and height.
    super(MATCH_PARENT, MATCH_PARENT);
    this.cellX = cellX;
    this.cellY = cellY;
    this.cellHSpan = cellHSpan;
    this.cellVSpan = cellVSpan;
  }

  public void setupPosition(int cellWidth, int cellHeight, int widthGap, int heightGap,
      int borderWidth) {

    int hSpan = cellHSpan;
    int vSpan = cellVSpan;
    int paramsCellX = useTmpCoords ? tmpCellX : cellX;
    int paramsCellY = useTmpCoords ? tmpCellY : cellY;


    // For example, cellWidth 200, hSpan 2, gap 10 and no margins give width 410; cellX 1 gives
    // pixelX 210.
    width = cellWidth * hSpan + ((hSpan - 1) * widthGap) - leftMargin
        - rightMargin;
    height = cellHeight * vSpan + ((vSpan - 1) * heightGap)
        - topMargin - bottomMargin;

    pixelX = (cellWidth + widthGap) * paramsCellX + leftMargin;
    pixelY = (cellHeight + heightGap) * paramsCellY + topMargin;
  }

  @Override
  public String toString() {
    return "(" + this.cellX + ", " + this.cellY + ")";
  }
}
