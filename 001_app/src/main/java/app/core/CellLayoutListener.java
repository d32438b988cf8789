/*
 * Marks the owner's unlock state holder ready once the cell layout has finished laying out.
 */
package app.core;

import com.brarofen.roshan.ui.widget.cellview.CellLayout;

    class CellLayoutListener implements CellLayout.LayoutListener {
        final KeyguardMainFrame owner;
        CellLayoutListener(KeyguardMainFrame owner) {
            this.owner = owner;
        }

        @Override
        public void onLayoutComplete() {
            // The check keeps later layout passes from calling onReady a second time.
            if (!owner.unlockStateHolder.isReady()) {
                owner.unlockStateHolder.onReady();
            }
        }
    };
