/*
 * Binds one wallpaper entry to a grid tile and builds the two dialogs its handlers open. Each bind
 * first resets the optional children, then decides whether the entry is the current wallpaper,
 * then styles the tile by the entry's index. A marked tile gets no click handler; any other tile
 * routes taps to WallpaperItemClickHandler. The dialog handlers keep this presenter and read its
 * data and value.
 */
package app.core;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;
import com.brarofen.roshan.ui.widget.view.StrokeDraweeView;

public class WallpaperItemPresenter extends ListPresenter.ItemPresenter
{
    final WallpaperCustomActivity.WallpaperTypeAdapter activity;

    public WallpaperItemPresenter(WallpaperCustomActivity.WallpaperTypeAdapter activity)
    {
        this.activity = activity;
    }

    @Override
    public void bindValue(Object value)
    {
        bindItem((WallpaperEntry) value);
    }

    public void bindItem(WallpaperEntry item)
    {
        // A null entry hides the tile with INVISIBLE, keeping its slot in the row.
        if (item == null)
            getViewHelper().setVisibility(View.INVISIBLE);
        else
        {
            // Optional children are reset before the per-index switch, so a tile rebound with
            // another entry does not keep the add sign, title, delete icon or mask shown for the
            // previous one.
            getViewHelper().setVisibility(View.VISIBLE);
            getViewHelper().find(R.id.add).setVisibility(View.GONE);
            getViewHelper().find(R.id.title).setVisibility(View.GONE);
            getViewHelper().find(R.id.action_image).setVisibility(View.GONE);
            getViewHelper().find(R.id.check_mark).setVisibility(View.GONE);
            getViewHelper().find(R.id.bottom_mask).setVisibility(View.VISIBLE);

            // Example: with today mode off and a wallpaper URL equal to an entry's res path, that
            // entry is marked. With today mode on, no entry is marked, and the add entry is never
            // marked.
            WallpaperCustomActivity.WallpaperController controller = ((WallpaperCustomActivity.WallpaperController)getData());
            // the "add" entry is never the selected one
            boolean isSelected =
                    item.index != 5 &&
                    !WallpaperCustomActivity.WallpaperController.isToday(controller) &&
                    TextUtils.equals(WallpaperCustomActivity.WallpaperController.getWallpaperUrl(controller), item.wallpaper.res);

            getViewHelper().find(R.id.check_mark).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            ImageLoader loader = RoshanApplication.getProcessConfig().getImageLoader();

            // The cover must be a StrokeDraweeView for the add and index 0 cases, which cast it to
            // change the stroke.
            SimpleDraweeView view = (SimpleDraweeView)getViewHelper().find(R.id.cover).asImageView();
            // Index values other than 5, 4, 0 and 1 load nothing into the cover and show no title.
            switch(item.index)
            {
                case 5:
                    getViewHelper().find(R.id.add).setVisibility(View.VISIBLE);
                    getViewHelper().find(R.id.bottom_mask).setVisibility(View.GONE);
                    // The add tile has no image, only a translucent white fill, a dimmed stroke
                    // and no bottom mask.
                    loader.setColor(view, getContext().getResources().getColor(
                                    R.color.white_5_transparency));
                    ((StrokeDraweeView)view).dimStroke();
                    break;
                case 4:
                    getViewHelper().find(R.id.title).setVisibility(View.VISIBLE).setTextResource(R.string.wallpaper_default);
                    loader.loadResource(view, R.drawable.build_in_wallpaper_thumbnail);
                    break;
                case 0:
                    getViewHelper().find(R.id.title).setVisibility(View.VISIBLE).setTextResource(R.string.wallpaper_system);
                    loader.setBitmap(view, item.thumbnail);
                    ((StrokeDraweeView)view).showStroke();
                    break;
                case 1:
                    // Only an unmarked tile of this kind gets the delete icon, so a marked tile
                    // cannot be deleted from here; a marked one drops its bottom mask instead.
                    if (!isSelected)
                        getViewHelper().find(R.id.action_image).setVisibility(View.VISIBLE)
                                .setImageResource(R.drawable.ic_wallpaper_delete).setOnClickListener(new DeleteIconClickHandler(this));
                    else
                        getViewHelper().find(R.id.bottom_mask).setVisibility(View.GONE);
                    loader.loadFromFile(view, item.wallpaper.thumb, R.color.transparent);
                    break;
            }
            // Clearing the listener with null makes a tap on the marked tile do nothing.
            if (isSelected)
                getViewHelper().setOnClickListener((View.OnClickListener)null);
            else
                getViewHelper().setOnClickListener(new WallpaperItemClickHandler(this));
        }
    }

    /**
     * Builds and shows the today-mode confirmation. Cancel only dismisses it, while confirm resets
     * today and then runs the given listener. Touching outside closes it without running either.
     */
    void showApplyDialog(View.OnClickListener listener)
    {
        View v = View.inflate(getContext(), R.layout.setting_alert_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_SettingDialog).setView(v).create();

        TextView text = (TextView) v.findViewById(R.id.content);
        text.setText(getContext().getString(R.string.wallpaper_today_dialog_message));

        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setText(getContext().getString(R.string.cancel));
        cancel.setOnClickListener(new DismissDialogClickHandler(this, dialog));

        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        confirm.setText(getContext().getString(R.string.confirm));
        confirm.setOnClickListener(new ConfirmDialogClickHandler(this, dialog, listener));

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Uses the same layout as the apply dialog with delete wording. The confirm listener captures
     * the entry passed in, which is the one bound when the icon was tapped.
     */
    void showDeleteDialog(final WallpaperEntry item){
        View v = View.inflate(getContext(), R.layout.setting_alert_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Theme_SettingDialog).setView(v).create();

        TextView text = (TextView) v.findViewById(R.id.content);
        text.setText(getContext().getString(R.string.delete_custom_wallpaper));

        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setText(getContext().getString(R.string.cancel));
        cancel.setOnClickListener(new WallpaperDialogDismissListener(this, dialog));

        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        confirm.setText(getContext().getString(R.string.delete));
        confirm.setOnClickListener(new DeleteConfirmClickListener(this, item, dialog));

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
