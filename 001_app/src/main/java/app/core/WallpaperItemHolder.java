/*
 * Presents one wallpaper cell in the gallery and drives it through download and apply. Each bind
 * registers a download listener with the process-wide download manager and redraws the cell from
 * the current download info, and unbind removes that listener. updateState picks one of four
 * looks: current wallpaper (check mark, no click), file on disk (a tap applies it), download
 * running (spinner, no click), or not fetched yet (download icon, a tap starts the download).
 * While the gallery controller is in today mode, a tap on either apply path asks for confirmation
 * first.
 */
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

public class WallpaperItemHolder extends ListPresenter.ItemPresenter
{
  final WallpaperGalleryActivity.GalleryWallpaperItemAdapter host;
  /**
   * The same listener object is added on each bind and removed in onUnbind, so add and remove
   * always refer to one instance.
   */
  private final DownloadManager.DownloadListener downloadListener = new ItemDownloadListener(this);

  public WallpaperItemHolder(WallpaperGalleryActivity.GalleryWallpaperItemAdapter adapter)
  {
    this.host = adapter;
  }

  @Override
  public void bindValue(Object value)
  {
    bindWallpaper((WallpaperCategory.Wallpaper)value);
  }

  public void bindWallpaper(WallpaperCategory.Wallpaper wallpaper)
  {
    // Registration happens before the null check, so an empty cell stays registered until
    // onUnbind.
    RoshanApplication.getProcessConfig().getDownloadManager().addListener(this.downloadListener);
    if (wallpaper == null)
    {
      // 4 is View.INVISIBLE, so an empty cell keeps its layout space.
      getViewHelper().setVisibility(4);
      return;
    }
    getViewHelper().setVisibility(0);
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(getViewHelper().find(R.id.cover).asImageView(), wallpaper.thumb, R.color.transparent);
    // updateState treats a null download info as no download.
    updateState(RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(wallpaper.res), wallpaper);
  }

  @Override
  public void onUnbind()
  {
    super.onUnbind();
    RoshanApplication.getProcessConfig().getDownloadManager().removeListener(this.downloadListener);
  }

  void updateState(DownloadInfo downloadInfo, WallpaperCategory.Wallpaper wallpaper)
  {
    // localPath is filled on first use with the recommended path for res. applyWallpaper saves the
    // download to that same path, so the existence check below looks at the right file.
    if (TextUtils.isEmpty(wallpaper.localPath))
      wallpaper.localPath = WallpaperHelper.getRecommendPath(wallpaper.res);
    // Outside today mode, the cell whose path matches the controller's current wallpaper URL shows
    // only the check mark and ignores taps. In today mode no cell gets the mark.
    if ((!WallpaperGalleryActivity.GalleryWallpaperController.isToday((WallpaperGalleryActivity.GalleryWallpaperController)getData())) && (TextUtils.equals(WallpaperGalleryActivity.GalleryWallpaperController.getWallpaperUrl((WallpaperGalleryActivity.GalleryWallpaperController)getData()), wallpaper.localPath)))
    {
      getViewHelper().find(R.id.action_image).setVisibility(8);
      getViewHelper().find(R.id.progress).setVisibility(8);
      getViewHelper().setOnClickListener((View.OnClickListener)null);
      getViewHelper().find(R.id.check_mark).setVisibility(0);
      getViewHelper().find(R.id.bottom_mask).setVisibility(8);
      return;
    }
    getViewHelper().find(R.id.check_mark).setVisibility(8);
    // A file already on disk needs no download, so CoverClickListener applies it directly.
    if (FileUtils.exists(wallpaper.localPath))
    {
      getViewHelper().find(R.id.action_image).setVisibility(8);
      getViewHelper().find(R.id.progress).setVisibility(8);
      getViewHelper().find(R.id.bottom_mask).setVisibility(8);
      getViewHelper().setOnClickListener(new CoverClickListener(this));
      return;
    }
    // The file is missing from here on, so the bottom mask stays visible whatever the download
    // state.
    getViewHelper().find(R.id.bottom_mask).setVisibility(0);
    if (downloadInfo != null)
    {
      // While a download is running, the cell shows the spinner and taps are disabled, so a second
      // download cannot be started from this cell.
      if ((downloadInfo.status == DownloadInfo.Status.CREATED) || (downloadInfo.status == DownloadInfo.Status.PENDING) || (downloadInfo.status == DownloadInfo.Status.DOWNLOADING))
      {
        getViewHelper().find(R.id.action_image).setVisibility(8);
        getViewHelper().find(R.id.progress).setVisibility(0);
        getViewHelper().setOnClickListener((View.OnClickListener)null);
        return;
      }
      // Any other status with the file still missing, such as a failed or finished download, is
      // removed from the manager, and the cell then offers a fresh download.
      RoshanApplication.getProcessConfig().getDownloadManager().remove(downloadInfo);
    }
    getViewHelper().find(R.id.action_image).setImageResource(R.drawable.ic_wallpaper_download).setVisibility(0);
    getViewHelper().find(R.id.progress).setVisibility(8);
    // ApplyWallpaperClickListener starts the download and selects this wallpaper.
    getViewHelper().setOnClickListener(new ApplyWallpaperClickListener(this));
  }

  final void applyWallpaper()
  {
    WallpaperHelper.ensureNoMediaFile();
    // res serves as both URL and identity, and the target file is the recommended path that
    // updateState checks.
    RoshanApplication.getProcessConfig().getDownloadManager().startDownload(new DownloadRequest.Builder().setType(DownloadRequestParam.Type.COMMON).setUrl(((WallpaperCategory.Wallpaper)getValue()).res).setTitle("").setContentType(ContentTypeEnum.ContentType.IMAGE).setIdentity(((WallpaperCategory.Wallpaper)getValue()).res).setFilePath(WallpaperHelper.getRecommendPath(((WallpaperCategory.Wallpaper)getValue()).res)).setVisible(false).build());
    // WallpaperDownloadListener compares finished downloads against this selection, so the
    // wallpaper is applied once its file arrives.
    WallpaperGalleryActivity.GalleryWallpaperController.setSelectedWallpaper((WallpaperGalleryActivity.GalleryWallpaperController)getData(), (WallpaperCategory.Wallpaper)getValue());
  }

  /**
   * Shown when today mode is on. Confirm clears today mode, then runs onConfirmListener, which
   * may be null.
   */
  void showConfirmDialog(View.OnClickListener onConfirmListener)
  {
    View dialogView = View.inflate(getContext(), R.layout.setting_alert_dialog, null);
    // The dialog is created before the buttons are wired because both button listeners need it in
    // order to dismiss it.
    android.app.AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_SettingDialog).setView(dialogView).create();
    ((TextView)dialogView.findViewById(R.id.content)).setText(getContext().getString(R.string.wallpaper_today_dialog_message));
    TextView cancelButton = (TextView)dialogView.findViewById(R.id.cancel);
    cancelButton.setText(getContext().getString(R.string.cancel));
    cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
    TextView confirmButton = (TextView)dialogView.findViewById(R.id.confirm);
    confirmButton.setText(getContext().getString(R.string.confirm));
    confirmButton.setOnClickListener(new DialogConfirmClickListener(this, dialog, onConfirmListener));
    dialog.show();
  }
}
