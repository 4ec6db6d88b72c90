package com.zaltatia.qizhuang.ui;

/**
 * Layout IDs use type byte 0x03, and entries are numbered in alphabetical order of the layout file
 * name.
 */
public final class R$layout {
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
