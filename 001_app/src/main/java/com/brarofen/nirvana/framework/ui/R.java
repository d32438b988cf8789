package com.brarofen.nirvana.framework.ui;

public final class R {

    public static final class attr {
        public static final int layoutManager = 0x7f0100a5;
        public static final int spanCount = 0x7f0100a6;
        public static final int reverseLayout = 0x7f0100a7;
        public static final int stackFromEnd = 0x7f0100a8;
    }

    public static final class drawable {
        public static final int bg_explore_card_normal = 0x7f0200d3;
    }

    public static final class string {
        public static final int app_name = 0x7f0d00c9;
        public static final int num_split_level_base = 0x7f0d01fe;
        public static final int num_split_level_base_one = 0x7f0d01ff;
        public static final int num_split_level_base_two = 0x7f0d0201;
        public static final int num_split_level_base_three = 0x7f0d0200;
        public static final int ago = 0x7f0d00b7;
        public static final int yesterday = 0x7f0d035c;
        public static final int today = 0x7f0d02f3;
        public static final int and_so_on = 0x7f0d00bb;
        public static final int seperator_mark = 0x7f0d0262;
        public static final int last_week_prefix = 0x7f0d01ad;
        public static final int one_week = 0x7f0d0212;
        public static final int two_weeks = 0x7f0d02fb;
        public static final int one_month = 0x7f0d0211;
        public static final int days_ago = 0x7f0d013d;
        public static final int days_later = 0x7f0d013e;
        public static final int december = 0x7f0d013f;
        public static final int january = 0x7f0d0198;
        public static final int february = 0x7f0d0174;
        public static final int march = 0x7f0d01c1;
        public static final int april = 0x7f0d00d0;
        public static final int may = 0x7f0d01c2;
        public static final int june = 0x7f0d019a;
        public static final int july = 0x7f0d0199;
        public static final int august = 0x7f0d00d1;
        public static final int september = 0x7f0d0263;
        public static final int october = 0x7f0d0204;
        public static final int november = 0x7f0d01fc;
        public static final int sunday = 0x7f0d02bd;
        public static final int monday = 0x7f0d01c7;
        public static final int tuesday = 0x7f0d02fa;
        public static final int wednesday = 0x7f0d0351;
        public static final int thursday = 0x7f0d02ed;
        public static final int friday = 0x7f0d0186;
        public static final int saturday = 0x7f0d025a;
    }

    public static final class array {
        public static final int month_array = 0x7f070002;
    }

    public static final class color {
        public static final int transparent = 0x7f090105;
    }

    public static final class raw {
        public static final int wdjssl = 0x7f060003;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a013f;
    }

    public static final class id {
        public static final int tag_layout_id = 0x7f0b005d;
        public static final int item_touch_helper_previous_elevation = 0x7f0b002c;
        public static final int tag_recycle_helper = 0x7f0b006a;
        public static final int tag_template = 0x7f0b006b;
        public static final int tag_view_holder = 0x7f0b006c;
        public static final int tag_view_presenter = 0x7f0b006d;
        public static final int font_applied = 0x7f0b0023;
        public static final int tag_log_card_show_action = 0x7f0b005e;
        public static final int tag_log_extra_packages = 0x7f0b005f;
        public static final int tag_log_forbidden_page_show = 0x7f0b0060;
        public static final int tag_log_index_packages = 0x7f0b0061;
        public static final int tag_log_module = 0x7f0b0062;
        public static final int tag_log_page_uri = 0x7f0b0063;
        public static final int tag_log_page_uri_anchor = 0x7f0b0064;
        public static final int tag_log_page_uri_params = 0x7f0b0065;

        public static final int tag_log_page_vertical = 0x7f0b0066;

        public static final int tag_log_view_enable_card_show = 0x7f0b0067;
        public static final int tag_log_view_enable_sub_card_show = 0x7f0b0068;

        public static final int tag_log_view_packages = 0x7f0b0069;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;

        public static final int[] RecyclerView = {
                android.R.attr.orientation, 0x7f0100a5, 0x7f0100a6,
                0x7f0100a7, 0x7f0100a8
        };

    }

}
