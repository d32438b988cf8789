package com.brarofen.ripple_framework_model;

public final class R {
    public static final class drawable {
        public static final int bg_explore_card_normal = 0x7f0200d3;
    }
    public static final class string {
        public static final int ago = 0x7f0d00b7;
        public static final int and_so_on = 0x7f0d00bb;
        public static final int app_name = 0x7f0d00c9;
        public static final int april = 0x7f0d00d0;
        public static final int august = 0x7f0d00d1;
        public static final int december = 0x7f0d013f;
        public static final int february = 0x7f0d0174;
        public static final int friday = 0x7f0d0186;
        public static final int january = 0x7f0d0198;
        public static final int july = 0x7f0d0199;
        public static final int june = 0x7f0d019a;
        public static final int last_week_prefix = 0x7f0d01ad;
        public static final int march = 0x7f0d01c1;
        public static final int may = 0x7f0d01c2;
        public static final int monday = 0x7f0d01c7;
        public static final int november = 0x7f0d01fc;
        public static final int num_split_level_base = 0x7f0d01fe;
        public static final int num_split_level_base_one = 0x7f0d01ff;
        public static final int num_split_level_base_three = 0x7f0d0200;
        public static final int num_split_level_base_two = 0x7f0d0201;
        public static final int october = 0x7f0d0204;
        public static final int one_month = 0x7f0d0211;
        public static final int one_week = 0x7f0d0212;
        public static final int saturday = 0x7f0d025a;
        public static final int seperator_mark = 0x7f0d0262;
        public static final int september = 0x7f0d0263;
        public static final int sunday = 0x7f0d02bd;
        public static final int thursday = 0x7f0d02ed;
        public static final int today = 0x7f0d02f3;
        public static final int tuesday = 0x7f0d02fa;
        public static final int two_weeks = 0x7f0d02fb;
        public static final int wednesday = 0x7f0d0351;
        public static final int yesterday = 0x7f0d035c;
        public static final int days_later = 0x7f0d013e;
        public static final int days_ago = 0x7f0d013d;
    }
    public static final class array {
        public static final int month_array = 0x7f070002;
    }
    public static final class raw {
        public static final int wdjssl = 0x7f060003;
    }
}
