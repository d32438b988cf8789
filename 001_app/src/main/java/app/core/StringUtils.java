package app.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {
    
    public static String getBaseName(String fileName){
        
        if(TextUtils.isEmpty(fileName)){
            return "";
        }
        
        int lastDot = fileName.lastIndexOf(".");
        if(lastDot < 0){
            return "";
        }
        
        return fileName.substring(0, lastDot);
        
    }

    public static int getExtensionNumber(String fileName){
        int number = 0;
       
        if(TextUtils.isEmpty(fileName)){
            return number;
        }
        
        int lastDot = fileName.lastIndexOf(".");
        if(lastDot < 0 || lastDot == fileName.length()-1){
            return number;
        }
        
        try {
            return Integer.parseInt(fileName.substring(lastDot +1, fileName.length()));
        } catch (NumberFormatException e) {
            return number;
        }
       
    }
    
    public static String md5Hex(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(str.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte d : data) {
                if ((d & 0xff) < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(d & 0xff));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static String toStringSafe(CharSequence charSequence) {
        return charSequence == null ? null : charSequence.toString();
    }

    public static String join(Iterable<?> parts, String separator) {
        return TextUtils.join(separator, parts);
    }

}
