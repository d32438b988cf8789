/*
 * Runs an overlay animation that carries a cover image from an anchor rectangle to a detail
 * layout. The cover grows to full width, a background block grows beneath it, an icon slides to
 * the cover's bottom edge and enlarges, and the title texts move and rescale. bindAnchor must run
 * first; it supplies the anchor geometry, the source view, and the images and texts.
 * playEnterAnimation then chains three animators whose listeners receive this view.
 * applyAnchorLayout puts every element at its anchor start position, and applyProgress
 * interpolates them toward the detail layout as progress goes from 0 to 1, using size fields the
 * former sets.
 */
package com.brarofen.roshan.ui.widget.scene;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.ripple_framework.view.Anchor;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import app.core.DisplayUtils;
import app.core.TransitionAlphaListener;
import app.core.TransitionFadeListener;
import app.core.TransitionBackgroundFadeListener;
import app.core.TransitionLayoutListener;
import app.core.TransitionProgressListener;
import app.core.TransitionStartListener;

public class TransitionView extends FrameLayout {

  private SimpleDraweeView coverImage;
  private TextView titleText;
  private TextView subTitleText;
  private SimpleDraweeView iconImage;
  private View backgroundView;

  private Anchor anchor;
  private View sourceView;
  private AnimatorSet animatorSet;

  private int screenWidth;
  private int screenHeight;
  /**
   * Anchor height minus the cover's start height; applyProgress divides by it, so
   * applyAnchorLayout must run before any progress is applied.
   */
  private int backgroundHeight;
  private int startWidth;
  private int anchorHeight;

  private float iconLargeSize;
  private float iconNormalSize;
  /**
   * Icon positions: the start is set in applyAnchorLayout from the anchor, and the end is fixed in
   * initDimensions from the cover height.
   */
  private float iconStartY;
  private float iconEndY;
  private float coverHeight;
  private float titleMarginTop;
  private float titleDetailMarginTop;
  private float headlineTextSize;
  private float titleShrinkDistance;
  private float subTitleMarginTop;
  private float subTitleDetailMarginTop;
  /**
   * 110 dp in pixels, read only through getMaxTravelDistance in this class.
   */
  private float maxTravelDistance;

  public TransitionView(Context context) {
    super(context);
    initDimensions();
  }

