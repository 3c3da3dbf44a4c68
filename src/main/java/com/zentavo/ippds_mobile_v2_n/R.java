package com.zentavo.ippds_mobile_v2_n;

public final class R {
    private R() {}

    public static final class color {
        public static int AliceBlue = 2131034112;
        public static int AntiqueWhite = 2131034113;
        public static int Aquamarine = 2131034114;
        public static int Azure = 2131034115;
        public static int Beige = 2131034116;
        public static int Bisque = 2131034117;
        public static int BlanchedAlmond = 2131034118;
        public static int BlueViolet = 2131034119;
        public static int Brown = 2131034120;
        public static int BurlyWood = 2131034121;
        public static int CadetBlue = 2131034122;
        public static int Chartreuse = 2131034123;
        public static int Chocolate = 2131034124;
        public static int Coral = 2131034125;
        public static int CornflowerBlue = 2131034126;
        public static int Cornsilk = 2131034127;
        public static int Crimson = 2131034128;
        public static int DarkBlue = 2131034129;
        public static int DarkCyan = 2131034130;
        public static int DarkGoldenrod = 2131034131;
        public static int DarkGray = 2131034132;
        public static int DarkGreen = 2131034133;
        public static int DarkKhaki = 2131034134;
        public static int DarkMagenta = 2131034135;
        public static int DarkOliveGreen = 2131034136;
        public static int DarkOrange = 2131034137;
        public static int DarkOrchid = 2131034138;
        public static int DarkRed = 2131034139;
        public static int DarkSalmon = 2131034140;
        public static int DarkSeaGreen = 2131034141;
        public static int DarkSlateBlue = 2131034142;
        public static int DarkSlateGray = 2131034143;
        public static int DarkTurquoise = 2131034144;
        public static int DarkViolet = 2131034145;
        public static int DeepPink = 2131034146;
        public static int DeepSkyBlue = 2131034147;
        public static int DimGray = 2131034148;
        public static int DodgerBlue = 2131034149;
        public static int FireBrick = 2131034150;
        public static int FloralWhite = 2131034151;
        public static int ForestGreen = 2131034152;
        public static int Fuchsia = 2131034153;
        public static int Gainsboro = 2131034154;
        public static int GhostWhite = 2131034155;
        public static int Gold = 2131034156;
        public static int Goldenrod = 2131034157;
        public static int GreenYellow = 2131034158;
        public static int Honeydew = 2131034159;
        public static int HotPink = 2131034160;
        public static int IndianRed = 2131034161;
        public static int Indigo = 2131034162;
        public static int Ivory = 2131034163;
        public static int Khaki = 2131034164;
        public static int Lavender = 2131034165;
        public static int LavenderBlush = 2131034166;
        public static int LawnGreen = 2131034167;
        public static int LemonChiffon = 2131034168;
        public static int LightBlue = 2131034169;
        public static int LightCoral = 2131034170;
        public static int LightCyan = 2131034171;
        public static int LightGoldenrodYellow = 2131034172;
        public static int LightGreen = 2131034173;
        public static int LightGrey = 2131034174;
        public static int LightPink = 2131034175;
        public static int LightSalmon = 2131034176;
        public static int LightSeaGreen = 2131034177;
        public static int LightSkyBlue = 2131034178;
        public static int LightSlateGray = 2131034179;
        public static int LightSteelBlue = 2131034180;
        public static int LightYellow = 2131034181;
        public static int LimeGreen = 2131034182;
        public static int Linen = 2131034183;
        public static int Magenta = 2131034184;
        public static int Maroon = 2131034185;
        public static int MediumAquamarine = 2131034186;
        public static int MediumBlue = 2131034187;
        public static int MediumOrchid = 2131034188;
        public static int MediumPurple = 2131034189;
        public static int MediumSeaGreen = 2131034190;
        public static int MediumSlateBlue = 2131034191;
        public static int MediumSpringGreen = 2131034192;
        public static int MediumTurquoise = 2131034193;
        public static int MediumVioletRed = 2131034194;
        public static int MidnightBlue = 2131034195;
        public static int MintCream = 2131034196;
        public static int MistyRose = 2131034197;
        public static int Moccasin = 2131034198;
        public static int NavajoWhite = 2131034199;
        public static int OldLace = 2131034200;
        public static int OliveDrab = 2131034201;
        public static int Orange = 2131034202;
        public static int OrangeRed = 2131034203;
        public static int Orchid = 2131034204;
        public static int PaleGoldenrod = 2131034205;
        public static int PaleGreen = 2131034206;
        public static int PaleTurquoise = 2131034207;
        public static int PaleVioletRed = 2131034208;
        public static int PapayaWhip = 2131034209;
        public static int PeachPuff = 2131034210;
        public static int Peru = 2131034211;
        public static int Pink = 2131034212;
        public static int Plum = 2131034213;
        public static int PowderBlue = 2131034214;
        public static int RosyBrown = 2131034215;
        public static int RoyalBlue = 2131034216;
        public static int SaddleBrown = 2131034217;
        public static int Salmon = 2131034218;
        public static int SandyBrown = 2131034219;
        public static int SeaGreen = 2131034220;
        public static int Seashell = 2131034221;
        public static int Sienna = 2131034222;
        public static int SkyBlue = 2131034223;
        public static int SlateBlue = 2131034224;
        public static int SlateGray = 2131034225;
        public static int Snow = 2131034226;
        public static int SpringGreen = 2131034227;
        public static int SteelBlue = 2131034228;
        public static int Tan = 2131034229;
        public static int Thistle = 2131034230;
        public static int Tomato = 2131034231;
        public static int Turquoise = 2131034232;
        public static int Violet = 2131034233;
        public static int Wheat = 2131034234;
        public static int WhiteSmoke = 2131034235;
        public static int YellowGreen = 2131034236;
        public static int android_green = 2131034264;
        public static int aqua = 2131034267;
        public static int black = 2131034272;
        public static int blue = 2131034273;
        public static int dim_gray = 2131034328;
        public static int eerie_black = 2131034329;
        public static int fuchsia = 2131034334;
        public static int gray = 2131034335;
        public static int green = 2131034336;
        public static int holo_blue_bright = 2131034339;
        public static int holo_blue_dark = 2131034340;
        public static int holo_blue_light = 2131034341;
        public static int holo_green_dark = 2131034342;
        public static int holo_green_light = 2131034343;
        public static int holo_orange_dark = 2131034344;
        public static int holo_orange_light = 2131034345;
        public static int holo_purple = 2131034346;
        public static int holo_red_dark = 2131034347;
        public static int holo_red_light = 2131034348;
        public static int lime = 2131034349;
        public static int maroon = 2131034762;
        public static int my_button_color = 2131034974;
        public static int my_text_color = 2131034975;
        public static int navy = 2131034976;
        public static int olive = 2131034979;
        public static int purple = 2131034988;
        public static int purple_200 = 2131034989;
        public static int purple_500 = 2131034990;
        public static int purple_700 = 2131034991;
        public static int red = 2131034992;
        public static int silver = 2131034999;
        public static int teal = 2131035006;
        public static int teal_200 = 2131035007;
        public static int teal_700 = 2131035008;
        public static int white = 2131035011;
        public static int win8_blue = 2131035012;
        public static int win8_brown = 2131035013;
        public static int win8_green = 2131035014;
        public static int win8_lime = 2131035015;
        public static int win8_magenta = 2131035016;
        public static int win8_orange = 2131035017;
        public static int win8_pink = 2131035018;
        public static int win8_purple = 2131035019;
        public static int win8_red = 2131035020;
        public static int win8_teal = 2131035021;
        public static int yellow = 2131035022;

