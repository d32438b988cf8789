package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.roshan.R;

import java.io.File;

public class FileOpener {

    public static Intent createOpenIntent(String resPath, ContentTypeEnum.ContentType contentType) {
        if (TextUtils.isEmpty(resPath) || contentType == null) {
            return null;
        }

        Context context = AppContext.getContext();
        
        File resFile = new File(resPath);
        if (!resFile.exists()) {
            Toast.makeText(context, R.string.open_file_not_exist, Toast.LENGTH_SHORT).show();
            return null;
        }
        
        Uri resUri = parseUri(resPath);

        Intent intent = null;

        switch (contentType) {
            case APP:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(resUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            context,
                            String.format(context.getString(R.string.open_resource_failed),
                                    resFile.getName()), Toast.LENGTH_SHORT).show();
                }
                break;
        }


        return intent;
    }

    private static Uri parseUri(String path) {
        Uri fileUri = Uri.parse(path);
        if (fileUri.getScheme() == null) {
            fileUri = FileProvider.getUriForFile(AppContext.getContext(), "com.brarofen.roshan.fileprovider", new File(path));
        }
        return fileUri;
    }

    public static boolean deleteFile(String file) {
        try {
            if (!TextUtils.isEmpty(file)) {
                File f = new File(file);
                if (f.exists()){
                    return f.delete();
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
