package com.evbeto.simbrawlopenchest.brawlstats2020;

public final class R {
    private R() {}

    public static final class anim {
        public static int botton_play_animation = 2130837546;
        public static int btn_play_now = 2130837553;
        public static int close_scale = 2130772024;
        public static int close_translate = 2130772025;
        public static int enter_from_bottom = 2130772030;
        public static int enter_from_bottom_delay = 2130772031;
        public static int fade_in = 2130772032;
        public static int fade_out = 2130772033;
        public static int layout_animation_slide_from_bottom = 2130772043;
        public static int main_bounce = 2130837590;
        public static int open_scale = 2130772060;
        public static int open_translate = 2130772061;
        public static int rating_bar = 2130837598;
        public static int slide_from_bottom = 2130772063;
        public static int slide_from_top = 2130772064;
        public static int slide_in_bottom = 2130772065;
        public static int slide_out_bottom = 2130772066;
        public static int zoom_in = 2130837603;

        private anim() {}
    }

    public static final class color {
        public static int background = 2131099711;
        public static int black = 2131099716;
        public static int black_bg = 2131099717;
        public static int colorAccent = 2131099734;
        public static int colorPrimary = 2131099735;
        public static int colorPrimaryDark = 2131099736;
        public static int dark = 2131099751;
        public static int dark_gray = 2131099753;
        public static int gray = 2131099803;
        public static int harry = 2131099806;
        public static int ic_launcher_background = 2131099953;
        public static int rating = 2131100594;
        public static int transparent = 2131100613;
        public static int white = 2131100614;
        public static int yellow = 2131100619;
        public static int zora = 2131100620;

        private color() {}
    }

    public static final class dimen {
        public static int banner_height = 2131165972;

        private dimen() {}
    }

    public static final class drawable {
        public static int app_1 = 2131230896;
        public static int app_icon = 2131230897;
        public static int arrow_double = 2131230985;
        public static int bg_circle = 2131230988;
        public static int bg_shimmer = 2131230989;
        public static int btn_a_c = 2131230990;
        public static int btn_play = 2131230996;
        public static int btn_play_gray = 2131230997;
        public static int btn_x = 2131231002;
        public static int card_ad = 2131231003;
        public static int card_dark = 2131231004;
        public static int card_dotted = 2131231005;
        public static int card_pdd_b = 2131231006;
        public static int card_score = 2131231007;
        public static int circle_dotted_w = 2131231008;
        public static int clock = 2131231009;
        public static int edit_text_radius = 2131231035;
        public static int email = 2131231036;
        public static int exit_game = 2131231038;
        public static int home = 2131231180;
        public static int ic_ad = 2131231185;
        public static int ic_back = 2131231187;
        public static int ic_exit_app = 2131231192;
        public static int ic_feedback = 2131231193;
        public static int ic_launcher_background = 2131231196;
        public static int ic_launcher_foreground = 2131231197;
        public static int ic_menu2 = 2131231201;
        public static int ic_more = 2131231202;
        public static int ic_play = 2131231209;
        public static int ic_rate = 2131231210;
        public static int ic_share = 2131231212;
        public static int ic_star = 2131231213;
        public static int icon_ad = 2131231214;
        public static int icon_permissions = 2131231215;
        public static int icon_rating_app = 2131231216;
        public static int lock = 2131231218;
        public static int logout = 2131231219;
        public static int more_apps = 2131231241;
        public static int native_flag_rounded_corners_shape = 2131231279;
        public static int next = 2131231281;
        public static int pattern = 2131231299;
        public static int privacy = 2131231300;
        public static int progess_gradient_splash = 2131231301;
        public static int quit = 2131231302;
        public static int rate_us = 2131231308;
        public static int shadow_game = 2131231310;
        public static int share = 2131231311;
        public static int slow_internet = 2131231312;
        public static int star5 = 2131231313;
        public static int unlocked = 2131231320;
        public static int update_app = 2131231321;

        private drawable() {}
    }

    public static final class font {
        public static int barlow = 2131296257;
        public static int bergen_bold = 2131296258;
        public static int bergen_medium = 2131296259;
        public static int bergen_regular = 2131296260;
        public static int bernier = 2131296261;
        public static int delius_regular = 2131296262;
        public static int evil = 2131296263;
        public static int glue = 2131296264;
        public static int ovy = 2131296267;
        public static int qaa = 2131296268;
        public static int share_bold = 2131296271;
        public static int share_regular = 2131296272;

        private font() {}
    }

