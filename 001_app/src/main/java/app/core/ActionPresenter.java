/*
 * Binds one app model to a StatefulButton and keeps the button's label, colours, enabled flag and
 * progress bar in step with that app's install task. bind2 records the package name, registers
 * with the event bus and with the task manager's listener for that package, and pulls the current
 * task info. Each InstallTaskInfo then passes through onEvent onto the main thread and into
 * updateState, which styles the button through updateButton and, for download-like states, paints
 * progress. Progress goes into one cached bitmap that is reused across updates and set as the
 * button background. bind2 calls onUnbind itself when the presenter is already bound to a model.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarofen.appmanager.AppManager;
import com.brarofen.ripple_framework.Config;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.event.DownloadEvent;
import com.brarofen.ripple_framework.installer.AppTaskManager;
import com.brarofen.ripple_framework.installer.install.InstallTaskInfo;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.UpgradeUtils;
import com.brarofen.ripple_framework.view.StatefulButton;

public class ActionPresenter extends BasePresenter2 implements Bindable {

	/**
	 * Key for the task-manager listener and for install, upgrade and launch lookups; set in bind2
	 * and cleared in onUnbind.
	 */
	String packageName;
	/**
	 * Currently bound model; null after onUnbind, which is how bind2 tells whether it must unbind
	 * first.
	 */
	protected Model model2;
	StatefulButton button;
	protected InstallTaskInfo.EventType state;
	/**
	 * Last progress fraction, 0 to 1, compared with the next value to detect a drop and re-read by
	 * progressRunnable.
	 */
	float progress;
	/**
	 * Reused across progress updates: the background fill is drawn first, then the bar on top of
	 * it.
	 */
	private Bitmap cachedBitmap;
	private Paint gradientPaint;
	private Paint roundPaint;
	/**
	 * Set when the background is rebuilt after a drop or first draw; cleared once the bar grows
	 * past twice the corner radius and the background has been rebuilt again.
	 */
	private boolean bitmapStale;
	private int cornerRadius;
	private int primaryColor;
	private Drawable originalBackground;

	/**
	 * When true, an INSTALLED state removes the button from the layout instead of showing it.
	 */
	protected boolean buttonHidden = false;

	protected Paint shadowPaint;

	@Override
	public void bind2(Model model) {
		// The first bind takes the view as the button; binding again onto a bound presenter
		// unbinds first, so the old package's listeners are removed before new ones are added.
		if (button == null) {
			button = (StatefulButton) getView();
		} else {
			if (model2 != null) {
				this.onUnbind();
			}
		}
		// model2 must be set before refreshTaskInfo, which reads it.
		model2 = model;
		primaryColor = button.getContext().getResources()
				.getColor(R.color.green_primary);
		originalBackground = button.getBackground();

		cornerRadius = button.getContext().getResources()
				.getDimensionPixelOffset(R.dimen.round_button_radius);
		// State and progress are reset so nothing from a previous model leaks into the first
		// update.
		state = InstallTaskInfo.EventType.INIT;
		progress = 0.0f;
		// packageName has to be set before addListener, which registers under it.
		packageName = model.getAppDetail().package_name;
		refreshTaskInfo();
		((EventBus) ServiceLocator.getInstance().getService("event_bus")).register(this);
		((AppTaskManager) ServiceLocator.getInstance().getService("app_task")).addListener(packageName, this);
		View.OnClickListener listener = new ActionClickListener(this, model, model);
		button.setOnClickListener(listener);

	}

	@Override
	public void onUnbind() {
		// The task-manager listener is removed before packageName is cleared, because removal is
		// keyed on that name.
		super.onUnbind();
		((AppTaskManager) ServiceLocator.getInstance().getService("app_task")).removeListener(packageName, this);
		((EventBus) ServiceLocator.getInstance().getService("event_bus")).unregister(this);
		model2 = null;
		packageName = null;
		progress = 0.0f;
		roundPaint = null;
		gradientPaint = null;
		cachedBitmap = null;
		shadowPaint = null;
	}

	/**
	 * Once download info has loaded, the task info is fetched again so the button reflects it.
	 */
	public void onEvent(DownloadEvent event) {
		if (event.type == DownloadEvent.Type.DOWNLOAD_INFO_LOADED)
			refreshTaskInfo();
	}

	@Override
	public void onEvent(final InstallTaskInfo info) {
		// updateState touches views, so it runs directly on the main thread and is otherwise
		// posted to the main looper; info is final so the Runnable can capture it.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			updateState(info);
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {
					updateState(info);
				}
			});

		}

	}

	private void updateState(InstallTaskInfo info) {

		if (info == null)
			return;
		state = info.getEventType();
		// a cancelled download of an installed app with no pending upgrade counts as installed
		if (state == InstallTaskInfo.EventType.DOWNLOAD_CANCELED) {
			boolean installed = ((AppManager) ServiceLocator.getInstance().getService("app"))
					.isInstalled(packageName);
			if (installed && UpgradeUtils.getUpgradeInfo(packageName) == null)
				state = InstallTaskInfo.EventType.INSTALLED;
		}
		// updateButton always makes the button visible, so it must run before this switch, where
		// INSTALLED may hide it again.
		updateButton();
		switch (state) {
		case DOWNLOAD_PAUSED:
		case DOWNLOADING:
		case UNZIPPING:
		case DOWNLOAD_PENDING:
			// Task progress is a percentage: 45 becomes 0.45, which on a 200 px wide button paints
			// a bar 90 px wide.
			float progress1 = info.getProgress() / 100.0f;
			drawProgress(progress1);
			break;
		case INSTALLED:
			if (isButtonHidden()) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
			}
			break;
		case DOWNLOAD_CANCELED:
			cachedBitmap = null;
			break;

		}
	}

	/**
	 * Starts from the defaults below, which stay in effect for any case that does not override
	 * them, picks background, text colour, label and enabled flag for the current state, then
	 * applies them together.
	 */
	private void updateButton() {
		int backgroundDrawable = R.color.white_no_transparency;
		int fontColorSelector = R.color.card_button_color_selector;
		String buttonText = "";
		boolean enabled = true;
		switch (state) {
		case DOWNLOAD_CANCELED:
		case INIT:
		case INSTALL_ERROR:
		case UNINSTALLED:
		case DOWNLOAD_SUCCESS:
			// States with no active download clear the progress bitmap before taking the install
			// style.
			resetBitmaps();
			// falls through to the install/upgrade style
		case INSTALLING: {
			if (button.isLightStyle()) {
				backgroundDrawable = R.drawable.jupiter_button_bg_light;
				fontColorSelector = R.color.green_primary;
			} else {
				backgroundDrawable = R.drawable.jupiter_button_bg;
				fontColorSelector = R.color.card_button_color_selector;
			}
			// The label reads upgrade when upgrade info exists for the package, install otherwise.
			boolean upgrade = UpgradeUtils.getUpgradeInfo(packageName) != null;
			if (upgrade)
				buttonText = button.getContext().getResources()
						.getString(R.string.upgrade);
			else
				buttonText = button.getContext().getResources()
						.getString(R.string.install);
			break;
		}
		case UNZIPPING:
			fontColorSelector = R.color.card_button_color_selector;
			buttonText = button.getResources().getString(R.string.unzipping);
			enabled = false;
			break;

		case GAME_PACKET_FAILED:
			backgroundDrawable = R.drawable.jupiter_button_bg;
			fontColorSelector = R.color.card_button_color_selector;
			buttonText = button.getResources().getString(R.string.install);
			break;

		case GAME_PACKET_PENDING:
			backgroundDrawable = R.drawable.jupiter_button_bg_installed;
			fontColorSelector = R.color.grey_20;
			buttonText = button.getResources().getString(
					R.string.packet_waiting);
			enabled = false;
			break;

		case DOWNLOAD_PENDING:
		case DOWNLOADING:
			buttonText = button.getContext().getResources()
					.getString(R.string.pause);
			backgroundDrawable = R.drawable.jupiter_button_bg_installed;
			fontColorSelector = R.color.grey_20;
			break;

		case INSTALL_START:
			buttonText = button.getContext().getResources()
					.getString(R.string.installing);
			backgroundDrawable = R.drawable.jupiter_button_bg_installing;
			enabled = false;
			break;
		case INSTALLED:
			// An installed app with no launch intent cannot be opened, so the button shows a
			// disabled installed label; otherwise it offers open.
			if (AppManager.getInstance().getLaunchIntent(packageName) == null) {
				buttonText = button.getContext().getResources()
						.getString(R.string.installed);
				backgroundDrawable = R.drawable.jupiter_button_bg_installing;
				fontColorSelector = R.color.text_color_white;
				enabled = false;
			} else {
				buttonText = button.getContext().getResources()
						.getString(R.string.open);
				backgroundDrawable = R.drawable.jupiter_button_bg_installed;
				fontColorSelector = R.color.grey_20;
			}
			break;
		case DOWNLOAD_FAILED:
			backgroundDrawable = R.drawable.jupiter_button_bg_installed;
			fontColorSelector = R.color.grey_20;
			buttonText = button.getContext().getResources()
					.getString(R.string.app_state_download_error);
			break;
		case DOWNLOAD_PAUSED:
			fontColorSelector = R.color.grey_20;
			backgroundDrawable = R.drawable.jupiter_button_bg_installed;
			buttonText = button.getContext().getResources()
					.getString(R.string.action_continue);
			break;

		case UPGRADE: {
			if (button.isLightStyle()) {
				backgroundDrawable = R.drawable.jupiter_button_bg_light;
				fontColorSelector = R.color.green_primary;
			} else {
				backgroundDrawable = R.drawable.jupiter_button_bg;
				fontColorSelector = R.color.card_button_color_selector;
			}

			buttonText = button.getContext().getResources()
					.getString(R.string.upgrade);

			break;
		}

		default:
			fontColorSelector = R.color.card_button_color_selector;
			buttonText = button.getContext().getResources()
					.getString(R.string.install);
			break;
		}

		button.setVisibility(View.VISIBLE);
		button.setBackgroundResource(backgroundDrawable);
		button.setText(buttonText);
		button.setTextColor(button.getContext().getResources()
				.getColorStateList(fontColorSelector));
		button.setEnabled(enabled);

	}

	/**
	 * Queries the task manager only when the detail lists at least one apk and the first entry is
	 * non-null; otherwise the state set by bind2 stays. A null task info is ignored by
	 * updateState.
	 */
	private void refreshTaskInfo() {
		if (model2.getAppDetail() != null
				&& !ListUtils.isEmpty(model2.getAppDetail().apk)
				&& model2.getAppDetail().apk.get(0) != null) {
			this.onEvent(((AppTaskManager) ServiceLocator.getInstance().getService(
					"app_task")).getTaskInfo(model2));
		}

	}

	final void startInstall() {
		// Apps that need a context go through installWithContext with the button's context; both
		// paths also pass what ContextUtils derives from that context.
		if (PackageUtils.requiresContext(this.model2.getAppDetail())) {
			((AppTaskManager) ServiceLocator.getInstance().getService("app_task")).installWithContext(
					button.getContext(), model2,
					ContextUtils.fromContext(button.getContext()));
		} else {
			((AppTaskManager) ServiceLocator.getInstance().getService("app_task")).install(
					this.model2, ContextUtils.fromContext(button.getContext()));
		}
	}

	protected void onAttach(Context context) {
	}

	/**
	 * Stores the new fraction and paints it as the button background. When progress is disabled
	 * nothing is stored; a value of 0 only cancels a pending retry.
	 */
	public void drawProgress(float progress) {
		if (!isProgressEnabled())
			return;
		float lastProgress = this.progress;
		this.progress = progress;
		if (progress == 0) {
			button.removeCallbacks(progressRunnable);
			return;
		}
		int width = button.getWidth();
		int height = button.getHeight();
		if (width > 0 && height > 0) {
			// The previously stored progress is passed as lastProgress, so a drop in progress
			// repaints the background before the new bar is drawn.
			Bitmap bitmap = drawProgressBitmap(width, height, progress,
					lastProgress);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(button
					.getContext().getResources(), bitmap);
			ViewUtils.setBackground(button, bitmapDrawable);
		} else {
			// the button is not laid out yet; retry once it has a size
			button.post(progressRunnable);
		}
	}

	/**
	 * Reads the field rather than a captured value, so a retry draws the latest progress received
	 * meanwhile; on a retry old and new values are equal, so no drop is seen.
	 */
	private Runnable progressRunnable = new Runnable() {
		public void run() {
			drawProgress(progress);
		}
	};

	/**
	 * Repaints the background when progress fell or no bitmap exists yet, then draws the bar from
	 * the left edge to width * progress with the same corner radius.
	 */
	private Bitmap drawProgressBitmap(int width, int height, float progress,
			float lastProgress) {

		boolean needSizeChange = progress < lastProgress
				||
				progress == 0.0f
				||
				cachedBitmap == null;
		// createBackgroundBitmap reads bitmapStale before it is set here, so an existing bitmap is
		// repainted in place unless it was already stale, in which case it is recycled and
		// replaced.
		if (needSizeChange) {
			cachedBitmap = createBackgroundBitmap(width, height);
			bitmapStale = true;
		} else if (width * progress > cornerRadius * 2) {
			if (bitmapStale) {
				cachedBitmap = createBackgroundBitmap(width, height);
				bitmapStale = false;
			}
		}

		Canvas canvas = new Canvas(cachedBitmap);
		// The bar paint is built lazily from primaryColor and dropped by resetBitmaps and
		// onUnbind, so it is rebuilt on the next draw.
		if (roundPaint == null) {
			roundPaint = new Paint();
			roundPaint.setAntiAlias(true);
			roundPaint.setColor(primaryColor);
		}

		canvas.drawRoundRect(new RectF(0, 0, width * progress, height),
				cornerRadius, cornerRadius, roundPaint);
		return cachedBitmap;
	}

	/**
	 * Allocates an ARGB_8888 bitmap when none exists, recycles and replaces a stale one, and
	 * otherwise reuses the current one; each path then fills the whole rounded rectangle with the
	 * gradient paint.
	 */
	private Bitmap createBackgroundBitmap(int width, int height) {

		if (cachedBitmap == null) {
			cachedBitmap = BitmapFactoryUtils.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		} else if (bitmapStale) {
			cachedBitmap.recycle();
			cachedBitmap = BitmapFactoryUtils.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(cachedBitmap);
		// The gradient paint is built once, using the height of the first draw, and stays until
		// onUnbind clears it.
		if (gradientPaint == null) {
			LinearGradient gradient = new LinearGradient(0, 0, 0, height,
					Color.parseColor("#EEEEEE"), Color.parseColor("#EEEEEE"),
					Shader.TileMode.CLAMP);
			gradientPaint = new Paint();
			gradientPaint.setColor(Color.parseColor("#EEEEEE"));
			gradientPaint.setShader(gradient);
			gradientPaint.setAntiAlias(true);
		}
		canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius,
				cornerRadius, gradientPaint);
		return cachedBitmap;
	}

	/**
	 * Recycles the bitmap and zeroes progress; the drawProgress(0) call then only cancels a
	 * pending retry.
	 */
	private void resetBitmaps() {
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		roundPaint = null;
		progress = 0.0f;
		drawProgress(progress);
	}

	public void setButtonHidden(boolean buttonHidden) {
		this.buttonHidden = buttonHidden;
	}

	public boolean isButtonHidden() {
		return buttonHidden;
	}

	/**
	 * When false, drawProgress does nothing and the background chosen by updateButton stays.
	 */
	protected boolean progressEnabled = true;

	public boolean isProgressEnabled() {
		return progressEnabled;
	}


	/**
	 * Asks the user to confirm an uninstall; confirming uninstalls the current package and then
	 * starts the install, while cancelling only dismisses the dialog.
	 */
	final void showUninstallDialog() {
		final Context context = button.getContext();
		CustomAlertDialog.AlertDialogBuilder builder = new CustomAlertDialog.AlertDialogBuilder(
				context);
		builder.setTitle(context
				.getString(R.string.upgrade_need_uninstall_notify_title));
		View content = LayoutInflater.from(context).inflate(
				R.layout.dialog_checkbox, null);
		TextView tips = (TextView) content.findViewById(R.id.openAppTips);
		final CheckBox noAutoCheckbox = (CheckBox) content
				.findViewById(R.id.openAppCheck);
		TextView noAutoTips = (TextView) content.findViewById(R.id.checkboxText);
		tips.setText(R.string.upgrade_need_uninstall_notify_message);
		noAutoTips.setText(R.string.dialog_checkbox_no_tip);

		builder.setView(content);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// A ticked checkbox turns this tip off in Config.
						if (noAutoCheckbox.isChecked()) {
							Config.setShowUninstallTip(false);
						}
						// Uninstall is requested before startInstall, which reads model2 and the
						// button's context, so both must still be bound when the user confirms.
						AppManager.getInstance().uninstall(packageName,
								true);
						startInstall();

					}
				});
		builder.create().show();

	}

}
