/*
 * Maps a point from a descendant's coordinates into root coordinates and writes the rounded result
 * back into coord. It also returns the product of the X scales found along the way.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewCoordinateUtils {

    public static float getRelativeCoordinates(View descendant, View root, int[] coord,
            boolean includeRootScroll) {
        
        List<View> ancestorChain = new ArrayList<View>();
        float[] pt = { coord[0], coord[1] };

        View v = descendant;
        // The walk stops at root or at a view with no parent. Root itself is never added, so its
        // scroll, matrix and position are not applied.
        while (v != root && v != null) {
            ancestorChain.add(v);
            v = (View) v.getParent();
        }
        float scale = 1f;
        for (int i = 0, count = ancestorChain.size(); i < count; ++i) {
            v = ancestorChain.get(i);
            // The descendant's own scroll is only applied when requested.
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }

            // Each view's transform matrix is applied first, and then its position inside its
            // parent is added.
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            // Only the X scale is multiplied into the returned factor.
            scale *= v.getScaleX();
        }
        
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        
        return scale;
    }
}
