package com.brarofen.talbevan;

public final class R {
  public static final class xml {
        public static final int device_admin=0x7f050000;
    }
  public static final class style {
        public static final int Theme=0x7f090000;
        public static final int Theme_Dialog=0x7f090001;
        public static final int Theme_Transparent=0x7f090002;
    }
  public static final class layout {
        public static final int setting_dialog_layout=0x7f030000;
    }
  public static final class raw {
        public static final int wdjssl=0x7f060000;
    }
  public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
    }
  public static final class drawable {
        public static final int bg_explore_card_normal=0x7f020000;
        public static final int ic_lock_coach_arrow=0x7f020001;
        public static final int icon=0x7f020002;
    }
  public static final class array {
        public static final int month_array=0x7f070000;
    }
  public static final class string {
        public static final int ago=0x7f080000;
        public static final int and_so_on=0x7f080001;
        public static final int app_name=0x7f080002;
        public static final int april=0x7f080003;
        public static final int august=0x7f080004;
        public static final int days_ago=0x7f080005;
        public static final int days_later=0x7f080006;
        public static final int december=0x7f080007;
        public static final int enable_one_key_lock=0x7f080008;
        public static final int february=0x7f080009;
        public static final int friday=0x7f08000a;
        public static final int january=0x7f08000b;
        public static final int july=0x7f08000c;
        public static final int june=0x7f08000d;
        public static final int last_week_prefix=0x7f08000e;
        public static final int lock_hint=0x7f08000f;
        public static final int march=0x7f080010;
        public static final int may=0x7f080011;
        public static final int monday=0x7f080012;
        public static final int november=0x7f080013;
        public static final int num_split_level_base=0x7f080014;
        public static final int num_split_level_base_one=0x7f080015;
        public static final int num_split_level_base_three=0x7f080016;
        public static final int num_split_level_base_two=0x7f080017;
        public static final int october=0x7f080018;
        public static final int one_month=0x7f080019;
        public static final int one_week=0x7f08001a;
        public static final int saturday=0x7f08001b;
        public static final int seperator_mark=0x7f08001c;
        public static final int september=0x7f08001d;
        public static final int sunday=0x7f08001e;
        public static final int thursday=0x7f08001f;
        public static final int today=0x7f080020;
        public static final int tuesday=0x7f080021;
        public static final int two_weeks=0x7f080022;
        public static final int wednesday=0x7f080023;
        public static final int yesterday=0x7f080024;
    }
  public static final class id {
        public static final int image=0x7f0a0001;
        public static final int root=0x7f0a0000;
        public static final int text=0x7f0a0002;
    }
}
