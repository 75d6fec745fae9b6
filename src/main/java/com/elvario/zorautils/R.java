package com.elvario.zorautils;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f060044;
        public static int color_TALET = 0x7f060059;
        public static int color_TANI = 0x7f06005a;
        public static int color_lOWEL = 0x7f06005b;
        public static int darkGrey = 0x7f060068;
        public static int duskYellow = 0x7f060094;
        public static int lightGreen = 0x7f060132;
        public static int lightGrey = 0x7f060133;
        public static int purple_200 = 0x7f0603af;
        public static int purple_500 = 0x7f0603b0;
        public static int purple_700 = 0x7f0603b1;
        public static int teal_200 = 0x7f0603bf;
        public static int teal_700 = 0x7f0603c0;
        public static int textGrey = 0x7f0603c1;
        public static int white = 0x7f0603c6;
    }

    public static final class drawable {
        private drawable() {}

        public static int btn_ads = 0x7f08010f;
        public static int exit_app = 0x7f08013d;
        public static int gg = 0x7f08013f;
        public static int ic_check = 0x7f0801d4;
        public static int ic_close = 0x7f0801d7;
        public static int ic_launcher_background = 0x7f0801dc;
        public static int ic_launcher_foreground = 0x7f0801dd;
        public static int line = 0x7f0801f1;
        public static int no_connection = 0x7f080232;
        public static int radius = 0x7f080247;
        public static int radius_icon_exit = 0x7f080248;
        public static int radius_no = 0x7f080249;
        public static int radius_yes = 0x7f08024a;
        public static int rate = 0x7f08024b;
        public static int refresh = 0x7f08024d;
        public static int star_rate = 0x7f080252;
        public static int try_again = 0x7f080257;
        public static int wifi = 0x7f08025a;
    }

    public static final class font {
        private font() {}

        public static int adventpro_bold = 0x7f090000;
        public static int josefin_bold = 0x7f090009;
        public static int josefin_regular = 0x7f09000a;
        public static int rubik_bold = 0x7f09000e;
    }

    public static final class id {
        private id() {}

        public static int MainTxt = 0x7f0a0006;
        public static int adBottom = 0x7f0a004b;
        public static int btn_noConfirm = 0x7f0a010a;
        public static int btn_yesConfirm = 0x7f0a010f;
        public static int clear_dialog = 0x7f0a012b;
        public static int mopub_native_ad_icon = 0x7f0a02f3;
        public static int mopub_native_ad_main_imageview = 0x7f0a02f4;
        public static int privacyPolicy = 0x7f0a037e;
        public static int progress = 0x7f0a0382;
        public static int ratingBar = 0x7f0a0389;
        public static int secondTxt = 0x7f0a03db;
        public static int submitRating = 0x7f0a041a;
        public static int toolbar = 0x7f0a044c;
        public static int top = 0x7f0a044d;
        public static int try_again = 0x7f0a0465;
        public static int username = 0x7f0a0478;
        public static int webview = 0x7f0a0489;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0d001e;
        public static int activity_no_connection = 0x7f0d001f;
        public static int activity_privacy = 0x7f0d0020;
        public static int dialog_exit = 0x7f0d0066;
        public static int ratedialog = 0x7f0d0124;
        public static int shimmer_native_ad = 0x7f0d0129;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_round = 0x7f100002;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f130054;
        public static int share_text = 0x7f130239;
    }

    public static final class style {
        private style() {}

        public static int RatingBar = 0x7f14019f;
        public static int Theme_Utils = 0x7f1402d5;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f160000;
        public static int data_extraction_rules = 0x7f160001;
    }
}
