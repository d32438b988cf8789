/*
 * Holds MediaParams, request parameters that carry a WXMediaMessage to and from a Bundle alongside
 * the fields handled by WxRequestParams.
 */
package app.core;

import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class WxShareHolder {

    public static class MediaParams extends WxRequestParams {

        public MediaParams() {
        }

        public MediaParams(Bundle params) {
            fromBundle(params);
        }

        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void toBundle(Bundle params) {
            // Message keys and parent keys share one bundle. super writes after the message, so a
            // clashing key takes the parent's value. Everything is then copied into params.
            Bundle data = WXMediaMessage.Builder.toBundle(message);
            super.toBundle(data);
            params.putAll(data);
        }

        @Override
        public void fromBundle(Bundle params) {
            super.fromBundle(params);
            message = WXMediaMessage.Builder.fromBundle(params);
        }

        @Override
        final boolean checkValid() {
            // A null message is invalid. Otherwise validity is whatever message.a() returns.
            if (message == null) {
                return false;
            }
            return message.a();
        }
    }


}
