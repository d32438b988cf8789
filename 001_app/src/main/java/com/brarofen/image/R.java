package com.brarofen.image;

public final class R {
    public static final class array {
        public static final int month_array = 2131165186;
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
}
