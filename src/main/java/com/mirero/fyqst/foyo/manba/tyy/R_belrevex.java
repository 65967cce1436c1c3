/*
 * Holds integer constants that identify resources, grouped by kind (XML, style, string, layout,
 * view ID, drawable, dimension, color and animation) in nested classes laid out like an Android
 * generated R class. Other code uses a symbolic field instead of a literal number. The class has
 * no methods and no mutable state; callers read fields through the nested class, as in
 * R_belrevex.layout.activity_main. Every field is a static final int with a constant initializer,
 * so javac copies the value into each class that refers to it. Editing a number here has no effect
 * on callers that were already compiled until they are recompiled too.
 */
package com.mirero.fyqst.foyo.manba.tyy;

/**
 * The outer class only serves as a namespace; it declares no fields of its own, and nothing here
 * needs an instance of it.
 */
public class R_belrevex {
	/**
	 * Each nested class is static, so a field is reached as R_belrevex.xml.belrevex_fie_paths with
	 * no object created. The lowercase class names are part of every qualified reference, so
	 * renaming one breaks each caller that spells it out.
	 */
	public static class xml {

        /**
         * This is the only entry in the xml group. Its value, 2131296256, is larger than any value
         * in the other groups, so it cannot be mistaken for an ID of another kind.
         */
        public static final int belrevex_fie_paths = 2131296256;

    }

    /**
     * Style IDs are declared in a different order from their values, so the position of a field in
     * this group says nothing about its number.
     */
    public static class style {

        public static final int AppBaseTheme = 2130968577;

        
        public static final int FoyoDialogStyle = 2130968578;

        
        public static final int Theme = 2130968579;

        
        public static final int Theme_Transparent = 2130968580;

        
        /**
         * TranslucentTheme has the lowest style value, 2130968576, one below AppBaseTheme's
         * 2130968577, though it is declared last. A new style can be declared anywhere in the
         * group, provided its number matches the resource it stands for and repeats no existing
         * value.
         */
        public static final int TranslucentTheme = 2130968576;

    }

    /**
     * String IDs rise by one in declaration order with no gaps, starting at 2131099648. No two
     * names share a value, so each name refers to its own string; a new entry cannot reuse a
     * neighbour's number without making two names point at the same text.
     */
    public static class string {

        public static final int app_name = 2131099648;

        
        /**
         * Values near each other are easy to confuse. foyo_agree is 2131099649, exactly one above
         * app_name, and foyo_agreenment follows at 2131099650, so a mistyped name here still
         * compiles and silently shows a different string.
         */
        public static final int foyo_agree = 2131099649;

        public static final int foyo_agreenment = 2131099650;

        
        public static final int foyo_bind_phone = 2131099651;

        
        public static final int foyo_bind_phone_num = 2131099652;

        public static final int foyo_bindphone_after_pay = 2131099653;

        
        public static final int foyo_btn_login = 2131099654;

        
        public static final int foyo_call_customer_service = 2131099655;

        public static final int foyo_choose_pay_tip = 2131099656;

        
        public static final int foyo_confirm = 2131099657;

        
        public static final int foyo_current_account = 2131099658;

        
        public static final int foyo_dynamic_login = 2131099659;

        
        public static final int foyo_enter_game = 2131099660;

        
        public static final int foyo_find_pwd = 2131099661;

        
        public static final int foyo_get_smscode = 2131099662;

        public static final int foyo_goodname_tip = 2131099663;

        
        public static final int foyo_has_account_to_back_login = 2131099664;

        
        public static final int foyo_hint_account = 2131099665;

        
        public static final int foyo_hint_confirmpwd = 2131099666;

        
        public static final int foyo_hint_firstpwd = 2131099667;

        
        public static final int foyo_hint_idcard = 2131099668;

        
        public static final int foyo_hint_phone = 2131099669;

        
        public static final int foyo_hint_pwd = 2131099670;

        
        public static final int foyo_hint_realname = 2131099671;

        
        public static final int foyo_hint_smscode = 2131099672;

        
        public static final int foyo_idauth_loading = 2131099673;

        
        public static final int foyo_ignore_bind_phone = 2131099674;

        
        public static final int foyo_inner_error = 2131099675;

        
        public static final int foyo_loading = 2131099676;

        
        public static final int foyo_logout = 2131099677;

        
        public static final int foyo_next = 2131099678;

