package com.gardefen.employee;

public final class R {

	public static final class DropDownList {

		public static final int SelectOption = 0x7f0e0001;
		public static final int checkbox = 0x7f0e0000;
		public static final int dropDownList = 0x7f0e0002;
	}

	public static final class anim {

		public static final int ad_translate_bottom_to_top = 0x7f040000;
		public static final int animator = 0x7f040001;
		public static final int animator_set = 0x7f040002;
		public static final int chat_page_out = 0x7f040003;
		public static final int color_animator = 0x7f040004;
		public static final int connection = 0x7f040005;
		public static final int cycle_7 = 0x7f040006;
		public static final int fade = 0x7f040007;
		public static final int fadein = 0x7f040008;
		public static final int hold = 0x7f040009;
		public static final int hyperspace_in = 0x7f04000a;
		public static final int hyperspace_out = 0x7f04000b;
		public static final int layout_animation_row_left_slide = 0x7f04000c;
		public static final int layout_animation_row_right_slide = 0x7f04000d;
		public static final int layout_animation_table = 0x7f04000e;
		public static final int layout_bottom_to_top_slide = 0x7f04000f;
		public static final int layout_grid_fade = 0x7f040010;
		public static final int layout_grid_inverse_fade = 0x7f040011;
		public static final int layout_random_fade = 0x7f040012;
		public static final int layout_wave_scale = 0x7f040013;
		public static final int object_animator = 0x7f040014;
		public static final int push_left_in = 0x7f040015;
		public static final int push_left_out = 0x7f040016;
		public static final int push_up_in = 0x7f040017;
		public static final int push_up_out = 0x7f040018;
		public static final int shake = 0x7f040019;
		public static final int shake_interpolator = 0x7f04001a;
		public static final int slide_left = 0x7f04001b;
		public static final int slide_right = 0x7f04001c;
		public static final int slide_top_to_bottom = 0x7f04001d;
		public static final int translate_bottom_to_top = 0x7f04001e;
		public static final int translate_top_to_bottom = 0x7f04001f;
		public static final int wave_scale = 0x7f040020;
		public static final int zoom_enter = 0x7f040021;
		public static final int zoom_exit = 0x7f040022;
		public static final int zoom_in = 0x7f040023;
		public static final int zoom_out = 0x7f040024;
	}

	public static final class animator {

		public static final int card_flip_left_in = 0x7f050000;
		public static final int card_flip_left_out = 0x7f050001;
		public static final int card_flip_right_in = 0x7f050002;
		public static final int card_flip_right_out = 0x7f050003;
		public static final int fade_in = 0x7f050004;
		public static final int fade_out = 0x7f050005;
		public static final int fast_fade_in = 0x7f050006;
		public static final int fast_fade_out = 0x7f050007;
		public static final int fragment_slide_left_enter = 0x7f050008;
		public static final int fragment_slide_left_exit = 0x7f050009;
		public static final int fragment_slide_right_enter = 0x7f05000a;
		public static final int fragment_slide_right_exit = 0x7f05000b;
		public static final int slide_down = 0x7f05000c;
		public static final int slide_up = 0x7f05000d;
	}

	public static final class array {

		public static final int arr_address = 0x7f0c0003;
		public static final int arr_gender = 0x7f0c0004;
		public static final int arr_miles = 0x7f0c0002;
		public static final int nav_drawer_icons = 0x7f0c0001;
		public static final int nav_drawer_items = 0x7f0c0000;
	}

	public static final class attr {

		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int cameraBearing = 0x7f010004;
		public static final int cameraTargetLat = 0x7f010005;
		public static final int cameraTargetLng = 0x7f010006;
		public static final int cameraTilt = 0x7f010007;
		public static final int cameraZoom = 0x7f010008;
		public static final int mapType = 0x7f010003;
		public static final int uiCompass = 0x7f010009;
		public static final int uiRotateGestures = 0x7f01000a;
		public static final int uiScrollGestures = 0x7f01000b;
		public static final int uiTiltGestures = 0x7f01000c;
		public static final int uiZoomControls = 0x7f01000d;
		public static final int uiZoomGestures = 0x7f01000e;
		public static final int useViewLifecycle = 0x7f01000f;
		public static final int zOrderOnTop = 0x7f010010;
	}

