package com.brarofen.gamepacket;

public final class R {

    public static final class array {
        public static final int month_array = 2131165186;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361901;
        public static final int activity_vertical_margin = 2131361902;
    }

    public static final class drawable {
        public static final int bg_explore_card_normal = 2130837715;
        public static final int game_packet_bg_drawable_unhighlight = 2130837851;
        public static final int game_packet_button_bg_normal = 2130837852;
        public static final int game_packet_dialog = 2130837853;
        public static final int game_packet_drawable_un_high_light_normal = 2130837854;
        public static final int game_packet_drawable_un_high_light_pressed = 2130837855;
    }

    public static final class id {
        public static final int dialog_button_container = 2131427731;
        public static final int dialog_custom = 2131427730;
        public static final int dialog_custom_container = 2131427729;
        public static final int dialog_message = 2131427728;
        public static final int dialog_message_container = 2131427727;
        public static final int dialog_negativeButton = 2131427732;
        public static final int dialog_positiveButton = 2131427733;
        public static final int dialog_title = 2131427726;
        public static final int extension_listview = 2131427736;
        public static final int extension_radioButton = 2131427734;
        public static final int extension_textview = 2131427735;
    }

    public static final class layout {
        public static final int game_packet_dialog = 2130903123;
        public static final int game_packet_gpu_select_item_view = 2130903124;
        public static final int game_packet_gpu_select_view = 2130903125;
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
        public static final int cancel = 2131558632;
        public static final int confirm = 2131558705;
        public static final int days_ago = 2131558717;
        public static final int days_later = 2131558718;
        public static final int december = 2131558719;
        public static final int download_gamepacket_detail = 2131558735;
        public static final int download_gamepacket_title = 2131558736;
        public static final int february = 2131558772;
        public static final int friday = 2131558790;
        public static final int game_packet_network_wait = 2131558791;
        public static final int game_packet_not_available = 2131558792;
        public static final int gamepacket_unzip_warning_confirm = 2131558793;
        public static final int gamepacket_unzip_warning_message = 2131558794;
        public static final int gamepacket_unzip_warning_title = 2131558795;
        public static final int january = 2131558808;
        public static final int july = 2131558809;
        public static final int june = 2131558810;
        public static final int last_week_prefix = 2131558829;
        public static final int march = 2131558849;
        public static final int may = 2131558850;
        public static final int monday = 2131558855;
        public static final int no_enough_storage_tips = 2131558892;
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
        public static final int unzipping_failed = 2131559167;
        public static final int unzipping_failed_insufficient_storage = 2131559168;
        public static final int wednesday = 2131559249;
        public static final int yesterday = 2131559260;
    }

    public static final class style {
        public static final int GamePacketDialog = 2131624066;
        public static final int game_packet_dialog_button_highlight_style = 2131624262;
        public static final int game_packet_dialog_button_normal_style = 2131624263;
        public static final int game_packet_dialog_button_style = 2131624264;
        public static final int game_packet_dialog_message_style = 2131624265;
        public static final int game_packet_dialog_title_style = 2131624266;
    }
}