        public static final int foyo_orderprice_tip = 2131099679;

        
        public static final int foyo_other_login_way = 2131099680;

        
        public static final int foyo_param_error = 2131099681;

        
        public static final int foyo_pay_center = 2131099682;

        
        public static final int foyo_pay_loading = 2131099683;

        
        public static final int foyo_paylist_loading = 2131099684;

        
        public static final int foyo_phone_register = 2131099685;

        
        public static final int foyo_please_install_wx = 2131099686;

        
        public static final int foyo_quick_game = 2131099687;

        
        public static final int foyo_quick_login = 2131099688;

        
        public static final int foyo_realname_auth = 2131099689;

        
        public static final int foyo_realname_auth_tip = 2131099690;

        
        public static final int foyo_register_loading = 2131099691;

        
        public static final int foyo_reminder = 2131099692;

        
        public static final int foyo_reminder_tip = 2131099693;

        
        public static final int foyo_set_pwd = 2131099694;

        
        public static final int foyo_setpwd_loading = 2131099695;

        
        public static final int foyo_smscode_login = 2131099696;

        
        public static final int foyo_switch_account = 2131099697;

        
        public static final int foyo_tip_agreement = 2131099698;

        
        public static final int foyo_tip_correct_password_length = 2131099699;

        
        public static final int foyo_tip_id_card = 2131099700;

        
        public static final int foyo_tip_idauth_succ = 2131099701;

        
        public static final int foyo_tip_password_number_can_not_be_empty = 2131099702;

        
        public static final int foyo_tip_phone_format_is_not_correct = 2131099703;

        
        public static final int foyo_tip_phone_number_can_not_be_empty = 2131099704;

        
        public static final int foyo_tip_real_name = 2131099705;

        
        public static final int foyo_tip_setpwd_succ = 2131099706;

        
        public static final int foyo_tip_smscode_can_not_be_empty = 2131099707;

        
        /**
         * This is the last string entry: 2131099708 is 2131099648 plus 60, so it is the 61st value
         * in the run that begins with app_name.
         */
        public static final int foyo_tip_two_password_is_inconsistent = 2131099708;

    }

    /**
     * Layout IDs run from 2130903040 to 2130903060 without gaps. Their numbers follow the
     * alphabetical order of the names rather than their order in this file.
     */
    public static class layout {

        public static final int activity_game_runner = 2130903040;

        public static final int activity_main = 2130903041;

        public static final int activity_test = 2130903042;

        /**
         * foyo_dialog_autologin is 2130903044, not 2130903043. That number belongs to
         * belrevex_main_test, which is declared at the end of the group but sorts between the
         * activity_ names and the foyo_ names.
         */
        public static final int foyo_dialog_autologin = 2130903044;

        public static final int foyo_dialog_loading = 2130903045;

        public static final int foyo_float_menu = 2130903046;

        public static final int foyo_item_user = 2130903047;

        public static final int foyo_list_user = 2130903048;

        public static final int foyo_view_bindphone = 2130903049;

        public static final int foyo_view_bindphone_reminder = 2130903050;

        public static final int foyo_view_exit = 2130903051;

        public static final int foyo_view_findpwd = 2130903052;

        public static final int foyo_view_float = 2130903053;

        public static final int foyo_view_login = 2130903054;

        public static final int foyo_view_paycenter = 2130903055;

        public static final int foyo_view_quicklogin = 2130903056;

        public static final int foyo_view_realname_auth = 2130903057;

        public static final int foyo_view_register = 2130903058;

        public static final int foyo_view_setpwd = 2130903059;

        public static final int foyo_view_smscode_login = 2130903060;

        
        /**
         * Although this entry is declared last, its value falls between activity_test at
         * 2130903042 and foyo_dialog_autologin at 2130903044.
         */
        public static final int belrevex_main_test = 2130903043;

    }

    /**
     * View IDs. Each value must equal the ID that the layout gives the matching view, otherwise a
     * lookup using the constant will not reach the intended view.
     */
    public static class id {

