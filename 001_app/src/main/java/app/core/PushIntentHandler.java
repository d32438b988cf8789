/*
 * Handles push notification clicks and push download requests. A click is routed by intent action:
 * a page action opens the data URL in a browser, and an activity action parses an intent URI from
 * the extras and launches it. Any other action, or a failure on either path, opens
 * SceneGlanceActivity. Every launch goes through launchActivity, which tags the intent with the
 * source "notification_push" and the push id.
 */
package app.core;

import android.content.Intent;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.push2.protocol.Download;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.snaplock.activity.SceneGlanceActivity;

public class PushIntentHandler implements NotificationManager2.NotificationListener {

   private static final String TAG = PushIntentHandler.class.getSimpleName();
   private final AppHost context;

   public PushIntentHandler(AppHost context) {
      this.context = context;
   }

   @Override
   public void onNotificationClicked(Intent intent) {
      String pushId = intent.getStringExtra("push2_id");
      // A null action is mapped to the empty string because switching on a null String throws; the
      // empty string then takes the default branch.
      String action = intent.getAction() == null?"":intent.getAction();
      switch(action) {
      case "phoenix.intent.action.NAVIGATE_TO_PAGE":
         String data = intent.getDataString();
         if(!BrowserLauncher.openUrl(this.context.getContext(), data)) {
            this.launchSceneGlance("notification_push", pushId);
         }

         return;
      case "phoenix.intent.action.NAVIGATE_TO_ACTIVITY":
         String intentUri = intent.getStringExtra("intent");
         Intent intent2 = null;

         try {
            // Parsing can throw on a malformed or missing URI; intent2 then stays null, and the
            // scene glance page is shown instead.
            intent2 = Intent.parseUri(intentUri, 0);
            // Clearing the selector and the URI-permission grant flags means the launched intent
            // carries none of those grants, whatever the pushed URI string set.
            intent2.setSelector(null);
            intent2.setFlags(intent2.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(intent2 == null || !this.launchActivity(intent2, "notification_push", pushId)) {
            this.launchSceneGlance("notification_push", pushId);
         }

         return;
      default:
         this.launchSceneGlance("notification_push", pushId);
      }
   }

   @Override
   public void onDownload(Download pushDownload) {
      if(pushDownload.getType() == null) {
         DebugLog.warn(TAG, "download type is null");
      } else {
         // The builder gets the shared fields before the type is checked. Only type "app" with a
         // package name starts a download, and the package name is also used as the identity.
         DownloadManager manager = this.context.getDownloadManager();
         DownloadRequest.Builder builder = new DownloadRequest.Builder();
         builder.setUrl(pushDownload.getUrl()).setTitle(pushDownload.getTitle()).setIcon(pushDownload.getIcon()).setPreDownload(pushDownload.isPreDownload()).setAllowInMobile(pushDownload.allowInMobile());
         switch(pushDownload.getType()) {
         case "app":
            if(pushDownload.getPackageName() == null) {
               DebugLog.warn(TAG, "download package name is null, type: " + pushDownload.getType());
               return;
            } else {
               builder.setContentType(ContentTypeEnum.ContentType.APP).setDownloadType(DownloadRequestParam.Type.APP).setPackageName(pushDownload.getPackageName()).setIdentity(pushDownload.getPackageName());
               manager.startDownload(builder.build());
               return;
            }
         default:
            DebugLog.warn(TAG, "download type " + pushDownload.getType() + " is not support");
         }
      }
   }

   private void launchSceneGlance(String from, String keyword) {
      this.launchActivity(new Intent(this.context.getContext(), SceneGlanceActivity.class), from, keyword);
   }

   private boolean launchActivity(Intent intent, String from, String keyword) {
      // Flag bit 268435456 is added before the start. The boolean result lets callers fall back
      // when startActivity throws.
      intent.addFlags(268435456);
      intent.putExtra("launch_from", from);
      intent.putExtra("launch_keyword", keyword);

      try {
         this.context.getContext().startActivity(intent);
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }
}
