package com.ValteRix.bluetoothmicvoicerecorder;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int gnt_template_type = 2130903562;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int customtrack = 2131034178;
        public static int gnt_ad_green = 2131034225;
        public static int gnt_black = 2131034226;
        public static int gnt_blue = 2131034227;
        public static int gnt_gray = 2131034228;
        public static int gnt_green = 2131034229;
        public static int gnt_outline = 2131034230;
        public static int gnt_red = 2131034231;
        public static int gnt_test_background_color = 2131034232;
        public static int gnt_test_background_color_2 = 2131034233;
        public static int gnt_white = 2131034234;
        public static int normal = 2131034893;
        public static int purple_200 = 2131034870;
        public static int purple_500 = 2131034871;
        public static int purple_700 = 2131034872;
        public static int selectcus = 2131034879;
        public static int switch_thumb_color = 2131034880;
        public static int switch_track_color = 2131034887;
        public static int teal_200 = 2131034888;
        public static int teal_700 = 2131034889;
        public static int white = 2131034892;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099794;
        public static int gnt_ad_indicator_bar_height = 2131099798;
        public static int gnt_ad_indicator_bottom_margin = 2131099799;
        public static int gnt_ad_indicator_height = 2131099800;
        public static int gnt_ad_indicator_text_size = 2131099801;
        public static int gnt_ad_indicator_top_margin = 2131099802;
        public static int gnt_ad_indicator_width = 2131099803;
        public static int gnt_default_margin = 2131099804;
        public static int gnt_media_view_weight = 2131099805;
        public static int gnt_medium_cta_button_height = 2131099806;
        public static int gnt_medium_template_bottom_weight = 2131099807;
        public static int gnt_medium_template_top_weight = 2131099808;
        public static int gnt_no_margin = 2131099809;
        public static int gnt_no_size = 2131099810;
        public static int gnt_small_cta_button_height = 2131099811;
        public static int gnt_small_margin = 2131099812;
        public static int gnt_text_row_weight = 2131099813;
        public static int gnt_text_size_large = 2131099814;
        public static int gnt_text_size_small = 2131099815;
        public static int text_margin = 2131100436;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int a1 = 2131165224;
        public static int a2 = 2131165225;
        public static int a3 = 2131165226;
        public static int a4 = 2131165227;
        public static int adsfree = 2131165310;
        public static int adsfree2 = 2131165311;
        public static int baseline_keyboard_arrow_right_24 = 2131165314;
        public static int bts = 2131165323;
        public static int button1 = 2131165324;
        public static int buttonshape = 2131165325;
        public static int gnt_outline_shape = 2131165350;
        public static int gnt_rounded_corners_shape = 2131165351;
        public static int group_6976 = 2131165354;
        public static int ic_baseline_audiotrack_24 = 2131165356;
        public static int ic_baseline_audiotrack_24eee = 2131165357;
        public static int ic_baseline_bluetooth_24 = 2131165358;
        public static int ic_baseline_bluetooth_242 = 2131165359;
        public static int ic_baseline_bluetooth_searching_24 = 2131165498;
        public static int ic_baseline_close_24 = 2131165360;
        public static int ic_baseline_contact_support_24 = 2131165361;
        public static int ic_baseline_email_24 = 2131165362;
        public static int ic_baseline_extension_24 = 2131165363;
        public static int ic_baseline_favorite_24 = 2131165364;
        public static int ic_baseline_help_24 = 2131165365;
        public static int ic_baseline_keyboard_backspace_24 = 2131165366;
        public static int ic_baseline_menu_open_24 = 2131165367;
        public static int ic_baseline_more_24 = 2131165368;
        public static int ic_baseline_more_vert_24 = 2131165369;
        public static int ic_baseline_more_vert_24333 = 2131165370;
        public static int ic_baseline_mouse_24 = 2131165371;
        public static int ic_baseline_policy_24 = 2131165372;
        public static int ic_baseline_rate_review_24 = 2131165373;
        public static int ic_baseline_record_voice_over_24 = 2131165374;
        public static int ic_baseline_sd_storage_24 = 2131165375;
        public static int ic_baseline_settings_24 = 2131165376;
        public static int ic_baseline_settings_bluetooth_24 = 2131165377;
        public static int ic_baseline_star_24 = 2131165378;
        public static int ic_baseline_star_half_24 = 2131165379;
        public static int ic_pause_button = 2131165396;
        public static int ic_play__1_ = 2131165397;
        public static int ic_stop__1_ = 2131165399;
        public static int icon_next = 2131165400;
        public static int icon_pause = 2131165401;
        public static int icon_play = 2131165402;
        public static int icon_previous = 2131165403;
        public static int mics = 2131165425;
        public static int offlines = 2131165478;
        public static int panelheadershape = 2131165479;
        public static int panelmainshape = 2131165480;
        public static int pause = 2131165481;
        public static int play = 2131165482;
        public static int prompt = 2131165483;
        public static int rateus_ic = 2131165484;
        public static int s2 = 2131165485;
        public static int s4 = 2131165486;
        public static int sign = 2131165487;
        public static int sp1 = 2131165488;
        public static int sp2 = 2131165489;
        public static int sp3 = 2131165490;
        public static int sp4 = 2131165491;
        public static int sp5 = 2131165492;
        public static int sp7 = 2131165493;
        public static int zip = 2131165497;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_notification_view = 2131230790;
        public static int ad_view_container = 2131230791;
        public static int ads_layout = 2131230795;
        public static int adsfree = 2131230796;
        public static int adslayout = 2131230797;
        public static int allrecording = 2131230802;
        public static int amount1 = 2131230804;
        public static int amount2 = 2131230805;
        public static int amount3 = 2131230806;
        public static int amr = 2131230807;
        public static int anim = 2131230808;
        public static int app1 = 2131230813;
        public static int app2 = 2131230814;
        public static int app3 = 2131230815;
        public static int app4 = 2131230816;
        public static int app5 = 2131230817;
        public static int app6 = 2131230818;
        public static int app7 = 2131230819;
        public static int back = 2131230828;
        public static int background = 2131230829;
        public static int banner_container = 2131231375;
        public static int belowlayout = 2131230834;
        public static int bluetooth = 2131230837;
        public static int body = 2131230838;
        public static int btButton = 2131230849;
        public static int btnClose = 2131230850;
        public static int btnTurnOn = 2131230851;
        public static int btn_play = 2131230852;
        public static int btn_record = 2131230853;
        public static int cancel = 2131230857;
        public static int close = 2131230876;
        public static int connected = 2131231376;
        public static int connectedlayout = 2131231377;
        public static int connectlayout = 2131231378;
        public static int contact = 2131230882;
        public static int content = 2131230884;
        public static int cta = 2131230892;
        public static int current = 2131230893;
        public static int date = 2131230899;
        public static int delete = 2131230905;
        public static int detail1 = 2131230913;
        public static int detail2 = 2131230914;
        public static int detail3 = 2131230915;
        public static int details = 2131230916;
        public static int device_address = 2131230917;
        public static int device_icon = 2131230918;
        public static int device_name = 2131230919;
        public static int downloaded = 2131230928;
        public static int drawer_layout = 2131230937;
        public static int empty_list = 2131230947;
        public static int empty_list2 = 2131231379;
        public static int fab = 2131231380;
        public static int feedback = 2131230956;
        public static int gp = 2131230976;
        public static int group1 = 2131230979;
        public static int group2 = 2131230980;
        public static int headline = 2131230986;
        public static int help = 2131230987;
        public static int howtouse = 2131230993;
        public static int icon = 2131230994;
        public static int icon1 = 2131230995;
        public static int icon2 = 2131230996;
        public static int icon3 = 2131230997;
        public static int icon_1 = 2131230998;
        public static int icon_11 = 2131230999;
        public static int icon_21 = 2131231000;
        public static int icon_31 = 2131231001;
        public static int icon_3166 = 2131231002;
        public static int icon_3188 = 2131231003;
        public static int icon_321 = 2131231004;
        public static int info_txt = 2131231015;
        public static int lefticon = 2131231026;
        public static int line1 = 2131231381;
        public static int line2 = 2131231382;
        public static int linerTwo = 2131231032;
        public static int list = 2131231383;
        public static int loButton = 2131231035;
        public static int lotti_speaker = 2131231036;
        public static int maincontent = 2131231039;
        public static int mainlayout = 2131231040;
        public static int media_view = 2131231066;
        public static int menu = 2131231067;
        public static int menu_btn = 2131231068;
        public static int middle = 2131231070;
        public static int mnaully = 2131231072;
        public static int more = 2131231079;
        public static int moreapps = 2131231080;
        public static int mp3 = 2131231082;
        public static int mp3seekBar = 2131231083;
        public static int msglayoyt = 2131231084;
        public static int native_ad_view = 2131231109;
        public static int native_template = 2131231110;
        public static int nav_view = 2131231111;
        public static int newconnected = 2131231384;
        public static int next = 2131231122;
        public static int notes = 2131231128;
        public static int nothnks = 2131231129;
        public static int one = 2131231139;
        public static int package1 = 2131231143;
        public static int package2 = 2131231144;
        public static int package3 = 2131231145;
        public static int pause = 2131231155;
        public static int play_pauseButton = 2131231159;
        public static int policy = 2131231160;
        public static int previous = 2131231164;
        public static int primary = 2131231165;
        public static int progressBar = 2131231385;
        public static int properties_dialog_location = 2131231168;
        public static int properties_dialog_name = 2131231169;
        public static int properties_dialog_size = 2131231170;
        public static int radioGroup = 2131231172;
        public static int rate = 2131231173;
        public static int rateus = 2131231174;
        public static int rating_bar = 2131231175;
        public static int recording = 2131231177;
        public static int recyclerView = 2131231179;
        public static int recyclerviewc = 2131231386;
        public static int rename = 2131231180;
        public static int row_two = 2131231190;
        public static int secondary = 2131231225;
        public static int seekBar = 2131231226;
        public static int setting = 2131231230;
        public static int share = 2131231231;
        public static int size = 2131231239;
        public static int songlabel = 2131231248;
        public static int splashanim = 2131231252;
        public static int stButton = 2131231262;
        public static int stop = 2131231270;
        public static int storage = 2131231271;
        public static int subscribeButton = 2131231275;
        public static int support = 2131231276;
        public static int switch_noise = 2131231278;
        public static int switch_sco = 2131231279;
        public static int t1 = 2131231280;
        public static int t2 = 2131231281;
        public static int t3 = 2131231282;
        public static int text1 = 2131231298;
        public static int text11 = 2131231299;
        public static int text12 = 2131231300;
        public static int text2 = 2131231301;
        public static int text21 = 2131231302;
        public static int text22 = 2131231303;
        public static int text31 = 2131231304;
        public static int text3166 = 2131231305;
        public static int text3188 = 2131231306;
        public static int text32 = 2131231307;
        public static int text322 = 2131231308;
        public static int text3266 = 2131231309;
        public static int text3288 = 2131231310;
        public static int text333 = 2131231311;
        public static int title = 2131231327;
        public static int title_location = 2131231329;
        public static int title_name = 2131231330;
        public static int title_size = 2131231331;
        public static int toolbar = 2131231334;
        public static int total = 2131231337;
        public static int two = 2131231347;
        public static int txt = 2131231348;
        public static int txt1 = 2131231349;
        public static int txt2 = 2131231350;
        public static int txt3 = 2131231351;
        public static int txt_bluetooth_status = 2131231352;
        public static int txt_bluetooth_status2 = 2131231353;
        public static int txt_storage_status = 2131231354;
        public static int txt_storage_status2 = 2131231355;
        public static int unpair = 2131231359;
        public static int use = 2131231361;
        public static int videoView = 2131231364;
        public static int videoViewWrapper = 2131231365;
        public static int wav = 2131231374;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427459;
        public static int avaliable_device_list = 2131427357;
        public static int button1 = 2131427360;
        public static int connected_device_list = 2131427361;
        public static int dialog = 2131427378;
        public static int dialogadsfree = 2131427379;
        public static int dialogaudiorecording = 2131427380;
        public static int dialogexit = 2131427381;
        public static int dlg_exit1 = 2131427460;
        public static int downloadprogress = 2131427461;
        public static int gnt_medium_template_view = 2131427382;
        public static int gnt_small_template_view = 2131427383;
        public static int how = 2131427384;
        public static int main = 2131427390;
        public static int mainheader = 2131427391;
        public static int mainscreen = 2131427392;
        public static int mics = 2131427407;
        public static int permission = 2131427447;
        public static int recorded = 2131427448;
        public static int recordedadapter = 2131427449;
        public static int screenallrecordvoice = 2131427462;
        public static int screenhowtouse = 2131427463;
        public static int screenmediaplayer = 2131427450;
        public static int screenpermission = 2131427464;
        public static int screensetting = 2131427465;
        public static int screensplash = 2131427466;
        public static int settings = 2131427454;
        public static int splash = 2131427455;
        public static int subscribe = 2131427456;
        public static int voicemain = 2131427467;
        public static int voiceplayerdialog = 2131427458;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu1 = 2131558400;
        public static int menu2 = 2131558401;
        public static int menu3 = 2131558402;
        public static int menu_drawer = 2131558403;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int lotiejson = 2131755010;
        public static int mainlottie = 2131755011;
        public static int recording = 2131755012;

        private raw() {
        }
    }

    public static final class string {
        public static int adsopen = 2131820571;
        public static int app_name = 2131820573;
        public static int banner = 2131820575;
        public static int bluetooth_not_available_message = 2131820576;
        public static int bluetooth_not_available_title = 2131820577;
        public static int device_already_paired = 2131820614;
        public static int device_discovery_started = 2131820615;
        public static int device_discovery_stopped = 2131820616;
        public static int empty_list_message = 2131820617;
        public static int empty_list_message2 = 2131820618;
        public static int enabling_bluetooth = 2131820619;
        public static int facebook_banner = 2131820748;
        public static int facebook_intrestial = 2131820749;
        public static int initiliaze = 2131820630;
        public static int intrestial = 2131820631;
        public static int nativeads = 2131820735;
        public static int ok = 2131820747;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MicRecording = 2131886697;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] TemplateView = {2130903562};
        public static int TemplateView_gnt_template_type = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017154;
        public static int file_paths = 2132017155;
        public static int network_security_config = 2132017158;

        private xml() {
        }
    }
}