	public static final class color {

		public static final int AppActionBarColor = 0x7f060011;
		public static final int AppBackgroundColor = 0x7f060010;
		public static final int GridCellColor = 0x7f060012;
		public static final int common_action_bar_splitter = 0x7f060009;
		public static final int common_signin_btn_dark_text_default = 0x7f060000;
		public static final int common_signin_btn_dark_text_disabled = 0x7f060002;
		public static final int common_signin_btn_dark_text_focused = 0x7f060003;
		public static final int common_signin_btn_dark_text_pressed = 0x7f060001;
		public static final int common_signin_btn_default_background = 0x7f060008;
		public static final int common_signin_btn_light_text_default = 0x7f060004;
		public static final int common_signin_btn_light_text_disabled = 0x7f060006;
		public static final int common_signin_btn_light_text_focused = 0x7f060007;
		public static final int common_signin_btn_light_text_pressed = 0x7f060005;
		public static final int common_signin_btn_text_dark = 0x7f060013;
		public static final int common_signin_btn_text_light = 0x7f060014;
		public static final int counter_text_bg = 0x7f06000e;
		public static final int counter_text_color = 0x7f06000f;
		public static final int date_number_text_color = 0x7f060015;
		public static final int list_background = 0x7f06000b;
		public static final int list_background_pressed = 0x7f06000c;
		public static final int list_divider = 0x7f06000d;
		public static final int list_item_title = 0x7f06000a;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f0a0005;
		public static final int activity_vertical_margin = 0x7f0a0006;
		public static final int day_margin = 0x7f0a0001;
		public static final int first_day_margin = 0x7f0a0000;
		public static final int min_cell_height = 0x7f0a0003;
		public static final int min_cell_width = 0x7f0a0004;
		public static final int text_height_width = 0x7f0a0002;
	}

	public static final class drawable {

