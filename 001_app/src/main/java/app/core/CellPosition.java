/*
 * Holds a grid cell origin (x, y) and how many cells it spans in each direction.
 */
package app.core;

public class CellPosition {

    public int x = 0;
    public int y = 0;
    public int spanX = 0;
    public int spanY = 0;

    public CellPosition(int x, int y, int spanX, int spanY) {
        this.x = x;
        this.y = y;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
