package com.zaltatia.qizhuang.ui;

/**
 * View IDs use type byte 0x09. Unlike the other tables, their low 16 bits follow declaration order
 * in the layouts, not the alphabetical order of the names listed here.
 */
public final class R$id {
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
         * iv_back is entry 0x01, among the first IDs declared. The style R$style.iv_back shares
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
         * iv_share has the same name as the style R$style.iv_share. Use R$id for findViewById and
         * R$style for styles.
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
