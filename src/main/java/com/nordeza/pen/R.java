package com.nordeza.pen;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int scannerBoundColor = 0x7f0403f9;

    public static final int scannerBoundCornerColor = 0x7f0403fa;

    public static final int scannerBoundCornerHeight = 0x7f0403fb;

    public static final int scannerBoundCornerWith = 0x7f0403fc;

    public static final int scannerBoundWidth = 0x7f0403fd;

    public static final int scannerLaserResId = 0x7f0403fe;

    public static final int scannerTipText = 0x7f0403ff;

    public static final int scannerTipTextColor = 0x7f040400;

    public static final int scannerTipTextGravity = 0x7f040401;

    public static final int scannerTipTextMargin = 0x7f040402;

    public static final int scannerTipTextSize = 0x7f040403;
  }

  public static final class color {
    private color() {}

    public static final int background_color_black = 0x7f060020;

    public static final int black = 0x7f060027;

    public static final int button_text_color = 0x7f060031;

    public static final int c050505 = 0x7f060032;

    public static final int c1C57A6 = 0x7f060033;

    public static final int c1F000000 = 0x7f060034;

    public static final int c272727 = 0x7f060035;

    public static final int c2D3941 = 0x7f060036;

    public static final int c333333 = 0x7f060037;

    public static final int c5F5F5F = 0x7f060038;

    public static final int c666666 = 0x7f060039;

    public static final int c717171 = 0x7f06003a;

    public static final int c808080 = 0x7f06003b;

    public static final int c999999 = 0x7f06003c;

    public static final int cB2B2B2 = 0x7f06003d;

    public static final int cB31218 = 0x7f06003e;

    public static final int cB71C24 = 0x7f06003f;

    public static final int cC5C5C5 = 0x7f060040;

    public static final int cC9D4DB = 0x7f060041;

    public static final int cD9D9D9 = 0x7f060042;

    public static final int cDEE5EA = 0x7f060043;

    public static final int cE52D27 = 0x7f060044;

    public static final int cEBEBEB = 0x7f060045;

    public static final int cEFEFEF = 0x7f060046;

    public static final int cF6F6F6 = 0x7f060047;

    public static final int cFC2028 = 0x7f060048;

    public static final int cFF0000 = 0x7f060049;

    public static final int cFF3B30 = 0x7f06004a;

    public static final int cFF8600 = 0x7f06004b;

    public static final int c_0 = 0x7f06004c;

    public static final int c_00 = 0x7f06004d;

    public static final int c_13B3F8 = 0x7f060050;

    public static final int c_2aaae2 = 0x7f060053;

    public static final int c_40ADFF = 0x7f060056;

    public static final int c_41454a = 0x7f060058;

    public static final int c_47D354 = 0x7f060059;

    public static final int c_50 = 0x7f06005a;

    public static final int c_595959 = 0x7f06005c;

    public static final int c_646464 = 0x7f06005e;

    public static final int c_87188EE7 = 0x7f06005f;

    public static final int c_969696 = 0x7f060061;

    public static final int c_9F9F9F = 0x7f060062;

    public static final int c_BBBBBB = 0x7f060063;

    public static final int c_EFEFEF = 0x7f060066;

    public static final int c_FA8B6E = 0x7f060068;

    public static final int c_c8c8c8 = 0x7f06006a;

    public static final int c_e5 = 0x7f06006d;

    public static final int c_e6e6e6 = 0x7f06006e;

    public static final int c_ef = 0x7f060070;

    public static final int c_f = 0x7f060071;

    public static final int c_f7f7f7 = 0x7f060072;

    public static final int color_15 = 0x7f060084;

    public static final int color_64 = 0x7f06008c;

    public static final int color_999999 = 0x7f060091;

    public static final int compare_error = 0x7f0600b7;

    public static final int compare_success = 0x7f0600b8;

    public static final int devide_color = 0x7f0600df;

    public static final int encode_view = 0x7f0600e4;

    public static final int float_transparent = 0x7f0600ef;

    public static final int grade = 0x7f0600f3;

    public static final int gray_btn_bg_color = 0x7f0600f4;

    public static final int purple_200 = 0x7f060159;

    public static final int purple_500 = 0x7f06015a;

    public static final int purple_700 = 0x7f06015b;

    public static final int teal_200 = 0x7f060170;

    public static final int teal_700 = 0x7f060171;

    public static final int white = 0x7f0601a5;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_btn_blue = 0x7f080067;

    public static final int bg_btn_full = 0x7f080068;

    public static final int bg_btn_stroke = 0x7f08006c;

    public static final int bg_btn_true = 0x7f08006d;

    public static final int bg_btn_type = 0x7f08006e;

    public static final int bg_grade_window_pop = 0x7f08007a;

    public static final int bg_gradle_layout = 0x7f08007d;

    public static final int bg_pen_mac = 0x7f08008a;

    public static final int bg_status_normal = 0x7f080098;

    public static final int bg_status_press = 0x7f080099;

    public static final int bg_status_select = 0x7f08009a;

    public static final int bg_tools_text = 0x7f08009d;

    public static final int bg_user_info = 0x7f0800a3;

    public static final int ic_launcher_background = 0x7f080151;

    public static final int ic_launcher_foreground = 0x7f080152;

    public static final int shape_bg_record = 0x7f08022e;

    public static final int shape_bottom_stroke = 0x7f08023b;

    public static final int shape_edit_stroke = 0x7f08024b;

    public static final int src_aipen_fileassets_kidpendeleteicon = 0x7f080264;

    public static final int src_aipen_fileassets_prepareselect = 0x7f080265;

    public static final int src_aipen_fileassets_xhbackicon = 0x7f080266;

    public static final int src_aipen_fileassets_xherror = 0x7f080267;

    public static final int src_aipen_fileassets_xhright = 0x7f080268;

    public static final int src_aipen_fileassets_xhselectcolor1 = 0x7f080269;

    public static final int src_aipen_fileassets_xhselectcolor2 = 0x7f08026a;

    public static final int src_aipen_fileassets_xhstar1 = 0x7f08026b;

    public static final int src_aipen_fileassets_xhstar2 = 0x7f08026c;

    public static final int src_aipen_fileassets_xhstar3 = 0x7f08026d;
  }

  public static final class id {
    private id() {}

    public static final int about = 0x7f0a001b;

    public static final int all_ed = 0x7f0a006f;

    public static final int api_text = 0x7f0a007b;

    public static final int back = 0x7f0a008c;

    public static final int back_tiny = 0x7f0a008e;

    public static final int banner_bottom = 0x7f0a0090;

    public static final int banner_top = 0x7f0a0094;

    public static final int battery_level = 0x7f0a009a;

    public static final int battery_time_layout = 0x7f0a009b;

    public static final int biji = 0x7f0a00a0;

    public static final int bottom_progress = 0x7f0a00a4;

    public static final int bottom_seek_progress = 0x7f0a00a5;

    public static final int bt_code = 0x7f0a00ab;

    public static final int bt_next = 0x7f0a00ad;

    public static final int bt_next_1 = 0x7f0a00ae;

    public static final int btn_book = 0x7f0a00b1;

    public static final int btn_help = 0x7f0a00bd;

    public static final int btn_scan = 0x7f0a00c0;

    public static final int btn_setting = 0x7f0a00c1;

    public static final int btn_shop = 0x7f0a00c2;

    public static final int btn_vip = 0x7f0a00c5;

    public static final int btn_vip_icon = 0x7f0a00c6;

    public static final int btn_vip_text = 0x7f0a00c7;

    public static final int card_view = 0x7f0a00d7;

    public static final int clarity = 0x7f0a00fb;

    public static final int clear_cache = 0x7f0a00fd;

    public static final int connected_yes = 0x7f0a0111;

    public static final int correctRate = 0x7f0a0125;

    public static final int current = 0x7f0a012d;

    public static final int drawerLayout = 0x7f0a015f;

    public static final int edit_name = 0x7f0a0174;

    public static final int empty_icon = 0x7f0a017b;

    public static final int empty_text = 0x7f0a017e;

    public static final int empty_view = 0x7f0a017f;

    public static final int et_code = 0x7f0a018d;

    public static final int et_input = 0x7f0a0190;

    public static final int frame_v2_information = 0x7f0a0216;

    public static final int general_top = 0x7f0a021c;

    public static final int grade_arrow = 0x7f0a0226;

    public static final int grade_layout = 0x7f0a0227;

    public static final int grade_rv = 0x7f0a0228;

    public static final int grade_text = 0x7f0a0229;

    public static final int guide_layout = 0x7f0a022f;

    public static final int hsBackgroundLayer = 0x7f0a0248;

    public static final int hsForergroundLayer = 0x7f0a0249;

    public static final int icon_back = 0x7f0a024f;

    public static final int icon_vip = 0x7f0a0253;

    public static final int image = 0x7f0a025c;

    public static final int image_popup_bg = 0x7f0a027b;

    public static final int image_user_logo = 0x7f0a028b;

    public static final int img_layout = 0x7f0a0296;

    public static final int include_banner = 0x7f0a0299;

    public static final int include_user = 0x7f0a029c;

    public static final int item_edit = 0x7f0a02ad;

    public static final int item_img = 0x7f0a02ae;

    public static final int item_iv = 0x7f0a02af;

    public static final int item_link = 0x7f0a02b3;

    public static final int item_open = 0x7f0a02ba;

    public static final int item_played = 0x7f0a02bc;

    public static final int item_playing = 0x7f0a02bd;

    public static final int item_share = 0x7f0a02c0;

    public static final int item_time = 0x7f0a02c6;

    public static final int item_title = 0x7f0a02c7;

    public static final int item_use = 0x7f0a02cb;

    public static final int ivBack = 0x7f0a02d0;

    public static final int iv_close = 0x7f0a02dd;

    public static final int iv_logo = 0x7f0a02ef;

    public static final int iv_popup_deleted = 0x7f0a02f9;

    public static final int jzVideo = 0x7f0a030f;

    public static final int jzvdStd = 0x7f0a0311;

    public static final int kefu = 0x7f0a0314;

    public static final int layout_bottom = 0x7f0a0322;

    public static final int layout_top = 0x7f0a0329;

    public static final int learn_time = 0x7f0a032a;

    public static final int linear_account = 0x7f0a0347;

    public static final int linear_menu = 0x7f0a0356;

    public static final int ll_back = 0x7f0a036d;

    public static final int ll_item = 0x7f0a037f;

    public static final int ll_next = 0x7f0a0386;

    public static final int ll_search = 0x7f0a038e;

    public static final int loading = 0x7f0a039d;

    public static final int lock_layout = 0x7f0a03a1;

    public static final int logout = 0x7f0a03a4;

    public static final int menu_layout = 0x7f0a03c6;

    public static final int mini_course = 0x7f0a03cd;

    public static final int name = 0x7f0a03ee;

    public static final int pay_vip = 0x7f0a0425;

    public static final int pen_battery = 0x7f0a042f;

    public static final int pen_flame = 0x7f0a0431;

    public static final int pen_img = 0x7f0a0432;

    public static final int pen_layout = 0x7f0a0433;

    public static final int pen_mac = 0x7f0a0434;

    public static final int phone = 0x7f0a0439;

    public static final int poster = 0x7f0a0449;

    public static final int pwd = 0x7f0a0460;

    public static final int recy_data = 0x7f0a0476;

    public static final int recycle_view = 0x7f0a0477;

    public static final int recyclerTxList = 0x7f0a047e;

    public static final int recycler_list = 0x7f0a0485;

    public static final int recycler_menu = 0x7f0a0486;

    public static final int recycler_view = 0x7f0a048e;

    public static final int recycler_view_vip = 0x7f0a048f;

    public static final int refreshlayout = 0x7f0a0491;

    public static final int relativeItem = 0x7f0a0493;

    public static final int replay_text = 0x7f0a0494;

    public static final int retry_btn = 0x7f0a0498;

    public static final int retry_layout = 0x7f0a0499;

    public static final int right_btn = 0x7f0a04a9;

    public static final int rl_top_bar = 0x7f0a04c1;

    public static final int root_view = 0x7f0a04d0;

    public static final int scroll_view = 0x7f0a04fe;

    public static final int start = 0x7f0a0547;

    public static final int start_layout = 0x7f0a054c;

    public static final int submit = 0x7f0a055b;

    public static final int surface_container = 0x7f0a0560;

    public static final int text_cache = 0x7f0a05db;

    public static final int text_cancel = 0x7f0a05dc;

    public static final int text_name = 0x7f0a05f4;

    public static final int text_phone = 0x7f0a05f7;

    public static final int text_success = 0x7f0a05ff;

    public static final int text_title = 0x7f0a0602;

    public static final int text_uid = 0x7f0a0603;

    public static final int text_user = 0x7f0a0605;

    public static final int text_version = 0x7f0a0606;

    public static final int time = 0x7f0a0616;

    public static final int title = 0x7f0a0620;

    public static final int title_text = 0x7f0a0624;

    public static final int tools_layout = 0x7f0a062c;

    public static final int tools_light = 0x7f0a062d;

    public static final int tools_text = 0x7f0a062e;

    public static final int tools_title = 0x7f0a062f;

    public static final int total = 0x7f0a0634;

    public static final int tv_clear = 0x7f0a0666;

    public static final int tv_gradle = 0x7f0a0682;

    public static final int tv_image = 0x7f0a0684;

    public static final int tv_jump = 0x7f0a0689;

    public static final int tv_next = 0x7f0a0692;

    public static final int tv_num = 0x7f0a0695;

    public static final int tv_open = 0x7f0a0698;

    public static final int tv_phone_number = 0x7f0a069a;

    public static final int tv_right = 0x7f0a06a4;

    public static final int tv_time = 0x7f0a06b7;

    public static final int tv_title = 0x7f0a06ba;

    public static final int tv_url = 0x7f0a06c3;

    public static final int tv_web_title = 0x7f0a06c8;

    public static final int type_chinese = 0x7f0a06d2;

    public static final int type_english = 0x7f0a06d5;

    public static final int type_layout = 0x7f0a06d8;

    public static final int update_pwd = 0x7f0a06e2;

    public static final int useTime = 0x7f0a06e7;

    public static final int user_head = 0x7f0a06eb;

    public static final int user_id = 0x7f0a06ec;

    public static final int user_layout = 0x7f0a06ed;

    public static final int user_name = 0x7f0a06ee;

    public static final int user_root = 0x7f0a06ef;

    public static final int version = 0x7f0a06f6;

    public static final int version_name = 0x7f0a06f7;

    public static final int video_current_time = 0x7f0a06ff;

    public static final int view_paper = 0x7f0a071c;

    public static final int vip_img = 0x7f0a072a;

    public static final int vip_layout = 0x7f0a072b;

    public static final int vip_text = 0x7f0a072c;

    public static final int yijianjubao = 0x7f0a074b;

    public static final int yijianjubaoJF = 0x7f0a074c;

    public static final int zhuxiao = 0x7f0a074f;

    public static final int zxing_barcode_scanner = 0x7f0a0755;

    public static final int zxing_barcode_surface = 0x7f0a0756;

    public static final int zxing_status_view = 0x7f0a075f;

    public static final int zxing_viewfinder_view = 0x7f0a0760;
  }

  public static final class integer {
    private integer() {}

    public static final int react_native_dev_server_port = 0x7f0b001e;

    public static final int react_native_inspector_proxy_port = 0x7f0b001f;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_gk_account = 0x7f0d0023;

    public static final int activity_gk_delete = 0x7f0d0024;

    public static final int activity_gk_user = 0x7f0d0026;

    public static final int activity_gk_yijian = 0x7f0d0028;

    public static final int activity_gk_zxing = 0x7f0d0029;

    public static final int activity_home = 0x7f0d002d;

    public static final int activity_note_book = 0x7f0d0039;

    public static final int activity_splash = 0x7f0d0045;

    public static final int activity_study = 0x7f0d0046;

    public static final int activity_xx_video_play = 0x7f0d0065;

    public static final int code_scanning_scanner = 0x7f0d0071;

    public static final int dialog_helper = 0x7f0d0094;

    public static final int fragment_learn = 0x7f0d00b4;

    public static final int fragment_tingxie = 0x7f0d00bb;

    public static final int item_grade_pop_rv = 0x7f0d00e9;

    public static final int item_helper_rv = 0x7f0d00ea;

    public static final int item_journal_couse = 0x7f0d00ee;

    public static final int item_journal_type_url = 0x7f0d00ef;

    public static final int item_note_book_rv = 0x7f0d00f4;

    public static final int item_tingxie_record_rv = 0x7f0d010e;

    public static final int item_tingxie_rv = 0x7f0d010f;

    public static final int item_tools_rv = 0x7f0d0110;

    public static final int jz_xx_std = 0x7f0d0123;

    public static final int layout_home_banner = 0x7f0d0134;

    public static final int layout_home_user_info = 0x7f0d0135;

    public static final int layout_popup_grade = 0x7f0d013c;

    public static final int layout_popup_tip = 0x7f0d013d;

    public static final int popup_clear_cache = 0x7f0d018f;

    public static final int popup_logout = 0x7f0d0199;

    public static final int popup_update_name = 0x7f0d01ae;

    public static final int tip_helper = 0x7f0d01d4;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int bg_grade_pop = 0x7f0f0009;

    public static final int bg_home = 0x7f0f000a;

    public static final int bg_pop_tip = 0x7f0f000f;

    public static final int bg_tools_ctb = 0x7f0f0016;

    public static final int bg_tools_jf = 0x7f0f0017;

    public static final int bg_tools_new = 0x7f0f0018;

    public static final int bg_tools_sf = 0x7f0f001a;

    public static final int bg_tools_tupu = 0x7f0f001c;

    public static final int bg_tools_tx = 0x7f0f001d;

    public static final int bg_tools_znb = 0x7f0f001e;

    public static final int ic_launcher = 0x7f0f0037;

    public static final int ic_launcher_round = 0x7f0f0038;

    public static final int ic_logo = 0x7f0f0039;

    public static final int icon_banner = 0x7f0f0043;

    public static final int icon_banner_bottom = 0x7f0f0044;

    public static final int icon_banner_top = 0x7f0f0045;

    public static final int icon_battery_1 = 0x7f0f0046;

    public static final int icon_battery_2 = 0x7f0f0047;

    public static final int icon_battery_3 = 0x7f0f0048;

    public static final int icon_battery_4 = 0x7f0f0049;

    public static final int icon_battery_5 = 0x7f0f004a;

    public static final int icon_home_book = 0x7f0f0090;

    public static final int icon_home_help = 0x7f0f0091;

    public static final int icon_home_scan = 0x7f0f0092;

    public static final int icon_info_cache = 0x7f0f0098;

    public static final int icon_info_kefu = 0x7f0f0099;

    public static final int icon_info_name = 0x7f0f009a;

    public static final int icon_info_phone = 0x7f0f009b;

    public static final int icon_info_pwd = 0x7f0f009c;

    public static final int icon_info_right = 0x7f0f009d;

    public static final int icon_info_version = 0x7f0f009e;

    public static final int icon_jf_huaxue = 0x7f0f009f;

    public static final int icon_jf_shengwu = 0x7f0f00a0;

    public static final int icon_jf_shuxue = 0x7f0f00a1;

    public static final int icon_jf_wuli = 0x7f0f00a2;

    public static final int icon_light = 0x7f0f00a9;

    public static final int icon_pen_false = 0x7f0f00b3;

    public static final int icon_pen_flame = 0x7f0f00b4;

    public static final int icon_pen_true = 0x7f0f00b6;

    public static final int icon_pop_top = 0x7f0f00b7;

    public static final int icon_right_red = 0x7f0f00c1;

    public static final int iv_v2_btn = 0x7f0f0177;

    public static final int iv_v2_deleted = 0x7f0f017a;

    public static final int iv_v2_popup_2 = 0x7f0f0184;
  }

  public static final class raw {
    private raw() {}

    public static final int src_aipen_fileassets_xhalertstar = 0x7f120006;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f13001f;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f14000b;

    public static final int CircleStyle = 0x7f1400ee;

    public static final int Theme_Pen = 0x7f14021f;

    public static final int textBold_41454A_13sp = 0x7f140341;

    public static final int textBold_999_11sp = 0x7f140342;

    public static final int textBold_999_13sp = 0x7f140343;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ZxingViewFinderView = new int[] { R.attr.scannerBoundColor, R.attr.scannerBoundCornerColor, R.attr.scannerBoundCornerHeight, R.attr.scannerBoundCornerWith, R.attr.scannerBoundWidth, R.attr.scannerLaserResId, R.attr.scannerTipText, R.attr.scannerTipTextColor, R.attr.scannerTipTextGravity, R.attr.scannerTipTextMargin, R.attr.scannerTipTextSize };

    public static final int ZxingViewFinderView_scannerBoundColor = 0x00000000;

    public static final int ZxingViewFinderView_scannerBoundCornerColor = 0x00000001;

    public static final int ZxingViewFinderView_scannerBoundCornerHeight = 0x00000002;

    public static final int ZxingViewFinderView_scannerBoundCornerWith = 0x00000003;

    public static final int ZxingViewFinderView_scannerBoundWidth = 0x00000004;

    public static final int ZxingViewFinderView_scannerLaserResId = 0x00000005;

    public static final int ZxingViewFinderView_scannerTipText = 0x00000006;

    public static final int ZxingViewFinderView_scannerTipTextColor = 0x00000007;

    public static final int ZxingViewFinderView_scannerTipTextGravity = 0x00000008;

    public static final int ZxingViewFinderView_scannerTipTextMargin = 0x00000009;

    public static final int ZxingViewFinderView_scannerTipTextSize = 0x0000000a;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f160000;

    public static final int data_extraction_rules = 0x7f160001;

    public static final int network_config = 0x7f160005;

    public static final int provider_paths = 0x7f160008;
  }
}
