/*
 * Shows a short toast naming a download's source. It pulls an embedded url= parameter out of the
 * address, URL-decodes it and shortens it to 25 characters plus an ellipsis.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarofen.ripple_framework.download.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DownloadToast {

    public static void showDownloadingToast(Context context, String url) {
        if (url != null && url.contains("url=")) {
            url = url.substring(url.indexOf("url=") + "url=".length());
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        } catch (Throwable e) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.length() > 25) {
                // A 30-character address keeps its first 25 characters and gains "...", giving 28
                // in all.
                url = url.substring(0, 25) + "...";
            }
            StringBuilder builder = new StringBuilder();
            builder.append(context.getText(R.string.app_downloading));
            builder.append("\n");
            builder.append(context.getString(R.string.download_from)).append(url);
            Toast.makeText(context, builder.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