    public static final class id {
        public static int MainTxt = 2131361798;
        public static int about = 2131361808;
        public static int adBottom = 2131361867;
        public static int ad_advertiser = 2131361869;
        public static int ad_body = 2131361870;
        public static int ad_call_to_action = 2131361871;
        public static int ad_choices_container = 2131361872;
        public static int ad_flag = 2131361877;
        public static int ad_headline = 2131361878;
        public static int ad_icon = 2131361879;
        public static int ad_media = 2131361880;
        public static int ad_media_box = 2131361881;
        public static int ad_price = 2131361883;
        public static int ad_source = 2131361884;
        public static int ad_stars = 2131361885;
        public static int ad_store = 2131361886;
        public static int ad_title = 2131361887;
        public static int ad_unit = 2131361888;
        public static int appIcon = 2131361947;
        public static int appIcon2 = 2131361948;
        public static int appName = 2131361949;
        public static int background = 2131362012;
        public static int bannerContainer = 2131362013;
        public static int bottomCard = 2131362025;
        public static int bottom_sheet_rewarded = 2131362035;
        public static int boxxtoolbar = 2131362041;
        public static int btn = 2131362047;
        public static int btnBack = 2131362048;
        public static int btnMenu = 2131362049;
        public static int btnMore = 2131362050;
        public static int btnPermission = 2131362051;
        public static int btnPlay = 2131362052;
        public static int btnRate = 2131362053;
        public static int btnShare = 2131362054;
        public static int btnStart = 2131362055;
        public static int btn_contactUs = 2131362056;
        public static int btn_later = 2131362057;
        public static int btn_quit = 2131362059;
        public static int btn_rate = 2131362060;
        public static int btn_stay = 2131362061;
        public static int btn_watch_ad = 2131362062;
        public static int buttons = 2131362068;
        public static int cancelTxt = 2131362071;
        public static int cardIcon = 2131362074;
        public static int category = 2131362076;
        public static int constraintIcon = 2131362111;
        public static int contentFrame = 2131362114;
        public static int description = 2131362140;
        public static int descriptionInternet = 2131362141;
        public static int drag_handle_view = 2131362165;
        public static int editTextFeedback = 2131362174;
        public static int frame_native = 2131362230;
        public static int gameLocked = 2131362233;
        public static int homePage = 2131362398;
        public static int icLock = 2131362402;
        public static int icMore = 2131362403;
        public static int icRate = 2131362404;
        public static int icShare = 2131362405;
        public static int icStart = 2131362406;
        public static int ic_home = 2131362407;
        public static int ic_play = 2131362408;
        public static int ico = 2131362409;
        public static int iconGame = 2131362411;
        public static int iconInternet = 2131362412;
        public static int iconMoreGames = 2131362413;
        public static int iconWithProgress = 2131362414;
        public static int imageSlide = 2131362422;
        public static int img = 2131362425;
        public static int infoGame = 2131362430;
        public static int installs = 2131362435;
        public static int lay_name = 2131362466;
        public static int layoutBannerAd = 2131362468;
        public static int left_bottom_view = 2131362479;
        public static int linearLayout = 2131362488;
        public static int loading = 2131362500;
        public static int loadingBtn = 2131362501;
        public static int lottie_animation_view = 2131362503;
        public static int lyt_animation = 2131362505;
        public static int lyt_rewarded = 2131362506;
        public static int mopub_native_ad_icon = 2131362547;
        public static int moreApps = 2131362549;
        public static int name = 2131362578;
        public static int nameGame = 2131362579;
        public static int nativeContainer = 2131362580;
        public static int native_ad_body = 2131362581;
        public static int native_ad_call_to_action = 2131362582;
        public static int native_ad_icon = 2131362583;
        public static int native_ad_media = 2131362584;
        public static int native_ad_social_context = 2131362585;
        public static int native_ad_sponsored_label = 2131362586;
        public static int native_ad_title = 2131362587;
        public static int native_medium_view = 2131362591;
        public static int no = 2131362603;
        public static int noThanksTxt = 2131362607;
        public static int privacyPolicy = 2131362686;
        public static int progressBar = 2131362691;
        public static int progress_circular = 2131362692;
        public static int rate = 2131362696;
        public static int ratingBar = 2131362697;
        public static int read = 2131362699;
        public static int recyclerViewProducts = 2131362701;
        public static int recycler_view = 2131362702;
        public static int right_bottom_view = 2131362732;
        public static int root = 2131362737;
        public static int secondTxt = 2131362779;
        public static int share = 2131362783;
        public static int shimmerBannerAD = 2131362786;
        public static int shimmerMoreGames = 2131362787;
        public static int shimmerNativeAD = 2131362788;
        public static int shimmerSliderImages = 2131362789;
        public static int sliderImage = 2131362801;
        public static int smile_rating = 2131362803;
        public static int startApp = 2131362829;
        public static int submitRating = 2131362842;
        public static int tabLayout = 2131362847;
        public static int timer = 2131362884;
        public static int title = 2131362885;
        public static int titleInternet = 2131362887;
        public static int titleToolbar = 2131362888;
        public static int top = 2131362893;
        public static int topCard = 2131362894;
        public static int try_again = 2131362917;
        public static int tv_thankyou_2 = 2131362918;
        public static int tv_thankyou_container = 2131362919;
        public static int txtMoreGames = 2131362921;
        public static int txtPost = 2131362922;
        public static int txt_home = 2131362923;
        public static int updateAd = 2131362929;
        public static int updateButton = 2131362930;
        public static int updateClose = 2131362931;
        public static int updateDescription = 2131362932;
        public static int updateImage = 2131362933;
        public static int updateTitle = 2131362934;
        public static int viewPager = 2131362940;
        public static int viewPagerImageSlider = 2131362941;
        public static int yes = 2131362971;

