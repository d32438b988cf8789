/*
 * Builds intents for installing a downloaded package. One kind hands the file to the system
 * installer, and the other routes an install action carrying the file path back to a given service
 * component.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UpdateIntents {

  public static void startInstallActivity(Context context, String fileLocation) {
    if (!FileUtils.exists(fileLocation)) {
      return;
    }
    context.startActivity(buildViewIntent(fileLocation));
  }

  public static Intent buildInstallIntent(Context context, Class<?> cls, String path) {
    Intent intent = new Intent(context, cls);
    intent.setAction("com.brarofen.update.toolkit.install");
    intent.putExtra("FILE_PATH", path);
    return intent;
  }

  public static Intent buildViewIntent(String fileLoc) {
    final Uri packageURI = toFileUri(fileLoc);
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
    return intent;
  }

  public static Uri toFileUri(String fileLoc) {
    if (fileLoc.startsWith("file://") == true) {
      return Uri.parse(fileLoc);
    } else {
      return Uri.fromFile(new File(fileLoc));
    }
  }

}
