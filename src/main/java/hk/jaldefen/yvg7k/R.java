package hk.jaldefen.yvg7k;

/**
 * Master R file of the whole application
 * 
 */
public final class R {
	public static final class array {
		public static final int alarmTones = 0x7f060000;
		public static final int alarmTonesValues = 0x7f060001;
	}

	public static final class attr {
	}

	public static final class dimen {
		public static final int alp_lockpatternview_max_size = 0x7f040000;
	}

	public static final class drawable {
		public static final int alp_btn_code_lock_default_holo = 0x7f020000;

		public static final int alp_btn_code_lock_touched_holo = 0x7f020001;

		public static final int alp_indicator_code_lock_drag_direction_green_up = 0x7f020002;

		public static final int alp_indicator_code_lock_drag_direction_red_up = 0x7f020003;

		public static final int alp_indicator_code_lock_point_area_default_holo = 0x7f020004;

		public static final int alp_indicator_code_lock_point_area_green_holo = 0x7f020005;

		public static final int alp_indicator_code_lock_point_area_red_holo = 0x7f020006;

		public static final int banner = 0x7f020007;

		public static final int bg_cabecera = 0x7f020008;

		public static final int blink = 0x7f020009;

		public static final int collapse = 0x7f02000a;

		public static final int expand = 0x7f02000b;

		public static final int gradient = 0x7f02000c;

		public static final int ic_launcher = 0x7f02000d;

		public static final int logo = 0x7f02000e;

		public static final int new_state = 0x7f02000f;

		public static final int original_state = 0x7f020010;

		public static final int rounded_corners = 0x7f020011;

		public static final int translate = 0x7f020012;
	}

	public static final class id {
		public static final int alarmToneSpinner = 0x7f070031;

		public static final int alp_lpa_button_cancel = 0x7f07000a;

		public static final int alp_lpa_button_confirm = 0x7f07000b;

		public static final int alp_lpa_layout_footer = 0x7f070009;

		public static final int alp_lpa_lockPattern = 0x7f070004;

		public static final int alp_lpa_text_info = 0x7f070008;

		public static final int background = 0x7f070000;

		public static final int blinkBackground = 0x7f070001;

		public static final int buttonEnterPin = 0x7f070005;

		public static final int buttonStop = 0x7f070006;

		public static final int changeButton = 0x7f070030;

		public static final int currentPinTextView = 0x7f07002a;

		public static final int delaySoundSeekbar = 0x7f070027;

		public static final int delaySoundTextView = 0x7f070026;

		public static final int display = 0x7f07000d;

		public static final int dontAskButton = 0x7f07003a;

		public static final int expandCollapseImage = 0x7f070020;

		public static final int greyBackground = 0x7f070002;

		public static final int imageView1 = 0x7f070037;

		public static final int infoButton = 0x7f070032;

		public static final int infoImage = 0x7f070034;

		public static final int infoText = 0x7f070035;

		public static final int keypad = 0x7f070007;

		public static final int keypadButton0 = 0x7f07001c;

		public static final int keypadButton1 = 0x7f07000f;

		public static final int keypadButton2 = 0x7f070010;

		public static final int keypadButton3 = 0x7f070011;

		public static final int keypadButton4 = 0x7f070013;

		public static final int keypadButton5 = 0x7f070014;

		public static final int keypadButton6 = 0x7f070015;

		public static final int keypadButton7 = 0x7f070017;

		public static final int keypadButton8 = 0x7f070018;

		public static final int keypadButton9 = 0x7f070019;

		public static final int keypadButtonDel = 0x7f07001d;

		public static final int keypadButtonOk = 0x7f07001b;

		public static final int laterButton = 0x7f07003b;

		public static final int moreAppsButton = 0x7f070036;

		public static final int noSecureRadioButton = 0x7f07002d;

		public static final int patternPanel = 0x7f070003;

		public static final int patternRequiredRadioButton = 0x7f07002f;

		public static final int pinRequiredRadioButton = 0x7f07002e;

		public static final int radiogroup = 0x7f07002c;

		public static final int rateButton = 0x7f070039;

		public static final int securityModeTextView = 0x7f07002b;

		public static final int sensibilityThresholdSeekbar = 0x7f070028;