  public TransitionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDimensions();
  }

  public TransitionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDimensions();
  }

  private void initDimensions() {
    // Inflates the elements as children of this view before the sizes are read.
    inflate(getContext(), R.layout.transition_view_elements, this);

    screenWidth = DisplayUtils.getScreenWidth(getContext());
    screenHeight = DisplayUtils.getScreenHeight(getContext());
    coverHeight = getResources().getDimension(R.dimen.scene_detail_cover_height);
    iconNormalSize = getResources().getDimension(R.dimen.icon_size_normal);
    iconLargeSize = getResources().getDimension(R.dimen.icon_size_large);
    // Centres the icon on the bottom edge of the full-size cover, which ends at y 0; e.g. a cover
    // of 240 px and an icon of 64 px give 208.
    iconEndY = coverHeight - iconNormalSize / 2;

    titleMarginTop = getResources().getDimension(R.dimen.scene_title_margin_top);
    subTitleMarginTop = getResources().getDimension(R.dimen.scene_sub_title_margin_top);
    titleDetailMarginTop = getResources().getDimension(R.dimen.scene_detail_title_margin_top);
    subTitleDetailMarginTop = getResources().getDimension(R.dimen.scene_detail_sub_title_margin_top);
    headlineTextSize = getResources().getDimension(R.dimen.text_size_headline);
    // Fixed size used as the numerator of the title's final scale in applyProgress.
    titleShrinkDistance = DisplayUtils.dpToPx(getContext(), 22.0f);
    maxTravelDistance = DisplayUtils.dpToPx(getContext(), 110.0f);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    coverImage = (SimpleDraweeView) findViewById(R.id.cover);
    iconImage = (SimpleDraweeView) findViewById(R.id.icon);
    titleText = (TextView) findViewById(R.id.title);
    subTitleText = (TextView) findViewById(R.id.sub_title);
    backgroundView = findViewById(R.id.background);
  }

  /**
   * Takes the anchor and texts from the TransitionAnchor and loads both image URLs through the
   * app's image loader.
   */
  public void bindAnchor(TransitionAnchor transitionAnchor, View sourceView) {
    this.anchor = transitionAnchor.anchor;
    this.sourceView = sourceView;
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        coverImage,
        transitionAnchor.coverUrl);
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        iconImage,
        transitionAnchor.iconUrl);
    titleText.setText(transitionAnchor.titleText);
    subTitleText.setText(transitionAnchor.subTitleText);
  }

  public void playEnterAnimation() {
    // Ignore a second start while the sequence is running.
    if (animatorSet != null && animatorSet.isRunning()) {
      return;
    }
    // With a single value the animator runs from 0 to 1; this first step lasts 200 ms.
    ValueAnimator animator = ValueAnimator.ofFloat(1f).setDuration(200);
    animator.addUpdateListener(new TransitionAlphaListener(this));
    animator.addListener(new TransitionStartListener(this));

    ValueAnimator transitionAnimator = ValueAnimator.ofFloat(1f).setDuration(200);
    transitionAnimator.setInterpolator(new AccelerateInterpolator());
    transitionAnimator.addUpdateListener(new TransitionProgressListener(this));
    transitionAnimator.addListener(new TransitionLayoutListener(this));

    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
    fadeAnimator.addUpdateListener(new TransitionFadeListener(this));
    fadeAnimator.addListener(new TransitionBackgroundFadeListener(this));

    // Timeline: the first animator runs 0–200 ms, the accelerating transition 200–400 ms, and the
    // 1-to-0 fade 400–700 ms; after(200) and after(400) are delays from the set's start.
    animatorSet = new AnimatorSet();
    animatorSet.play(animator);
    animatorSet.play(transitionAnimator).after(200);
    animatorSet.play(fadeAnimator).after(400);
    animatorSet.start();
  }

  public void endAnimation() {
    // Acts only on a running set: end() jumps each animator to its final value, then the overlay
    // hides and the source view shows, so sourceView must already be bound.
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.end();
      setVisibility(INVISIBLE);
      sourceView.setVisibility(VISIBLE);
    }
  }

  private void applyAnchorLayout() {
    // Start position: the cover fills the anchor rectangle, e.g. left 40, top 300, width 400,
    // height 200, and the rest is placed relative to its bottom at 500.
    startWidth = anchor.anchorWidth;
    anchorHeight = anchor.anchorHeight;
    backgroundHeight = anchor.height - anchorHeight;

    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
    params.width = startWidth;
    params.height = anchorHeight;
    coverImage.setLayoutParams(params);
    coverImage.setTranslationX(anchor.anchorLeft);
    coverImage.setTranslationY(anchor.anchorTop);

    // backgroundView sits just below the cover
    FrameLayout.LayoutParams backgroundParams =
        (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
    // The background takes the cover's start width and sits directly under it.
    backgroundParams.width = params.width;
    backgroundParams.height = backgroundHeight;
    backgroundView.setLayoutParams(backgroundParams);
    float maxTranslation = anchor.anchorTop + anchor.anchorHeight;
    backgroundView.setTranslationX(anchor.anchorLeft);
    backgroundView.setTranslationY(maxTranslation);

    // The icon centre sits on the cover's bottom edge: with a bottom of 500 and a 64 px icon,
    // iconStartY is 468.
    iconStartY = maxTranslation - iconNormalSize / 2;
    iconImage.setTranslationY(iconStartY);

    // Titles start at their list margins below the cover's bottom.
    titleText.setTranslationY(maxTranslation + titleMarginTop);
    subTitleText.setTranslationY(maxTranslation + subTitleMarginTop);
  }

  private void applyProgress(float progress) {
    // control cover position and scale
    // cover ends at translation (0, 0)
    float translationX = anchor.anchorLeft * (1f - progress);
    // Translation shrinks linearly to 0 as progress reaches 1; for the example anchor at progress
    // 0.5, X is 20 and Y is 150.
    float translationY = anchor.anchorTop * (1f - progress);
    // Width and height grow linearly from the anchor size to the screen width and coverHeight;
    // with startWidth 400 and a 1080 px screen, the width is 740 at 0.5 and coverScale is 1.85.
    float currentWidth = startWidth + (screenWidth - startWidth) * progress;
    float currentHeight = anchorHeight + (coverHeight - anchorHeight) * progress;
    float coverScale = currentWidth / startWidth;
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) coverImage.getLayoutParams();
    params.width = (int)currentWidth;
    params.height = (int)currentHeight;
    coverImage.setLayoutParams(params);
    coverImage.setTranslationX(translationX);
    coverImage.setTranslationY(translationY);

    // background view travel along it
    float backgroundTranslationY = translationY + currentHeight;
    // The background's top follows the cover's current bottom edge.
    backgroundView.setTranslationX(translationX);
    backgroundView.setTranslationY(backgroundTranslationY);
    // The background keeps its start-width layout and is stretched by the same factor as the
    // cover's width instead of being resized.
    backgroundView.setScaleX(coverScale);
    // Vertical scale goes from 1 at progress 0 to (screenHeight - coverHeight) / backgroundHeight
    // at 1, so its height then equals the screen below the cover.
    backgroundView.setScaleY((screenHeight - coverHeight) * progress / backgroundHeight + 1 - progress);

    // icon scales from normal to large size
    float icononScale = (iconLargeSize * progress) / iconNormalSize + 1 - progress;
    // Scale goes from 1 to iconLargeSize / iconNormalSize; e.g. 64 to 96 px ends at 1.5.
    iconImage.setScaleX(icononScale);
    iconImage.setScaleY(icononScale);
    // icon moves from the anchor's bottom edge to the cover's bottom edge
    iconImage.setTranslationY(iconStartY + progress * (iconEndY - iconStartY));

    // titles follow the background, move to their detail margins and scale
    titleText.setTranslationY(backgroundTranslationY + titleMarginTop + (titleDetailMarginTop - titleMarginTop) * progress);
    // Each title's margin moves linearly from its list value to its detail value and is added to
    // the background's current top.
    subTitleText.setTranslationY(backgroundTranslationY + subTitleMarginTop + (subTitleDetailMarginTop - subTitleMarginTop) * progress);
    // Title scale goes from 1 at the start to titleShrinkDistance / headlineTextSize at the end.
    float titleScale = (titleShrinkDistance * progress) / headlineTextSize + 1 - progress;
    titleText.setScaleX(titleScale);
    titleText.setScaleY(titleScale);

  }

  /**
   * Static hooks give code outside the class access to the private progress step, the layout step
   * and the views.
   */
  public static void updateFromAnimator(TransitionView view, float progress) {
    view.applyProgress(progress);
  }

  public static View getSourceView(TransitionView view) {
    return view.sourceView;
  }

  /**
   * Must run before updateFromAnimator, since it sets startWidth, anchorHeight, backgroundHeight
   * and iconStartY, which applyProgress reads.
   */
  public static void layoutForAnchor(TransitionView view) {
    view.applyAnchorLayout();
  }

  public static SimpleDraweeView getCoverImage(TransitionView view) {
    return view.coverImage;
  }

  public static TextView getTitleText(TransitionView view) {
    return view.titleText;
  }
  public static TextView getSubTitleText(TransitionView view) {
    return view.subTitleText;
  }
  public static SimpleDraweeView getIconImage(TransitionView view) {
    return view.iconImage;
  }
  public static View getBackgroundView(TransitionView view) {
    return view.backgroundView;
  }
  public static float getMaxTravelDistance(TransitionView view) {
    return view.maxTravelDistance;
  }
}