		public static final int app_icon = 0x7f020000;
		public static final int blue = 0x7f020001;
		public static final int btn_green = 0x7f020002;
		public static final int cancel1 = 0x7f020003;
		public static final int common_signin_btn_icon_dark = 0x7f020004;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020005;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020006;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020007;
		public static final int common_signin_btn_icon_disabled_light = 0x7f020008;
		public static final int common_signin_btn_icon_focus_dark = 0x7f020009;
		public static final int common_signin_btn_icon_focus_light = 0x7f02000a;
		public static final int common_signin_btn_icon_light = 0x7f02000b;
		public static final int common_signin_btn_icon_normal_dark = 0x7f02000c;
		public static final int common_signin_btn_icon_normal_light = 0x7f02000d;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f02000e;
		public static final int common_signin_btn_icon_pressed_light = 0x7f02000f;
		public static final int common_signin_btn_text_dark = 0x7f020010;
		public static final int common_signin_btn_text_disabled_dark = 0x7f020011;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020012;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020013;
		public static final int common_signin_btn_text_disabled_light = 0x7f020014;
		public static final int common_signin_btn_text_focus_dark = 0x7f020015;
		public static final int common_signin_btn_text_focus_light = 0x7f020016;
		public static final int common_signin_btn_text_light = 0x7f020017;
		public static final int common_signin_btn_text_normal_dark = 0x7f020018;
		public static final int common_signin_btn_text_normal_light = 0x7f020019;
		public static final int common_signin_btn_text_pressed_dark = 0x7f02001a;
		public static final int common_signin_btn_text_pressed_light = 0x7f02001b;
		public static final int counter_bg = 0x7f02001c;
		public static final int custom_cell_border = 0x7f02001d;
		public static final int custom_cell_chat_left = 0x7f02001e;
		public static final int custom_cell_chat_right = 0x7f02001f;
		public static final int custom_progress_indeterminate = 0x7f020020;
		public static final int date_number_background = 0x7f020021;
		public static final int day_bg = 0x7f020022;
		public static final int day_selected = 0x7f020023;
		public static final int drop_down = 0x7f020024;
		public static final int employer_logo = 0x7f020025;
		public static final int green = 0x7f020026;
		public static final int grid_selector = 0x7f020027;
		public static final int ic_available_default = 0x7f020028;
		public static final int ic_available_now = 0x7f020029;
		public static final int ic_back = 0x7f02002a;
		public static final int ic_call = 0x7f02002b;
		public static final int ic_drawer = 0x7f02002c;
		public static final int ic_drawer_assignjob = 0x7f02002d;
		public static final int ic_drawer_facebook = 0x7f02002e;
		public static final int ic_drawer_logout = 0x7f02002f;
		public static final int ic_drawer_message = 0x7f020030;
		public static final int ic_drawer_notification = 0x7f020031;
		public static final int ic_drawer_profile = 0x7f020032;
		public static final int ic_drawer_schedule = 0x7f020033;
		public static final int ic_drawer_search = 0x7f020034;
		public static final int ic_drawer_twitter = 0x7f020035;
		public static final int ic_dropdown = 0x7f020036;
		public static final int ic_green = 0x7f020037;
		public static final int ic_instant_message = 0x7f020038;
		public static final int ic_launcher = 0x7f020039;
		public static final int ic_not_available_now = 0x7f02003a;
		public static final int ic_plusone_medium_off_client = 0x7f02003b;
		public static final int ic_plusone_small_off_client = 0x7f02003c;
		public static final int ic_plusone_standard_off_client = 0x7f02003d;
		public static final int ic_plusone_tall_off_client = 0x7f02003e;
		public static final int ic_red = 0x7f02003f;
		public static final int iv_user = 0x7f020040;
		public static final int list_item_bg_normal = 0x7f020041;
		public static final int list_item_bg_pressed = 0x7f020042;
		public static final int list_selector = 0x7f020043;
		public static final int navigation_next_item = 0x7f020044;
		public static final int navigation_previous_item = 0x7f020045;
		public static final int normal_day = 0x7f020046;
		public static final int notification = 0x7f020047;
		public static final int orange = 0x7f020048;
		public static final int progress_indicator = 0x7f020049;
		public static final int purple = 0x7f02004a;
		public static final int quickcontact_badge_overlay_normal_light = 0x7f02004b;
		public static final int red = 0x7f02004c;
		public static final int rounded_corner_assign_button = 0x7f02004d;
		public static final int rounded_corner_editext = 0x7f02004e;
		public static final int rounded_corner_login_button = 0x7f02004f;
		public static final int rounded_corner_next_button = 0x7f020050;
		public static final int rounded_corner_register_button = 0x7f020051;
		public static final int rounded_corner_search_box = 0x7f020052;
		public static final int rounded_corner_send_button = 0x7f020053;
		public static final int rounded_corner_textview = 0x7f020054;
		public static final int schedule_toggle_button_selector = 0x7f020055;
		public static final int sliding_drawer_logo = 0x7f020056;
		public static final int splash = 0x7f020057;
		public static final int today = 0x7f020058;
		public static final int toggle_button_selector = 0x7f020059;
	}

	public static final class id {