        /**
         * This starts a run that climbs by one per declaration, from 2131165188 here to
         * v_segmenting_line at 2131165293.
         */
        public static final int btn_bind_phone_next = 2131165188;

        
        public static final int btn_bind_phone_num = 2131165189;

        
        public static final int btn_confirm = 2131165190;

        
        public static final int btn_enter_game = 2131165191;

        
        public static final int btn_exit_left = 2131165192;

        
        public static final int btn_findpwd_next = 2131165193;

        
        public static final int btn_login = 2131165194;

        
        public static final int btn_register_confirm = 2131165195;

        
        public static final int btn_register_next = 2131165196;

        
        public static final int cb_register_agreement = 2131165197;

        
        public static final int dialog_loading_view = 2131165198;

        
        public static final int et_account = 2131165199;

        
        public static final int et_confirmpwd = 2131165200;

        
        public static final int et_firstpwd = 2131165201;

        
        public static final int et_idcard = 2131165202;

        
        public static final int et_phone = 2131165203;

        
        public static final int et_pwd = 2131165204;

        
        public static final int et_realname = 2131165205;

        
        public static final int et_smscode = 2131165206;

        
        public static final int img_loading = 2131165207;

        
        public static final int iv_back = 2131165208;

        
        public static final int iv_banner = 2131165209;

        
        public static final int iv_close = 2131165210;

        
        public static final int iv_default_head = 2131165211;

        
        public static final int iv_delete = 2131165212;

        
        public static final int iv_dynamic_login = 2131165213;

        
        public static final int iv_exit_right = 2131165214;

        
        public static final int iv_float = 2131165215;

        
        public static final int iv_head = 2131165216;

        
        public static final int iv_left_pay = 2131165217;

        
        public static final int iv_loading = 2131165218;

        
        public static final int iv_logo = 2131165219;

        
        public static final int iv_pop = 2131165220;

        
        public static final int iv_qq_login = 2131165221;

        
        public static final int iv_quick_game = 2131165222;

        
        public static final int iv_right_pay = 2131165223;

        
        public static final int iv_switch_account = 2131165224;

        
        public static final int iv_weibo_login = 2131165225;

        
        public static final int iv_wx_login = 2131165226;

        
        public static final int lin_agreenment = 2131165227;

        
        public static final int lin_findpwd = 2131165228;

        
        public static final int lin_menu = 2131165229;

        
        public static final int lin_other_login_tip = 2131165230;

        
        public static final int lin_third_login = 2131165231;

        
        public static final int lv_userlist = 2131165232;

        
        public static final int rela_account = 2131165233;

        
        public static final int rela_auto_loading = 2131165234;

        
        public static final int rela_banner = 2131165235;

        
        public static final int rela_bindphone = 2131165236;

        
        public static final int rela_bottom = 2131165237;

        
        public static final int rela_confirmpwd = 2131165238;

        
        public static final int rela_dynamic_login = 2131165239;

        
        public static final int rela_dynamiclogin_view = 2131165240;

        
        public static final int rela_exit_bottom = 2131165241;

        
        public static final int rela_exit_view = 2131165242;

        
        public static final int rela_findpwd = 2131165243;

        
        public static final int rela_firstpwd = 2131165244;

        
        public static final int rela_float_menu = 2131165245;

        
        public static final int rela_foyo_login = 2131165246;

        
        public static final int rela_goodname = 2131165247;

        
        public static final int rela_idcard = 2131165248;

        
        public static final int rela_item = 2131165249;

        
        public static final int rela_loading = 2131165250;

        
        public static final int rela_loginview = 2131165251;

        
        public static final int rela_paymode = 2131165252;

        
        public static final int rela_phone = 2131165253;

        
        public static final int rela_price = 2131165254;

        
        public static final int rela_pwd = 2131165255;

        
        public static final int rela_quick_game = 2131165256;

        
        public static final int rela_quicklogin = 2131165257;

        
        public static final int rela_realname = 2131165258;

        
        public static final int rela_realname_auth = 2131165259;

        
        public static final int rela_registerview = 2131165260;

        
        public static final int rela_reminder_view = 2131165261;

        
        public static final int rela_setpwd_view = 2131165262;

        
        public static final int rela_smscode = 2131165263;

        
        public static final int tipTextView = 2131165264;

        public static final int tv_account = 2131165265;

        
        public static final int tv_agreement = 2131165266;

        
        public static final int tv_back_login = 2131165267;

        public static final int tv_choose_pay_tip = 2131165268;

        
        public static final int tv_customer_service = 2131165269;

        
        public static final int tv_dynamic_login = 2131165270;

        
        public static final int tv_findPwd = 2131165271;

        
        public static final int tv_goodname = 2131165272;

        
        public static final int tv_goodname_tip = 2131165273;

        
        public static final int tv_ignore_bind_phone = 2131165274;

        
        public static final int tv_loading = 2131165275;

        
        public static final int tv_logout = 2131165276;

        
        public static final int tv_other_login_tip = 2131165277;

        
        public static final int tv_phone_register = 2131165278;

        
        public static final int tv_price = 2131165279;

        
        public static final int tv_price_tip = 2131165280;

        
        public static final int tv_quick_game = 2131165281;

        
        public static final int tv_quick_login = 2131165282;

        
        public static final int tv_realname_auth_tip = 2131165283;

        
        public static final int tv_reminder_tip = 2131165284;

        
        public static final int tv_sendcode = 2131165285;

        public static final int tv_switch_account = 2131165286;

        
        public static final int tv_title = 2131165287;

        
        public static final int tv_uid = 2131165288;

        
        public static final int v_bottom_line = 2131165289;

        
        public static final int v_left = 2131165290;

        
        public static final int v_line = 2131165291;

        
        public static final int v_right = 2131165292;

        
        public static final int v_segmenting_line = 2131165293;

