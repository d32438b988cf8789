package app.core;

import android.os.Bundle;

public class BundleHolder {

    public static class BundleState extends BaseState {
        public BundleState() {}

        public BundleState(Bundle savedInstanceState) {
            restore(savedInstanceState);
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void restore(Bundle outBundle) {
            super.restore(outBundle);
        }

    }

}
