package com.brarofen.entities;

public final class R {
  public static final class drawable {
    public static final int ic_launcher = 0x7f02018d;
  }
  
  public static final class string {
    
    public static final int ebook_state_finish = 0x7f0d0166;    
    public static final int ebook_state_stop = 0x7f0d0167;
    public static final int ebook_state_updating = 0x7f0d0168;
    

    public static final int recommend_award = 0x7f0d0245;
    public static final int recommend_by = 0x7f0d0246;
    public static final int recommend_download_change = 0x7f0d0247;
    public static final int recommend_hot = 0x7f0d0248;
    public static final int recommend_rating = 0x7f0d024a;
    

    public static final int wan_recommend_card_content = 0x7f0d034c;
    

    public static final int invalid_package_name = 0x7f0d0195;
    


    public static final int invalid_url = 0x7f0d0196;
    
    public static final int recommend_provider_app_tips = 0x7f0d0249;
  }
  
  public static final class dimen {
    public static final int card_share_item_width = 0x7f0a009f;

    public static final int homepage_cover_panel_item_min_border = 0x7f0a0135;
    public static final int homepage_cover_panel_item_width = 0x7f0a0136;
    public static final int homepage_cover_panel_line_item_padding_bottom = 0x7f0a0137;
    

    public static final int story_text_size_normal = 0x7f0a01c5;
    public static final int story_text_size_quote = 0x7f0a01c6;
    public static final int story_text_size_quote_author = 0x7f0a01c7;
    public static final int story_text_size_subtitle = 0x7f0a01c8;
    public static final int story_text_size_title = 0x7f0a01c9;
  }
  
  public static final class color {
    public static final int text_color_black = 0x7f0900f0;
    public static final int text_color_dark = 0x7f0900f2;

    public static final int transparent_black = 0x7f090106;

  }

}