        /**
         * The four entries from here to the end of the group hold the lowest view IDs, 2131165184
         * to 2131165187, below btn_bind_phone_next at 2131165188, though they are declared last.
         * Their own order does not follow their values either: belrevex_back at 2131165184 is
         * declared after belrevex_webView at 2131165185.
         */
        public static final int belrevex_webView = 2131165185;

        
        public static final int belrevex_back = 2131165184;

        
        public static final int belrevex_demo_test = 2131165186;

        
        /**
         * textView at 2131165187 takes the slot just below btn_bind_phone_next. With it, the id
         * group covers every number from 2131165184 through 2131165293 once.
         */
        public static final int textView = 2131165187;

    }

    /**
     * Drawable IDs. icon at 2130837504 is the lowest though declared last; the other entries run
     * by one from foyo_alipay at 2130837505 to ic_launcher at 2130837543.
     */
    public static class drawable {

        public static final int foyo_alipay = 2130837505;

        public static final int foyo_arrow_down = 2130837506;

        
        public static final int foyo_arrow_up = 2130837507;

        
        public static final int foyo_back = 2130837508;

        
        public static final int foyo_btn_bg = 2130837509;

        
        public static final int foyo_check = 2130837510;

        
        public static final int foyo_check_selector = 2130837511;

        
        public static final int foyo_close = 2130837512;

        
        public static final int foyo_default_head = 2130837513;

        
        public static final int foyo_delete = 2130837514;

        
        public static final int foyo_dynamic_login = 2130837515;

        
        public static final int foyo_edit_bg = 2130837516;

        
        public static final int foyo_exit_bg = 2130837517;

        
        public static final int foyo_exit_game = 2130837518;

        
        public static final int foyo_exit_gift = 2130837519;

        
        public static final int foyo_float = 2130837520;

        
        public static final int foyo_float_logout = 2130837521;

        
        public static final int foyo_float_switch_account = 2130837522;

        
        /**
         * The five numbered loading drawables take consecutive values, 2130837523 to 2130837527.
         * They are separate fields with no array grouping them, so code that wants them in
         * sequence has to name each one.
         */
        public static final int foyo_loading1 = 2130837523;

        
        public static final int foyo_loading2 = 2130837524;

        
        public static final int foyo_loading3 = 2130837525;

        
        public static final int foyo_loading4 = 2130837526;

        
        public static final int foyo_loading5 = 2130837527;

        
        public static final int foyo_loading_animation = 2130837528;

        
        public static final int foyo_loading_bg = 2130837529;

        
        public static final int foyo_loading_img = 2130837530;

        
        public static final int foyo_logo = 2130837531;

        
        public static final int foyo_no_alipay = 2130837532;

        
        public static final int foyo_no_wxpay = 2130837533;

        
        public static final int foyo_qq_login = 2130837534;

        
        public static final int foyo_quick_login = 2130837535;

        
        public static final int foyo_roundrect_bg = 2130837536;

        
        public static final int foyo_switch_account = 2130837537;

        
        public static final int foyo_uncheck = 2130837538;

        
        public static final int foyo_user = 2130837539;

        
        public static final int foyo_weibo_login = 2130837540;

        
        public static final int foyo_wx_login = 2130837541;

        
        public static final int foyo_wxpay = 2130837542;

        
        public static final int ic_launcher = 2130837543;

        
        /**
         * Declared last but numbered first in its group, one below foyo_alipay.
         */
        public static final int icon = 2130837504;

    }

    /**
     * Dimension IDs, two consecutive values. They identify dimension resources and are not sizes
     * in pixels, so they must be resolved before being used as a measurement.
     */
    public static class dimen {

        public static final int foyo_edit_height = 2131230720;

        
        public static final int foyo_titletext_size = 2131230721;

    }

    /**
     * Color IDs, running by one from 2131034112 to 2131034123. Each field identifies a color
     * resource rather than holding an ARGB value, so passing one straight to code that expects a
     * color int would produce an unrelated color.
     */
    public static class color {

        public static final int colorAccent = 2131034112;

        
        public static final int colorPrimary = 2131034113;

        
        public static final int colorPrimaryDark = 2131034114;

        
        public static final int foyo_base_background = 2131034115;

        
        public static final int foyo_edittext_color = 2131034116;

        
        public static final int foyo_gray_line_color = 2131034117;

        
        public static final int foyo_hint_color = 2131034118;

        
        public static final int foyo_sendsms_color = 2131034119;

        
        public static final int foyo_text_color1 = 2131034120;

        
        public static final int foyo_title_color = 2131034121;

        
        public static final int foyo_transparent_color = 2131034122;

        
        /**
         * translucent_background closes the color range at 2131034123, after the foyo_ names.
         */
        public static final int translucent_background = 2131034123;

    }

    /**
     * This group has a single animation entry, whose value of 2130771968 is the lowest of any
     * group in the class.
     */
    public static class anim {

        public static final int foyo_rotate_animation = 2130771968;

    }
}
