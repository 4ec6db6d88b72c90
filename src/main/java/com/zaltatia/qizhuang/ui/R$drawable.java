package com.zaltatia.qizhuang.ui;

/**
 * Drawable IDs use type byte 0x02. Entries are numbered in alphabetical order of file name, so
 * renaming or adding a drawable renumbers those that sort after it.
 */
public final class R$drawable {
        /**
         * The first drawable in sort order gets entry 0, giving 0x7f020000.
         */
        public static final int auth_cb=0x7f020000;
        public static final int auth_follow_bg=0x7f020001;
        public static final int auth_follow_cb_chd=0x7f020002;
        public static final int auth_follow_cb_unc=0x7f020003;
        public static final int auth_title_back=0x7f020004;
        public static final int bg_dikouquan_disable=0x7f020005;
        public static final int bg_dikouquan_normal=0x7f020006;
        public static final int bg_line=0x7f020007;
        public static final int blue_point=0x7f020008;
        public static final int btn_back=0x7f020009;
        public static final int btn_back_nor=0x7f02000a;
        public static final int btn_back_pre=0x7f02000b;
        /**
         * cb_checked, cb_drw and cb_uncheck are consecutive entries 0x0c to 0x0e. Their values are
         * only consecutive because of sort order, and code must not step between them by
         * arithmetic.
         */
        public static final int cb_checked=0x7f02000c;
        public static final int cb_drw=0x7f02000d;
        public static final int cb_uncheck=0x7f02000e;
        public static final int classic_platform_corners_bg=0x7f02000f;
        public static final int edittext_back=0x7f020010;
        public static final int frame_loading=0x7f020011;
        public static final int github_loading_inner=0x7f020012;
        public static final int github_loading_outer=0x7f020013;
        public static final int ic_add=0x7f020014;
        public static final int ic_address=0x7f020015;
        public static final int ic_address_info=0x7f020016;
        public static final int ic_arrow_right=0x7f020017;
        public static final int ic_arrow_right_12dp=0x7f020018;
        public static final int ic_arrow_right_small=0x7f020019;
        public static final int ic_avatar=0x7f02001a;
        public static final int ic_back=0x7f02001b;
        public static final int ic_call=0x7f02001c;
        public static final int ic_canjia=0x7f02001d;
        public static final int ic_comment=0x7f02001e;
        public static final int ic_date=0x7f02001f;
        public static final int ic_dikouquan=0x7f020020;
        public static final int ic_edit=0x7f020021;
        public static final int ic_eye=0x7f020022;
        public static final int ic_filter_btn_red=0x7f020023;
        public static final int ic_green_spot=0x7f020024;
        public static final int ic_homepage_nav_arrow=0x7f020025;
        public static final int ic_hui=0x7f020026;
        public static final int ic_item_kabao=0x7f020027;
        public static final int ic_join=0x7f020028;
        public static final int ic_join_finish=0x7f020029;
        public static final int ic_join_p=0x7f02002a;
        public static final int ic_kabao=0x7f02002b;
        public static final int ic_kefu=0x7f02002c;
        public static final int ic_load=0x7f02002d;
        /**
         * The _d and _p pairs sit next to each other because of their names. Pairing them in code
         * must still use the named constants.
         */
        public static final int ic_main_coupons_d=0x7f02002e;
        public static final int ic_main_coupons_p=0x7f02002f;
        public static final int ic_main_huodong_d=0x7f020030;
        public static final int ic_main_huodong_p=0x7f020031;
        public static final int ic_main_personal_d=0x7f020032;
        public static final int ic_main_personal_p=0x7f020033;
        public static final int ic_main_shangcheng_d=0x7f020034;
        public static final int ic_main_shangcheng_p=0x7f020035;
        public static final int ic_main_xiuxiu_d=0x7f020036;
        public static final int ic_main_xiuxiu_p=0x7f020037;
        public static final int ic_main_zixun_d=0x7f020038;
        public static final int ic_main_zixun_p=0x7f020039;
        public static final int ic_menu=0x7f02003a;
        public static final int ic_my_cart=0x7f02003b;
        public static final int ic_my_order=0x7f02003c;
        public static final int ic_people=0x7f02003d;
        public static final int ic_praise=0x7f02003e;
        public static final int ic_precent_record_money=0x7f02003f;
        public static final int ic_precent_record_top=0x7f020040;
        public static final int ic_query_core=0x7f020041;
        public static final int ic_radio_d=0x7f020042;
        public static final int ic_radio_p=0x7f020043;
        public static final int ic_red_dark=0x7f020044;
        public static final int ic_remove=0x7f020045;
        public static final int ic_save=0x7f020046;
        public static final int ic_search=0x7f020047;
        public static final int ic_select_d=0x7f020048;
        public static final int ic_select_p=0x7f020049;
        public static final int ic_selected=0x7f02004a;
        public static final int ic_settings_come=0x7f02004b;
        public static final int ic_settings_gethis=0x7f02004c;
        public static final int ic_settings_getmoney=0x7f02004d;
        public static final int ic_settings_updata=0x7f02004e;
        public static final int ic_share=0x7f02004f;
        public static final int ic_sign=0x7f020050;
        public static final int ic_type=0x7f020051;
        public static final int ic_xingqu=0x7f020052;
        public static final int ic_xingqu_p=0x7f020053;
        public static final int ic_xiuxiu_header=0x7f020054;
        public static final int ic_xuxiankuang=0x7f020055;
        public static final int ic_zan=0x7f020056;
        public static final int icon=0x7f020057;
        public static final int icon_zoomin=0x7f020058;
        public static final int img_cancel=0x7f020059;
        public static final int iv_item=0x7f02005a;
        public static final int iv_item_chang=0x7f02005b;
        public static final int light_blue_point=0x7f02005c;
        public static final int list_item_first_normal=0x7f02005d;
        public static final int list_item_last_normal=0x7f02005e;
        public static final int list_item_middle_normal=0x7f02005f;
        public static final int list_item_single_normal=0x7f020060;
        /**
         * The twelve loading frames run from 0x61 to 0x6c. Iterating with loading_01 plus an
         * offset only works while no drawable name sorts between them.
         */
        public static final int loading_01=0x7f020061;
        public static final int loading_02=0x7f020062;
        public static final int loading_03=0x7f020063;
        public static final int loading_04=0x7f020064;
        public static final int loading_05=0x7f020065;
        public static final int loading_06=0x7f020066;
        public static final int loading_07=0x7f020067;
        public static final int loading_08=0x7f020068;
        public static final int loading_09=0x7f020069;
        public static final int loading_10=0x7f02006a;
        public static final int loading_11=0x7f02006b;
        public static final int loading_12=0x7f02006c;
        public static final int logo_qq=0x7f02006d;
        public static final int logo_qzone=0x7f02006e;
        public static final int logo_sinaweibo=0x7f02006f;
        public static final int logo_wechat=0x7f020070;
        public static final int logo_wechatmoments=0x7f020071;
        public static final int pin=0x7f020072;
        public static final int pointer=0x7f020073;
        public static final int rect_383a39_c4dp=0x7f020074;
        public static final int rect_8222_c10dp=0x7f020075;
        public static final int rect_8888_c4dp=0x7f020076;
        public static final int rect_8888_c4dp_s1dp=0x7f020077;
        public static final int rect_d72d7b_c4dp=0x7f020078;
        public static final int rect_ddd=0x7f020079;
        public static final int rect_ea65a0=0x7f02007a;
        public static final int rect_eee_c10dp=0x7f02007b;
        public static final int rect_eeeeee_c5dp=0x7f02007c;
        public static final int rect_f44280_c10dp=0x7f02007d;
        public static final int rect_f44280_c8dp=0x7f02007e;
        public static final int rect_f5f5f5_c4dp_ddd=0x7f02007f;
        public static final int rect_fff=0x7f020080;
        public static final int rect_fff_c4dp=0x7f020081;
        public static final int rect_fff_c8dp=0x7f020082;
        public static final int rect_fff_ddd=0x7f020083;
        public static final int rect_fff_st888=0x7f020084;
        public static final int rotate_loading_github=0x7f020085;
        public static final int selector_fff_ddd=0x7f020086;
        public static final int settings_about=0x7f020087;
        public static final int settings_fav_icon=0x7f020088;
        public static final int settings_mall_code=0x7f020089;
        public static final int settings_order_icon=0x7f02008a;
        public static final int settings_shopping_cart_icon=0x7f02008b;
        public static final int settings_updata_icon=0x7f02008c;
        public static final int sharesdk_unchecked=0x7f02008d;
        public static final int skyblue_actionbar_back_btn=0x7f02008e;
        public static final int skyblue_actionbar_ok_btn=0x7f02008f;
        public static final int skyblue_editpage_bg=0x7f020090;
        public static final int skyblue_editpage_close=0x7f020091;
        public static final int skyblue_editpage_divider=0x7f020092;
        public static final int skyblue_editpage_image_bg=0x7f020093;
        public static final int skyblue_editpage_image_remove=0x7f020094;
        public static final int skyblue_logo_qq=0x7f020095;
        public static final int skyblue_logo_qq_checked=0x7f020096;
        public static final int skyblue_logo_qzone=0x7f020097;
        public static final int skyblue_logo_qzone_checked=0x7f020098;
        public static final int skyblue_logo_sinaweibo=0x7f020099;
        public static final int skyblue_logo_sinaweibo_checked=0x7f02009a;
        public static final int skyblue_logo_wechat=0x7f02009b;
        public static final int skyblue_logo_wechat_checked=0x7f02009c;
        public static final int skyblue_logo_wechatmoments=0x7f02009d;
        public static final int skyblue_logo_wechatmoments_checked=0x7f02009e;
        public static final int skyblue_platform_checked=0x7f02009f;
        public static final int skyblue_platform_checked_disabled=0x7f0200a0;
        public static final int skyblue_platform_list_item=0x7f0200a1;
        public static final int skyblue_platform_list_item_selected=0x7f0200a2;
        public static final int skyblue_platform_list_selector=0x7f0200a3;
        public static final int sliding_menu_right_shadow=0x7f0200a4;
        public static final int ssdk_auth_title_back=0x7f0200a5;
        public static final int ssdk_back_arr=0x7f0200a6;
        public static final int ssdk_logo=0x7f0200a7;
        public static final int ssdk_oks_ptr_ptr=0x7f0200a8;
        public static final int ssdk_oks_shake_to_share_back=0x7f0200a9;
        public static final int ssdk_oks_yaoyiyao=0x7f0200aa;
        public static final int ssdk_title_div=0x7f0200ab;
        public static final int tb_icon_login_account=0x7f0200ac;
        public static final int tb_icon_login_password=0x7f0200ad;
        public static final int title_back=0x7f0200ae;
        public static final int title_shadow=0x7f0200af;
        public static final int ums_qq_icon=0x7f0200b0;
        public static final int ums_sina_icon=0x7f0200b1;
        public static final int ums_wechat_icon=0x7f0200b2;
        /**
         * xlistview_arrow is the last drawable, at entry 0xb3, which is 180 drawables counting
         * from 0.
         */
        public static final int xlistview_arrow=0x7f0200b3;
    }
