package com.sdk.tysdk.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resource ids of the TY SDK, looked up by name (like com.fentato.sdk.u.RR): call init(context) before the
 * first use of a nested class; its fields are filled then.
 */
public final class Ry {

    private static Context mContext;

    public static void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public static final int getId(String name, String type, Context context) {
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } else {
            return 0;
        }
    }

    public static final class layout {
        public static int tysdkn_activity_main = getId("tysdkn_activity_main", "layout", mContext);
        public static int tysdkn_dialog_login = getId("tysdkn_dialog_login", "layout", mContext);
        public static int tysdkn_dialog_regist = getId("tysdkn_dialog_regist", "layout", mContext);
        public static int tysdkn_fragment_list = getId("tysdkn_fragment_list", "layout", mContext);
        public static int tysdkn_fragment_web = getId("tysdkn_fragment_web", "layout", mContext);
        public static int tysdkn_dialog_progress = getId("tysdkn_dialog_progress", "layout", mContext);
        public static int tysdkn_fragment_gift_center = getId("tysdkn_fragment_gift_center", "layout", mContext);
        public static int tysdkn_fragment_mine = getId("tysdkn_fragment_mine", "layout", mContext);
        public static int tysdkn_fragment_my_discount = getId("tysdkn_fragment_my_discount", "layout", mContext);
        public static int tysdkn_fragment_news = getId("tysdkn_fragment_news", "layout", mContext);
        public static int tysdkn_fragment_news_info = getId("tysdkn_fragment_news_info", "layout", mContext);
        public static int tysdkn_fragment_other = getId("tysdkn_fragment_other", "layout", mContext);
        public static int tysdkn_fragment_real_name = getId("tysdkn_fragment_real_name", "layout", mContext);
        public static int tysdkn_game_recharge_content = getId("tysdkn_game_recharge_content", "layout", mContext);
        public static int tysdkn_homepager = getId("tysdkn_homepager", "layout", mContext);
        public static int tysdkn_id_adapter_add_item = getId("tysdkn_id_adapter_add_item", "layout", mContext);
        public static int tysdkn_id_adapter_item = getId("tysdkn_id_adapter_item", "layout", mContext);
        public static int tysdkn_item_get_gift = getId("tysdkn_item_get_gift", "layout", mContext);
        public static int tysdkn_item_my_discount_desc = getId("tysdkn_item_my_discount_desc", "layout", mContext);
        public static int tysdkn_item_news = getId("tysdkn_item_news", "layout", mContext);
        public static int tysdkn_item_other_icon = getId("tysdkn_item_other_icon", "layout", mContext);
        public static int tysdkn_login_dialog_account_list_item = getId("tysdkn_login_dialog_account_list_item", "layout", mContext);
        public static int tysdkn_main_f_adapter_item = getId("tysdkn_main_f_adapter_item", "layout", mContext);
        public static int tysdkn_main_f_adapter_item_2 = getId("tysdkn_main_f_adapter_item_2", "layout", mContext);
        public static int tysdkn_pay_ty_f = getId("tysdkn_pay_ty_f", "layout", mContext);
    }

    public static final class id {
        public static int tysdkn_list = getId("tysdkn_list", "id", mContext);
        public static int tysdkn_list_back = getId("tysdkn_list_back", "id", mContext);
        public static int tysdkn_list_bar = getId("tysdkn_list_bar", "id", mContext);
        public static int tysdkn_list_title = getId("tysdkn_list_title", "id", mContext);
        public static int tysdkn_login_account = getId("tysdkn_login_account", "id", mContext);
        public static int tysdkn_login_account_list = getId("tysdkn_login_account_list", "id", mContext);
        public static int tysdkn_login_commit = getId("tysdkn_login_commit", "id", mContext);
        public static int tysdkn_login_more = getId("tysdkn_login_more", "id", mContext);
        public static int tysdkn_login_password = getId("tysdkn_login_password", "id", mContext);
        public static int tysdkn_login_regist = getId("tysdkn_login_regist", "id", mContext);
        public static int tysdkn_main_close = getId("tysdkn_main_close", "id", mContext);
        public static int tysdkn_main_content = getId("tysdkn_main_content", "id", mContext);
        public static int tysdkn_main_grid = getId("tysdkn_main_grid", "id", mContext);
        public static int tysdkn_main_menu = getId("tysdkn_main_menu", "id", mContext);
        public static int tysdkn_web_back = getId("tysdkn_web_back", "id", mContext);
        public static int tysdkn_web_func = getId("tysdkn_web_func", "id", mContext);
        public static int tysdkn_web_title = getId("tysdkn_web_title", "id", mContext);
        public static int tysdkn_web_view = getId("tysdkn_web_view", "id", mContext);
        public static int tysdkn_add_id_add = getId("tysdkn_add_id_add", "id", mContext);
        public static int tysdkn_bt_gift_center = getId("tysdkn_bt_gift_center", "id", mContext);
        public static int tysdkn_btn_bind_real_name = getId("tysdkn_btn_bind_real_name", "id", mContext);
        public static int tysdkn_cb_choose_coupon = getId("tysdkn_cb_choose_coupon", "id", mContext);
        public static int tysdkn_cb_choose_yb_coupon = getId("tysdkn_cb_choose_yb_coupon", "id", mContext);
        public static int tysdkn_cb_current_user = getId("tysdkn_cb_current_user", "id", mContext);
        public static int tysdkn_cb_self_auto_login = getId("tysdkn_cb_self_auto_login", "id", mContext);
        public static int tysdkn_curgame_account = getId("tysdkn_curgame_account", "id", mContext);
        public static int tysdkn_curgame_account_view = getId("tysdkn_curgame_account_view", "id", mContext);
        public static int tysdkn_curgame_fra = getId("tysdkn_curgame_fra", "id", mContext);
        public static int tysdkn_curgame_gift = getId("tysdkn_curgame_gift", "id", mContext);
        public static int tysdkn_curgame_gift_view = getId("tysdkn_curgame_gift_view", "id", mContext);
        public static int tysdkn_curgame_recharge = getId("tysdkn_curgame_recharge", "id", mContext);
        public static int tysdkn_curgame_recharge_view = getId("tysdkn_curgame_recharge_view", "id", mContext);
        public static int tysdkn_dialog_regist_account = getId("tysdkn_dialog_regist_account", "id", mContext);
        public static int tysdkn_dialog_regist_reginfo = getId("tysdkn_dialog_regist_reginfo", "id", mContext);
        public static int tysdkn_dialog_regist_sms_root = getId("tysdkn_dialog_regist_sms_root", "id", mContext);
        public static int tysdkn_dialog_register_progress_gif = getId("tysdkn_dialog_register_progress_gif", "id", mContext);
        public static int tysdkn_et_id_card = getId("tysdkn_et_id_card", "id", mContext);
        public static int tysdkn_et_real_name = getId("tysdkn_et_real_name", "id", mContext);
        public static int tysdkn_game_pay_back = getId("tysdkn_game_pay_back", "id", mContext);
        public static int tysdkn_game_pay_bottom = getId("tysdkn_game_pay_bottom", "id", mContext);
        public static int tysdkn_game_pay_jf = getId("tysdkn_game_pay_jf", "id", mContext);
        public static int tysdkn_game_pay_jf_dialog = getId("tysdkn_game_pay_jf_dialog", "id", mContext);
        public static int tysdkn_game_pay_no_land_topay = getId("tysdkn_game_pay_no_land_topay", "id", mContext);
        public static int tysdkn_game_pay_no_land_wx = getId("tysdkn_game_pay_no_land_wx", "id", mContext);
        public static int tysdkn_game_pay_no_land_yb = getId("tysdkn_game_pay_no_land_yb", "id", mContext);
        public static int tysdkn_game_pay_no_land_zfb = getId("tysdkn_game_pay_no_land_zfb", "id", mContext);
        public static int tysdkn_game_pay_pay = getId("tysdkn_game_pay_pay", "id", mContext);
        public static int tysdkn_game_pay_price = getId("tysdkn_game_pay_price", "id", mContext);
        public static int tysdkn_game_pay_vip_dialog = getId("tysdkn_game_pay_vip_dialog", "id", mContext);
        public static int tysdkn_game_pay_yb_count_land = getId("tysdkn_game_pay_yb_count_land", "id", mContext);
        public static int tysdkn_game_pay_zk = getId("tysdkn_game_pay_zk", "id", mContext);
        public static int tysdkn_gv_other_menu = getId("tysdkn_gv_other_menu", "id", mContext);
        public static int tysdkn_id_current = getId("tysdkn_id_current", "id", mContext);
        public static int tysdkn_id_edit = getId("tysdkn_id_edit", "id", mContext);
        public static int tysdkn_id_nick = getId("tysdkn_id_nick", "id", mContext);
        public static int tysdkn_img_other_news = getId("tysdkn_img_other_news", "id", mContext);
        public static int tysdkn_iv_my_discount_back = getId("tysdkn_iv_my_discount_back", "id", mContext);
        public static int tysdkn_iv_news_red = getId("tysdkn_iv_news_red", "id", mContext);
        public static int tysdkn_iv_other_icon = getId("tysdkn_iv_other_icon", "id", mContext);
        public static int tysdkn_iv_user_icon = getId("tysdkn_iv_user_icon", "id", mContext);
        public static int tysdkn_ll_game_pay_jf = getId("tysdkn_ll_game_pay_jf", "id", mContext);
        public static int tysdkn_ll_gift_info = getId("tysdkn_ll_gift_info", "id", mContext);
        public static int tysdkn_ll_nothing = getId("tysdkn_ll_nothing", "id", mContext);
        public static int tysdkn_ll_other_item = getId("tysdkn_ll_other_item", "id", mContext);
        public static int tysdkn_ll_visible = getId("tysdkn_ll_visible", "id", mContext);
        public static int tysdkn_ll_wx = getId("tysdkn_ll_wx", "id", mContext);
        public static int tysdkn_login_dialog_account_list_item_account = getId("tysdkn_login_dialog_account_list_item_account", "id", mContext);
        public static int tysdkn_login_dialog_account_list_item_delete = getId("tysdkn_login_dialog_account_list_item_delete", "id", mContext);
        public static int tysdkn_lv_cunhao_case = getId("tysdkn_lv_cunhao_case", "id", mContext);
        public static int tysdkn_lv_current_game = getId("tysdkn_lv_current_game", "id", mContext);
        public static int tysdkn_lv_my_discount = getId("tysdkn_lv_my_discount", "id", mContext);
        public static int tysdkn_lv_news = getId("tysdkn_lv_news", "id", mContext);
        public static int tysdkn_main_f_item_iv = getId("tysdkn_main_f_item_iv", "id", mContext);
        public static int tysdkn_main_f_item_red = getId("tysdkn_main_f_item_red", "id", mContext);
        public static int tysdkn_main_f_item_tag = getId("tysdkn_main_f_item_tag", "id", mContext);
        public static int tysdkn_main_f_item_tv = getId("tysdkn_main_f_item_tv", "id", mContext);
        public static int tysdkn_my_discount_red = getId("tysdkn_my_discount_red", "id", mContext);
        public static int tysdkn_news_date = getId("tysdkn_news_date", "id", mContext);
        public static int tysdkn_news_info_back = getId("tysdkn_news_info_back", "id", mContext);
        public static int tysdkn_pay_right_wdye_tv = getId("tysdkn_pay_right_wdye_tv", "id", mContext);
        public static int tysdkn_pay_tyb_item_1 = getId("tysdkn_pay_tyb_item_1", "id", mContext);
        public static int tysdkn_pay_tyb_item_2 = getId("tysdkn_pay_tyb_item_2", "id", mContext);
        public static int tysdkn_pay_tyb_item_3 = getId("tysdkn_pay_tyb_item_3", "id", mContext);
        public static int tysdkn_pay_tyb_item_4 = getId("tysdkn_pay_tyb_item_4", "id", mContext);
        public static int tysdkn_pay_tyb_item_5 = getId("tysdkn_pay_tyb_item_5", "id", mContext);
        public static int tysdkn_pay_tyb_item_6 = getId("tysdkn_pay_tyb_item_6", "id", mContext);
        public static int tysdkn_pay_tyb_item_6_et = getId("tysdkn_pay_tyb_item_6_et", "id", mContext);
        public static int tysdkn_pay_tyb_right_pay = getId("tysdkn_pay_tyb_right_pay", "id", mContext);
        public static int tysdkn_popwind_discount_item_red = getId("tysdkn_popwind_discount_item_red", "id", mContext);
        public static int tysdkn_popwind_gift_item_red = getId("tysdkn_popwind_gift_item_red", "id", mContext);
        public static int tysdkn_progressbar = getId("tysdkn_progressbar", "id", mContext);
        public static int tysdkn_real_name_back = getId("tysdkn_real_name_back", "id", mContext);
        public static int tysdkn_recharge_icon_discount = getId("tysdkn_recharge_icon_discount", "id", mContext);
        public static int tysdkn_recharge_tv_cotent = getId("tysdkn_recharge_tv_cotent", "id", mContext);
        public static int tysdkn_recharge_tv_discount = getId("tysdkn_recharge_tv_discount", "id", mContext);
        public static int tysdkn_recharge_tv_ybi_discount = getId("tysdkn_recharge_tv_ybi_discount", "id", mContext);
        public static int tysdkn_recharge_wx = getId("tysdkn_recharge_wx", "id", mContext);
        public static int tysdkn_recharge_wx_img = getId("tysdkn_recharge_wx_img", "id", mContext);
        public static int tysdkn_recharge_ybi_icon_discount = getId("tysdkn_recharge_ybi_icon_discount", "id", mContext);
        public static int tysdkn_recharge_ybi_tv_cotent = getId("tysdkn_recharge_ybi_tv_cotent", "id", mContext);
        public static int tysdkn_recharge_yubi_ali = getId("tysdkn_recharge_yubi_ali", "id", mContext);
        public static int tysdkn_recharge_yubi_ali_img = getId("tysdkn_recharge_yubi_ali_img", "id", mContext);
        public static int tysdkn_recharge_yubi_yue = getId("tysdkn_recharge_yubi_yue", "id", mContext);
        public static int tysdkn_recharge_yubi_yue_img = getId("tysdkn_recharge_yubi_yue_img", "id", mContext);
        public static int tysdkn_reg_dilog_commit = getId("tysdkn_reg_dilog_commit", "id", mContext);
        public static int tysdkn_reg_dilog_input1 = getId("tysdkn_reg_dilog_input1", "id", mContext);
        public static int tysdkn_reg_dilog_input2 = getId("tysdkn_reg_dilog_input2", "id", mContext);
        public static int tysdkn_reg_dilog_input3 = getId("tysdkn_reg_dilog_input3", "id", mContext);
        public static int tysdkn_reg_dilog_retrun = getId("tysdkn_reg_dilog_retrun", "id", mContext);
        public static int tysdkn_reg_dilog_send_sms = getId("tysdkn_reg_dilog_send_sms", "id", mContext);
        public static int tysdkn_regist_pass_show = getId("tysdkn_regist_pass_show", "id", mContext);
        public static int tysdkn_regist_title = getId("tysdkn_regist_title", "id", mContext);
        public static int tysdkn_rl_alert_login_password = getId("tysdkn_rl_alert_login_password", "id", mContext);
        public static int tysdkn_rl_alter_pay_password = getId("tysdkn_rl_alter_pay_password", "id", mContext);
        public static int tysdkn_rl_bind_phone = getId("tysdkn_rl_bind_phone", "id", mContext);
        public static int tysdkn_rl_cunhao_case = getId("tysdkn_rl_cunhao_case", "id", mContext);
        public static int tysdkn_rl_current_game = getId("tysdkn_rl_current_game", "id", mContext);
        public static int tysdkn_rl_have_expired = getId("tysdkn_rl_have_expired", "id", mContext);
        public static int tysdkn_rl_have_used = getId("tysdkn_rl_have_used", "id", mContext);
        public static int tysdkn_rl_my_coupon_bg = getId("tysdkn_rl_my_coupon_bg", "id", mContext);
        public static int tysdkn_rl_my_discount = getId("tysdkn_rl_my_discount", "id", mContext);
        public static int tysdkn_rl_my_xiaohao = getId("tysdkn_rl_my_xiaohao", "id", mContext);
        public static int tysdkn_rl_my_yubi = getId("tysdkn_rl_my_yubi", "id", mContext);
        public static int tysdkn_rl_news = getId("tysdkn_rl_news", "id", mContext);
        public static int tysdkn_rl_nice_name = getId("tysdkn_rl_nice_name", "id", mContext);
        public static int tysdkn_rl_pay_page = getId("tysdkn_rl_pay_page", "id", mContext);
        public static int tysdkn_rl_real_name = getId("tysdkn_rl_real_name", "id", mContext);
        public static int tysdkn_rl_root_img_wechat = getId("tysdkn_rl_root_img_wechat", "id", mContext);
        public static int tysdkn_rl_root_img_yubi = getId("tysdkn_rl_root_img_yubi", "id", mContext);
        public static int tysdkn_rl_root_img_zhifubao = getId("tysdkn_rl_root_img_zhifubao", "id", mContext);
        public static int tysdkn_rl_self_motion_login = getId("tysdkn_rl_self_motion_login", "id", mContext);
        public static int tysdkn_rl_switch_account = getId("tysdkn_rl_switch_account", "id", mContext);
        public static int tysdkn_rl_unused = getId("tysdkn_rl_unused", "id", mContext);
        public static int tysdkn_rl_user_icon = getId("tysdkn_rl_user_icon", "id", mContext);
        public static int tysdkn_title_img_heard_gb = getId("tysdkn_title_img_heard_gb", "id", mContext);
        public static int tysdkn_tv_change_discount = getId("tysdkn_tv_change_discount", "id", mContext);
        public static int tysdkn_tv_cunhao_case = getId("tysdkn_tv_cunhao_case", "id", mContext);
        public static int tysdkn_tv_current_game = getId("tysdkn_tv_current_game", "id", mContext);
        public static int tysdkn_tv_cz_history = getId("tysdkn_tv_cz_history", "id", mContext);
        public static int tysdkn_tv_cz_integral = getId("tysdkn_tv_cz_integral", "id", mContext);
        public static int tysdkn_tv_game_pay_change_discount = getId("tysdkn_tv_game_pay_change_discount", "id", mContext);
        public static int tysdkn_tv_gift_desc = getId("tysdkn_tv_gift_desc", "id", mContext);
        public static int tysdkn_tv_gift_name = getId("tysdkn_tv_gift_name", "id", mContext);
        public static int tysdkn_tv_have_expired = getId("tysdkn_tv_have_expired", "id", mContext);
        public static int tysdkn_tv_have_used = getId("tysdkn_tv_have_used", "id", mContext);
        public static int tysdkn_tv_item_news_date = getId("tysdkn_tv_item_news_date", "id", mContext);
        public static int tysdkn_tv_item_news_title = getId("tysdkn_tv_item_news_title", "id", mContext);
        public static int tysdkn_tv_mine_my_balance = getId("tysdkn_tv_mine_my_balance", "id", mContext);
        public static int tysdkn_tv_mine_my_discount = getId("tysdkn_tv_mine_my_discount", "id", mContext);
        public static int tysdkn_tv_mine_my_yubi = getId("tysdkn_tv_mine_my_yubi", "id", mContext);
        public static int tysdkn_tv_mine_nick_name = getId("tysdkn_tv_mine_nick_name", "id", mContext);
        public static int tysdkn_tv_mine_user_name = getId("tysdkn_tv_mine_user_name", "id", mContext);
        public static int tysdkn_tv_my_coupon_condition = getId("tysdkn_tv_my_coupon_condition", "id", mContext);
        public static int tysdkn_tv_my_coupon_conten = getId("tysdkn_tv_my_coupon_conten", "id", mContext);
        public static int tysdkn_tv_my_coupon_expired_date = getId("tysdkn_tv_my_coupon_expired_date", "id", mContext);
        public static int tysdkn_tv_my_coupon_title = getId("tysdkn_tv_my_coupon_title", "id", mContext);
        public static int tysdkn_tv_my_coupon_value = getId("tysdkn_tv_my_coupon_value", "id", mContext);
        public static int tysdkn_tv_my_coupon_value_left = getId("tysdkn_tv_my_coupon_value_left", "id", mContext);
        public static int tysdkn_tv_my_coupon_value_right = getId("tysdkn_tv_my_coupon_value_right", "id", mContext);
        public static int tysdkn_tv_my_integral = getId("tysdkn_tv_my_integral", "id", mContext);
        public static int tysdkn_tv_news_class = getId("tysdkn_tv_news_class", "id", mContext);
        public static int tysdkn_tv_news_content = getId("tysdkn_tv_news_content", "id", mContext);
        public static int tysdkn_tv_news_title = getId("tysdkn_tv_news_title", "id", mContext);
        public static int tysdkn_tv_other_name = getId("tysdkn_tv_other_name", "id", mContext);
        public static int tysdkn_tv_sdk_version = getId("tysdkn_tv_sdk_version", "id", mContext);
        public static int tysdkn_tv_selected_discount = getId("tysdkn_tv_selected_discount", "id", mContext);
        public static int tysdkn_tv_system_icon = getId("tysdkn_tv_system_icon", "id", mContext);
        public static int tysdkn_tv_unused = getId("tysdkn_tv_unused", "id", mContext);
        public static int tysdkn_tv_use_coupon = getId("tysdkn_tv_use_coupon", "id", mContext);
        public static int tysdkn_v_have_expired = getId("tysdkn_v_have_expired", "id", mContext);
        public static int tysdkn_v_have_used = getId("tysdkn_v_have_used", "id", mContext);
        public static int tysdkn_v_unused = getId("tysdkn_v_unused", "id", mContext);
    }

    public static final class drawable {
        public static int tysdkn_bg_left_black = getId("tysdkn_bg_left_black", "drawable", mContext);
        public static int tysdkn_bg_left_blue = getId("tysdkn_bg_left_blue", "drawable", mContext);
        public static int tysdkn_bg_right_black = getId("tysdkn_bg_right_black", "drawable", mContext);
        public static int tysdkn_bg_right_blue = getId("tysdkn_bg_right_blue", "drawable", mContext);
        public static int tysdkn_bg_yuanjiao_3 = getId("tysdkn_bg_yuanjiao_3", "drawable", mContext);
        public static int tysdkn_bg_yuanjiao_4 = getId("tysdkn_bg_yuanjiao_4", "drawable", mContext);
        public static int tysdkn_blue_discount_bg = getId("tysdkn_blue_discount_bg", "drawable", mContext);
        public static int tysdkn_button_yuanjiao_2 = getId("tysdkn_button_yuanjiao_2", "drawable", mContext);
        public static int tysdkn_button_yuanjiao_selector = getId("tysdkn_button_yuanjiao_selector", "drawable", mContext);
        public static int tysdkn_center_usercenter_fg = getId("tysdkn_center_usercenter_fg", "drawable", mContext);
        public static int tysdkn_green_discount_bg = getId("tysdkn_green_discount_bg", "drawable", mContext);
        public static int tysdkn_recharge_icon_discount = getId("tysdkn_recharge_icon_discount", "drawable", mContext);
        public static int tysdkn_recharge_icon_discount_unuse = getId("tysdkn_recharge_icon_discount_unuse", "drawable", mContext);
        public static int tysdkn_yellow_discount_bg = getId("tysdkn_yellow_discount_bg", "drawable", mContext);
    }

    public static final class raw {
        public static int tysdkn_processbar = getId("tysdkn_processbar", "raw", mContext);
    }
}
