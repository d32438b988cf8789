package app.core;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

/**
 * List cell for one wallpaper. It shows a check mark, an applicable cover, download progress or a
 * download button, depending on state.
 */
public class WallpaperItemHolder extends ListPresenter.ItemPresenter
{
  final WallpaperGalleryActivity.GalleryWallpaperItemAdapter host;
  private final DownloadManager.DownloadListener downloadListener = new ItemDownloadListener(this);

  public WallpaperItemHolder(WallpaperGalleryActivity.GalleryWallpaperItemAdapter paramWallpaperItemFactory)
  {
    this.host = paramWallpaperItemFactory;
  }

  @Override
  public void bindValue(Object paramObject)
  {
    bindWallpaper((WallpaperCategory.Wallpaper)paramObject);
  }

  /**
   * The download listener is registered before the null check, so even a hidden cell listens until
   * onUnbind removes it.
   */
  public void bindWallpaper(WallpaperCategory.Wallpaper paramWallpaper)
  {
    RoshanApplication.getProcessConfig().getDownloadManager().addListener(this.downloadListener);
    if (paramWallpaper == null)
    {
      // 4 is View.INVISIBLE, so an empty slot keeps its size instead of collapsing like GONE (8).
      getViewHelper().setVisibility(4);
      return;
    }
    getViewHelper().setVisibility(0);
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(getViewHelper().find(R.id.cover).asImageView(), paramWallpaper.thumb, R.color.transparent);
    updateState(RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(paramWallpaper.res), paramWallpaper);
  }

  @Override
  public void onUnbind()
  {
    super.onUnbind();
    RoshanApplication.getProcessConfig().getDownloadManager().removeListener(this.downloadListener);
  }

  /**
   * Picks one of four states, in this priority order: wallpaper in use, file on disk, download
   * running, nothing yet.
   */
  void updateState(DownloadInfo paramDownloadInfo, WallpaperCategory.Wallpaper paramWallpaper)
  {
    // The default local path is the same recommended path applyWallpaper downloads to, so a
    // finished download makes the file check below pass.
    if (TextUtils.isEmpty(paramWallpaper.localPath))
      paramWallpaper.localPath = WallpaperHelper.getRecommendPath(paramWallpaper.res);
    // The check mark appears only when today mode is off and this wallpaper's local path is the
    // one in use. The cell then takes no clicks.
    if ((!WallpaperGalleryActivity.GalleryWallpaperController.isToday((WallpaperGalleryActivity.GalleryWallpaperController)getData())) && (TextUtils.equals(WallpaperGalleryActivity.GalleryWallpaperController.getWallpaperUrl((WallpaperGalleryActivity.GalleryWallpaperController)getData()), paramWallpaper.localPath)))
    {
      getViewHelper().find(R.id.action_image).setVisibility(8);
      getViewHelper().find(R.id.progress).setVisibility(8);
      getViewHelper().setOnClickListener((View.OnClickListener)null);
      getViewHelper().find(R.id.check_mark).setVisibility(0);
      getViewHelper().find(R.id.bottom_mask).setVisibility(8);
      return;
    }
    getViewHelper().find(R.id.check_mark).setVisibility(8);
    if (FileUtils.exists(paramWallpaper.localPath))
    {
      getViewHelper().find(R.id.action_image).setVisibility(8);
      getViewHelper().find(R.id.progress).setVisibility(8);
      getViewHelper().find(R.id.bottom_mask).setVisibility(8);
      getViewHelper().setOnClickListener(new CoverClickListener(this));
      return;
    }
    // Past this point the file is not on disk, so the bottom mask stays shown.
    getViewHelper().find(R.id.bottom_mask).setVisibility(0);
    if (paramDownloadInfo != null)
    {
      // A download still in CREATED, PENDING or DOWNLOADING shows progress and blocks clicks, so
      // this cell cannot start it again.
      if ((paramDownloadInfo.status == DownloadInfo.Status.CREATED) || (paramDownloadInfo.status == DownloadInfo.Status.PENDING) || (paramDownloadInfo.status == DownloadInfo.Status.DOWNLOADING))
      {
        getViewHelper().find(R.id.action_image).setVisibility(8);
        getViewHelper().find(R.id.progress).setVisibility(0);
        getViewHelper().setOnClickListener((View.OnClickListener)null);
        return;
      }
      // Any other status drops the old download record before the download button is offered
      // again.
      RoshanApplication.getProcessConfig().getDownloadManager().remove(paramDownloadInfo);
    }
    getViewHelper().find(R.id.action_image).setImageResource(R.drawable.ic_wallpaper_download).setVisibility(0);
    getViewHelper().find(R.id.progress).setVisibility(8);
    getViewHelper().setOnClickListener(new ApplyWallpaperClickListener(this));
  }

  /**
   * Download URL and identity are both res, which the download listeners match against. The target
   * file is the recommended path updateState checks. Selecting the wallpaper afterwards lets the
   * gallery apply it when the download succeeds.
   */
  final void applyWallpaper()
  {
    WallpaperHelper.ensureNoMediaFile();
    RoshanApplication.getProcessConfig().getDownloadManager().startDownload(new DownloadRequest.Builder().setType(DownloadRequestParam.Type.COMMON).setUrl(((WallpaperCategory.Wallpaper)getValue()).res).setTitle("").setContentType(ContentTypeEnum.ContentType.IMAGE).setIdentity(((WallpaperCategory.Wallpaper)getValue()).res).setFilePath(WallpaperHelper.getRecommendPath(((WallpaperCategory.Wallpaper)getValue()).res)).setVisible(false).build());
    WallpaperGalleryActivity.GalleryWallpaperController.setSelectedWallpaper((WallpaperGalleryActivity.GalleryWallpaperController)getData(), (WallpaperCategory.Wallpaper)getValue());
  }

  /**
   * Shown when today mode is on. Confirm clears today mode, then runs paramOnClickListener, which
   * may be null.
   */
  void showConfirmDialog(View.OnClickListener paramOnClickListener)
  {
    View localView = View.inflate(getContext(), R.layout.setting_alert_dialog, null);
    android.app.AlertDialog localAlertDialog = new AlertDialog.Builder(getContext(), R.style.Theme_SettingDialog).setView(localView).create();
    ((TextView)localView.findViewById(R.id.content)).setText(getContext().getString(R.string.wallpaper_today_dialog_message));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.cancel);
    localTextView1.setText(getContext().getString(R.string.cancel));
    localTextView1.setOnClickListener(new DialogDismissClickListener(this, localAlertDialog));
    TextView localTextView2 = (TextView)localView.findViewById(R.id.confirm);
    localTextView2.setText(getContext().getString(R.string.confirm));
    localTextView2.setOnClickListener(new DialogConfirmClickListener(this, localAlertDialog, paramOnClickListener));
    localAlertDialog.show();
  }
}
