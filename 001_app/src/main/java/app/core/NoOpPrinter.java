package app.core;

import android.util.Printer;

public final class NoOpPrinter implements Printer {
    @Override
    public void println(String s) {
    }
}
