/*
 * Builds a card holding a ViewPager of guide pages, a row of indicator dots along the bottom and a
 * cancel icon in the top-right corner, all added in the constructor. The constructor order
 * matters: initViewPager fills the pages list first, and initDots then creates one dot per page,
 * so swapping them would leave the dot row empty. Each page's detail text gets its own link click
 * listener carrying that page's URL. The adapter and page-change listener are built with a
 * reference to this card, and the static accessors return the live pages list and dot container
 * rather than copies.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;

import java.util.ArrayList;
import java.util.List;

import app.core.UserGuideCardPageListener;
import app.core.UserGuideCardPagerAdapter;
import app.core.UserGuideLinkClickListener;

/**
 * User Guide Card.
 * Shows the guide pages in a pager with page indicator dots and a cancel button.
 */
public class UserGuideCard extends CardView {

  private ViewPager viewPager;
  private LinearLayout dotsContainer;
  private ImageView cancelButton;

  /**
   * Filled by addPage during construction; its size sets the number of dots.
   */
  private List<View> pages = new ArrayList<View>();
  /**
   * Field initializers run before the constructor body, so both helpers exist by the time
   * initViewPager attaches them to the pager.
   */
  private PagerAdapter pagerAdapter = new UserGuideCardPagerAdapter(this);
  private ViewPager.OnPageChangeListener pageChangeListener = new UserGuideCardPageListener(this);

  public static List<View> getPages(UserGuideCard userGuideCard) {
    return userGuideCard.pages;
  }

  public static LinearLayout getDotsContainer(UserGuideCard userGuideCard) {
    return userGuideCard.dotsContainer;
  }

  public UserGuideCard(Context context) {
    super(context);
    this.initViewPager();
    this.initDots();
    this.initCancelButton();
  }

  private void initViewPager() {
    viewPager = new ViewPager(getContext());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(viewPager, layoutParams);
    // The page count comes from the titles array, so the contents, details and URL arrays need at
    // least as many entries, and titles cannot outnumber the four images listed here.
    int[] imgRes = new int[]{R.drawable.user_guide_image_1, R.drawable.user_guide_image_2, R.drawable.user_guide_image_3, R.drawable.user_guide_image_4};
    String[] titleRes = getResources().getStringArray(R.array.user_guide_titles);
    String[] contentRes = getResources().getStringArray(R.array.user_guide_contents);
    String[] detailTextRes = getResources().getStringArray(R.array.user_guide_details);
    String[] detailUrlRes = getResources().getStringArray(R.array.user_guide_detail_urls);
    for (int i = 0; i < titleRes.length; i++) {
      this.addPage(imgRes[i], titleRes[i], contentRes[i], detailTextRes[i], detailUrlRes[i]);
    }
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  private void initCancelButton() {
    LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
    cancelButton = new ImageView(getContext());
    cancelButton.setImageResource(R.drawable.user_guide_cancel_btn);
    int cancelButtonPadding = getResources().getDimensionPixelOffset(R.dimen.user_guide_cancel_btn_padding);
    cancelButton.setPadding(cancelButtonPadding, cancelButtonPadding, cancelButtonPadding, cancelButtonPadding);
    addView(cancelButton, layoutParams);
  }

  private void addPage(int imgResId, String title, String content, String detailText, String url) {
    // Inflated without a parent, so the page stays detached until something adds it to a
    // container.
    View page = View.inflate(getContext(), R.layout.user_guide_page, null);
    ((ImageView)page.findViewById(R.id.guide_picture)).setImageResource(imgResId);
    TextView titleTextView = (TextView) page.findViewById(R.id.guide_title);
    TextView contentTextView = (TextView) page.findViewById(R.id.guide_content);
    TextView detailTextView = (TextView) page.findViewById(R.id.guide_detail);
    titleTextView.setText(title);
    contentTextView.setText(content);
    detailTextView.setText(detailText);
    // Each listener is bound to this page's own url, so each detail text reacts with the URL of
    // its own page.
    detailTextView.setOnClickListener(new UserGuideLinkClickListener(this, url));
    pages.add(page);
  }

  /**
   * Only works after construction, which is where cancelButton is created. The card sets no
   * listener itself, so the button does nothing until a caller supplies one.
   */
  public void setCancelBtnClickListener(View.OnClickListener listener) {
    cancelButton.setOnClickListener(listener);
  }

  private void initDots() {
    dotsContainer = new LinearLayout(getContext());
    dotsContainer.setOrientation(LinearLayout.HORIZONTAL);
    dotsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    // The same pixel size is used as both the width and the height of each dot.
    int dotSize = getResources().getDimensionPixelSize(R.dimen.user_guide_dots_radius);
    int dotPadding = getResources().getDimensionPixelSize(R.dimen.user_guide_dots_padding);
    for (int i = 0; i < pages.size(); i++) {
      View dot = new View(getContext());
      dot.setBackgroundResource(R.drawable.ic_user_guide_dot);
      LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
      // Only the first dot starts selected, matching the pager's first page. Every later dot gets
      // a left margin of dotPadding, so n dots have n-1 gaps; for example, four pages give four
      // dots with three gaps.
      if (i != 0) {
        dot.setSelected(false);
        dotLayoutParams.leftMargin = dotPadding;
      } else {
        dot.setSelected(true);
      }
      dotsContainer.addView(dot, dotLayoutParams);
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.user_guide_dots_margin_bottom);
    addView(dotsContainer, layoutParams);
  }

}