		public static final int PopUpView = 0x7f070085;
		public static final int action_forgot_password = 0x7f070089;
		public static final int action_message = 0x7f07008a;
		public static final int action_refresh = 0x7f07008b;
		public static final int action_search = 0x7f070088;
		public static final int action_settings = 0x7f070087;
		public static final int btnSend_messageChat = 0x7f07005c;
		public static final int btn_assign_work = 0x7f07003f;
		public static final int btn_call = 0x7f07003e;
		public static final int btn_cancel = 0x7f070031;
		public static final int btn_end_conversation = 0x7f07005e;
		public static final int btn_forgot_password = 0x7f070045;
		public static final int btn_instant_message = 0x7f07003d;
		public static final int btn_login = 0x7f070030;
		public static final int btn_save = 0x7f070052;
		public static final int btn_save_conversation = 0x7f07005d;
		public static final int btn_sign_up = 0x7f070046;
		public static final int button1 = 0x7f070055;
		public static final int button2 = 0x7f070054;
		public static final int calendar = 0x7f07003c;
		public static final int chatMessageLayout = 0x7f07005a;
		public static final int counter = 0x7f07006b;
		public static final int drawer_layout = 0x7f070040;
		public static final int ed_address = 0x7f07004c;
		public static final int ed_confirm_password = 0x7f07004b;
		public static final int ed_date = 0x7f070006;
		public static final int ed_email = 0x7f070048;
		public static final int ed_from_time = 0x7f070073;
		public static final int ed_password = 0x7f070049;
		public static final int ed_phone = 0x7f07004d;
		public static final int ed_to_time = 0x7f070077;
		public static final int ed_username = 0x7f070047;
		public static final int email = 0x7f07002f;
		public static final int fl_grid = 0x7f07006e;
		public static final int frame_container = 0x7f070041;
		public static final int gd_home = 0x7f070070;
		public static final int hybrid = 0x7f070004;
		public static final int icon = 0x7f070069;
		public static final int imageView1 = 0x7f070066;
		public static final int imageView4 = 0x7f070067;
		public static final int imageView6 = 0x7f070068;
		public static final int ivProfilePic = 0x7f070050;
		public static final int iv_cancel = 0x7f070057;
		public static final int iv_grid_item_icon = 0x7f07007b;
		public static final int iv_helper_available = 0x7f070038;
		public static final int iv_helper_image = 0x7f070034;
		public static final int iv_helper_not_available = 0x7f07003a;
		public static final int iv_list_image = 0x7f07007d;
		public static final int iv_selectall = 0x7f070062;
		public static final int linearLayout1 = 0x7f07006c;
		public static final int linearLayoutChatLeft = 0x7f070080;
		public static final int linearLayoutChatRight = 0x7f070082;
		public static final int listView1 = 0x7f070086;
		public static final int list_slidermenu = 0x7f070042;
		public static final int ll_info = 0x7f07006f;
		public static final int ll_people_chat = 0x7f070058;
		public static final int ll_status = 0x7f070005;
		public static final int ll_user_info = 0x7f07007e;
		public static final int login = 0x7f070044;
		public static final int login_form = 0x7f07002e;
		public static final int lv_List = 0x7f07006d;
		public static final int lv_helpers = 0x7f070032;
		public static final int lv_messages = 0x7f07007a;
		public static final int none = 0x7f070000;
		public static final int normal = 0x7f070001;
		public static final int numberPicker1 = 0x7f070053;
		public static final int password = 0x7f070043;
		public static final int pb_indicator = 0x7f07005f;
		public static final int register = 0x7f07004a;
		public static final int rl = 0x7f070064;
		public static final int satellite = 0x7f070002;
		public static final int scroll__messageChat = 0x7f070059;
		public static final int spAge = 0x7f07004f;
		public static final int spGender = 0x7f07004e;
		public static final int spService = 0x7f070051;
		public static final int sp_address = 0x7f070079;
		public static final int sp_miles = 0x7f070075;
		public static final int terrain = 0x7f070003;
		public static final int textView = 0x7f070081;
		public static final int textView1 = 0x7f070063;
		public static final int tg_10am = 0x7f070026;
		public static final int tg_10pm = 0x7f070027;
		public static final int tg_11am = 0x7f070029;
		public static final int tg_11pm = 0x7f07002a;
		public static final int tg_12am = 0x7f07002c;
		public static final int tg_12pm = 0x7f07002d;
		public static final int tg_1am = 0x7f07000b;
		public static final int tg_1pm = 0x7f07000c;
		public static final int tg_2am = 0x7f07000e;
		public static final int tg_2pm = 0x7f07000f;
		public static final int tg_3am = 0x7f070011;
		public static final int tg_3pm = 0x7f070012;
		public static final int tg_4am = 0x7f070014;
		public static final int tg_4pm = 0x7f070015;
		public static final int tg_5am = 0x7f070017;
		public static final int tg_5pm = 0x7f070018;
		public static final int tg_6am = 0x7f07001a;
		public static final int tg_6pm = 0x7f07001b;
		public static final int tg_7am = 0x7f07001d;
		public static final int tg_7pm = 0x7f07001e;
		public static final int tg_8am = 0x7f070020;
		public static final int tg_8pm = 0x7f070021;
		public static final int tg_9am = 0x7f070023;
		public static final int tg_9pm = 0x7f070024;
		public static final int title = 0x7f07006a;
		public static final int today_frame = 0x7f070065;
		public static final int tv_eight = 0x7f07001f;
		public static final int tv_eleven = 0x7f070028;
		public static final int tv_five = 0x7f070016;
		public static final int tv_four = 0x7f070013;
		public static final int tv_grid_item_name = 0x7f07007c;
		public static final int tv_helper_address = 0x7f070036;
		public static final int tv_helper_available = 0x7f070039;
		public static final int tv_helper_name = 0x7f070035;
		public static final int tv_helper_not_available = 0x7f07003b;
		public static final int tv_helper_skills = 0x7f070037;
		public static final int tv_list_distance = 0x7f07007f;
		public static final int tv_list_name = 0x7f070056;
		public static final int tv_message_info = 0x7f070084;
		public static final int tv_nine = 0x7f070022;
		public static final int tv_no_data_found = 0x7f070033;
		public static final int tv_one = 0x7f07000a;
		public static final int tv_seven = 0x7f07001c;
		public static final int tv_six = 0x7f070019;
		public static final int tv_status_message = 0x7f070060;
		public static final int tv_ten = 0x7f070025;
		public static final int tv_three = 0x7f070010;
		public static final int tv_title = 0x7f070061;
		public static final int tv_title_address = 0x7f070078;
		public static final int tv_title_am = 0x7f070008;
		public static final int tv_title_date = 0x7f070071;
		public static final int tv_title_from = 0x7f070072;
		public static final int tv_title_miles = 0x7f070074;
		public static final int tv_title_pm = 0x7f070009;
		public static final int tv_title_time = 0x7f070007;
		public static final int tv_title_to = 0x7f070076;
		public static final int tv_twelve = 0x7f07002b;
		public static final int tv_two = 0x7f07000d;
		public static final int tv_user_name = 0x7f070083;
		public static final int txtMsg_messageChat = 0x7f07005b;
	}

