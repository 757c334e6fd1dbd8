package com.nordeza.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_cs_view;

        public static final int cycle_two = 2130772003;

        public static final int error_frame_in;

        public static final int error_x_in;

        public static final int fade_in = 2130772010;

        public static final int fade_out = 2130772011;

        public static final int modal_in;

        public static final int modal_out;

        public static final int pop_enter_anim;

        public static final int pop_exit_anim;

        public static final int shark_check;

        public static final int success_bow_roate;

        public static final int success_mask_layout;

        private anim() {
        }

        static {
            anim_cs_view = 2130771982;
            error_frame_in = 2130772008;
            error_x_in = 2130772009;
            modal_in = 2130772019;
            modal_out = 2130772020;
            pop_enter_anim = 2130772028;
            pop_exit_anim = 2130772029;
            shark_check = 2130772034;
            success_bow_roate = 2130772043;
            success_mask_layout = 2130772044;
        }
    }

    public static final class attr {
        public static final int LtextColor = 2130968576;

        public static final int LtextSize = 2130968577;

        public static final int alphaEnable = 2130968633;

        public static final int bgColor = 2130968717;

        public static final int bgDrawable = 2130968718;

        public static final int border_color = 2130968723;

        public static final int border_width = 2130968726;

        public static final int bottomText = 2130968733;

        public static final int circleColor = 2130968814;

        public static final int circleRadius = 2130968816;

        public static final int corner_radius = 2130968910;

        public static final int double_click_zoom = 2130968957;

        public static final int editTextHInt = 2130968979;

        public static final int fromDeg = 2130969078;

        public static final int init_lazy_item_offset = 2130969133;

        public static final int init_lazy_scroll = 2130969134;

        public static final int ios = 2130969137;

        public static final int isFirstVisible = 2130969139;

        public static final int isShowRightText = 2130969143;

        public static final int isShowUnderLine = 2130969144;

        public static final int keepOriginColor = 2130969170;

        public static final int leftBottom_corner_radius = 2130969265;

        public static final int leftIcon = 2130969266;

        public static final int leftIconSize = 2130969267;

        public static final int leftSwipe = 2130969268;

        public static final int leftText = 2130969269;

        public static final int leftTextMarginLeft = 2130969270;

        public static final int leftTopText = 2130969271;

        public static final int leftTop_corner_radius = 2130969272;

        public static final int left_bottom_radius = 2130969273;

        public static final int left_top_radius = 2130969274;

        public static final int lineColor = 2130969278;

        public static final int lineMaxHeight = 2130969280;

        public static final int lineMidHeight = 2130969281;

        public static final int lineMinHeight = 2130969282;

        public static final int lineSpaceWidth = 2130969283;

        public static final int lineWidth = 2130969285;

        public static final int max = 2130969353;

        public static final int maxValue = 2130969363;

        public static final int max_zoom = 2130969366;

        public static final int minValue = 2130969383;

        public static final int min_zoom = 2130969385;

        public static final int msv_animateViewChanges = 2130969421;

        public static final int msv_emptyView = 2130969422;

        public static final int msv_errorView = 2130969423;

        public static final int msv_loadingView = 2130969424;

        public static final int msv_viewState = 2130969425;

        public static final int normal_color = 2130969437;

        public static final int perValue = 2130969473;

        public static final int pivotX = 2130969480;

        public static final int pivotY = 2130969481;

        public static final int point_size = 2130969491;

        public static final int point_space = 2130969492;

        public static final int radius = 2130969532;

        public static final int right2Left = 2130969551;

        public static final int rightBottom_corner_radius = 2130969552;

        public static final int rightIcon = 2130969553;

        public static final int rightIconText = 2130969554;

        public static final int rightStyle = 2130969555;

        public static final int rightText = 2130969556;

        public static final int rightTextColor = 2130969557;

        public static final int rightTextSize = 2130969558;

        public static final int rightTop_corner_radius = 2130969559;

        public static final int right_bottom_radius = 2130969560;

        public static final int right_top_radius = 2130969561;

        public static final int ringBgColor = 2130969562;

        public static final int ringColor = 2130969563;

        public static final int ringProgressColor = 2130969564;

        public static final int ringWidth = 2130969565;

        public static final int rollType = 2130969567;

        public static final int scaleFactor = 2130969590;

        public static final int select_color = 2130969617;

        public static final int selectorValue = 2130969623;

        public static final int showTextProgress = 2130969641;

        public static final int starColor = 2130969764;

        public static final int starDrawable = 2130969765;

        public static final int starSpacing = 2130969766;

        public static final int strokeWidth = 2130969812;

        public static final int subStarColor = 2130969814;

        public static final int swipeEnable = 2130969826;

        public static final int taskRingColor = 2130969860;

        public static final int textColor = 2130969892;

        public static final int textMarginTop = 2130969900;

        public static final int textSize = 2130969905;

        public static final int toDeg = 2130969945;

        public static final int type = 2130969976;

        public static final int voiceLineColor = 2130970010;

        public static final int voiceLineWidth = 2130970011;

        public static final int voiceTextColor = 2130970012;

        public static final int voiceTextSize = 2130970013;

        private attr() {
        }
    }

    public static final class color {
        public static final int Record_color = 2131099648;

        public static final int aliwx_halftransparent = 2131099676;

        public static final int aliwx_order_price_color;

        public static final int base_loading_background;

        public static final int base_text_color_light;

        public static final int black = 2131099687;

        public static final int blue_trans_color = 2131099688;

        public static final int c_009AF4 = 2131099726;

        public static final int c_00B7FA = 2131099727;

        public static final int c_16181a = 2131099729;

        public static final int c_228ddd = 2131099730;

        public static final int c_2aaae2 = 2131099731;

        public static final int c_333333 = 2131099732;

        public static final int c_33a8ff = 2131099733;

        public static final int c_40adff;

        public static final int c_41454a;

        public static final int c_51BFFF = 2131099739;

        public static final int c_595959 = 2131099740;

        public static final int c_62bcff = 2131099741;

        public static final int c_646464 = 2131099742;

        public static final int c_88ccfc = 2131099744;

        public static final int c_969696 = 2131099745;

        public static final int c_BBBBBB = 2131099747;

        public static final int c_CCFF0000 = 2131099748;

        public static final int c_D0FFFFFF = 2131099749;

        public static final int c_bd = 2131099753;

        public static final int c_cc40adff = 2131099755;

        public static final int c_d040adff = 2131099756;

        public static final int c_ecf7ff = 2131099759;

        public static final int c_ef = 2131099760;

        public static final int c_ff001f = 2131099763;

        public static final int c_ffbbe2ff = 2131099764;

        public static final int circlebar_color = 2131099772;

        public static final int colorAccent = 2131099773;

        public static final int colorPrimary = 2131099774;

        public static final int colorPrimaryDark = 2131099775;

        public static final int color_000000 = 2131099776;

        public static final int color_00FF00 = 2131099777;

        public static final int color_061f32 = 2131099778;

        public static final int color_082a45 = 2131099779;

        public static final int color_15 = 2131099780;

        public static final int color_323232 = 2131099782;

        public static final int color_333333 = 2131099783;

        public static final int color_405182 = 2131099784;

        public static final int color_4474FF = 2131099785;

        public static final int color_61FF4500 = 2131099787;

        public static final int color_64 = 2131099788;

        public static final int color_666666 = 2131099789;

        public static final int color_96 = 2131099791;

        public static final int color_969696 = 2131099792;

        public static final int color_999999 = 2131099793;

        public static final int color_A6A6C0 = 2131099797;

        public static final int color_D6FF6347 = 2131099799;

        public static final int color_F1F3F9 = 2131099800;

        public static final int color_FF0000 = 2131099801;

        public static final int color_FF4500 = 2131099802;

        public static final int color_FF6347 = 2131099803;

        public static final int color_FF7F50 = 2131099804;

        public static final int color_FFA500 = 2131099805;

        public static final int color_ededed = 2131099807;

        public static final int color_f2f2f2;

        public static final int color_f5f5f5 = 2131099811;

        public static final int color_fab27b = 2131099813;

        public static final int color_ff = 2131099814;

        public static final int color_ffffff;

        public static final int color_green_008000 = 2131099817;

        public static final int color_orage = 2131099819;

        public static final int float_transparent = 2131099887;

        public static final int grade;

        public static final int primary_dark = 2131099984;

        public static final int radiobutton_about_textcolor = 2131099996;

        public static final int rb_record_color = 2131099999;

        public static final int tingxie_top_background;

        public static final int tingxie_top_text_color = 2131100021;

        public static final int transparent;

        public static final int txt_orange = 2131100025;

        public static final int vk_black = 2131100052;

        public static final int vk_black_pressed = 2131100053;

        public static final int vk_clear = 2131100054;

        public static final int vk_color = 2131100055;

        public static final int vk_grey_color = 2131100056;

        public static final int vk_light_color = 2131100057;

        public static final int vk_share_blue_color = 2131100058;

        public static final int vk_share_gray_line = 2131100059;

        public static final int vk_share_link_color = 2131100060;

        public static final int vk_share_link_title_color = 2131100061;

        public static final int vk_share_top_blue_color = 2131100062;

        public static final int vk_white = 2131100063;

        public static final int white;

        public static final int yellow = 2131100080;

        private color() {
        }

        static {
            aliwx_order_price_color = 2131099677;
            base_loading_background = 2131099685;
            base_text_color_light = 2131099686;
            c_40adff = 2131099735;
            c_41454a = 2131099736;
            color_f2f2f2 = 2131099809;
            color_ffffff = 2131099816;
            grade = 2131099891;
            tingxie_top_background = 2131100020;
            transparent = 2131100024;
            white = 2131100069;
        }
    }

    public static final class dimen {
        public static final int common_margin = 2131165274;

        public static final int dp_0 = 2131165335;

        public static final int dp_0_1 = 2131165336;

        public static final int dp_0_5 = 2131165337;

        public static final int dp_1 = 2131165338;

        public static final int dp_10 = 2131165339;

        public static final int dp_100 = 2131165340;

        public static final int dp_101 = 2131165341;

        public static final int dp_102 = 2131165342;

        public static final int dp_103 = 2131165343;

        public static final int dp_104 = 2131165344;

        public static final int dp_105 = 2131165345;

        public static final int dp_106 = 2131165346;

        public static final int dp_107 = 2131165347;

        public static final int dp_108 = 2131165348;

        public static final int dp_109 = 2131165349;

        public static final int dp_11 = 2131165350;

        public static final int dp_110 = 2131165351;

        public static final int dp_111 = 2131165352;

        public static final int dp_112 = 2131165353;

        public static final int dp_113 = 2131165354;

        public static final int dp_114 = 2131165355;

        public static final int dp_115 = 2131165356;

        public static final int dp_116 = 2131165357;

        public static final int dp_117 = 2131165358;

        public static final int dp_118 = 2131165359;

        public static final int dp_119 = 2131165360;

        public static final int dp_12 = 2131165361;

        public static final int dp_120 = 2131165362;

        public static final int dp_121 = 2131165363;

        public static final int dp_122 = 2131165364;

        public static final int dp_123 = 2131165365;

        public static final int dp_124 = 2131165366;

        public static final int dp_125 = 2131165367;

        public static final int dp_126 = 2131165368;

        public static final int dp_127 = 2131165369;

        public static final int dp_128 = 2131165370;

        public static final int dp_129 = 2131165371;

        public static final int dp_13 = 2131165372;

        public static final int dp_130 = 2131165373;

        public static final int dp_131 = 2131165374;

        public static final int dp_132 = 2131165375;

        public static final int dp_133 = 2131165376;

        public static final int dp_134 = 2131165377;

        public static final int dp_135 = 2131165378;

        public static final int dp_136 = 2131165379;

        public static final int dp_137 = 2131165380;

        public static final int dp_138 = 2131165381;

        public static final int dp_139 = 2131165382;

        public static final int dp_14 = 2131165383;

        public static final int dp_140 = 2131165384;

        public static final int dp_141 = 2131165385;

        public static final int dp_142 = 2131165386;

        public static final int dp_143 = 2131165387;

        public static final int dp_144 = 2131165388;

        public static final int dp_145 = 2131165389;

        public static final int dp_146 = 2131165390;

        public static final int dp_147 = 2131165391;

        public static final int dp_148 = 2131165392;

        public static final int dp_149 = 2131165393;

        public static final int dp_15 = 2131165394;

        public static final int dp_150 = 2131165395;

        public static final int dp_1500 = 2131165396;

        public static final int dp_151 = 2131165397;

        public static final int dp_152 = 2131165398;

        public static final int dp_153 = 2131165399;

        public static final int dp_154 = 2131165400;

        public static final int dp_155 = 2131165401;

        public static final int dp_156 = 2131165402;

        public static final int dp_157 = 2131165403;

        public static final int dp_158 = 2131165404;

        public static final int dp_159 = 2131165405;

        public static final int dp_16 = 2131165406;

        public static final int dp_160 = 2131165407;

        public static final int dp_161 = 2131165408;

        public static final int dp_162 = 2131165409;

        public static final int dp_163 = 2131165410;

        public static final int dp_164 = 2131165411;

        public static final int dp_165 = 2131165412;

        public static final int dp_166 = 2131165413;

        public static final int dp_167 = 2131165414;

        public static final int dp_168 = 2131165415;

        public static final int dp_169 = 2131165416;

        public static final int dp_17 = 2131165417;

        public static final int dp_170 = 2131165418;

        public static final int dp_171 = 2131165419;

        public static final int dp_172 = 2131165420;

        public static final int dp_173 = 2131165421;

        public static final int dp_174 = 2131165422;

        public static final int dp_175 = 2131165423;

        public static final int dp_176 = 2131165424;

        public static final int dp_177 = 2131165425;

        public static final int dp_178 = 2131165426;

        public static final int dp_179 = 2131165427;

        public static final int dp_18 = 2131165428;

        public static final int dp_180 = 2131165429;

        public static final int dp_181 = 2131165430;

        public static final int dp_182 = 2131165431;

        public static final int dp_183 = 2131165432;

        public static final int dp_184 = 2131165433;

        public static final int dp_185 = 2131165434;

        public static final int dp_186 = 2131165435;

        public static final int dp_187 = 2131165436;

        public static final int dp_188 = 2131165437;

        public static final int dp_189 = 2131165438;

        public static final int dp_19 = 2131165439;

        public static final int dp_190 = 2131165440;

        public static final int dp_191 = 2131165441;

        public static final int dp_192 = 2131165442;

        public static final int dp_193 = 2131165443;

        public static final int dp_194 = 2131165444;

        public static final int dp_195 = 2131165445;

        public static final int dp_196 = 2131165446;

        public static final int dp_197 = 2131165447;

        public static final int dp_198 = 2131165448;

        public static final int dp_199 = 2131165449;

        public static final int dp_1_5 = 2131165450;

        public static final int dp_2 = 2131165451;

        public static final int dp_20 = 2131165452;

        public static final int dp_200 = 2131165453;

        public static final int dp_2000 = 2131165454;

        public static final int dp_201 = 2131165455;

        public static final int dp_202 = 2131165456;

        public static final int dp_203 = 2131165457;

        public static final int dp_204 = 2131165458;

        public static final int dp_205 = 2131165459;

        public static final int dp_206 = 2131165460;

        public static final int dp_207 = 2131165461;

        public static final int dp_208 = 2131165462;

        public static final int dp_209 = 2131165463;

        public static final int dp_21;

        public static final int dp_210 = 2131165465;

        public static final int dp_211 = 2131165466;

        public static final int dp_212 = 2131165467;

        public static final int dp_213 = 2131165468;

        public static final int dp_214 = 2131165469;

        public static final int dp_215 = 2131165470;

        public static final int dp_216 = 2131165471;

        public static final int dp_217 = 2131165472;

        public static final int dp_218 = 2131165473;

        public static final int dp_219 = 2131165474;

        public static final int dp_22 = 2131165475;

        public static final int dp_220 = 2131165476;

        public static final int dp_221 = 2131165477;

        public static final int dp_222 = 2131165478;

        public static final int dp_223 = 2131165479;

        public static final int dp_224 = 2131165480;

        public static final int dp_225 = 2131165481;

        public static final int dp_226 = 2131165482;

        public static final int dp_227 = 2131165483;

        public static final int dp_228 = 2131165484;

        public static final int dp_229 = 2131165485;

        public static final int dp_23 = 2131165486;

        public static final int dp_230 = 2131165487;

        public static final int dp_231 = 2131165488;

        public static final int dp_232 = 2131165489;

        public static final int dp_233 = 2131165490;

        public static final int dp_234 = 2131165491;

        public static final int dp_235 = 2131165492;

        public static final int dp_236 = 2131165493;

        public static final int dp_237 = 2131165494;

        public static final int dp_238 = 2131165495;

        public static final int dp_239 = 2131165496;

        public static final int dp_24 = 2131165497;

        public static final int dp_240 = 2131165498;

        public static final int dp_241 = 2131165499;

        public static final int dp_242 = 2131165500;

        public static final int dp_243 = 2131165501;

        public static final int dp_244 = 2131165502;

        public static final int dp_245 = 2131165503;

        public static final int dp_246 = 2131165504;

        public static final int dp_247 = 2131165505;

        public static final int dp_248 = 2131165506;

        public static final int dp_249 = 2131165507;

        public static final int dp_25 = 2131165508;

        public static final int dp_250 = 2131165509;

        public static final int dp_251 = 2131165510;

        public static final int dp_252 = 2131165511;

        public static final int dp_253 = 2131165512;

        public static final int dp_254 = 2131165513;

        public static final int dp_255 = 2131165514;

        public static final int dp_256 = 2131165515;

        public static final int dp_257 = 2131165516;

        public static final int dp_258 = 2131165517;

        public static final int dp_259 = 2131165518;

        public static final int dp_26 = 2131165519;

        public static final int dp_260 = 2131165520;

        public static final int dp_261 = 2131165521;

        public static final int dp_262 = 2131165522;

        public static final int dp_263 = 2131165523;

        public static final int dp_264 = 2131165524;

        public static final int dp_265 = 2131165525;

        public static final int dp_266 = 2131165526;

        public static final int dp_267 = 2131165527;

        public static final int dp_268 = 2131165528;

        public static final int dp_269 = 2131165529;

        public static final int dp_27 = 2131165530;

        public static final int dp_270 = 2131165531;

        public static final int dp_271 = 2131165532;

        public static final int dp_272 = 2131165533;

        public static final int dp_273 = 2131165534;

        public static final int dp_274 = 2131165535;

        public static final int dp_275 = 2131165536;

        public static final int dp_276 = 2131165537;

        public static final int dp_277 = 2131165538;

        public static final int dp_278 = 2131165539;

        public static final int dp_279 = 2131165540;

        public static final int dp_28 = 2131165541;

        public static final int dp_280 = 2131165542;

        public static final int dp_281 = 2131165543;

        public static final int dp_282 = 2131165544;

        public static final int dp_283 = 2131165545;

        public static final int dp_284 = 2131165546;

        public static final int dp_285 = 2131165547;

        public static final int dp_286 = 2131165548;

        public static final int dp_287 = 2131165549;

        public static final int dp_288 = 2131165550;

        public static final int dp_289 = 2131165551;

        public static final int dp_29 = 2131165552;

        public static final int dp_290 = 2131165553;

        public static final int dp_291 = 2131165554;

        public static final int dp_292 = 2131165555;

        public static final int dp_293 = 2131165556;

        public static final int dp_294 = 2131165557;

        public static final int dp_295 = 2131165558;

        public static final int dp_296 = 2131165559;

        public static final int dp_297 = 2131165560;

        public static final int dp_298 = 2131165561;

        public static final int dp_299 = 2131165562;

        public static final int dp_2_5 = 2131165563;

        public static final int dp_3 = 2131165564;

        public static final int dp_30 = 2131165565;

        public static final int dp_300 = 2131165566;

        public static final int dp_301 = 2131165567;

        public static final int dp_302 = 2131165568;

        public static final int dp_303 = 2131165569;

        public static final int dp_304 = 2131165570;

        public static final int dp_305 = 2131165571;

        public static final int dp_306 = 2131165572;

        public static final int dp_307 = 2131165573;

        public static final int dp_308 = 2131165574;

        public static final int dp_309 = 2131165575;

        public static final int dp_31 = 2131165576;

        public static final int dp_310 = 2131165577;

        public static final int dp_311 = 2131165578;

        public static final int dp_312 = 2131165579;

        public static final int dp_313 = 2131165580;

        public static final int dp_314 = 2131165581;

        public static final int dp_315 = 2131165582;

        public static final int dp_316 = 2131165583;

        public static final int dp_317 = 2131165584;

        public static final int dp_318 = 2131165585;

        public static final int dp_319 = 2131165586;

        public static final int dp_32 = 2131165587;

        public static final int dp_320 = 2131165588;

        public static final int dp_321 = 2131165589;

        public static final int dp_322 = 2131165590;

        public static final int dp_323 = 2131165591;

        public static final int dp_324 = 2131165592;

        public static final int dp_325 = 2131165593;

        public static final int dp_326 = 2131165594;

        public static final int dp_327 = 2131165595;

        public static final int dp_328 = 2131165596;

        public static final int dp_329 = 2131165597;

        public static final int dp_33 = 2131165598;

        public static final int dp_330 = 2131165599;

        public static final int dp_331 = 2131165600;

        public static final int dp_332 = 2131165601;

        public static final int dp_333 = 2131165602;

        public static final int dp_334 = 2131165603;

        public static final int dp_335 = 2131165604;

        public static final int dp_336 = 2131165605;

        public static final int dp_337 = 2131165606;

        public static final int dp_338 = 2131165607;

        public static final int dp_339 = 2131165608;

        public static final int dp_34 = 2131165609;

        public static final int dp_340 = 2131165610;

        public static final int dp_341 = 2131165611;

        public static final int dp_342 = 2131165612;

        public static final int dp_343 = 2131165613;

        public static final int dp_344 = 2131165614;

        public static final int dp_345 = 2131165615;

        public static final int dp_346 = 2131165616;

        public static final int dp_347 = 2131165617;

        public static final int dp_348 = 2131165618;

        public static final int dp_349 = 2131165619;

        public static final int dp_35 = 2131165620;

        public static final int dp_350 = 2131165621;

        public static final int dp_351 = 2131165622;

        public static final int dp_352 = 2131165623;

        public static final int dp_353 = 2131165624;

        public static final int dp_354 = 2131165625;

        public static final int dp_355 = 2131165626;

        public static final int dp_356 = 2131165627;

        public static final int dp_357 = 2131165628;

        public static final int dp_358 = 2131165629;

        public static final int dp_359 = 2131165630;

        public static final int dp_36 = 2131165631;

        public static final int dp_360 = 2131165632;

        public static final int dp_365 = 2131165633;

        public static final int dp_37 = 2131165634;

        public static final int dp_370 = 2131165635;

        public static final int dp_372 = 2131165636;

        public static final int dp_38 = 2131165637;

        public static final int dp_39 = 2131165638;

        public static final int dp_3_5 = 2131165639;

        public static final int dp_4 = 2131165640;

        public static final int dp_40 = 2131165641;

        public static final int dp_400 = 2131165642;

        public static final int dp_41 = 2131165643;

        public static final int dp_410 = 2131165644;

        public static final int dp_42 = 2131165645;

        public static final int dp_422 = 2131165646;

        public static final int dp_43 = 2131165647;

        public static final int dp_44 = 2131165648;

        public static final int dp_440 = 2131165649;

        public static final int dp_45 = 2131165650;

        public static final int dp_46 = 2131165651;

        public static final int dp_47 = 2131165652;

        public static final int dp_472 = 2131165653;

        public static final int dp_48 = 2131165654;

        public static final int dp_485 = 2131165655;

        public static final int dp_49 = 2131165656;

        public static final int dp_4_5 = 2131165657;

        public static final int dp_5 = 2131165658;

        public static final int dp_50 = 2131165659;

        public static final int dp_500 = 2131165660;

        public static final int dp_51 = 2131165661;

        public static final int dp_52 = 2131165662;

        public static final int dp_520 = 2131165663;

        public static final int dp_525 = 2131165664;

        public static final int dp_53 = 2131165665;

        public static final int dp_54 = 2131165666;

        public static final int dp_540 = 2131165667;

        public static final int dp_55 = 2131165668;

        public static final int dp_56 = 2131165669;

        public static final int dp_57 = 2131165670;

        public static final int dp_58 = 2131165671;

        public static final int dp_59 = 2131165672;

        public static final int dp_5_5 = 2131165673;

        public static final int dp_6 = 2131165674;

        public static final int dp_60 = 2131165675;

        public static final int dp_600 = 2131165676;

        public static final int dp_61 = 2131165677;

        public static final int dp_610 = 2131165678;

        public static final int dp_62 = 2131165679;

        public static final int dp_63 = 2131165680;

        public static final int dp_64 = 2131165681;

        public static final int dp_640 = 2131165682;

        public static final int dp_65 = 2131165683;

        public static final int dp_66 = 2131165684;

        public static final int dp_67 = 2131165685;

        public static final int dp_68 = 2131165686;

        public static final int dp_69 = 2131165687;

        public static final int dp_6_5 = 2131165688;

        public static final int dp_7 = 2131165689;

        public static final int dp_70 = 2131165690;

        public static final int dp_71 = 2131165691;

        public static final int dp_72 = 2131165692;

        public static final int dp_720 = 2131165693;

        public static final int dp_73 = 2131165694;

        public static final int dp_74 = 2131165695;

        public static final int dp_75 = 2131165696;

        public static final int dp_76 = 2131165697;

        public static final int dp_77 = 2131165698;

        public static final int dp_78 = 2131165699;

        public static final int dp_79 = 2131165700;

        public static final int dp_7_5 = 2131165701;

        public static final int dp_8 = 2131165702;

        public static final int dp_80 = 2131165703;

        public static final int dp_81 = 2131165704;

        public static final int dp_82 = 2131165705;

        public static final int dp_83 = 2131165706;

        public static final int dp_84 = 2131165707;

        public static final int dp_85 = 2131165708;

        public static final int dp_86 = 2131165709;

        public static final int dp_87 = 2131165710;

        public static final int dp_88 = 2131165711;

        public static final int dp_89 = 2131165712;

        public static final int dp_8_5 = 2131165713;

        public static final int dp_9 = 2131165714;

        public static final int dp_90 = 2131165715;

        public static final int dp_91 = 2131165716;

        public static final int dp_92 = 2131165717;

        public static final int dp_93 = 2131165718;

        public static final int dp_94 = 2131165719;

        public static final int dp_95 = 2131165720;

        public static final int dp_96 = 2131165721;

        public static final int dp_97 = 2131165722;

        public static final int dp_98 = 2131165723;

        public static final int dp_99 = 2131165724;

        public static final int dp_9_5 = 2131165725;

        public static final int dp_m_1 = 2131165726;

        public static final int dp_m_10 = 2131165727;

        public static final int dp_m_11 = 2131165728;

        public static final int dp_m_12 = 2131165729;

        public static final int dp_m_13 = 2131165730;

        public static final int dp_m_14 = 2131165731;

        public static final int dp_m_15 = 2131165732;

        public static final int dp_m_16 = 2131165733;

        public static final int dp_m_17 = 2131165734;

        public static final int dp_m_18 = 2131165735;

        public static final int dp_m_19 = 2131165736;

        public static final int dp_m_1_5 = 2131165737;

        public static final int dp_m_2 = 2131165738;

        public static final int dp_m_20 = 2131165739;

        public static final int dp_m_2_5 = 2131165740;

        public static final int dp_m_3 = 2131165741;

        public static final int dp_m_30 = 2131165742;

        public static final int dp_m_3_5 = 2131165743;

        public static final int dp_m_4 = 2131165744;

        public static final int dp_m_4_5 = 2131165745;

        public static final int dp_m_5 = 2131165746;

        public static final int dp_m_6 = 2131165747;

        public static final int dp_m_60 = 2131165748;

        public static final int dp_m_7 = 2131165749;

        public static final int dp_m_8 = 2131165750;

        public static final int dp_m_9 = 2131165751;

        public static final int sp_10 = 2131166046;

        public static final int sp_11 = 2131166047;

        public static final int sp_12 = 2131166048;

        public static final int sp_13 = 2131166049;

        public static final int sp_14 = 2131166050;

        public static final int sp_15 = 2131166051;

        public static final int sp_16 = 2131166052;

        public static final int sp_17 = 2131166053;

        public static final int sp_18 = 2131166054;

        public static final int sp_19 = 2131166055;

        public static final int sp_20 = 2131166056;

        public static final int sp_21 = 2131166057;

        public static final int sp_22 = 2131166058;

        public static final int sp_23 = 2131166059;

        public static final int sp_24 = 2131166060;

        public static final int sp_25 = 2131166061;

        public static final int sp_26 = 2131166062;

        public static final int sp_28 = 2131166063;

        public static final int sp_30 = 2131166064;

        public static final int sp_32 = 2131166065;

        public static final int sp_34 = 2131166066;

        public static final int sp_35 = 2131166067;

        public static final int sp_36 = 2131166068;

        public static final int sp_38 = 2131166069;

        public static final int sp_40 = 2131166070;

        public static final int sp_42 = 2131166071;

        public static final int sp_48 = 2131166072;

        public static final int sp_51 = 2131166073;

        public static final int sp_6 = 2131166074;

        public static final int sp_7 = 2131166075;

        public static final int sp_75 = 2131166076;

        public static final int sp_8 = 2131166077;

        public static final int sp_9 = 2131166078;

        private dimen() {
        }

        static {
            dp_21 = 2131165464;
        }
    }

    public static final class drawable {
        public static final int answer_blue_shape;

        public static final int answer_green_shape;

        public static final int answer_red_shape;

        public static final int audio_seekbar_style;

        public static final int bg_blue_ajust = 2131230819;

        public static final int bg_book_btn = 2131230820;

        public static final int bg_book_menu = 2131230821;

        public static final int bg_book_vip = 2131230822;

        public static final int bg_btn_blue = 2131230823;

        public static final int bg_btn_green = 2131230825;

        public static final int bg_btn_pop = 2131230826;

        public static final int bg_btn_red = 2131230827;

        public static final int bg_buy_in_radius2 = 2131230831;

        public static final int bg_card_big = 2131230832;

        public static final int bg_dialog = 2131230838;

        public static final int bg_dialog_title = 2131230839;

        public static final int bg_gradient_video = 2131230843;

        public static final int bg_gradient_video_top = 2131230844;

        public static final int bg_gray_mask;

        public static final int bg_helper_title = 2131230847;

        public static final int bg_multidialog_cancel = 2131230853;

        public static final int bg_multidialog_sure = 2131230854;

        public static final int bg_pop_grade = 2131230860;

        public static final int bg_red_mask;

        public static final int bg_seekbar_thumb = 2131230863;

        public static final int bg_shape_blue = 2131230867;

        public static final int bg_shape_card = 2131230868;

        public static final int bg_status_green = 2131230871;

        public static final int blue_button_background;

        public static final int book_menu_foot = 2131230887;

        public static final int btn_blue_shape = 2131230890;

        public static final int btn_left_false;

        public static final int btn_left_true;

        public static final int btn_on_off = 2131230901;

        public static final int btn_right_false;

        public static final int btn_right_true;

        public static final int close_record = 2131230908;

        public static final int commit_blue_bg_shape = 2131230909;

        public static final int commit_blue_shape = 2131230910;

        public static final int dialog_background = 2131230940;

        public static final int dialog_common_bg = 2131230941;

        public static final int edit_round = 2131230944;

        public static final int edit_text_cursor_shape = 2131230945;

        public static final int error_center_x = 2131230947;

        public static final int error_circle = 2131230948;

        public static final int nordeza;

        public static final int nordeza550;

        public static final int gray_button_background = 2131231033;

        public static final int h5_adjust_bottom_seek_poster = 2131231037;

        public static final int h5_adjust_seek_poster_pressed = 2131231038;

        public static final int h5_adjust_seek_progress = 2131231039;

        public static final int ic_back_clear = 2131231045;

        public static final int ic_launcher_background = 2131231057;

        public static final int ic_launcher_foreground = 2131231058;

        public static final int ic_loading = 2131231059;

        public static final int icon_444;

        public static final int icon_888;

        public static final int icon_answer_edit;

        public static final int icon_answer_tips = 2131231076;

        public static final int icon_audio_guide_close;

        public static final int icon_audio_guide_open;

        public static final int icon_banner_1;

        public static final int icon_banner_2;

        public static final int icon_banner_3;

        public static final int icon_banner_4;

        public static final int icon_banner_5;

        public static final int icon_correcting_mode = 2131231103;

        public static final int icon_jinggao = 2131231104;

        public static final int icon_play_audio;

        public static final int icon_qwer = 2131231111;

        public static final int icon_state_right;

        public static final int icon_state_unknow;

        public static final int icon_triangle_down = 2131231114;

        public static final int icon_wwee;

        public static final int icon_wwee_b;

        public static final int kebi = 2131231165;

        public static final int launch_icon = 2131231166;

        public static final int layout_bg_selector = 2131231167;

        public static final int loading_btn_back_gray;

        public static final int loading_empty;

        public static final int loading_error;

        public static final int loading_no_network;

        public static final int login_botton_bg2 = 2131231175;

        public static final int notice_blue_bg_shape = 2131231198;

        public static final int off = 2131231211;

        public static final int on = 2131231212;

        public static final int parogrss_hf_bar = 2131231214;

        public static final int pg_upload = 2131231215;

        public static final int popup_anim_bg = 2131231216;

        public static final int popup_btn;

        public static final int popup_btn_normal = 2131231218;

        public static final int popup_btn_pressed = 2131231219;

        public static final int popup_cancel = 2131231220;

        public static final int popup_cancel_normal = 2131231221;

        public static final int popup_cancel_pressed = 2131231222;

        public static final int popup_ok = 2131231223;

        public static final int popup_ok_normal = 2131231224;

        public static final int popup_ok_pressed = 2131231225;

        public static final int press_record;

        public static final int progress_bar = 2131231227;

        public static final int progress_bar_states;

        public static final int rb_v2_about = 2131231232;

        public static final int record_background = 2131231234;

        public static final int record_pause;

        public static final int record_play;

        public static final int record_stop;

        public static final int shape_00fa9a_7 = 2131231248;

        public static final int shape_155789_8 = 2131231249;

        public static final int shape_1a1b1c_14 = 2131231250;

        public static final int shape_209dfa_5 = 2131231251;

        public static final int shape_228ddd_8 = 2131231252;

        public static final int shape_2e2f33_7 = 2131231253;

        public static final int shape_363c47_7 = 2131231254;

        public static final int shape_40adff_2;

        public static final int shape_40adff_25;

        public static final int shape_40adff_25_line = 2131231257;

        public static final int shape_40adff_7 = 2131231258;

        public static final int shape_40adff_7_line = 2131231259;

        public static final int shape_40adff_7_line_white = 2131231260;

        public static final int shape_40adff_r10 = 2131231261;

        public static final int shape_80000000_10 = 2131231262;

        public static final int shape_b9e0ff_stroke = 2131231263;

        public static final int shape_bg_45afff_18 = 2131231265;

        public static final int shape_bg_blue_15 = 2131231270;

        public static final int shape_bg_over;

        public static final int shape_bg_white;

        public static final int shape_black_20 = 2131231289;

        public static final int shape_blue_stroke;

        public static final int shape_btn_blue_stroke = 2131231293;

        public static final int shape_btn_white_stroke_2 = 2131231296;

        public static final int shape_button_bg = 2131231297;

        public static final int shape_cc40adff_25 = 2131231298;

        public static final int shape_ccff0000_25;

        public static final int shape_content_over;

        public static final int shape_d8eeff_8 = 2131231301;

        public static final int shape_e5e5e5_5_line = 2131231303;

        public static final int shape_ecf7f7ff_10 = 2131231304;

        public static final int shape_ecf7ff_10 = 2131231305;

        public static final int shape_edf7ff_25;

        public static final int shape_ff6666_7 = 2131231308;

        public static final int shape_ffbbe2ff_r10 = 2131231309;

        public static final int shape_load_bg = 2131231310;

        public static final int shape_ov_40adff = 2131231313;

        public static final int shape_ov_ff7f40 = 2131231314;

        public static final int shape_point_blue = 2131231315;

        public static final int shape_ponit_blue = 2131231316;

        public static final int shape_red_25;

        public static final int shape_white = 2131231326;

        public static final int shape_white_05 = 2131231327;

        public static final int shape_white_bg = 2131231328;

        public static final int shape_white_r16 = 2131231329;

        public static final int splash_windows_background = 2131231331;

        public static final int success_bow = 2131231342;

        public static final int success_circle = 2131231343;

        public static final int teacher_main_bar = 2131231344;

        public static final int tips_blue_bg_shape = 2131231347;

        public static final int tips_blue_shape = 2131231348;

        public static final int warning_circle = 2131231394;

        public static final int warning_sigh = 2131231395;

        public static final int xzy_loading;

        private drawable() {
        }

        static {
            answer_blue_shape = 2131230808;
            answer_green_shape = 2131230809;
            answer_red_shape = 2131230810;
            audio_seekbar_style = 2131230811;
            bg_gray_mask = 2131230846;
            bg_red_mask = 2131230862;
            blue_button_background = 2131230886;
            btn_left_false = 2131230895;
            btn_left_true = 2131230896;
            btn_right_false = 2131230906;
            btn_right_true = 2131230907;
            nordeza = 2131231028;
            nordeza550 = 2131231029;
            icon_444 = 2131231073;
            icon_888 = 2131231074;
            icon_answer_edit = 2131231075;
            icon_audio_guide_close = 2131231078;
            icon_audio_guide_open = 2131231079;
            icon_banner_1 = 2131231080;
            icon_banner_2 = 2131231081;
            icon_banner_3 = 2131231082;
            icon_banner_4 = 2131231083;
            icon_banner_5 = 2131231084;
            icon_play_audio = 2131231105;
            icon_state_right = 2131231112;
            icon_state_unknow = 2131231113;
            icon_wwee = 2131231115;
            icon_wwee_b = 2131231116;
            loading_btn_back_gray = 2131231169;
            loading_empty = 2131231170;
            loading_error = 2131231171;
            loading_no_network = 2131231172;
            popup_btn = 2131231217;
            press_record = 2131231226;
            progress_bar_states = 2131231228;
            record_pause = 2131231235;
            record_play = 2131231236;
            record_stop = 2131231237;
            shape_40adff_2 = 2131231255;
            shape_40adff_25 = 2131231256;
            shape_bg_over = 2131231277;
            shape_bg_white = 2131231280;
            shape_blue_stroke = 2131231290;
            shape_ccff0000_25 = 2131231299;
            shape_content_over = 2131231300;
            shape_edf7ff_25 = 2131231306;
            shape_red_25 = 2131231317;
            xzy_loading = 2131231398;
        }
    }

    public static final class id {
        public static final int address;

        public static final int animationView;

        public static final int answerTips;

        public static final int audioGuide;

        public static final int back;

        public static final int back_tiny = 2131361934;

        public static final int banner_tips;

        public static final int base_container = 2131361943;

        public static final int battery_level = 2131361946;

        public static final int battery_time_layout = 2131361947;

        public static final int bottom_progress = 2131361956;

        public static final int bottom_seek_progress = 2131361957;

        public static final int btnDelete;

        public static final int btn_next;

        public static final int btn_shop;

        public static final int btn_skip;

        public static final int cProgress;

        public static final int cancel_button;

        public static final int cancel_play;

        public static final int card_check;

        public static final int card_check_img;

        public static final int card_close;

        public static final int card_video;

        public static final int card_view;

        public static final int chapterName;

        public static final int circle = 2131362033;

        public static final int circle_audio_bar;

        public static final int circle_play_bar;

        public static final int clPopup;

        public static final int clarity = 2131362043;

        public static final int commitView;

        public static final int confirm_button;

        public static final int confirm_button1;

        public static final int content;

        public static final int content_edit;

        public static final int content_text;

        public static final int content_text1;

        public static final int correctingMode;

        public static final int current = 2131362093;

        public static final int custom_image;

        public static final int duration_gk_progressbar = 2131362152;

        public static final int editName;

        public static final int editUse;

        public static final int edittext_ownername_dialog;

        public static final int empty = 2131362169;

        public static final int empty_btn;

        public static final int empty_img;

        public static final int empty_text;

        public static final int empty_view;

        public static final int error = 2131362183;

        public static final int error_frame;

        public static final int error_img;

        public static final int error_reload_btn;

        public static final int error_text;

        public static final int error_x;

        public static final int et_input;

        public static final int frameTop2 = 2131362313;

        public static final int frame_bijihuifang;

        public static final int fullscreen = 2131362330;

        public static final int gifImage;

        public static final int horvoiceview;

        public static final int icon = 2131362382;

        public static final int icon_back;

        public static final int id_choose_dialog_cancel;

        public static final int id_choose_dialog_ok;

        public static final int id_choose_dialog_tip;

        public static final int id_popup_window_anim_view = 2131362391;

        public static final int id_popup_window_outside_view = 2131362392;

        public static final int imageBijiBg;

        public static final int imageBijiShipin;

        public static final int imageBook;

        public static final int imageBooks;

        public static final int imageCheck;

        public static final int imagePg = 2131362411;

        public static final int imagePlay;

        public static final int imageScroll;

        public static final int image_color;

        public static final int image_cuxi;

        public static final int image_frame = 2131362423;

        public static final int image_popup_bg = 2131362427;

        public static final int image_tips = 2131362442;

        public static final int imgHistory;

        public static final int img_card;

        public static final int img_card_big;

        public static final int itemColor;

        public static final int itemSelect;

        public static final int item_check;

        public static final int item_complete = 2131362476;

        public static final int item_img;

        public static final int item_iv;

        public static final int item_line;

        public static final int item_mask_name;

        public static final int item_msg;

        public static final int item_num = 2131362488;

        public static final int item_number = 2131362489;

        public static final int item_text;

        public static final int item_title;

        public static final int item_tv;

        public static final int iv;

        public static final int ivArrow = 2131362510;

        public static final int ivAudioGuide;

        public static final int ivClose;

        public static final int iv_arrow = 2131362517;

        public static final int iv_back;

        public static final int iv_close;

        public static final int iv_huifang_status;

        public static final int iv_image;

        public static final int iv_logo = 2131362543;

        public static final int iv_mini_adjustfont;

        public static final int iv_mini_back;

        public static final int iv_mini_close;

        public static final int iv_popup_deleted;

        public static final int iv_running;

        public static final int iv_status_icon = 2131362563;

        public static final int jzvdStd;

        public static final int jzvd_view;

        public static final int layout_bgm = 2131362593;

        public static final int layout_bottom = 2131362594;

        public static final int layout_click = 2131362596;

        public static final int layout_eye = 2131362598;

        public static final int layout_top = 2131362601;

        public static final int learn_time;

        public static final int left_text;

        public static final int linearAuto;

        public static final int linearChangeBook;

        public static final int linear_add;

        public static final int linear_biji;

        public static final int linear_chehui;

        public static final int linear_clear;

        public static final int linear_color;

        public static final int linear_content = 2131362637;

        public static final int linear_empty;

        public static final int linear_func;

        public static final int linear_huifang;

        public static final int linear_huifang_play_pause;

        public static final int linear_huifang_speed;

        public static final int linear_huifang_stop;

        public static final int linear_item;

        public static final int linear_mini;

        public static final int linear_more;

        public static final int linear_search;

        public static final int linear_setting;

        public static final int linear_tips_1 = 2131362654;

        public static final int linear_tips_2 = 2131362655;

        public static final int linear_tips_3 = 2131362656;

        public static final int linear_use = 2131362658;

        public static final int llAnswerTips;

        public static final int ll_dialog = 2131362677;

        public static final int ll_empty = 2131362680;

        public static final int ll_error = 2131362681;

        public static final int ll_icon_layout = 2131362685;

        public static final int ll_loading = 2131362690;

        public static final int ll_record_btn;

        public static final int loading;

        public static final int main_layout;

        public static final int mask_left;

        public static final int mask_right;

        public static final int message = 2131362760;

        public static final int name;

        public static final int no_network_img;

        public static final int no_network_reload_btn;

        public static final int no_network_text;

        public static final int none = 2131362817;

        public static final int oval = 2131362837;

        public static final int pb_huifang_rate;

        public static final int pb_ota;

        public static final int pen_draw_view;

        public static final int pen_top_func;

        public static final int play_audio_fab_record;

        public static final int play_img;

        public static final int pop_big_layout;

        public static final int pop_close;

        public static final int pop_layout;

        public static final int poster = 2131362889;

        public static final int progressBar;

        public static final int rb_about;

        public static final int rb_debug;

        public static final int rb_preview;

        public static final int rb_release;

        public static final int rb_yinsi;

        public static final int record_audio_cv = 2131362923;

        public static final int record_audio_fab_record;

        public static final int record_audio_iv_close;

        public static final int record_img;

        public static final int recyclerChange;

        public static final int recycler_color;

        public static final int recycler_content;

        public static final int recycler_devices;

        public static final int recycler_view;

        public static final int refreshlayout;

        public static final int relativeItem;

        public static final int replay_text = 2131362964;

        public static final int retry_btn = 2131362968;

        public static final int retry_layout = 2131362969;

        public static final int rg_change;

        public static final int rg_left;

        public static final int right_btn;

        public static final int rl = 2131362988;

        public static final int rl_beyond = 2131362993;

        public static final int rl_close;

        public static final int rl_top;

        public static final int rootView = 2131363023;

        public static final int round = 2131363026;

        public static final int rvChapter;

        public static final int scale_seek_progress;

        public static final int scroll_func;

        public static final int search_gif;

        public static final int seekFrame = 2131363085;

        public static final int send_record;

        public static final int sound_close;

        public static final int sound_title = 2131363114;

        public static final int start = 2131363143;

        public static final int start_layout = 2131363148;

        public static final int status_hint;

        public static final int sub_title;

        public static final int success_frame;

        public static final int success_tick;

        public static final int surface_container = 2131363168;

        public static final int swipe_content;

        public static final int switch_bgm;

        public static final int switch_bgm_0;

        public static final int switch_bgm_1;

        public static final int switch_bgm_2;

        public static final int switch_click;

        public static final int switch_eye;

        public static final int switch_tts;

        public static final int sync_course;

        public static final int sync_pen;

        public static final int sync_pen_text;

        public static final int tex_content;

        public static final int text = 2131363209;

        public static final int textBijiName;

        public static final int textBijiben;

        public static final int textBook;

        public static final int textBookName;

        public static final int textBookTips;

        public static final int textChangeBook;

        public static final int textChangeBookName;

        public static final int textDel;

        public static final int textExportImage;

        public static final int textHuifangTips;

        public static final int textNoShow;

        public static final int textNowSelect;

        public static final int textRateTips;

        public static final int textSectionName;

        public static final int textShare;

        public static final int textStar;

        public static final int textStart;

        public static final int textSwitchPage;

        public static final int textTips;

        public static final int textTitle;

        public static final int textWeike;

        public static final int textWrong;

        public static final int text_back;

        public static final int text_bottom_text = 2131363290;

        public static final int text_cancel;

        public static final int text_colse;

        public static final int text_connect;

        public static final int text_cu;

        public static final int text_daojishi;

        public static final int text_edittext = 2131363304;

        public static final int text_higher;

        public static final int text_huifang_speed;

        public static final int text_icon = 2131363308;

        public static final int text_info;

        public static final int text_last;

        public static final int text_medium;

        public static final int text_num;

        public static final int text_radiobutton = 2131363322;

        public static final int text_reset;

        public static final int text_start_connect;

        public static final int text_success;

        public static final int text_title;

        public static final int text_use = 2131363332;

        public static final int text_view;

        public static final int title = 2131363360;

        public static final int title_text;

        public static final int toast = 2131363366;

        public static final int toast_text;

        public static final int toolbar;

        public static final int toolbar_line;

        public static final int top_layout = 2131363378;

        public static final int total = 2131363380;

        public static final int tupu_title_layout;

        public static final int turn_page;

        public static final int tvA;

        public static final int tvB;

        public static final int tvC;

        public static final int tvCancel;

        public static final int tvConfirm;

        public static final int tvD;

        public static final int tvMessage;

        public static final int tvNotice;

        public static final int tvNotification;

        public static final int tvSelf;

        public static final int tvSubmit;

        public static final int tvTeacher;

        public static final int tvTips;

        public static final int tvTitle;

        public static final int tv_cancel;

        public static final int tv_close;

        public static final int tv_code;

        public static final int tv_confirm;

        public static final int tv_current_scale;

        public static final int tv_current_width;

        public static final int tv_empty = 2131363449;

        public static final int tv_gk_current = 2131363455;

        public static final int tv_gk_duration = 2131363456;

        public static final int tv_init_scale = 2131363461;

        public static final int tv_init_width;

        public static final int tv_max_scale = 2131363471;

        public static final int tv_max_width;

        public static final int tv_one;

        public static final int tv_reload = 2131363491;

        public static final int tv_sure;

        public static final int tv_tips_1min;

        public static final int tv_title;

        public static final int tv_two;

        public static final int tv_web_title;

        public static final int video_current_time = 2131363583;

        public static final int viewChange;

        public static final int viewShipin;

        public static final int view_click;

        public static final int view_line;

        public static final int view_line1 = 2131363603;

        public static final int view_line2;

        public static final int view_line3;

        public static final int view_line4;

        public static final int view_line5;

        public static final int warning_frame;

        public static final int web_view;

        public static final int web_view_print;

        public static final int width_seek_progress;

        public static final int x = 2131363653;

        public static final int y = 2131363657;

        public static final int z = 2131363661;

        public static final int zoom_Draw;

        private id() {
        }

        static {
            address = 2131361895;
            animationView = 2131361911;
            answerTips = 2131361912;
            audioGuide = 2131361919;
            back = 2131361932;
            banner_tips = 2131361939;
            btnDelete = 2131361968;
            btn_next = 2131361982;
            btn_shop = 2131361986;
            btn_skip = 2131361987;
            cProgress = 2131361993;
            cancel_button = 2131361999;
            cancel_play = 2131362000;
            card_check = 2131362003;
            card_check_img = 2131362004;
            card_close = 2131362005;
            card_video = 2131362006;
            card_view = 2131362007;
            chapterName = 2131362024;
            circle_audio_bar = 2131362034;
            circle_play_bar = 2131362036;
            clPopup = 2131362037;
            commitView = 2131362056;
            confirm_button = 2131362062;
            confirm_button1 = 2131362063;
            content = 2131362073;
            content_edit = 2131362076;
            content_text = 2131362078;
            content_text1 = 2131362079;
            correctingMode = 2131362086;
            custom_image = 2131362097;
            editName = 2131362160;
            editUse = 2131362162;
            edittext_ownername_dialog = 2131362167;
            empty_btn = 2131362170;
            empty_img = 2131362172;
            empty_text = 2131362174;
            empty_view = 2131362175;
            error_frame = 2131362184;
            error_img = 2131362185;
            error_reload_btn = 2131362186;
            error_text = 2131362187;
            error_x = 2131362188;
            et_input = 2131362192;
            frame_bijihuifang = 2131362316;
            gifImage = 2131362336;
            horvoiceview = 2131362375;
            icon_back = 2131362383;
            id_choose_dialog_cancel = 2131362388;
            id_choose_dialog_ok = 2131362389;
            id_choose_dialog_tip = 2131362390;
            imageBijiBg = 2131362403;
            imageBijiShipin = 2131362404;
            imageBook = 2131362405;
            imageBooks = 2131362406;
            imageCheck = 2131362408;
            imagePlay = 2131362413;
            imageScroll = 2131362414;
            image_color = 2131362420;
            image_cuxi = 2131362421;
            imgHistory = 2131362451;
            img_card = 2131362452;
            img_card_big = 2131362453;
            itemColor = 2131362472;
            itemSelect = 2131362473;
            item_check = 2131362475;
            item_img = 2131362478;
            item_iv = 2131362479;
            item_line = 2131362482;
            item_mask_name = 2131362485;
            item_msg = 2131362486;
            item_text = 2131362500;
            item_title = 2131362503;
            item_tv = 2131362506;
            iv = 2131362509;
            ivAudioGuide = 2131362511;
            ivClose = 2131362513;
            iv_back = 2131362519;
            iv_close = 2131362525;
            iv_huifang_status = 2131362537;
            iv_image = 2131362540;
            iv_mini_adjustfont = 2131362547;
            iv_mini_back = 2131362548;
            iv_mini_close = 2131362549;
            iv_popup_deleted = 2131362553;
            iv_running = 2131362558;
            jzvdStd = 2131362577;
            jzvd_view = 2131362579;
            learn_time = 2131362602;
            left_text = 2131362611;
            linearAuto = 2131362624;
            linearChangeBook = 2131362626;
            linear_add = 2131362632;
            linear_biji = 2131362633;
            linear_chehui = 2131362634;
            linear_clear = 2131362635;
            linear_color = 2131362636;
            linear_empty = 2131362639;
            linear_func = 2131362640;
            linear_huifang = 2131362641;
            linear_huifang_play_pause = 2131362642;
            linear_huifang_speed = 2131362643;
            linear_huifang_stop = 2131362644;
            linear_item = 2131362645;
            linear_mini = 2131362647;
            linear_more = 2131362648;
            linear_search = 2131362650;
            linear_setting = 2131362651;
            llAnswerTips = 2131362665;
            ll_record_btn = 2131362699;
            loading = 2131362717;
            main_layout = 2131362728;
            mask_left = 2131362731;
            mask_right = 2131362732;
            name = 2131362798;
            no_network_img = 2131362814;
            no_network_reload_btn = 2131362815;
            no_network_text = 2131362816;
            pb_huifang_rate = 2131362856;
            pb_ota = 2131362857;
            pen_draw_view = 2131362864;
            pen_top_func = 2131362869;
            play_audio_fab_record = 2131362877;
            play_img = 2131362878;
            pop_big_layout = 2131362884;
            pop_close = 2131362885;
            pop_layout = 2131362886;
            progressBar = 2131362902;
            rb_about = 2131362915;
            rb_debug = 2131362916;
            rb_preview = 2131362919;
            rb_release = 2131362920;
            rb_yinsi = 2131362921;
            record_audio_fab_record = 2131362924;
            record_audio_iv_close = 2131362925;
            record_img = 2131362929;
            recyclerChange = 2131362936;
            recycler_color = 2131362943;
            recycler_content = 2131362944;
            recycler_devices = 2131362946;
            recycler_view = 2131362958;
            refreshlayout = 2131362961;
            relativeItem = 2131362963;
            rg_change = 2131362974;
            rg_left = 2131362975;
            right_btn = 2131362985;
            rl_close = 2131362994;
            rl_top = 2131363008;
            rvChapter = 2131363032;
            scale_seek_progress = 2131363062;
            scroll_func = 2131363069;
            search_gif = 2131363078;
            send_record = 2131363089;
            sound_close = 2131363113;
            status_hint = 2131363158;
            sub_title = 2131363161;
            success_frame = 2131363165;
            success_tick = 2131363166;
            swipe_content = 2131363170;
            switch_bgm = 2131363171;
            switch_bgm_0 = 2131363172;
            switch_bgm_1 = 2131363173;
            switch_bgm_2 = 2131363174;
            switch_click = 2131363175;
            switch_eye = 2131363176;
            switch_tts = 2131363177;
            sync_course = 2131363178;
            sync_pen = 2131363179;
            sync_pen_text = 2131363180;
            tex_content = 2131363208;
            textBijiName = 2131363215;
            textBijiben = 2131363216;
            textBook = 2131363217;
            textBookName = 2131363218;
            textBookTips = 2131363219;
            textChangeBook = 2131363224;
            textChangeBookName = 2131363225;
            textDel = 2131363228;
            textExportImage = 2131363233;
            textHuifangTips = 2131363237;
            textNoShow = 2131363245;
            textNowSelect = 2131363247;
            textRateTips = 2131363260;
            textSectionName = 2131363263;
            textShare = 2131363264;
            textStar = 2131363268;
            textStart = 2131363269;
            textSwitchPage = 2131363274;
            textTips = 2131363275;
            textTitle = 2131363276;
            textWeike = 2131363284;
            textWrong = 2131363285;
            text_back = 2131363287;
            text_cancel = 2131363292;
            text_colse = 2131363297;
            text_connect = 2131363298;
            text_cu = 2131363301;
            text_daojishi = 2131363303;
            text_higher = 2131363306;
            text_huifang_speed = 2131363307;
            text_info = 2131363309;
            text_last = 2131363313;
            text_medium = 2131363315;
            text_num = 2131363317;
            text_reset = 2131363323;
            text_start_connect = 2131363325;
            text_success = 2131363327;
            text_title = 2131363330;
            text_view = 2131363335;
            title_text = 2131363364;
            toast_text = 2131363367;
            toolbar = 2131363369;
            toolbar_line = 2131363370;
            tupu_title_layout = 2131363390;
            turn_page = 2131363391;
            tvA = 2131363393;
            tvB = 2131363394;
            tvC = 2131363395;
            tvCancel = 2131363396;
            tvConfirm = 2131363399;
            tvD = 2131363400;
            tvMessage = 2131363403;
            tvNotice = 2131363404;
            tvNotification = 2131363405;
            tvSelf = 2131363409;
            tvSubmit = 2131363410;
            tvTeacher = 2131363411;
            tvTips = 2131363413;
            tvTitle = 2131363414;
            tv_cancel = 2131363423;
            tv_close = 2131363431;
            tv_code = 2131363432;
            tv_confirm = 2131363434;
            tv_current_scale = 2131363441;
            tv_current_width = 2131363443;
            tv_init_width = 2131363462;
            tv_max_width = 2131363472;
            tv_one = 2131363479;
            tv_sure = 2131363508;
            tv_tips_1min = 2131363513;
            tv_title = 2131363514;
            tv_two = 2131363518;
            tv_web_title = 2131363528;
            viewChange = 2131363589;
            viewShipin = 2131363592;
            view_click = 2131363596;
            view_line = 2131363602;
            view_line2 = 2131363604;
            view_line3 = 2131363605;
            view_line4 = 2131363606;
            view_line5 = 2131363607;
            warning_frame = 2131363635;
            web_view = 2131363637;
            web_view_print = 2131363638;
            width_seek_progress = 2131363642;
            zoom_Draw = 2131363666;
        }
    }

    public static final class layout {
        public static final int activity_full_web;

        public static final int activity_gk_web;

        public static final int activity_learn;

        public static final int activity_new_user;

        public static final int activity_one_video;

        public static final int activity_record_voice;

        public static final int activity_see_big_image;

        public static final int activity_tupu;

        public static final int activity_wxentry;

        public static final int alert_dialog;

        public static final int alert_multi_dialog;

        public static final int base_fragment_layout;

        public static final int base_layout_empty;

        public static final int base_layout_error;

        public static final int base_layout_loading;

        public static final int base_pen_topbar;

        public static final int common_layout;

        public static final int dialog_other_et;

        public static final int dialog_toast;

        public static final int fragment_empty;

        public static final int fragment_web;

        public static final int gk_layout_play;

        public static final int h5_adjustui_dialog;

        public static final int item_book_tips;

        public static final int item_chapter;

        public static final int item_course_learn_record;

        public static final int item_course_record;

        public static final int item_draw_change;

        public static final int item_draw_color;

        public static final int item_draw_mask;

        public static final int item_draw_page;

        public static final int item_draw_shipin;

        public static final int item_new_user_rv;

        public static final int item_pen_history;

        public static final int item_pen_search;

        public static final int layout_arrow = 2131558692;

        public static final int layout_change_dialog;

        public static final int layout_com_jzvd;

        public static final int layout_common_toolbar;

        public static final int layout_guide;

        public static final int layout_guide_home;

        public static final int layout_guide_tool;

        public static final int layout_guide_top;

        public static final int layout_guide_user;

        public static final int layout_header;

        public static final int layout_header_20 = 2131558707;

        public static final int layout_icon_dialog;

        public static final int layout_loading_view;

        public static final int layout_no_more;

        public static final int layout_pen_draw;

        public static final int loading_empty_page;

        public static final int loading_error_page;

        public static final int loading_loading_page;

        public static final int loading_nonetwork_page;

        public static final int pop_card;

        public static final int pop_card_big;

        public static final int popup_banner_tips;

        public static final int popup_biji_all_page;

        public static final int popup_biji_change;

        public static final int popup_biji_color;

        public static final int popup_biji_cuxi;

        public static final int popup_biji_edit;

        public static final int popup_biji_more;

        public static final int popup_biji_playback_pause;

        public static final int popup_biji_setting;

        public static final int popup_biji_video;

        public static final int popup_book_tips;

        public static final int popup_chapter;

        public static final int popup_check_answer;

        public static final int popup_correcting_mode;

        public static final int popup_edit_ocr_result;

        public static final int popup_kid_remove_area;

        public static final int popup_last_text;

        public static final int popup_options;

        public static final int popup_ota_check;

        public static final int popup_pen_connect_app;

        public static final int popup_pen_info_app;

        public static final int popup_pen_mask;

        public static final int popup_pen_search_app;

        public static final int popup_permission_tips;

        public static final int popup_sound;

        public static final int popup_upload_local;

        private layout() {
        }

        static {
            activity_full_web = 2131558434;
            activity_gk_web = 2131558439;
            activity_learn = 2131558450;
            activity_new_user = 2131558456;
            activity_one_video = 2131558458;
            activity_record_voice = 2131558462;
            activity_see_big_image = 2131558466;
            activity_tupu = 2131558475;
            activity_wxentry = 2131558500;
            alert_dialog = 2131558504;
            alert_multi_dialog = 2131558505;
            base_fragment_layout = 2131558507;
            base_layout_empty = 2131558508;
            base_layout_error = 2131558509;
            base_layout_loading = 2131558510;
            base_pen_topbar = 2131558511;
            common_layout = 2131558514;
            dialog_other_et = 2131558553;
            dialog_toast = 2131558557;
            fragment_empty = 2131558578;
            fragment_web = 2131558596;
            gk_layout_play = 2131558599;
            h5_adjustui_dialog = 2131558600;
            item_book_tips = 2131558606;
            item_chapter = 2131558612;
            item_course_learn_record = 2131558615;
            item_course_record = 2131558617;
            item_draw_change = 2131558624;
            item_draw_color = 2131558625;
            item_draw_mask = 2131558626;
            item_draw_page = 2131558627;
            item_draw_shipin = 2131558628;
            item_new_user_rv = 2131558643;
            item_pen_history = 2131558645;
            item_pen_search = 2131558646;
            layout_change_dialog = 2131558693;
            layout_com_jzvd = 2131558694;
            layout_common_toolbar = 2131558695;
            layout_guide = 2131558701;
            layout_guide_home = 2131558702;
            layout_guide_tool = 2131558703;
            layout_guide_top = 2131558704;
            layout_guide_user = 2131558705;
            layout_header = 2131558706;
            layout_icon_dialog = 2131558710;
            layout_loading_view = 2131558711;
            layout_no_more = 2131558713;
            layout_pen_draw = 2131558714;
            loading_empty_page = 2131558721;
            loading_error_page = 2131558722;
            loading_loading_page = 2131558723;
            loading_nonetwork_page = 2131558724;
            pop_card = 2131558783;
            pop_card_big = 2131558784;
            popup_banner_tips = 2131558785;
            popup_biji_all_page = 2131558786;
            popup_biji_change = 2131558787;
            popup_biji_color = 2131558788;
            popup_biji_cuxi = 2131558789;
            popup_biji_edit = 2131558790;
            popup_biji_more = 2131558791;
            popup_biji_playback_pause = 2131558792;
            popup_biji_setting = 2131558793;
            popup_biji_video = 2131558794;
            popup_book_tips = 2131558795;
            popup_chapter = 2131558796;
            popup_check_answer = 2131558797;
            popup_correcting_mode = 2131558801;
            popup_edit_ocr_result = 2131558802;
            popup_kid_remove_area = 2131558806;
            popup_last_text = 2131558808;
            popup_options = 2131558810;
            popup_ota_check = 2131558811;
            popup_pen_connect_app = 2131558815;
            popup_pen_info_app = 2131558818;
            popup_pen_mask = 2131558819;
            popup_pen_search_app = 2131558821;
            popup_permission_tips = 2131558822;
            popup_sound = 2131558823;
            popup_upload_local = 2131558831;
        }
    }

    public static final class mipmap {
        public static final int audio_play = 2131689472;

        public static final int back_chevron_copy = 2131689473;

        public static final int backbutton_two = 2131689474;

        public static final int bg_card = 2131689476;

        public static final int bg_new_user = 2131689485;

        public static final int bg_person = 2131689486;

        public static final int bg_title = 2131689492;

        public static final int bg_tupu = 2131689503;

        public static final int bg_user_info = 2131689504;

        public static final int bg_video_default;

        public static final int bg_video_pad = 2131689506;

        public static final int bg_vip_false = 2131689507;

        public static final int bg_vip_true = 2131689508;

        public static final int custom_warnning = 2131689515;

        public static final int eng_close = 2131689517;

        public static final int nordeza_icon = 2131689519;

        public static final int nordeza_live_icon = 2131689520;

        public static final int ic_bg_upload = 2131689524;

        public static final int ic_launcher = 2131689527;

        public static final int ic_launcher_round = 2131689528;

        public static final int ic_pg_local = 2131689530;

        public static final int icon_about_us = 2131689531;

        public static final int icon_add_newbiji = 2131689532;

        public static final int icon_arrow_down = 2131689533;

        public static final int icon_arrow_gray_end = 2131689534;

        public static final int icon_arrow_right = 2131689535;

        public static final int icon_arrow_right_white = 2131689536;

        public static final int icon_back = 2131689537;

        public static final int icon_back_blue = 2131689538;

        public static final int icon_bgm = 2131689547;

        public static final int icon_biji_change = 2131689548;

        public static final int icon_biji_change_add = 2131689549;

        public static final int icon_biji_playback_pause = 2131689550;

        public static final int icon_block_black;

        public static final int icon_block_blue;

        public static final int icon_block_green;

        public static final int icon_block_red;

        public static final int icon_book_default = 2131689555;

        public static final int icon_book_shape = 2131689556;

        public static final int icon_camera_check = 2131689558;

        public static final int icon_camera_smart = 2131689559;

        public static final int icon_camera_zoom = 2131689560;

        public static final int icon_card_close = 2131689561;

        public static final int icon_check_history_false;

        public static final int icon_check_history_true;

        public static final int icon_check_info_false;

        public static final int icon_check_info_true;

        public static final int icon_check_tips_false;

        public static final int icon_check_tips_true;

        public static final int icon_check_white_close;

        public static final int icon_check_white_open;

        public static final int icon_clear_white = 2131689577;

        public static final int icon_click_sound = 2131689579;

        public static final int icon_close_gray = 2131689580;

        public static final int icon_defult = 2131689582;

        public static final int icon_deleted = 2131689583;

        public static final int icon_dialog_close = 2131689584;

        public static final int icon_draw_biji = 2131689586;

        public static final int icon_draw_biji_cu;

        public static final int icon_draw_biji_xi;

        public static final int icon_draw_biji_zhong;

        public static final int icon_draw_chehui = 2131689590;

        public static final int icon_draw_clear = 2131689591;

        public static final int icon_draw_color_black;

        public static final int icon_draw_color_blue;

        public static final int icon_draw_color_green;

        public static final int icon_draw_color_red;

        public static final int icon_draw_huifang;

        public static final int icon_draw_hx = 2131689597;

        public static final int icon_draw_more = 2131689598;

        public static final int icon_draw_select;

        public static final int icon_draw_setting = 2131689600;

        public static final int icon_draw_unselect;

        public static final int icon_duigou = 2131689602;

        public static final int icon_edit = 2131689603;

        public static final int icon_empty = 2131689604;

        public static final int icon_empty_vip = 2131689605;

        public static final int icon_eye_hide;

        public static final int icon_eye_protect = 2131689609;

        public static final int icon_eye_show;

        public static final int icon_guide_line_pen = 2131689611;

        public static final int icon_guide_line_top = 2131689612;

        public static final int icon_guide_line_user = 2131689613;

        public static final int icon_guide_next = 2131689614;

        public static final int icon_history = 2131689615;

        public static final int icon_huifang_pause;

        public static final int icon_huifang_play = 2131689620;

        public static final int icon_huifang_stop = 2131689621;

        public static final int icon_jiucuo_add = 2131689635;

        public static final int icon_jiucuo_link;

        public static final int icon_logout = 2131689643;

        public static final int icon_more_shipin = 2131689644;

        public static final int icon_new_page = 2131689645;

        public static final int icon_newapp_back = 2131689646;

        public static final int icon_newapp_func_bg = 2131689647;

        public static final int icon_newapp_hf_bg = 2131689648;

        public static final int icon_now_select = 2131689649;

        public static final int icon_pen_del = 2131689650;

        public static final int icon_pen_ota_bg;

        public static final int icon_popup_close;

        public static final int icon_popup_connect = 2131689657;

        public static final int icon_popup_sacan;

        public static final int icon_power = 2131689659;

        public static final int icon_qiehuan = 2131689660;

        public static final int icon_scratchcard_item;

        public static final int icon_scratchcard_tx;

        public static final int icon_scroll = 2131689668;

        public static final int icon_setting = 2131689669;

        public static final int icon_sr_camera;

        public static final int icon_sr_camera_c;

        public static final int icon_sr_cha = 2131689672;

        public static final int icon_sr_clear = 2131689673;

        public static final int icon_sr_close = 2131689674;

        public static final int icon_sr_div_close = 2131689675;

        public static final int icon_sr_div_open = 2131689676;

        public static final int icon_sr_img;

        public static final int icon_sr_pause;

        public static final int icon_sr_play;

        public static final int icon_sr_setting = 2131689680;

        public static final int icon_sr_sound;

        public static final int icon_sr_sound_c;

        public static final int icon_sr_stop = 2131689683;

        public static final int icon_sr_switch = 2131689684;

        public static final int icon_sr_timer;

        public static final int icon_sr_timer_s;

        public static final int icon_sr_withdraw = 2131689687;

        public static final int icon_switch_off;

        public static final int icon_switch_on;

        public static final int icon_tupu_course = 2131689731;

        public static final int icon_tupu_img = 2131689732;

        public static final int icon_tupu_link = 2131689733;

        public static final int icon_tupu_title = 2131689734;

        public static final int icon_video_shape = 2131689740;

        public static final int icon_video_top = 2131689741;

        public static final int icon_vip = 2131689742;

        public static final int icon_vip_false = 2131689743;

        public static final int icon_vip_layout_false = 2131689744;

        public static final int icon_vip_layout_true = 2131689745;

        public static final int icon_vip_lock = 2131689746;

        public static final int icon_vip_true = 2131689747;

        public static final int img_placeholder = 2131689751;

        public static final int iv_about_select = 2131689753;

        public static final int iv_about_unselect = 2131689754;

        public static final int iv_biji_placeholder;

        public static final int iv_book_tips_1;

        public static final int iv_book_tips_1_1;

        public static final int iv_book_tips_2;

        public static final int iv_book_tips_3;

        public static final int iv_book_tips_3_1 = 2131689767;

        public static final int iv_book_tips_4 = 2131689768;

        public static final int iv_book_tips_5;

        public static final int iv_btn_blue = 2131689770;

        public static final int iv_btn_red = 2131689772;

        public static final int iv_draw_mask = 2131689784;

        public static final int iv_green_last_bg = 2131689787;

        public static final int iv_mini_back = 2131689817;

        public static final int iv_mini_close = 2131689818;

        public static final int iv_popup_bg_level = 2131689822;

        public static final int iv_sb_subject = 2131689831;

        public static final int iv_splash_bg = 2131689836;

        public static final int iv_upload_error = 2131689839;

        public static final int iv_user_content = 2131689842;

        public static final int mini_adjust_font_bg = 2131689874;

        public static final int navi_back = 2131689875;

        public static final int pen_tips_black;

        public static final int pen_tips_blue = 2131689878;

        public static final int pen_tips_green = 2131689879;

        public static final int pen_tips_red = 2131689880;

        public static final int switch_bg = 2131689884;

        private mipmap() {
        }

        static {
            bg_video_default = 2131689505;
            icon_block_black = 2131689551;
            icon_block_blue = 2131689552;
            icon_block_green = 2131689553;
            icon_block_red = 2131689554;
            icon_check_history_false = 2131689568;
            icon_check_history_true = 2131689569;
            icon_check_info_false = 2131689570;
            icon_check_info_true = 2131689571;
            icon_check_tips_false = 2131689572;
            icon_check_tips_true = 2131689573;
            icon_check_white_close = 2131689575;
            icon_check_white_open = 2131689576;
            icon_draw_biji_cu = 2131689587;
            icon_draw_biji_xi = 2131689588;
            icon_draw_biji_zhong = 2131689589;
            icon_draw_color_black = 2131689592;
            icon_draw_color_blue = 2131689593;
            icon_draw_color_green = 2131689594;
            icon_draw_color_red = 2131689595;
            icon_draw_huifang = 2131689596;
            icon_draw_select = 2131689599;
            icon_draw_unselect = 2131689601;
            icon_eye_hide = 2131689608;
            icon_eye_show = 2131689610;
            icon_huifang_pause = 2131689619;
            icon_jiucuo_link = 2131689637;
            icon_pen_ota_bg = 2131689653;
            icon_popup_close = 2131689656;
            icon_popup_sacan = 2131689658;
            icon_scratchcard_item = 2131689666;
            icon_scratchcard_tx = 2131689667;
            icon_sr_camera = 2131689670;
            icon_sr_camera_c = 2131689671;
            icon_sr_img = 2131689677;
            icon_sr_pause = 2131689678;
            icon_sr_play = 2131689679;
            icon_sr_sound = 2131689681;
            icon_sr_sound_c = 2131689682;
            icon_sr_timer = 2131689685;
            icon_sr_timer_s = 2131689686;
            icon_switch_off = 2131689688;
            icon_switch_on = 2131689689;
            iv_biji_placeholder = 2131689758;
            iv_book_tips_1 = 2131689763;
            iv_book_tips_1_1 = 2131689764;
            iv_book_tips_2 = 2131689765;
            iv_book_tips_3 = 2131689766;
            iv_book_tips_5 = 2131689769;
            pen_tips_black = 2131689877;
        }
    }

    public static final class raw {
        public static final int btn_help_pop = 2131886080;

        public static final int click_back;

        public static final int click_enter;

        public static final int gk_bgm = 2131886083;

        public static final int gk_bgm_1;

        public static final int gk_bgm_2;

        public static final int tingxie_over = 2131886087;

        public static final int tingxie_paizhao = 2131886088;

        private raw() {
        }

        static {
            click_back = 2131886081;
            click_enter = 2131886082;
            gk_bgm_1 = 2131886084;
            gk_bgm_2 = 2131886085;
        }
    }

    public static final class string {
        public static final int app_name;

        public static final int book_tips;

        public static final int load_error = 2131951880;

        public static final int lookup_report;

        public static final int need_bluetoolth = 2131951977;

        public static final int please_lookup_parsing;

        public static final int please_write_on_the_paper;

        public static final int submit_ai_teaching;

        public static final int t_pen_draw_bijihuifang = 2131952105;

        public static final int t_pen_draw_bijihuifang_ing = 2131952106;

        public static final int t_pen_draw_chehui = 2131952107;

        public static final int t_pen_draw_clear = 2131952108;

        public static final int t_pen_draw_color = 2131952109;

        public static final int t_pen_draw_cuxi = 2131952110;

        public static final int t_pen_draw_end = 2131952111;

        public static final int t_pen_draw_huixiang = 2131952112;

        public static final int t_pen_draw_pause = 2131952113;

        public static final int t_pen_draw_play = 2131952114;

        public static final int t_pen_draw_speed = 2131952115;

        public static final int text_pen_info;

        private string() {
        }

        static {
            app_name = 2131951647;
            book_tips = 2131951663;
            lookup_report = 2131951896;
            please_lookup_parsing = 2131952004;
            please_write_on_the_paper = 2131952005;
            submit_ai_teaching = 2131952102;
            text_pen_info = 2131952125;
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017163;

        public static final int LoadingDialog;

        public static final int alert_dialog;

        public static final int dialogActivity = 2132017975;

        public static final int dialog_blue_button = 2132017976;

        public static final int layout_press = 2132017980;

        public static final int line = 2132017981;

        public static final int text_marquee = 2132017990;

        private style() {
        }

        static {
            LoadingDialog = 2132017430;
            alert_dialog = 2132017971;
        }
    }

    public static final class styleable {
        public static final int AndRatingBar_bgColor = 0x00000000;

        public static final int AndRatingBar_bgDrawable = 0x00000001;

        public static final int AndRatingBar_keepOriginColor = 0x00000002;

        public static final int AndRatingBar_right2Left = 0x00000003;

        public static final int AndRatingBar_scaleFactor = 0x00000004;

        public static final int AndRatingBar_starColor = 0x00000005;

        public static final int AndRatingBar_starDrawable = 0x00000006;

        public static final int AndRatingBar_starSpacing = 0x00000007;

        public static final int AndRatingBar_subStarColor = 0x00000008;

        public static final int LazyViewPager_init_lazy_item_offset;

        public static final int LazyViewPager_init_lazy_scroll;

        public static final int LineWaveVoiceView_voiceLineColor;

        public static final int LineWaveVoiceView_voiceLineWidth;

        public static final int LineWaveVoiceView_voiceTextColor;

        public static final int LineWaveVoiceView_voiceTextSize;

        public static final int LoadingLayout_isFirstVisible;

        public static final int MultiStateView_msv_animateViewChanges = 0x00000000;

        public static final int MultiStateView_msv_emptyView = 0x00000001;

        public static final int MultiStateView_msv_errorView = 0x00000002;

        public static final int MultiStateView_msv_loadingView = 0x00000003;

        public static final int MultiStateView_msv_viewState = 0x00000004;

        public static final int PointIndicator_normal_color = 0x00000000;

        public static final int PointIndicator_point_size = 0x00000001;

        public static final int PointIndicator_point_space = 0x00000002;

        public static final int PointIndicator_select_color = 0x00000003;

        public static final int ProgressBarView_max;

        public static final int ProgressBarView_ringColor;

        public static final int ProgressBarView_ringProgressColor;

        public static final int ProgressBarView_ringWidth;

        public static final int ProgressBarView_showTextProgress = 0x00000004;

        public static final int Rotate3dAnimation_fromDeg;

        public static final int Rotate3dAnimation_pivotX;

        public static final int Rotate3dAnimation_pivotY;

        public static final int Rotate3dAnimation_rollType;

        public static final int Rotate3dAnimation_toDeg;

        public static final int RoundCornerImageView_left_bottom_radius = 0x00000000;

        public static final int RoundCornerImageView_left_top_radius = 0x00000001;

        public static final int RoundCornerImageView_radius = 0x00000002;

        public static final int RoundCornerImageView_right_bottom_radius = 0x00000003;

        public static final int RoundCornerImageView_right_top_radius = 0x00000004;

        public static final int RoundImageView_border_color;

        public static final int RoundImageView_border_width;

        public static final int RoundImageView_corner_radius;

        public static final int RoundImageView_leftBottom_corner_radius;

        public static final int RoundImageView_leftTop_corner_radius;

        public static final int RoundImageView_rightBottom_corner_radius;

        public static final int RoundImageView_rightTop_corner_radius;

        public static final int RoundImageView_type;

        public static final int RulerView_alphaEnable = 0x00000000;

        public static final int RulerView_lineColor = 0x00000001;

        public static final int RulerView_lineMaxHeight = 0x00000002;

        public static final int RulerView_lineMidHeight = 0x00000003;

        public static final int RulerView_lineMinHeight = 0x00000004;

        public static final int RulerView_lineSpaceWidth = 0x00000005;

        public static final int RulerView_lineWidth = 0x00000006;

        public static final int RulerView_maxValue = 0x00000007;

        public static final int RulerView_minValue = 0x00000008;

        public static final int RulerView_perValue = 0x00000009;

        public static final int RulerView_selectorValue = 0x0000000a;

        public static final int RulerView_textColor = 0x0000000b;

        public static final int RulerView_textMarginTop = 0x0000000c;

        public static final int RulerView_textSize = 0x0000000d;

        public static final int SettingItem_LtextColor = 0x00000000;

        public static final int SettingItem_LtextSize = 0x00000001;

        public static final int SettingItem_bottomText = 0x00000002;

        public static final int SettingItem_editTextHInt = 0x00000003;

        public static final int SettingItem_isShowRightText = 0x00000004;

        public static final int SettingItem_isShowUnderLine = 0x00000005;

        public static final int SettingItem_leftIcon = 0x00000006;

        public static final int SettingItem_leftIconSize = 0x00000007;

        public static final int SettingItem_leftText = 0x00000008;

        public static final int SettingItem_leftTextMarginLeft = 0x00000009;

        public static final int SettingItem_leftTopText = 0x0000000a;

        public static final int SettingItem_rightIcon = 0x0000000b;

        public static final int SettingItem_rightIconText = 0x0000000c;

        public static final int SettingItem_rightStyle = 0x0000000d;

        public static final int SettingItem_rightText = 0x0000000e;

        public static final int SettingItem_rightTextColor = 0x0000000f;

        public static final int SettingItem_rightTextSize = 0x00000010;

        public static final int SwipeMenuView_ios;

        public static final int SwipeMenuView_leftSwipe;

        public static final int SwipeMenuView_swipeEnable;

        public static final int TasksCompletedView_circleColor;

        public static final int TasksCompletedView_circleRadius;

        public static final int TasksCompletedView_ringBgColor;

        public static final int TasksCompletedView_strokeWidth;

        public static final int TasksCompletedView_taskRingColor;

        public static final int ZoomLayout_double_click_zoom;

        public static final int ZoomLayout_max_zoom;

        public static final int ZoomLayout_min_zoom;

        public static final int[] AndRatingBar;

        public static final int[] LazyViewPager;

        public static final int[] LineWaveVoiceView;

        public static final int[] LoadingLayout;

        public static final int[] MultiStateView;

        public static final int[] PointIndicator;

        public static final int[] ProgressBarView;

        public static final int[] Rotate3dAnimation;

        public static final int[] RoundCornerImageView;

        public static final int[] RoundImageView;

        public static final int[] RulerView;

        public static final int[] SettingItem;

        public static final int[] SwipeMenuView;

        public static final int[] TasksCompletedView;

        public static final int[] ZoomLayout;

        private styleable() {
        }

        static {
            LazyViewPager_init_lazy_item_offset = 0x00000000;
            LazyViewPager_init_lazy_scroll = 0x00000001;
            LineWaveVoiceView_voiceLineColor = 0x00000000;
            LineWaveVoiceView_voiceLineWidth = 0x00000001;
            LineWaveVoiceView_voiceTextColor = 0x00000002;
            LineWaveVoiceView_voiceTextSize = 0x00000003;
            LoadingLayout_isFirstVisible = 0x00000000;
            ProgressBarView_max = 0x00000000;
            ProgressBarView_ringColor = 0x00000001;
            ProgressBarView_ringProgressColor = 0x00000002;
            ProgressBarView_ringWidth = 0x00000003;
            Rotate3dAnimation_fromDeg = 0x00000000;
            Rotate3dAnimation_pivotX = 0x00000001;
            Rotate3dAnimation_pivotY = 0x00000002;
            Rotate3dAnimation_rollType = 0x00000003;
            Rotate3dAnimation_toDeg = 0x00000004;
            RoundImageView_border_color = 0x00000000;
            RoundImageView_border_width = 0x00000001;
            RoundImageView_corner_radius = 0x00000002;
            RoundImageView_leftBottom_corner_radius = 0x00000003;
            RoundImageView_leftTop_corner_radius = 0x00000004;
            RoundImageView_rightBottom_corner_radius = 0x00000005;
            RoundImageView_rightTop_corner_radius = 0x00000006;
            RoundImageView_type = 0x00000007;
            SwipeMenuView_ios = 0x00000000;
            SwipeMenuView_leftSwipe = 0x00000001;
            SwipeMenuView_swipeEnable = 0x00000002;
            TasksCompletedView_circleColor = 0x00000000;
            TasksCompletedView_circleRadius = 0x00000001;
            TasksCompletedView_ringBgColor = 0x00000002;
            TasksCompletedView_strokeWidth = 0x00000003;
            TasksCompletedView_taskRingColor = 0x00000004;
            ZoomLayout_double_click_zoom = 0x00000000;
            ZoomLayout_max_zoom = 0x00000001;
            ZoomLayout_min_zoom = 0x00000002;

            AndRatingBar = new int[]{2130968717, 2130968718, 2130969170, 2130969551, 2130969590, 2130969764, 2130969765, 2130969766, 2130969814};
            LazyViewPager = new int[]{2130969133, 2130969134};
            LineWaveVoiceView = new int[]{2130970010, 2130970011, 2130970012, 2130970013};
            LoadingLayout = new int[]{2130969139};
            MultiStateView = new int[]{2130969421, 2130969422, 2130969423, 2130969424, 2130969425};
            PointIndicator = new int[]{2130969437, 2130969491, 2130969492, 2130969617};
            ProgressBarView = new int[]{2130969353, 2130969563, 2130969564, 2130969565, 2130969641};
            Rotate3dAnimation = new int[]{2130969078, 2130969480, 2130969481, 2130969567, 2130969945};
            RoundCornerImageView = new int[]{2130969273, 2130969274, 2130969532, 2130969560, 2130969561};
            RoundImageView = new int[]{2130968723, 2130968726, 2130968910, 2130969265, 2130969272, 2130969552, 2130969559, 2130969976};
            RulerView = new int[]{2130968633, 2130969278, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969363, 2130969383, 2130969473, 2130969623, 2130969892, 2130969900, 2130969905};
            SettingItem = new int[]{2130968576, 2130968577, 2130968733, 2130968979, 2130969143, 2130969144, 2130969266, 2130969267, 2130969269, 2130969270, 2130969271, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558};
            SwipeMenuView = new int[]{2130969137, 2130969268, 2130969826};
            TasksCompletedView = new int[]{2130968814, 2130968816, 2130969562, 2130969812, 2130969860};
            ZoomLayout = new int[]{2130968957, 2130969366, 2130969385};
        }
    }

    public static final class xml {
        public static final int provider_common_paths = 2132148231;

        private xml() {
        }
    }
}
