package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.brarofen.api.proto.ContentTypeEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TalbeVanInstaller {

    public static boolean startLockService(Context context, String msg){
        boolean result = false;
        try{
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.brarofen.talbevan", "com.brarofen.talbevan.service.TalbeVanService"));
            intent.setAction(msg);
            result = (context.startService(intent) != null);
        }catch(Throwable e){
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean installLockApk(Context context) {

        AssetManager am = context.getAssets();

        //copy assets/apk to the storage directory
        try {
            File tmpFile = new File(ScreenUtil.getStorageDirectory() + "apk/");
            if (!tmpFile.exists())
                tmpFile.mkdirs();

            String apkPath = ScreenUtil.getStorageDirectory() + "apk/talbevan.apk";
            tmpFile = new File(apkPath);
            if(tmpFile.exists()){
                tmpFile.delete();
            }

            InputStream is = am.open("apk/talbevan.apk");
            OutputStream os = new FileOutputStream(tmpFile);

            byte[] bytes = new byte[1024];
            int length;
            while ((length = is.read(bytes)) != -1) {
                os.write(bytes, 0, length);
            }

            is.close();
            os.flush();
            os.close();

            Intent intent = FileOpener.createOpenIntent(apkPath, ContentTypeEnum.ContentType.APP);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
