package com.zaltatia.qizhuang.ui;

public final class R {
    /**
     * Each constant is an animation resource ID. The high byte 0x7f marks an app-package resource, the
     * next byte 0x04 is the anim type, and the low 16 bits are the entry index, so push_left_in is
     * entry 0.
     */
    public static final class anim {
        /**
         * Left and right in/out entries are adjacent, so adding an anim file can shift later
         * entries. Refer to these by name, never by the literal number.
         */
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
    /**
     * Attribute IDs use type byte 0x01. Their order here matches the order of the TiShiView styleable
     * array.
     */
    public static final class attr {
        /**
         * The styleable index TiShiView_num is 0 because num is the first element of that array.
         */
        public static final int num=0x7f010000;
        public static final int jianju=0x7f010001;
        public static final int radius=0x7f010002;
        public static final int selectColor=0x7f010003;
        public static final int unSelectColor=0x7f010004;
        /**
         * direction is the sixth attribute, so TiShiView_direction is 5.
         */
        public static final int direction=0x7f010005;
    }
    /**
     * Color resource IDs use type byte 0x05. They are looked up at runtime through Resources, not used
     * as ARGB values.
     */
    public static final class color {
        public static final int bg=0x7f050000;
        public static final int line=0x7f050001;
        public static final int normal_gray_pressed_white=0x7f050002;
    }
    /**
     * Dimension IDs use type byte 0x06. The int is a handle, and the pixel size comes from Resources
     * at runtime.
     */
    public static final class dimen {
        /**
         * top_bar_height is a resource ID, not a height. Passing it directly as a size would treat
         * 0x7f060000 as pixels.
         */
        public static final int top_bar_height=0x7f060000;
    }
    /**
     * Drawable IDs use type byte 0x02. Entries are numbered in alphabetical order of file name, so
     * renaming or adding a drawable renumbers those that sort after it.
     */
    public static final class drawable {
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
    /**
     * View IDs use type byte 0x09. Unlike the other tables, their low 16 bits follow declaration order
     * in the layouts, not the alphabetical order of the names listed here.
     */
    public static final class id {
        /**
         * bt_orderInfo_ok is 0x63 while its alphabetical neighbours are 0xde and 0x89, which shows
         * the ordering is not by name.
         */
        public static final int bt_orderInfo_ok=0x7f090063;
        public static final int bt_register_mallcode=0x7f0900de;
        public static final int bt_register_ok=0x7f0900df;
        public static final int bt_shangpininfoone_more=0x7f090089;
        public static final int btnLogin=0x7f0900b8;
        public static final int btnLogout=0x7f0900e4;
        public static final int btnPublish=0x7f0900b6;
        public static final int chxRemember=0x7f0900b9;
        /**
         * content is a generic name. Any layout that declares content gets this same ID, so
         * findViewById returns the first match in whichever hierarchy it is called on.
         */
        public static final int content=0x7f0900f5;
        public static final int editText1=0x7f09001d;
        public static final int edtComment=0x7f0900b5;
        public static final int edtConfirm=0x7f0900b1;
        public static final int edtContent=0x7f090016;
        public static final int edtName=0x7f0900d9;
        public static final int edtPassword=0x7f0900b0;
        public static final int edtPhone=0x7f0900ad;
        public static final int edtTuiJianPhone=0x7f0900db;
        public static final int edtVerify=0x7f0900ae;
        public static final int et_addressAdd_address=0x7f090009;
        public static final int et_addressAdd_name=0x7f090007;
        public static final int et_addressAdd_phone=0x7f090008;
        public static final int et_bindBankCard_cardName=0x7f09000f;
        public static final int et_bindBankCard_cardNo=0x7f090010;
        public static final int et_bindBankCard_name=0x7f09000e;
        public static final int et_id=0x7f090012;
        public static final int et_immediateCrash_money=0x7f090037;
        public static final int et_immediateCrash_yanzhengma=0x7f090038;
        public static final int et_orderReview_conent=0x7f090069;
        public static final int et_reviewContent=0x7f0900a1;
        public static final int et_shangpinOrder_liuyan=0x7f09009e;
        public static final int et_tixian_money=0x7f0900a8;
        public static final int et_zixuninfo_content=0x7f0900ab;
        /**
         * A trailing underscore is part of the name as used in the layouts. Removing it changes
         * the generated constant name.
         */
        public static final int fl_main_=0x7f09003b;
        public static final int fltPersonal=0x7f09006e;
        public static final int fltXiuxiu=0x7f0900a9;
        public static final int grdZan=0x7f0900eb;
        public static final int handle=0x7f0900f6;
        public static final int hsv_fragmentZiXun_=0x7f0900d3;
        public static final int imageView1=0x7f09001e;
        public static final int imageView2=0x7f090054;
        public static final int imgAdd=0x7f090075;
        public static final int imgComment=0x7f090116;
        public static final int imgContent=0x7f090126;
        /**
         * imgContent0 to imgContent5 are consecutive (0x10e to 0x113). Indexing them as
         * imgContent0 + i depends on them staying declared in this order.
         */
        public static final int imgContent0=0x7f09010e;
        public static final int imgContent1=0x7f09010f;
        public static final int imgContent2=0x7f090110;
        public static final int imgContent3=0x7f090111;
        public static final int imgContent4=0x7f090112;
        public static final int imgContent5=0x7f090113;
        public static final int imgPhoto=0x7f0900c2;
        public static final int imgQQ=0x7f0900bc;
        public static final int imgSina=0x7f0900be;
        public static final int imgUser=0x7f090118;
        public static final int imgWeixin=0x7f0900bd;
        public static final int include_communityHead_fuhaobang=0x7f0900e6;
        public static final int include_communityHead_myCircle=0x7f0900e8;
        public static final int include_communityHead_myGuanZhu=0x7f0900e7;
        public static final int include_itemDiKouQuanRecord_1=0x7f09012c;
        public static final int include_itemDiKouQuanRecord_2=0x7f09012d;
        public static final int include_itemPresentRecord_1=0x7f09015e;
        public static final int include_itemPresentRecord_2=0x7f09015f;
        public static final int include_item_review_appendContent=0x7f090163;
        public static final int include_item_review_content=0x7f090160;
        public static final int include_review_=0x7f09016a;
        public static final int include_shangpininfoone_review=0x7f090088;
        public static final int iv_ItemCommunity_=0x7f090127;
        public static final int iv_ItemXilvZinXunInfo_=0x7f09017b;
        /**
         * iv_back is entry 0x01, among the first IDs declared. The style R.style.iv_back shares
         * the name, but the two values are in different type spaces and cannot be swapped.
         */
        public static final int iv_back=0x7f090001;
        public static final int iv_huodong_=0x7f090024;
        public static final int iv_huodong_share=0x7f090021;
        public static final int iv_huodong_zoom=0x7f090025;
        public static final int iv_includeFriendCicleHead_=0x7f0900ec;
        public static final int iv_includeItemCommunity_=0x7f0900fe;
        public static final int iv_include_review_avatar=0x7f090168;
        public static final int iv_itemBusinessInfo_tel=0x7f090121;
        public static final int iv_itemDiKouQuan_selected=0x7f090105;
        public static final int iv_itemGvShangCheng_=0x7f090164;
        public static final int iv_itemShangChengXsclv_=0x7f090166;
        public static final int iv_itemTieZiReview_=0x7f090170;
        public static final int iv_itemXlvZiXunReview_=0x7f090177;
        public static final int iv_myIncom_avatar=0x7f09013c;
        public static final int iv_orderReview_add=0x7f09006b;
        public static final int iv_orderReview_pic=0x7f090064;
        public static final int iv_personal_=0x7f090156;
        public static final int iv_shangpinOrder_=0x7f090141;
        public static final int iv_shangpinOrder_select=0x7f09014e;
        /**
         * iv_share has the same name as the style R.style.iv_share. Use R.id for findViewById and
         * R.style for styles.
         */
        public static final int iv_share=0x7f09000c;
        public static final int iv_tieZiReviewReview_=0x7f0900a3;
        public static final int iv_xlvItemHuoDong_=0x7f090136;
        public static final int iv_xlvItemHuoDong_start=0x7f090137;
        public static final int llImage=0x7f090074;
        public static final int ll_fragmentWenZhang_=0x7f0900d4;
        public static final int ll_immediateCrash_bind=0x7f090031;
        public static final int ll_include_oneReview_pic=0x7f090153;
        public static final int ll_itemDiKouQuan_info=0x7f090101;
        public static final int ll_itemMyOrder=0x7f090148;
        public static final int ll_orderInfo_addInfo=0x7f090053;
        public static final int ll_orderInfo_bottom=0x7f090062;
        public static final int ll_orderReview_=0x7f09006a;
        public static final int ll_orderReview_reviewinfo=0x7f090068;
        public static final int ll_register_mallcode=0x7f0900dd;
        public static final int ll_register_phone=0x7f0900da;
        public static final int ll_shangcheng_dikouquan=0x7f090194;
        public static final int ll_shangcheng_kaobao=0x7f090195;
        public static final int ll_shangcheng_order=0x7f090193;
        public static final int ll_shangcheng_points=0x7f090190;
        public static final int ll_shangcheng_shoppingcar=0x7f090192;
        public static final int ll_shangpinOrder_info=0x7f09008d;
        public static final int ll_shangpinOrder_peiSongInfo=0x7f090094;
        public static final int ll_shangpinOrder_type=0x7f090096;
        public static final int ll_shangpininfo_business=0x7f090081;
        public static final int ll_shangpininfoone_review=0x7f090086;
        public static final int ll_tieZiReviewReview_=0x7f0900a4;
        public static final int lltComment=0x7f0900b3;
        public static final int lltTop=0x7f090117;
        public static final int lltZan=0x7f0900ea;
        public static final int lstComment=0x7f0900b4;
        public static final int lstCommon=0x7f0900b7;
        public static final int lstData=0x7f0900d2;
        public static final int lstMine=0x7f0900d8;
        public static final int lv_includeHuoDong_address=0x7f0900fa;
        public static final int lv_includeHuoDong_type=0x7f0900fb;
        public static final int lv_orderInfo_=0x7f090059;
        public static final int lv_shangpinOrder_=0x7f090093;
        /**
         * pb_ is entry 0x04.
         */
        public static final int pb_=0x7f090004;
        public static final int pb_cat=0x7f09002e;
        public static final int pb_communityCicle_=0x7f090018;
        public static final int pb_fragmentZiXun_=0x7f0900d7;
        public static final int pb_myOrder=0x7f09004d;
        public static final int rl_headVpTsv_=0x7f0900f1;
        public static final int rl_personal_info=0x7f0900c1;
        public static final int rl_shangcheng_top=0x7f09018d;
        public static final int rl_shangpininfoone_=0x7f090078;
        public static final int rl_xsclistview_header_=0x7f090197;
        public static final int scrollView1=0x7f090022;
        public static final int sd_includeHuoDong_=0x7f0900f4;
        public static final int sideBar=0x7f090014;
        public static final int srlComment=0x7f0900b2;
        public static final int sv_shangpininfoone_=0x7f090077;
        public static final int tabhost=0x7f09003c;
        public static final int tabs=0x7f09003d;
        /**
         * textView1 to textView7 are not in numeric order by value. For example textView6 is 0x2c
         * and textView2 is 0x109, so their suffixes do not follow layout order.
         */
        public static final int textView1=0x7f090006;
        public static final int textView2=0x7f090109;
        public static final int textView3=0x7f090107;
        public static final int textView4=0x7f09010a;
        public static final int textView5=0x7f09010b;
        public static final int textView6=0x7f09002c;
        public static final int textView7=0x7f09010c;
        public static final int tsv_headVpTsv_tishi=0x7f0900f3;
        public static final int tsv_shangcheng_tishi=0x7f09018f;
        public static final int tsv_shangpininfoone_=0x7f09007a;
        public static final int tsv_xsclistview_header_tishi=0x7f09019a;
        public static final int tvAlpha=0x7f090123;
        public static final int tv_ItemAddressXlv_address=0x7f09011c;
        public static final int tv_ItemAddressXlv_del=0x7f09011e;
        public static final int tv_ItemAddressXlv_edit=0x7f09011d;
        public static final int tv_ItemAddressXlv_name=0x7f09011a;
        public static final int tv_ItemAddressXlv_phone=0x7f09011b;
        public static final int tv_ItemCommunity_desc=0x7f09012a;
        public static final int tv_ItemCommunity_name=0x7f090128;
        public static final int tv_ItemCommunity_num=0x7f090129;
        public static final int tv_ItemCommunity_ok=0x7f09012b;
        public static final int tv_ItemXilvZinXunInfo_date=0x7f09017d;
        public static final int tv_ItemXilvZinXunInfo_num=0x7f09017e;
        public static final int tv_ItemXilvZinXunInfo_title=0x7f09017c;
        public static final int tv_ShangPinInfoOne_huyuanjia=0x7f09007c;
        public static final int tv_ShangPinInfoOne_jifenjia=0x7f09007e;
        public static final int tv_ShangPinInfoOne_saleNum=0x7f09007d;
        public static final int tv_ShangPinInfoOne_title=0x7f09007b;
        public static final int tv_ShangPinInfoOne_youhui=0x7f090080;
        public static final int tv_ShangPinInfoOne_yuanjia=0x7f09007f;
        public static final int tv_addrssChoose_add=0x7f09000a;
        public static final int tv_bindBankCard_ok=0x7f090011;
        public static final int tv_city=0x7f0900d0;
        public static final int tv_communityHead_=0x7f0900e9;
        public static final int tv_delete=0x7f09004e;
        public static final int tv_edit=0x7f09006f;
        public static final int tv_huodong_address=0x7f090029;
        public static final int tv_huodong_canjia=0x7f090030;
        public static final int tv_huodong_canjianum=0x7f09002b;
        public static final int tv_huodong_date=0x7f090026;
        public static final int tv_huodong_num=0x7f090028;
        public static final int tv_huodong_title=0x7f090023;
        public static final int tv_huodong_type=0x7f090027;
        public static final int tv_huodong_xingqu=0x7f09002f;
        public static final int tv_huodong_xingqunum=0x7f09002a;
        public static final int tv_immediateCrash_cardName=0x7f090034;
        public static final int tv_immediateCrash_cardNo=0x7f090035;
        public static final int tv_immediateCrash_getyanzhengma=0x7f090039;
        public static final int tv_immediateCrash_name=0x7f090033;
        public static final int tv_immediateCrash_ok=0x7f09003a;
        public static final int tv_immediateCrash_tip1=0x7f090032;
        public static final int tv_immediateCrash_tip2=0x7f090036;
        public static final int tv_includeFriendCicleHead_fensi=0x7f0900f0;
        public static final int tv_includeFriendCicleHead_guanzhu=0x7f0900ef;
        public static final int tv_includeFriendCicleHead_name=0x7f0900ed;
        public static final int tv_includeFriendCicleHead_ok=0x7f0900ee;
        public static final int tv_includeHuoDong_address=0x7f0900fc;
        public static final int tv_includeHuoDong_cancle=0x7f0900f8;
        public static final int tv_includeHuoDong_ok=0x7f0900f9;
        public static final int tv_includeHuoDong_type=0x7f0900fd;
        public static final int tv_includeItemCommunity_desc=0x7f090100;
        public static final int tv_includeItemCommunity_name=0x7f0900ff;
        public static final int tv_include_oneReview_conent=0x7f090152;
        public static final int tv_include_oneReview_huifu=0x7f090155;
        public static final int tv_include_oneReview_time=0x7f090154;
        public static final int tv_include_review_nick=0x7f090169;
        public static final int tv_itemBusinessInfo_add=0x7f090120;
        public static final int tv_itemBusinessInfo_name=0x7f09011f;
        public static final int tv_itemCityXlv_city=0x7f090124;
        public static final int tv_itemDiKouQuan_date=0x7f090104;
        public static final int tv_itemDiKouQuan_dsc=0x7f090103;
        public static final int tv_itemDiKouQuan_money=0x7f090102;
        public static final int tv_itemGvShangCheng_name=0x7f090165;
        public static final int tv_itemKaBao_code=0x7f09013a;
        public static final int tv_itemKaBao_date=0x7f090139;
        public static final int tv_itemKaBao_dsc=0x7f09013b;
        public static final int tv_itemKaBao_name=0x7f090138;
        public static final int tv_itemOrder_discription=0x7f090142;
        public static final int tv_itemOrder_huyuanjia=0x7f090145;
        public static final int tv_itemOrder_jifenjia=0x7f090147;
        public static final int tv_itemOrder_review=0x7f090144;
        public static final int tv_itemOrder_tuihuo=0x7f090146;
        public static final int tv_itemPointsXlv_descript=0x7f09015b;
        public static final int tv_itemPointsXlv_points=0x7f09015c;
        public static final int tv_itemPointsXlv_time=0x7f09015d;
        public static final int tv_itemPresentRecord_date=0x7f090108;
        public static final int tv_itemPresentRecord_money=0x7f090106;
        public static final int tv_itemShangChengXsclv_title=0x7f090167;
        public static final int tv_itemTieZiReview_content=0x7f090174;
        public static final int tv_itemTieZiReview_more=0x7f090176;
        public static final int tv_itemTieZiReview_name=0x7f090171;
        public static final int tv_itemTieZiReview_posi=0x7f090173;
        public static final int tv_itemTieZiReview_review=0x7f090175;
        public static final int tv_itemTieZiReview_time=0x7f090172;
        public static final int tv_itemXlvZiXunReview_content=0x7f090179;
        public static final int tv_itemXlvZiXunReview_date=0x7f09017a;
        public static final int tv_itemXlvZiXunReview_name=0x7f090178;
        public static final int tv_item_review_addtip=0x7f090162;
        public static final int tv_kuaiDiHao=0x7f09014d;
        public static final int tv_lvItemHuoDongInclude_=0x7f09012e;
        public static final int tv_main_fulishe=0x7f09003f;
        public static final int tv_main_personal=0x7f090041;
        public static final int tv_main_shangCheng=0x7f09003e;
        public static final int tv_main_ziXun=0x7f090040;
        public static final int tv_msg=0x7f0900bf;
        public static final int tv_my=0x7f090019;
        public static final int tv_myDiKouQuan_all=0x7f09001b;
        public static final int tv_myDiKouQuan_ok=0x7f09001c;
        public static final int tv_myIncome_date=0x7f09013e;
        public static final int tv_myIncome_money=0x7f09013f;
        public static final int tv_myIncome_nick=0x7f09013d;
        public static final int tv_myIncome_num=0x7f090042;
        public static final int tv_myIncome_tip=0x7f090044;
        public static final int tv_myIncome_type=0x7f090140;
        public static final int tv_myOrder_all=0x7f090045;
        public static final int tv_myOrder_daifukuan=0x7f090046;
        public static final int tv_myOrder_daipingjia=0x7f090049;
        public static final int tv_myOrder_fa=0x7f090047;
        public static final int tv_myOrder_shou=0x7f090048;
        public static final int tv_myOrder_yituikuan=0x7f09004a;
        public static final int tv_myProgressDialog_=0x7f09017f;
        public static final int tv_myShoppingCar_all=0x7f090050;
        public static final int tv_myShoppingCar_descript=0x7f090051;
        public static final int tv_myShoppingCar_jisuan=0x7f090052;
        /**
         * tv_ok and tv_title are low entries (0x02 and 0x00) shared by many screens. Each screen's
         * lookup resolves within its own view tree.
         */
        public static final int tv_ok=0x7f090002;
        public static final int tv_order=0x7f09014c;
        public static final int tv_orderInfo_address=0x7f090057;
        public static final int tv_orderInfo_buyType=0x7f09005b;
        public static final int tv_orderInfo_dikouquan=0x7f09005d;
        public static final int tv_orderInfo_fahuotime=0x7f090060;
        public static final int tv_orderInfo_money=0x7f09005e;
        public static final int tv_orderInfo_name=0x7f090055;
        public static final int tv_orderInfo_payType=0x7f09005a;
        public static final int tv_orderInfo_phone=0x7f090056;
        public static final int tv_orderInfo_price=0x7f09005c;
        public static final int tv_orderInfo_remarks=0x7f090061;
        public static final int tv_orderInfo_time=0x7f09005f;
        public static final int tv_orderReview_discription=0x7f090065;
        public static final int tv_orderReview_huyuanjia=0x7f090066;
        public static final int tv_orderReview_jifenjia=0x7f090067;
        public static final int tv_orderReview_num=0x7f09006c;
        public static final int tv_personal_desc=0x7f090159;
        public static final int tv_personal_money=0x7f090158;
        public static final int tv_personal_name=0x7f090157;
        public static final int tv_personal_ok=0x7f09015a;
        public static final int tv_pointsInfo_get=0x7f090072;
        public static final int tv_review_ok=0x7f0900a2;
        public static final int tv_save=0x7f090005;
        public static final int tv_shangcheng_points=0x7f090191;
        public static final int tv_shangpinOrder_DiKouQuan=0x7f09009c;
        public static final int tv_shangpinOrder_TiXian=0x7f09009d;
        public static final int tv_shangpinOrder_VipType=0x7f090098;
        public static final int tv_shangpinOrder_add=0x7f09016f;
        public static final int tv_shangpinOrder_address=0x7f090090;
        public static final int tv_shangpinOrder_baoyou=0x7f090095;
        public static final int tv_shangpinOrder_discription=0x7f09014f;
        public static final int tv_shangpinOrder_huyuanjia=0x7f090150;
        public static final int tv_shangpinOrder_jifenjia=0x7f090151;
        public static final int tv_shangpinOrder_maxMoney=0x7f09009b;
        public static final int tv_shangpinOrder_name=0x7f09008e;
        public static final int tv_shangpinOrder_ok=0x7f0900a0;
        public static final int tv_shangpinOrder_phone=0x7f09008f;
        public static final int tv_shangpinOrder_pointsType=0x7f090097;
        public static final int tv_shangpinOrder_shop=0x7f090092;
        public static final int tv_shangpinOrder_sub=0x7f09016d;
        public static final int tv_shangpinOrder_sum=0x7f09016e;
        public static final int tv_shangpinOrder_sumPrice=0x7f09009f;
        public static final int tv_shangpinOrder_weixin=0x7f090099;
        public static final int tv_shangpinOrder_youhui=0x7f09016c;
        public static final int tv_shangpinOrder_zhifubao=0x7f09009a;
        public static final int tv_shangpininfo_business=0x7f090082;
        public static final int tv_shangpininfoone_add=0x7f09008b;
        public static final int tv_shangpininfoone_buy=0x7f09008c;
        public static final int tv_shangpininfoone_info=0x7f090083;
        public static final int tv_shangpininfoone_kefu=0x7f09008a;
        public static final int tv_shangpininfoone_review=0x7f090084;
        public static final int tv_shangpininfoone_tip=0x7f090087;
        public static final int tv_sure=0x7f09006d;
        public static final int tv_tieZiReviewReview_content=0x7f0900a7;
        public static final int tv_tieZiReviewReview_name=0x7f0900a5;
        public static final int tv_tieZiReviewReview_time=0x7f0900a6;
        public static final int tv_tip_=0x7f0900e5;
        /**
         * tv_title is entry 0, giving 0x7f090000.
         */
        public static final int tv_title=0x7f090000;
        public static final int tv_totalGoods=0x7f090149;
        public static final int tv_totalMoney=0x7f09014b;
        public static final int tv_user_id=0x7f0900e3;
        public static final int tv_xlistViewCity_city=0x7f090181;
        public static final int tv_xlistViewCity_selected=0x7f090182;
        public static final int tv_xlistViewCity_tip=0x7f090180;
        public static final int tv_xlistviewPointsHeader_points=0x7f09018c;
        public static final int tv_xlvItemHuoDong_address=0x7f090133;
        public static final int tv_xlvItemHuoDong_canjianum=0x7f090135;
        public static final int tv_xlvItemHuoDong_date=0x7f090130;
        public static final int tv_xlvItemHuoDong_num=0x7f090132;
        public static final int tv_xlvItemHuoDong_title=0x7f09012f;
        public static final int tv_xlvItemHuoDong_type=0x7f090131;
        public static final int tv_xlvItemHuoDong_xingqunum=0x7f090134;
        public static final int tv_xsclistview_header_content=0x7f090199;
        public static final int tv_yunfei=0x7f09014a;
        public static final int tv_zixuninfo_send=0x7f0900ac;
        public static final int tv_zixuninfo_title=0x7f090196;
        public static final int txtAbout=0x7f0900ce;
        public static final int txtCart=0x7f0900c6;
        public static final int txtComment=0x7f090125;
        public static final int txtContent=0x7f09010d;
        public static final int txtDelete=0x7f090115;
        public static final int txtForget=0x7f0900bb;
        public static final int txtKaBao=0x7f0900c7;
        public static final int txtKaQuan=0x7f0900c8;
        public static final int txtLiJiTiXian=0x7f0900cb;
        public static final int txtMallCode=0x7f0900cd;
        public static final int txtMessage=0x7f090119;
        public static final int txtMyShouRu=0x7f0900c9;
        public static final int txtName=0x7f0900c3;
        public static final int txtOrder=0x7f0900c5;
        public static final int txtPassword=0x7f0900e2;
        public static final int txtPhone=0x7f0900e1;
        public static final int txtPublish=0x7f090015;
        public static final int txtRegist=0x7f0900ba;
        public static final int txtScore=0x7f0900c4;
        public static final int txtTiXianJiLu=0x7f0900ca;
        public static final int txtTime=0x7f090114;
        public static final int txtUmeng=0x7f0900e0;
        public static final int txtUpdate=0x7f0900cc;
        public static final int txtVerify=0x7f0900af;
        public static final int view_fragmentZiXun_line=0x7f0900d5;
        public static final int view_includeHuoDong_=0x7f0900f7;
        public static final int view_itemBusinessInfo_line=0x7f090122;
        public static final int view_itemOrder_=0x7f090143;
        public static final int view_item_review_line=0x7f090161;
        public static final int view_myOrder_line=0x7f09004b;
        public static final int view_orderInfo_=0x7f090058;
        public static final int view_register_phone=0x7f0900dc;
        public static final int view_shangPinReview_=0x7f09016b;
        public static final int view_shangpinOrder_line=0x7f090091;
        public static final int viewpager_first_=0x7f09001f;
        public static final int viewpager_fragmentZiXun_=0x7f0900d6;
        public static final int vp_communityCicle_=0x7f090017;
        public static final int vp_headVpTsv_=0x7f0900f2;
        public static final int vp_myOrder_=0x7f09004c;
        public static final int vp_shangcheng_=0x7f09018e;
        public static final int vp_shangpininfoone_=0x7f090079;
        public static final int vp_xsclistview_header_=0x7f090198;
        public static final int vpgPhoto=0x7f090070;
        public static final int wb_shangpininfoone_=0x7f090085;
        public static final int wb_zixuninfo_=0x7f09000d;
        public static final int web_=0x7f090003;
        public static final int web_huodong_content=0x7f09002d;
        /**
         * The xlistview header and footer IDs form contiguous blocks, 0x183 to 0x185 and 0x186 to
         * 0x18b. Within each block the order follows the layout, not the names.
         */
        public static final int xlistview_footer_content=0x7f090183;
        public static final int xlistview_footer_hint_textview=0x7f090185;
        public static final int xlistview_footer_progressbar=0x7f090184;
        public static final int xlistview_header_arrow=0x7f09018a;
        public static final int xlistview_header_content=0x7f090186;
        public static final int xlistview_header_hint_textview=0x7f090188;
        public static final int xlistview_header_progressbar=0x7f09018b;
        public static final int xlistview_header_text=0x7f090187;
        public static final int xlistview_header_time=0x7f090189;
        public static final int xlv_DiKouQuan=0x7f09001a;
        public static final int xlv_addrssChoose_=0x7f09000b;
        public static final int xlv_community_=0x7f0900c0;
        public static final int xlv_fragmentHuoDong_=0x7f0900d1;
        public static final int xlv_huoDong_=0x7f090020;
        public static final int xlv_myIncome_=0x7f090043;
        public static final int xlv_myShoppingCar_=0x7f09004f;
        public static final int xlv_pointsInfo_=0x7f090071;
        public static final int xlv_presentRecord=0x7f090073;
        public static final int xlv_shangpinReview_=0x7f090076;
        public static final int xlv_xlv_=0x7f090013;
        public static final int xlv_ziXunReview_=0x7f0900aa;
        /**
         * xsclv_shangcheng_ is 0x0cf. The highest view ID, 0x19a, is tsv_xsclistview_header_tishi,
         * so values here do not increase down the list.
         */
        public static final int xsclv_shangcheng_=0x7f0900cf;
    }
    /**
     * Layout IDs use type byte 0x03, and entries are numbered in alphabetical order of the layout file
     * name.
     */
    public static final class layout {
        /**
         * activity_ sorts before activity_about, so it takes entry 0.
         */
        public static final int activity_=0x7f030000;
        public static final int activity_about=0x7f030001;
        public static final int activity_addressadd=0x7f030002;
        public static final int activity_addresschoose=0x7f030003;
        public static final int activity_adweb=0x7f030004;
        public static final int activity_bind_bank_card=0x7f030005;
        public static final int activity_binding_recommendation=0x7f030006;
        public static final int activity_city=0x7f030007;
        public static final int activity_comment=0x7f030008;
        public static final int activity_community_circle=0x7f030009;
        public static final int activity_dikouquan=0x7f03000a;
        public static final int activity_fatie=0x7f03000b;
        public static final int activity_first=0x7f03000c;
        public static final int activity_huo_dong=0x7f03000d;
        public static final int activity_huodonginfo=0x7f03000e;
        public static final int activity_immediate_cash=0x7f03000f;
        public static final int activity_main=0x7f030010;
        public static final int activity_mall_code=0x7f030011;
        public static final int activity_my_income=0x7f030012;
        public static final int activity_my_order=0x7f030013;
        public static final int activity_my_shopping_car=0x7f030014;
        public static final int activity_order_info=0x7f030015;
        public static final int activity_order_review=0x7f030016;
        public static final int activity_personal=0x7f030017;
        public static final int activity_photo=0x7f030018;
        public static final int activity_points_get=0x7f030019;
        public static final int activity_points_info=0x7f03001a;
        public static final int activity_present_record=0x7f03001b;
        public static final int activity_pulish=0x7f03001c;
        public static final int activity_shangpin_review=0x7f03001d;
        public static final int activity_shangpininfoone=0x7f03001e;
        public static final int activity_shangpinorder=0x7f03001f;
        public static final int activity_test=0x7f030020;
        public static final int activity_tiezireview=0x7f030021;
        public static final int activity_tiezireviewreview=0x7f030022;
        public static final int activity_tixian=0x7f030023;
        public static final int activity_xiuxiu=0x7f030024;
        public static final int activity_xlv=0x7f030025;
        public static final int activity_zinxuninfo=0x7f030026;
        /**
         * fragment_ starts the fragment block at 0x27, right after the last activity_ entry at
         * 0x26.
         */
        public static final int fragment_=0x7f030027;
        public static final int fragment_bind_phone=0x7f030028;
        public static final int fragment_comment=0x7f030029;
        public static final int fragment_community_circle_one=0x7f03002a;
        public static final int fragment_detail=0x7f03002b;
        public static final int fragment_forget=0x7f03002c;
        public static final int fragment_list=0x7f03002d;
        public static final int fragment_login=0x7f03002e;
        public static final int fragment_main_community=0x7f03002f;
        public static final int fragment_main_personal=0x7f030030;
        public static final int fragment_main_shangcheng=0x7f030031;
        public static final int fragment_main_toupiao=0x7f030032;
        public static final int fragment_main_xiuxiu=0x7f030033;
        public static final int fragment_main_zixun=0x7f030034;
        public static final int fragment_mine=0x7f030035;
        public static final int fragment_name=0x7f030036;
        public static final int fragment_regist=0x7f030037;
        public static final int fragment_user=0x7f030038;
        public static final int fragment_xlv=0x7f030039;
        public static final int include_community_head=0x7f03003a;
        public static final int include_detail_header=0x7f03003b;
        public static final int include_friend_cirlce_head=0x7f03003c;
        public static final int include_head_vp_tsv=0x7f03003d;
        public static final int include_huodong=0x7f03003e;
        public static final int include_item_community=0x7f03003f;
        public static final int include_item_dikouquan_xlv=0x7f030040;
        public static final int include_item_present_record_xlv=0x7f030041;
        public static final int include_tiezireview_head=0x7f030042;
        public static final int include_xiuxiu_data=0x7f030043;
        public static final int include_xiuxiu_header=0x7f030044;
        public static final int item_address_xlv=0x7f030045;
        public static final int item_business_info=0x7f030046;
        public static final int item_city_xlv=0x7f030047;
        public static final int item_comment=0x7f030048;
        public static final int item_community_xlv=0x7f030049;
        public static final int item_detail_comment=0x7f03004a;
        public static final int item_dikouquan_xlv=0x7f03004b;
        public static final int item_friendcicle_xlv=0x7f03004c;
        public static final int item_huodong_lv_include=0x7f03004d;
        public static final int item_huodong_xlv=0x7f03004e;
        public static final int item_kabao_xlv=0x7f03004f;
        public static final int item_mine=0x7f030050;
        public static final int item_msg_xlv=0x7f030051;
        public static final int item_my_income_xlv=0x7f030052;
        public static final int item_myordercar_xlv=0x7f030053;
        public static final int item_myshopingcar_xlv=0x7f030054;
        public static final int item_one_review=0x7f030055;
        public static final int item_personal_xlv=0x7f030056;
        public static final int item_points_xlv=0x7f030057;
        public static final int item_present_record_xlv=0x7f030058;
        public static final int item_review=0x7f030059;
        public static final int item_shangcheng_gv=0x7f03005a;
        public static final int item_shangcheng_xsclv=0x7f03005b;
        public static final int item_shangpin_review=0x7f03005c;
        public static final int item_shangpinorder_xlv=0x7f03005d;
        public static final int item_tiezireview_xlv=0x7f03005e;
        public static final int item_xiuxiu=0x7f03005f;
        public static final int item_zixun_review_xlv=0x7f030060;
        public static final int item_zixuninfo_xilv=0x7f030061;
        /**
         * my_progress_dialog and pay_result sort between item_ and xlistview_, so they get entries
         * 0x62 and 0x63.
         */
        public static final int my_progress_dialog=0x7f030062;
        public static final int pay_result=0x7f030063;
        public static final int xlistview_city_header=0x7f030064;
        public static final int xlistview_footer=0x7f030065;
        public static final int xlistview_header=0x7f030066;
        public static final int xlistview_points_header=0x7f030067;
        public static final int xlistview_shangcheng_header=0x7f030068;
        public static final int xlistview_zinxuninfo_head=0x7f030069;
        /**
         * xlistview_zixun_header is the last layout, at entry 0x6a, which is 107 layouts counting
         * from 0.
         */
        public static final int xlistview_zixun_header=0x7f03006a;
    }
    /**
     * String IDs use type byte 0x07. Entries do not follow alphabetical order: cancel is 0x01 and
     * app_name is 0x56, so the numbering follows the order strings were defined.
     */
    public static final class string {
        /**
         * This is a resource ID. The text itself comes from getString or getText.
         */
        public static final int app_name=0x7f070056;
        public static final int app_tip=0x7f070060;
        public static final int app_version=0x7f070057;
        public static final int baidutieba=0x7f07004c;
        public static final int baidutieba_client_inavailable=0x7f07001e;
        public static final int bluetooth=0x7f070042;
        public static final int cancel=0x7f070001;
        public static final int douban=0x7f07002f;
        public static final int dropbox=0x7f070039;
        public static final int email=0x7f07002a;
        public static final int evernote=0x7f070031;
        public static final int facebook=0x7f070026;
        public static final int facebookmessenger=0x7f07004b;
        public static final int finish=0x7f070002;
        public static final int flickr=0x7f070037;
        public static final int foursquare=0x7f070034;
        public static final int google_plus_client_inavailable=0x7f070015;
        public static final int googleplus=0x7f070033;
        public static final int instagram=0x7f07003b;
        public static final int instagram_client_inavailable=0x7f070018;
        public static final int instapager_email_or_password_incorrect=0x7f07004a;
        public static final int instapaper=0x7f070045;
        public static final int instapaper_email=0x7f070046;
        public static final int instapaper_login=0x7f070048;
        public static final int instapaper_logining=0x7f070049;
        public static final int instapaper_pwd=0x7f070047;
        public static final int kaixin=0x7f070029;
        public static final int kakaostory=0x7f070040;
        public static final int kakaostory_client_inavailable=0x7f07001c;
        public static final int kakaotalk=0x7f07003f;
        public static final int kakaotalk_client_inavailable=0x7f07001b;
        public static final int laiwang=0x7f07004d;
        public static final int laiwang_client_inavailable=0x7f07001f;
        public static final int laiwangmoments=0x7f07004e;
        public static final int line=0x7f070041;
        public static final int line_client_inavailable=0x7f07001a;
        public static final int linkedin=0x7f070032;
        public static final int list_friends=0x7f07000a;
        /**
         * mall_code is entry 0, giving 0x7f070000.
         */
        public static final int mall_code=0x7f070000;
        public static final int mingdao=0x7f07003e;
        public static final int mingdao_share_content=0x7f070052;
        public static final int multi_share=0x7f070006;
        public static final int neteasemicroblog=0x7f07002e;
        public static final int pay_result_callback_msg=0x7f070062;
        public static final int pay_result_tip=0x7f070061;
        public static final int pinterest=0x7f070036;
        public static final int pinterest_client_inavailable=0x7f070017;
        public static final int pocket=0x7f070044;
        public static final int pulish=0x7f07005f;
        /**
         * The three pull-to-refresh states are 0x0c, 0x0d and 0x0e, in the order pull, release,
         * refreshing, not in the alphabetical order of their names.
         */
        public static final int pull_to_refresh=0x7f07000c;
        public static final int qq=0x7f070035;
        public static final int qq_client_inavailable=0x7f070016;
        public static final int qzone=0x7f070022;
        public static final int refreshing=0x7f07000e;
        public static final int release_to_refresh=0x7f07000d;
        public static final int renren=0x7f070028;
        public static final int select_a_friend=0x7f070010;
        public static final int select_one_plat_at_least=0x7f070009;
        public static final int shake2share=0x7f07000f;
        public static final int share=0x7f070005;
        public static final int share_canceled=0x7f070008;
        public static final int share_completed=0x7f070007;
        public static final int share_failed=0x7f07000b;
        public static final int share_to=0x7f070004;
        public static final int share_to_baidutieba=0x7f07004f;
        public static final int share_to_mingdao=0x7f070053;
        public static final int share_to_qq=0x7f070051;
        public static final int share_to_qzone=0x7f070050;
        public static final int share_to_qzone_default=0x7f070054;
        public static final int sharing=0x7f070003;
        public static final int shortmessage=0x7f07002b;
        public static final int sinaweibo=0x7f070020;
        public static final int sohumicroblog=0x7f07002c;
        public static final int sohusuishenkan=0x7f07002d;
        public static final int sure=0x7f07005e;
        public static final int tencentweibo=0x7f070021;
        public static final int tumblr=0x7f070038;
        public static final int twitter=0x7f070027;
        public static final int use_login_button=0x7f070055;
        public static final int vkontakte=0x7f07003a;
        public static final int website=0x7f070012;
        public static final int wechat=0x7f070023;
        public static final int wechat_client_inavailable=0x7f070014;
        public static final int wechatfavorite=0x7f070025;
        public static final int wechatmoments=0x7f070024;
        public static final int weibo_oauth_regiseter=0x7f070011;
        public static final int weibo_upload_content=0x7f070013;
        public static final int whatsapp=0x7f070043;
        public static final int whatsapp_client_inavailable=0x7f07001d;
        /**
         * The xlistview hint strings run from 0x58 to 0x5d, header before footer. Their order here
         * is alphabetical only.
         */
        public static final int xlistview_footer_hint_normal=0x7f07005c;
        public static final int xlistview_footer_hint_ready=0x7f07005d;
        public static final int xlistview_header_hint_loading=0x7f07005a;
        public static final int xlistview_header_hint_normal=0x7f070058;
        public static final int xlistview_header_hint_ready=0x7f070059;
        public static final int xlistview_header_last_time=0x7f07005b;
        public static final int yixin=0x7f07003c;
        public static final int yixin_client_inavailable=0x7f070019;
        public static final int yixinmoments=0x7f07003d;
        public static final int youdao=0x7f070030;
    }
    /**
     * Style IDs use type byte 0x08. As with strings, values are not alphabetical: ll_background is
     * 0x03 and AppTheme is 0x01.
     */
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_AppStartLoad=0x7f080002;
        /**
         * iv_back and iv_share are styles here, separate from the R.id view IDs with the same
         * names.
         */
        public static final int iv_back=0x7f080005;
        public static final int iv_share=0x7f080006;
        public static final int ll_background=0x7f080003;
        public static final int rl_top=0x7f080004;
        public static final int tv_OrderInfo_item=0x7f08000d;
        public static final int tv_main_item=0x7f080009;
        public static final int tv_myOrder_=0x7f08000c;
        public static final int tv_ok=0x7f080008;
        public static final int tv_personal_item=0x7f08000e;
        public static final int tv_shangpininfoone=0x7f08000b;
        public static final int tv_title=0x7f080007;
        public static final int tv_zixun_item=0x7f08000a;
        public static final int view_line=0x7f080011;
        public static final int vp_=0x7f080010;
        public static final int xlv_=0x7f08000f;
    }
    /**
     * Obtaining styled attributes with TiShiView returns values at the positions given by the
     * TiShiView_* indices. The order of this array and those indices must stay in step.
     */
    public static final class styleable {
        public static final int[] TiShiView={
            attr.num, attr.jianju, attr.radius, attr.selectColor,
            attr.unSelectColor, attr.direction
        };
        /**
         * Index 5 is the sixth element of the array, R.attr.direction.
         */
        public static final int TiShiView_direction=5;
        public static final int TiShiView_jianju=1;
        /**
         * Index 0 is R.attr.num, the first element.
         */
        public static final int TiShiView_num=0;
        public static final int TiShiView_radius=2;
        public static final int TiShiView_selectColor=3;
        public static final int TiShiView_unSelectColor=4;
    }
}
