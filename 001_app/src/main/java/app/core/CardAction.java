/*
 * Base for an action shown with an optional title and icon, where each subclass decides what
 * perform does when the action is triggered.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class CardAction {
    public final CharSequence title;
    public final Drawable icon;

    public CardAction(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public abstract void perform();
}