        private id() {}
    }

    public static final class layout {
        public static int boxxactivity_articles = 2131558451;
        public static int boxxactivity_home = 2131558452;
        public static int boxxactivity_more_games = 2131558453;
        public static int boxxactivity_no_internet = 2131558454;
        public static int boxxactivity_permission = 2131558455;
        public static int boxxactivity_post = 2131558456;
        public static int boxxactivity_splash = 2131558457;
        public static int boxxactivity_thank_you = 2131558458;
        public static int boxxactivity_update_app = 2131558459;
        public static int boxxarticles_item = 2131558460;
        public static int boxxbottom_sheet_exit_app = 2131558461;
        public static int boxxbottom_sheet_rating_app = 2131558462;
        public static int boxxbottom_sheet_rewarded_ad = 2131558463;
        public static int boxxdialog_exit = 2131558464;
        public static int boxxdialog_exit_game = 2131558465;
        public static int boxxdialog_feedback = 2131558466;
        public static int boxxdialog_progress_ad = 2131558467;
        public static int boxxdialog_rating = 2131558468;
        public static int boxxdialog_show_rewarded_ad = 2131558469;
        public static int boxxdrawer_layout = 2131558470;
        public static int boxxfragment_more_apps = 2131558471;
        public static int boxxfragment_more_games = 2131558472;
        public static int boxxlist_item_more_games = 2131558473;
        public static int boxxnative_ad_admob = 2131558474;
        public static int boxxnative_ad_fan = 2131558475;
        public static int boxxnative_ad_huawei = 2131558476;
        public static int boxxshimmer_banner_ad = 2131558477;
        public static int boxxshimmer_more_games_icons = 2131558478;
        public static int boxxshimmer_more_slider_image = 2131558479;
        public static int boxxshimmer_native_ad = 2131558480;
        public static int boxxslide_item_container = 2131558481;
        public static int boxxtoolbar = 2131558482;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class raw {
        public static int heart = 2131886084;
        public static int loading = 2131886086;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131951700;
        public static int copy_email = 2131951763;
        public static int copy_link = 2131951764;
        public static int copy_link_text = 2131951765;
        public static int description_permission = 2131951768;
        public static int loading = 2131951986;
        public static int make_sure_wifi_or_cellular_data_is_turned_non_amp_then_try_again = 2131952006;
        public static int message_activity_not_found = 2131952029;
        public static int message_copy_to_clipboard = 2131952030;
        public static int message_download_started = 2131952031;
        public static int message_invalid_url = 2131952032;
        public static int oops_no_internet_connection = 2131952111;
        public static int open_image = 2131952112;
        public static int save_image = 2131952178;
        public static int save_link = 2131952179;
        public static int send_email = 2131952184;
        public static int try_again = 2131952199;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_HamzaGuidePro = 2132017275;
        public static int FullScreenWindow = 2132017473;
        public static int MyDialogTheme = 2132017552;
        public static int StarsGold = 2132017645;
        public static int StarsGrey = 2132017646;
        public static int TabFont = 2132017647;
        public static int Theme_HamzaGuidePro = 2132017801;
        public static int progressBar = 2132018394;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {}
    }
}