		public static final int settingsBody = 0x7f070021;

		public static final int settingsTitle = 0x7f07001f;

		public static final int startButton = 0x7f07001e;

		public static final int suggestOnCharge = 0x7f070033;

		public static final int tableRow1 = 0x7f07000e;

		public static final int tableRow2 = 0x7f070012;

		public static final int tableRow3 = 0x7f070016;

		public static final int tableRow4 = 0x7f07001a;

		public static final int testTextView = 0x7f070029;

		public static final int textDisplay = 0x7f07000c;

		public static final int textView2 = 0x7f070038;

		public static final int timeDelaySeekbar = 0x7f070025;

		public static final int timeDelayTextView = 0x7f070024;

		public static final int volumeSeekbar = 0x7f070023;

		public static final int volumeTextView = 0x7f070022;
	}

	public static final class layout {
		public static final int alarm = 0x7f030000;

		public static final int alp_lock_pattern_activity = 0x7f030001;

		public static final int change_pin = 0x7f030002;

		public static final int keypad = 0x7f030003;

		public static final int main = 0x7f030004;

		public static final int on_exit_screen = 0x7f030005;
	}

	public static final class string {
		public static final int activate_alarm = 0x7f050019;

		public static final int activated = 0x7f05001f;

		public static final int alp_app_name = 0x7f050000;

		public static final int alp_cmd_confirm = 0x7f050001;

		public static final int alp_cmd_continue = 0x7f050002;

		public static final int alp_cmd_retry = 0x7f050003;

		public static final int alp_lockscreen_access_pattern_cell_added = 0x7f050004;

		public static final int alp_lockscreen_access_pattern_cleared = 0x7f050005;

		public static final int alp_lockscreen_access_pattern_detected = 0x7f050006;

		public static final int alp_lockscreen_access_pattern_start = 0x7f050007;

		public static final int alp_msg_connect_4dots = 0x7f050008;

		public static final int alp_msg_draw_an_unlock_pattern = 0x7f050009;

		public static final int alp_msg_draw_pattern_to_unlock = 0x7f05000a;

		public static final int alp_msg_pattern_recorded = 0x7f05000b;

		public static final int alp_msg_redraw_pattern_to_confirm = 0x7f05000c;

		public static final int alp_msg_release_finger_when_done = 0x7f05000d;

		public static final int alp_msg_try_again = 0x7f05000e;

		public static final int alp_msg_your_new_unlock_pattern = 0x7f05000f;

		public static final int app_name = 0x7f050010;

		public static final int auto_dismiss = 0x7f050027;

		public static final int change_pattern = 0x7f05002e;

		public static final int change_pin = 0x7f05001a;

		public static final int currentPin = 0x7f050018;

		public static final int dont_ask_again = 0x7f050032;

		public static final int easy_activation = 0x7f050024;

		public static final int easy_activation_explanation = 0x7f050025;

		public static final int enter_new_pin = 0x7f050022;

		public static final int enter_pin = 0x7f050020;

		public static final int leaving_the_phone = 0x7f050028;

		public static final int lets_rate = 0x7f050030;

		public static final int moreAppsButton = 0x7f050033;

		public static final int none = 0x7f05002b;

		public static final int pattern = 0x7f05002d;

		public static final int pin = 0x7f05002c;

		public static final int press_to_stop = 0x7f050021;

		public static final int rate_on_exit_text = 0x7f05002f;

		public static final int remind_me_later = 0x7f050031;

		public static final int requirePin = 0x7f050017;

		public static final int seconds_to_activate = 0x7f05001d;

		public static final int security_mode = 0x7f05002a;

		public static final int settings = 0x7f050016;

		public static final int shake_detected = 0x7f050012;

		public static final int shake_threshold = 0x7f050014;

		public static final int sound_delay = 0x7f050023;

		public static final int stop_alarm = 0x7f05001b;

		public static final int tap_to_activate = 0x7f050026;

		public static final int tap_to_cancel = 0x7f050029;

		public static final int tap_to_stop = 0x7f05001e;

		public static final int test_threshold = 0x7f050011;

		public static final int time_delay = 0x7f050013;

		public static final int volume = 0x7f050015;

		public static final int waiting_to_activate = 0x7f05001c;
	}

}
