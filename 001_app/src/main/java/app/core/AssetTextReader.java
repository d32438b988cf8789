package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AssetTextReader {

    static String readSettingJson() {
        return readAsset("setting/setting");
    }

    static String readRomJson() {
        return readAsset("setting/rom");
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. Returns null when the asset can't
     * be opened or read, or when a NullPointerException comes from the context lookup.
     */
    private static String readAsset(String assetName) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = AppContext.getContext().getAssets().open(assetName);
            // The 5 KB capacity only sizes the first buffer; the stream grows past it.
            byteArrayOutputStream = new ByteArrayOutputStream(5 * 1024);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }

            byte[] data = byteArrayOutputStream.toByteArray();
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