	public static final class integer {

		public static final int card_flip_time_full = 0x7f090001;
		public static final int card_flip_time_half = 0x7f090002;
		public static final int google_play_services_version = 0x7f090000;
	}

	public static final class layout {

		public static final int activity_assign_work = 0x7f030000;
		public static final int activity_forgot_password = 0x7f030001;
		public static final int activity_helper_list = 0x7f030002;
		public static final int activity_helper_profile = 0x7f030003;
		public static final int activity_home = 0x7f030004;
		public static final int activity_login = 0x7f030005;
		public static final int activity_registration = 0x7f030006;
		public static final int activity_splash_actvity = 0x7f030007;
		public static final int age_dialog = 0x7f030008;
		public static final int assign_work_list_single = 0x7f030009;
		public static final int chat_activity = 0x7f03000a;
		public static final int custom_loading_popup = 0x7f03000b;
		public static final int custom_status_view = 0x7f03000c;
		public static final int custom_titlebar = 0x7f03000d;
		public static final int custom_titlebar_schedule = 0x7f03000e;
		public static final int day_of_week = 0x7f03000f;
		public static final int day_view = 0x7f030010;
		public static final int drawer_list_item = 0x7f030011;
		public static final int drop_down_list_row = 0x7f030012;
		public static final int fragment_assign_work = 0x7f030013;
		public static final int fragment_home = 0x7f030014;
		public static final int fragment_messages_list = 0x7f030015;
		public static final int fragment_my_schedule = 0x7f030016;
		public static final int fragment_profile = 0x7f030017;
		public static final int grid_item = 0x7f030018;
		public static final int helper_list_item = 0x7f030019;
		public static final int message_textview_left = 0x7f03001a;
		public static final int message_textview_right = 0x7f03001b;
		public static final int messages_list_item = 0x7f03001c;
		public static final int pop_up_window = 0x7f03001d;
		public static final int spinner_item = 0x7f03001e;
	}

	public static final class menu {

		public static final int assign_work = 0x7f0d0000;
		public static final int helper_list = 0x7f0d0001;
		public static final int helper_profile = 0x7f0d0002;
		public static final int home = 0x7f0d0003;
		public static final int login = 0x7f0d0004;
		public static final int message = 0x7f0d0005;
		public static final int message_menu = 0x7f0d0006;
		public static final int my_profile = 0x7f0d0007;
		public static final int registration = 0x7f0d0008;
		public static final int search_main = 0x7f0d0009;
		public static final int splash_actvity = 0x7f0d000a;
	}

