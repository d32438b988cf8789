package com.brarofen.talbevan;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f040000;
        public static final int fade_out = 0x7f040001;
    }

    public static final class drawable {
        public static final int bg_explore_card_normal = 0x7f020000;
        public static final int ic_lock_coach_arrow = 0x7f020001;
        public static final int icon = 0x7f020002;
    }

    public static final class id {
        public static final int image = 0x7f090001;
        public static final int root = 0x7f090000;
        public static final int text = 0x7f090002;
    }

    public static final class layout {
        public static final int setting_dialog_layout = 0x7f030000;
    }

    public static final class raw {
        public static final int wdjssl = 0x7f060000;
    }

    public static final class string {
        public static final int ago = 0x7f070000;
        public static final int and_so_on = 0x7f070001;
        public static final int app_name = 0x7f070002;
        public static final int days_ago = 0x7f070003;
        public static final int days_later = 0x7f070004;
        public static final int enable_one_key_lock = 0x7f070005;
        public static final int friday = 0x7f070006;
        public static final int last_week_prefix = 0x7f070007;
        public static final int lock_hint = 0x7f070008;
        public static final int monday = 0x7f070009;
        public static final int num_split_level_base = 0x7f07000a;
        public static final int num_split_level_base_one = 0x7f07000b;
        public static final int num_split_level_base_three = 0x7f07000c;
        public static final int num_split_level_base_two = 0x7f07000d;
        public static final int one_month = 0x7f07000e;
        public static final int one_week = 0x7f07000f;
        public static final int saturday = 0x7f070010;
        public static final int seperator_mark = 0x7f070011;
        public static final int sunday = 0x7f070012;
        public static final int thursday = 0x7f070013;
        public static final int today = 0x7f070014;
        public static final int tuesday = 0x7f070015;
        public static final int two_weeks = 0x7f070016;
        public static final int wednesday = 0x7f070017;
        public static final int yesterday = 0x7f070018;
    }

    public static final class style {
        public static final int Theme = 0x7f080000;
        public static final int Theme_Dialog = 0x7f080001;
        public static final int Theme_Transparent = 0x7f080002;
    }

    public static final class xml {
        public static final int device_admin = 0x7f050000;
    }
}