        private color() {}
    }

    public static final class drawable {
        public static int btn_main = 2131165310;
        public static int ic_launcher_background = 2131165324;
        public static int ic_launcher_foreground = 2131165325;
        public static int layer_layout_border = 2131165334;

        private drawable() {}
    }

    public static final class id {
        public static int btnDeleteErrorLog = 2131230818;
        public static int btnDeleteLog = 2131230819;
        public static int btnDeleteRecordFile = 2131230820;
        public static int btnExit = 2131230821;
        public static int btnQuery = 2131230822;
        public static int btnSendLog = 2131230823;
        public static int btnSetConfig = 2131230824;
        public static int btn_delete_rec_file_Exit = 2131230825;
        public static int btn_my_msg_box_yes_no_Cancel = 2131230826;
        public static int btn_my_msg_box_yes_no_OK = 2131230827;
        public static int btn_set_config_OK = 2131230828;
        public static int chkAlarm = 2131230844;
        public static int chkAlarmDisk = 2131230845;
        public static int chkKeepScreen = 2131230846;
        public static int chkTwoNumber = 2131230847;
        public static int edtEndDate = 2131230907;
        public static int edtStartDate = 2131230908;
        public static int laylout_main_1 = 2131230966;
        public static int laylout_main_2 = 2131230967;
        public static int laylout_main_3 = 2131230968;
        public static int laylout_main_4 = 2131230969;
        public static int laylout_main_5 = 2131230970;
        public static int layout_delete_rec_file = 2131230972;
        public static int layout_my_msg_box_main = 2131230973;
        public static int layout_set_config = 2131230974;
        public static int lblMsg = 2131230975;
        public static int lblNowStatus = 2131230976;
        public static int lblRecordCount = 2131230977;
        public static int main_layout = 2131230987;
        public static int seekRemainHDD = 2131231132;
        public static int textView = 2131231195;
        public static int textView10 = 2131231196;
        public static int textView2 = 2131231197;
        public static int textView3 = 2131231198;
        public static int textView4 = 2131231199;
        public static int textView5 = 2131231200;
        public static int textView6 = 2131231201;
        public static int textView7 = 2131231202;
        public static int textView8 = 2131231203;
        public static int textView9 = 2131231204;
        public static int txtAppVersion = 2131231230;
        public static int txtConfCount = 2131231231;
        public static int txtLocalIP = 2131231232;
        public static int txtLoginAgentNM = 2131231233;
        public static int txtModelName = 2131231234;
        public static int txtNowStatus = 2131231235;
        public static int txtPhoneNumber = 2131231236;
        public static int txtRecordCount = 2131231237;
        public static int txtRemainHDD = 2131231238;
        public static int txtRemoteIP = 2131231239;

        private id() {}
    }

    public static final class layout {
        public static int activity_dlg_delete_rec_file = 2131427356;
        public static int activity_dlg_my_msg_box = 2131427357;
        public static int activity_dlg_my_msg_box_yes_no = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_set_config = 2131427360;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;

        private string() {}
    }

    public static final class style {
        public static int LabelText = 2131755292;
        public static int Theme_IPPDS_MOBILE_V2_N = 2131755551;
        public static int ValueText = 2131755737;
        public static int btnLarge = 2131756112;
        public static int btnSmall = 2131756113;
        public static int button_main_color = 2131756114;
        public static int layout_margin = 2131756115;
        public static int text_main_color = 2131756116;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {}
    }
}