	public static final class string {

		public static final int action_cancel = 0x7f080079;
		public static final int action_forgot_password = 0x7f08007c;
		public static final int action_register = 0x7f08007a;
		public static final int action_search = 0x7f080024;
		public static final int action_send = 0x7f080078;
		public static final int action_settings = 0x7f080023;
		public static final int action_sign_in = 0x7f080077;
		public static final int action_sign_in_short = 0x7f08007b;
		public static final int app_name = 0x7f08001b;
		public static final int auth_client_needs_enabling_title = 0x7f080015;
		public static final int auth_client_needs_installation_title = 0x7f080016;
		public static final int auth_client_needs_update_title = 0x7f080017;
		public static final int auth_client_play_services_err_notification_msg = 0x7f080018;
		public static final int auth_client_requested_by_msg = 0x7f080019;
		public static final int auth_client_using_bad_version_title = 0x7f080014;
		public static final int common_google_play_services_enable_button = 0x7f080006;
		public static final int common_google_play_services_enable_text = 0x7f080005;
		public static final int common_google_play_services_enable_title = 0x7f080004;
		public static final int common_google_play_services_install_button = 0x7f080003;
		public static final int common_google_play_services_install_text_phone = 0x7f080001;
		public static final int common_google_play_services_install_text_tablet = 0x7f080002;
		public static final int common_google_play_services_install_title = 0x7f080000;
		public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
		public static final int common_google_play_services_invalid_account_title = 0x7f08000b;
		public static final int common_google_play_services_network_error_text = 0x7f08000a;
		public static final int common_google_play_services_network_error_title = 0x7f080009;
		public static final int common_google_play_services_unknown_issue = 0x7f08000d;
		public static final int common_google_play_services_unsupported_date_text = 0x7f080010;
		public static final int common_google_play_services_unsupported_text = 0x7f08000f;
		public static final int common_google_play_services_unsupported_title = 0x7f08000e;
		public static final int common_google_play_services_update_button = 0x7f080011;
		public static final int common_google_play_services_update_text = 0x7f080008;
		public static final int common_google_play_services_update_title = 0x7f080007;
		public static final int common_signin_button_text = 0x7f080012;
		public static final int common_signin_button_text_long = 0x7f080013;
		public static final int desc_list_item_icon = 0x7f08002a;
		public static final int error_field_required = 0x7f080081;
		public static final int error_incorrect_password = 0x7f080080;
		public static final int error_invalid_email = 0x7f08007e;
		public static final int error_invalid_password = 0x7f08007f;
		public static final int friday = 0x7f080020;
		public static final int hello_world = 0x7f080028;
		public static final int location_client_powered_by_google = 0x7f08001a;
		public static final int login_progress_signing_in = 0x7f08007d;
		public static final int monday = 0x7f08001c;
		public static final int prompt_email = 0x7f080075;
		public static final int prompt_password = 0x7f080076;
		public static final int saturday = 0x7f080021;
		public static final int sunday = 0x7f080022;
		public static final int thursday = 0x7f08001f;
		public static final int title_activity_assign_work = 0x7f080059;
		public static final int title_activity_assignwork = 0x7f080071;
		public static final int title_activity_forgot_password = 0x7f080074;
		public static final int title_activity_helper_list = 0x7f080053;
		public static final int title_activity_helper_profile = 0x7f080055;
		public static final int title_activity_home = 0x7f080027;
		public static final int title_activity_login = 0x7f080073;
		public static final int title_activity_message = 0x7f08005c;
		public static final int title_activity_message_slinding_title = 0x7f080070;
		public static final int title_activity_my_profile = 0x7f08006f;
		public static final int title_activity_registration = 0x7f080041;
		public static final int title_activity_worknotice = 0x7f080072;
		public static final int tuesday = 0x7f08001d;
		public static final int txt_am = 0x7f08005d;
		public static final int txt_assign_work = 0x7f080058;
		public static final int txt_available_now = 0x7f08005a;
		public static final int txt_call = 0x7f080057;
		public static final int txt_cancel = 0x7f080049;
		public static final int txt_current_address = 0x7f080035;
		public static final int txt_dialog_address = 0x7f08003e;
		public static final int txt_dialog_date = 0x7f08003b;
		public static final int txt_dialog_from_time_greater = 0x7f08003f;
		public static final int txt_dialog_miles = 0x7f08003d;
		public static final int txt_dialog_other_skills = 0x7f080040;
		public static final int txt_dialog_select_skill = 0x7f08003a;
		public static final int txt_dialog_time = 0x7f08003c;
		public static final int txt_eight = 0x7f080066;
		public static final int txt_eleven = 0x7f080069;
		public static final int txt_end_conversation = 0x7f08006e;
		public static final int txt_error_address = 0x7f08004f;
		public static final int txt_error_confirm_password = 0x7f08004e;
		public static final int txt_error_email = 0x7f08004b;
		public static final int txt_error_email_not_proper = 0x7f080052;
		public static final int txt_error_password = 0x7f08004c;
		public static final int txt_error_password_do_not_match = 0x7f080051;
		public static final int txt_error_phone = 0x7f080050;
		public static final int txt_error_username = 0x7f08004a;
		public static final int txt_exit = 0x7f080029;
		public static final int txt_female = 0x7f080039;
		public static final int txt_five = 0x7f080063;
		public static final int txt_four = 0x7f080062;
		public static final int txt_from_time = 0x7f080031;
		public static final int txt_hint_address = 0x7f080046;
		public static final int txt_hint_confirm_password = 0x7f080045;
		public static final int txt_hint_email = 0x7f080043;
		public static final int txt_hint_password = 0x7f080044;
		public static final int txt_hint_phone = 0x7f080047;
		public static final int txt_hint_username = 0x7f080042;
		public static final int txt_instant_message = 0x7f080056;
		public static final int txt_male = 0x7f080038;
		public static final int txt_miles = 0x7f080033;
		public static final int txt_nine = 0x7f080067;
		public static final int txt_no_helper_found = 0x7f080054;
		public static final int txt_no_network = 0x7f080025;
		public static final int txt_not_available_now = 0x7f08005b;
		public static final int txt_ok = 0x7f080026;
		public static final int txt_one = 0x7f08005f;
		public static final int txt_pm = 0x7f08005e;
		public static final int txt_registered_address = 0x7f080036;
		public static final int txt_save = 0x7f080048;
		public static final int txt_save_conversation = 0x7f08006d;
		public static final int txt_select_address = 0x7f080034;
		public static final int txt_select_date = 0x7f080030;
		public static final int txt_select_gender = 0x7f080037;
		public static final int txt_send = 0x7f08006c;
		public static final int txt_seven = 0x7f080065;
		public static final int txt_share = 0x7f08006b;
		public static final int txt_six = 0x7f080064;
		public static final int txt_ten = 0x7f080068;
		public static final int txt_three = 0x7f080061;
		public static final int txt_title_address = 0x7f08002f;
		public static final int txt_title_from = 0x7f08002c;
		public static final int txt_title_to = 0x7f08002e;
		public static final int txt_to_short_error_password = 0x7f08004d;
		public static final int txt_to_time = 0x7f080032;
		public static final int txt_twelve = 0x7f08006a;
		public static final int txt_two = 0x7f080060;
		public static final int txt_title_when = 0x7f08002b;
		public static final int txt_title_within = 0x7f08002d;
		public static final int wednesday = 0x7f08001e;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f0b0000;
		public static final int AppTheme = 0x7f0b0001;
		public static final int DialogAnimation = 0x7f0b0003;
		public static final int MyActionBar = 0x7f0b0004;
		public static final int MySpinnerItemStyle = 0x7f0b0005;
		public static final int MyTextAppearanceSpinnerItem = 0x7f0b0006;
		public static final int MyTheme = 0x7f0b0002;
		public static final int LoginFormContainer = 0x7f0b0007;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a AdsAttrs.
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #AdsAttrs_adSize com.gardefen.employee:adSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>
		 * <code>{@link #AdsAttrs_adSizes com.gardefen.employee:adSizes}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>
		 * <code>{@link #AdsAttrs_adUnitId com.gardefen.employee:adUnitId}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #AdsAttrs_adSize
		 * @see #AdsAttrs_adSizes
		 * @see #AdsAttrs_adUnitId
		 */
		public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.gardefen.employee.R.attr#adSize}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#adSize
		 */
		public static final int AdsAttrs_adSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#adSizes} attribute's value can be found in
		 * the {@link #AdsAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#adSizes
		 */
		public static final int AdsAttrs_adSizes = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#adUnitId} attribute's value can be found in
		 * the {@link #AdsAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#adUnitId
		 */
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * Attributes that can be used with a MapAttrs.
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td>
		 * <code>{@link #MapAttrs_cameraBearing
		 * com.gardefen.employee:cameraBearing}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_cameraTargetLat com.gardefen.employee
		 * :cameraTargetLat}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_cameraTargetLng com.gardefen.employee
		 * :cameraTargetLng}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>
		 * <code>{@link #MapAttrs_cameraTilt com.gardefen.employee:cameraTilt}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td>
		 * <code>{@link #MapAttrs_cameraZoom com.gardefen.employee:cameraZoom}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #MapAttrs_mapType com.gardefen.employee:mapType}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #MapAttrs_uiCompass com.gardefen.employee:uiCompass}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_uiRotateGestures com.gardefen.employee
		 * :uiRotateGestures}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_uiScrollGestures com.gardefen.employee
		 * :uiScrollGestures}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_uiTiltGestures com.gardefen.employee:uiTiltGestures}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_uiZoomControls com.gardefen.employee:uiZoomControls}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_uiZoomGestures com.gardefen.employee:uiZoomGestures}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_useViewLifecycle com.gardefen.employee
		 * :useViewLifecycle}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>
		 * {@link #MapAttrs_zOrderOnTop com.gardefen.employee:zOrderOnTop}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #MapAttrs_cameraBearing
		 * @see #MapAttrs_cameraTargetLat
		 * @see #MapAttrs_cameraTargetLng
		 * @see #MapAttrs_cameraTilt
		 * @see #MapAttrs_cameraZoom
		 * @see #MapAttrs_mapType
		 * @see #MapAttrs_uiCompass
		 * @see #MapAttrs_uiRotateGestures
		 * @see #MapAttrs_uiScrollGestures
		 * @see #MapAttrs_uiTiltGestures
		 * @see #MapAttrs_uiZoomControls
		 * @see #MapAttrs_uiZoomGestures
		 * @see #MapAttrs_useViewLifecycle
		 * @see #MapAttrs_zOrderOnTop
		 */
		public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#cameraBearing} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#cameraBearing
		 */
		public static final int MapAttrs_cameraBearing = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#cameraTargetLat} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#cameraTargetLat
		 */
		public static final int MapAttrs_cameraTargetLat = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#cameraTargetLng} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#cameraTargetLng
		 */
		public static final int MapAttrs_cameraTargetLng = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#cameraTilt} attribute's value can be found
		 * in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#cameraTilt
		 */
		public static final int MapAttrs_cameraTilt = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#cameraZoom} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#cameraZoom
		 */
		public static final int MapAttrs_cameraZoom = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#mapType} attribute's value can be found in
		 * the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#mapType
		 */
		public static final int MapAttrs_mapType = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiCompass} attribute's value can be found
		 * in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiCompass
		 */
		public static final int MapAttrs_uiCompass = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiRotateGestures} attribute's value can
		 * be found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiRotateGestures
		 */
		public static final int MapAttrs_uiRotateGestures = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiScrollGestures} attribute's value can
		 * be found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiScrollGestures
		 */
		public static final int MapAttrs_uiScrollGestures = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiTiltGestures} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiTiltGestures
		 */
		public static final int MapAttrs_uiTiltGestures = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiZoomControls} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiZoomControls
		 */
		public static final int MapAttrs_uiZoomControls = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#uiZoomGestures} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#uiZoomGestures
		 */
		public static final int MapAttrs_uiZoomGestures = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#useViewLifecycle} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#useViewLifecycle
		 */
		public static final int MapAttrs_useViewLifecycle = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.gardefen.employee.R.attr#zOrderOnTop} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr ref com.gardefen.employee.R.attr#zOrderOnTop
		 */
		public static final int MapAttrs_zOrderOnTop = 13;
	}
}
