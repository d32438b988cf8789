/*
 * Text presenter that parses the value as HTML before setting it, turning null or empty text into
 * an empty string first.
 */
package app.core;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlTextPresenter extends FieldBinderPresenter {

    @Override
    protected void setText4(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        view.setText(Html.fromHtml(text.toString()));
    }
}
