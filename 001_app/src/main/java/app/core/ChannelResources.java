/*
 * Builds the relative path channel_res/<manufacturer>/logo.png with the platform separator, taking
 * the manufacturer from the process info.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;

import java.io.File;

public class ChannelResources {

    public static String getChannelLogoPath() {
        return "channel_res" + File.separator + RoshanApplication.getProcessInfo().getManufacturer() + File.separator + "logo.png";
    }

}
