package com.brarofen.log;

public final class R {
    public static final class array {
        public static final int month_array = 2131165186;
    }

    public static final class attr {
        public static final int layoutManager = 2130772133;
        public static final int reverseLayout = 2130772135;
        public static final int spanCount = 2130772134;
        public static final int stackFromEnd = 2130772136;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131427372;
        public static final int tag_log_card_show_action = 2131427422;
        public static final int tag_log_extra_packages = 2131427423;
        public static final int tag_log_forbidden_page_show = 2131427424;
        public static final int tag_log_index_packages = 2131427425;
        public static final int tag_log_module = 2131427426;
        public static final int tag_log_page_uri = 2131427427;
        public static final int tag_log_page_uri_anchor = 2131427428;
        public static final int tag_log_page_uri_params = 2131427429;
        public static final int tag_log_page_vertical = 2131427430;
        public static final int tag_log_view_enable_card_show = 2131427431;
        public static final int tag_log_view_enable_sub_card_show = 2131427432;
        public static final int tag_log_view_packages = 2131427433;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362111;
    }

    public static final class drawable {
        public static final int bg_explore_card_normal = 2130837715;
    }

    public static final class raw {
        public static final int wdjssl = 2131099651;
    }

    public static final class string {
        public static final int ago = 2131558583;
        public static final int and_so_on = 2131558587;
        public static final int app_name = 2131558601;
        public static final int april = 2131558608;
        public static final int august = 2131558609;
        public static final int days_ago = 2131558717;
        public static final int days_later = 2131558718;
        public static final int december = 2131558719;
        public static final int february = 2131558772;
        public static final int friday = 2131558790;
        public static final int january = 2131558808;
        public static final int july = 2131558809;
        public static final int june = 2131558810;
        public static final int last_week_prefix = 2131558829;
        public static final int march = 2131558849;
        public static final int may = 2131558850;
        public static final int monday = 2131558855;
        public static final int november = 2131558908;
        public static final int num_split_level_base = 2131558910;
        public static final int num_split_level_base_one = 2131558911;
        public static final int num_split_level_base_three = 2131558912;
        public static final int num_split_level_base_two = 2131558913;
        public static final int october = 2131558916;
        public static final int one_month = 2131558929;
        public static final int one_week = 2131558930;
        public static final int saturday = 2131559002;
        public static final int seperator_mark = 2131559010;
        public static final int september = 2131559011;
        public static final int sunday = 2131559101;
        public static final int thursday = 2131559149;
        public static final int today = 2131559155;
        public static final int tuesday = 2131559162;
        public static final int two_weeks = 2131559163;
        public static final int wednesday = 2131559249;
        public static final int yesterday = 2131559260;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 2130772133, 2130772134, 2130772135, 2130772136};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
