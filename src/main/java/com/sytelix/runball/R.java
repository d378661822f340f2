package com.sytelix.runball;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int b1 = 2130837504;
        public static final int b1_2 = 2130837505;
        public static final int b2 = 2130837506;
        public static final int b2_2 = 2130837507;
        public static final int b3 = 2130837508;
        public static final int b3_2 = 2130837509;
        public static final int b4 = 2130837510;
        public static final int b4_2 = 2130837511;
        public static final int ball_5 = 2130837512;
        public static final int ball_6 = 2130837513;
        public static final int ball_hole_1 = 2130837514;
        public static final int ball_hole_2 = 2130837515;
        public static final int ball_hole_3 = 2130837516;
        public static final int bg2 = 2130837517;
        public static final int bom3 = 2130837518;
        public static final int bom3_1 = 2130837519;
        public static final int box_score = 2130837520;
        public static final int box_time = 2130837521;
        public static final int button_b1 = 2130837522;
        public static final int button_b2 = 2130837523;
        public static final int button_b3 = 2130837524;
        public static final int button_b4 = 2130837525;
        public static final int button_pause = 2130837526;
        public static final int button_pin1 = 2130837527;
        public static final int button_pin2 = 2130837528;
        public static final int button_pin3 = 2130837529;
        public static final int button_pin4 = 2130837530;
        public static final int button_pin5 = 2130837531;
        public static final int button_pin6 = 2130837532;
        public static final int button_pin7 = 2130837533;
        public static final int button_play = 2130837534;
        public static final int button_sound = 2130837535;
        public static final int button_sound_off = 2130837536;
        public static final int button_start = 2130837537;
        public static final int cancel2 = 2130837538;
        public static final int cancel_down2 = 2130837539;
        public static final int close_button = 2130837540;
        public static final int coin_a = 2130837541;
        public static final int coin_a_1 = 2130837542;
        public static final int coin_a_2 = 2130837543;
        public static final int coin_a_3 = 2130837544;
        public static final int coin_e = 2130837545;
        public static final int coin_e_1 = 2130837546;
        public static final int coin_e_2 = 2130837547;
        public static final int coin_e_3 = 2130837548;
        public static final int coin_i = 2130837549;
        public static final int coin_i_1 = 2130837550;
        public static final int coin_i_2 = 2130837551;
        public static final int coin_i_3 = 2130837552;
        public static final int coin_life = 2130837553;
        public static final int coin_life_1 = 2130837554;
        public static final int coin_life_2 = 2130837555;
        public static final int coin_life_3 = 2130837556;
        public static final int coin_min = 2130837557;
        public static final int coin_min_1 = 2130837558;
        public static final int coin_min_2 = 2130837559;
        public static final int coin_min_3 = 2130837560;
        public static final int coin_o = 2130837561;
        public static final int coin_o_1 = 2130837562;
        public static final int coin_o_2 = 2130837563;
        public static final int coin_o_3 = 2130837564;
        public static final int coin_star = 2130837565;
        public static final int coin_u = 2130837566;
        public static final int coin_u_1 = 2130837567;
        public static final int coin_u_2 = 2130837568;
        public static final int coin_u_3 = 2130837569;
        public static final int coin_u_4 = 2130837570;
        public static final int dashboard = 2130837571;
        public static final int dialog_box = 2130837572;
        public static final int hole = 2130837573;
        public static final int ic_action_search = 2130837574;
        public static final int ic_launcher = 2130837575;
        public static final int mark = 2130837576;
        public static final int my_heart_2 = 2130837577;
        public static final int my_logo = 2130837578;
        public static final int mypin1 = 2130837579;
        public static final int mypin1_2 = 2130837580;
        public static final int mypin2 = 2130837581;
        public static final int mypin2_2 = 2130837582;
        public static final int mypin3 = 2130837583;
        public static final int mypin3_2 = 2130837584;
        public static final int mypin4 = 2130837585;
        public static final int mypin4_2 = 2130837586;
        public static final int mypin5 = 2130837587;
        public static final int mypin5_2 = 2130837588;
        public static final int mypin6 = 2130837589;
        public static final int mypin6_2 = 2130837590;
        public static final int mypin7 = 2130837591;
        public static final int mypin7_2 = 2130837592;
        public static final int new_best = 2130837593;
        public static final int pause_button = 2130837594;
        public static final int pause_button_press = 2130837595;
        public static final int pin_death = 2130837596;
        public static final int speaker = 2130837597;
        public static final int speaker_bw = 2130837598;
        public static final int star = 2130837599;
        public static final int stars_0 = 2130837600;
        public static final int stars_1 = 2130837601;
        public static final int stars_2 = 2130837602;
        public static final int stars_3 = 2130837603;
        public static final int start_button = 2130837604;
        public static final int start_button_press = 2130837605;
        public static final int title = 2130837606;
        public static final int wood2 = 2130837607;
    }

    public static final class id {
        public static final int btnClassic = 2131230744;
        public static final int btnMore = 2131230746;
        public static final int btnPauseStart = 2131230727;
        public static final int btnRate = 2131230740;
        public static final int btnSound = 2131230747;
        public static final int btnSurvival = 2131230745;
        public static final int contentLayout = 2131230720;
        public static final int dialogButtonCancel = 2131230735;
        public static final int dialogButtonOK = 2131230725;
        public static final int dialogButtonReplay = 2131230726;
        public static final int gScore = 2131230731;
        public static final int gTime = 2131230733;
        public static final int imNew = 2131230721;
        public static final int imStar1 = 2131230736;
        public static final int imStar2 = 2131230737;
        public static final int imStar3 = 2131230738;
        public static final int imageView1 = 2131230743;
        public static final int ivHeart1 = 2131230728;
        public static final int ivHeart2 = 2131230729;
        public static final int ivHeart3 = 2131230730;
        public static final int layoutButtons = 2131230724;
        public static final int menu_settings = 2131230748;
        public static final int scrollView1 = 2131230741;
        public static final int slLayout = 2131230742;
        public static final int text = 2131230722;
        public static final int theStars = 2131230723;
        public static final int titleBar = 2131230734;
        public static final int tvLevel = 2131230732;
        public static final int tvMessage = 2131230739;
    }

    public static final class layout {
        public static final int activity_splash = 2130903040;
        public static final int custom_dialog = 2130903041;
        public static final int dashboard = 2130903042;
        public static final int level_detail = 2130903043;
        public static final int main = 2130903044;
        public static final int rate_dialog = 2130903045;
        public static final int select_level = 2130903046;
        public static final int select_menu = 2130903047;
    }

    public static final class menu {
        public static final int activity_start_point = 2131165184;
    }

    public static final class raw {
        public static final int jungle_run = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int button_more = 2131034117;
        public static final int button_rate = 2131034116;
        public static final int hello_world = 2131034113;
        public static final int menu_settings = 2131034114;
        public static final int text_rate_dialog = 2131034118;
        public static final int title_activity_start_point = 2131034115;
    }

    public static final class style {
        public static final int AppTheme = 2131099648;
        public static final int myCustomDialog = 2131099649;
    }
}
