package com.example.tk3plus;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int ambient_color_content = 2130903040;

    public static int chart_content = 2130903041;

    public static int light_content = 2130903042;

    public static int limit_content = 2130903043;

    public static int motor_content = 2130903044;

    public static int sound_content = 2130903045;

    public static int start_mode_content = 2130903046;

    public static int time = 2130903047;

    public static int uint_content = 2130903048;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int blue = 2131099682;

    public static int dark_orange = 2131099708;

    public static int gray = 2131099755;

    public static int gray_white = 2131099756;

    public static int green = 2131099757;

    public static int light_orange = 2131099760;

    public static int orange = 2131100388;

    public static int purple_200 = 2131100397;

    public static int purple_500 = 2131100398;

    public static int purple_700 = 2131100399;

    public static int red = 2131100400;

    public static int teal_200 = 2131100413;

    public static int teal_700 = 2131100414;

    public static int warm_yellow = 2131100417;

    public static int white = 2131100418;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 2131165328;
  }

  public static final class drawable {
    private drawable() {}

    public static int abc_ic_menu_overflow_material = 2131230789;

    public static int cardview_b980 = 2131230850;

    public static int cruise_icon_60_60_01 = 2131230870;

    public static int daylight_icon_60_60_01 = 2131230871;

    public static int ebs_0_01 = 2131230877;

    public static int ebs_1_01 = 2131230878;

    public static int ebs_2_01 = 2131230879;

    public static int ebs_3_01 = 2131230880;

    public static int ic_app_logo = 2131230883;

    public static int ic_app_logo_background = 2131230884;

    public static int ic_back = 2131230886;

    public static int ic_bluetooth_blue = 2131230887;

    public static int ic_bluetooth_connected = 2131230888;

    public static int ic_bluetooth_disabled = 2131230889;

    public static int ic_bluetooth_scan = 2131230890;

    public static int ic_bluetooth_white = 2131230891;

    public static int ic_close = 2131230900;

    public static int ic_down_24 = 2131230901;

    public static int ic_empty_ble = 2131230902;

    public static int ic_launcher_background = 2131230904;

    public static int ic_launcher_foreground = 2131230905;

    public static int ic_location_disabled = 2131230906;

    public static int ic_location_off = 2131230907;

    public static int ic_right_24 = 2131230915;

    public static int ic_scan_ble = 2131230916;

    public static int ic_select_ble = 2131230918;

    public static int logo_01 = 2131230919;

    public static int main_pic_0 = 2131230932;

    public static int main_pic_1 = 2131230933;

    public static int nearlight_icon_60_60_01 = 2131230982;

    public static int power_d_01 = 2131230995;

    public static int power_e_01 = 2131230996;

    public static int power_s_01 = 2131230997;

    public static int power_w_01 = 2131230998;

    public static int record_progress = 2131230999;

    public static int round_bluetooth_24 = 2131231000;

    public static int scan_light = 2131231001;

    public static int shape_for_custom_spinner = 2131231002;

    public static int shape_property_bg = 2131231003;

    public static int tklogo = 2131231005;

    public static int vehcile_parameter_pic0 = 2131231008;

    public static int vehicle_configuration_pic0 = 2131231009;

    public static int vehicle_setting_pic0 = 2131231010;

    public static int waring_icon_60_60_01 = 2131231011;

    public static int zorestart_icon_60_60_01 = 2131231012;
  }

  public static final class id {
    private id() {}

    public static int DayLight = 2131296260;

    public static int EBSGears = 2131296261;

    public static int NearLight = 2131296265;

    public static int PowerGears = 2131296266;

    public static int SingleLightL = 2131296272;

    public static int SingleLightR = 2131296273;

    public static int VehicleStatus = 2131296276;

    public static int ambient_light_bar = 2131296342;

    public static int auto_parking_bar = 2131296355;

    public static int auto_parking_text = 2131296356;

    public static int auto_sleep_bar = 2131296357;

    public static int auto_sleep_text = 2131296358;

    public static int b_down = 2131296359;

    public static int b_parking = 2131296360;

    public static int b_save = 2131296361;

    public static int b_trip_clear = 2131296362;

    public static int battery_soc = 2131296366;

    public static int battery_soc_text = 2131296367;

    public static int bt_password = 2131296377;

    public static int bt_return_rq = 2131296378;

    public static int bt_scan_rq = 2131296379;

    public static int bt_search_device = 2131296380;

    public static int btn_enable_bluetooth = 2131296381;

    public static int btn_enable_location = 2131296382;

    public static int btn_request_camera_permission = 2131296383;

    public static int btn_request_connect_permission = 2131296384;

    public static int btn_request_location_permission = 2131296385;

    public static int btn_request_scan_permission = 2131296386;

    public static int bup = 2131296387;

    public static int button11 = 2131296388;

    public static int button3 = 2131296389;

    public static int button4 = 2131296390;

    public static int button5 = 2131296391;

    public static int button6 = 2131296392;

    public static int button7 = 2131296393;

    public static int cardView = 2131296399;

    public static int cardView1 = 2131296400;

    public static int cardView10 = 2131296401;

    public static int cardView11 = 2131296402;

    public static int cardView12 = 2131296403;

    public static int cardView13 = 2131296404;

    public static int cardView14 = 2131296405;

    public static int cardView15 = 2131296406;

    public static int cardView16 = 2131296407;

    public static int cardView17 = 2131296408;

    public static int cardView18 = 2131296409;

    public static int cardView19 = 2131296410;

    public static int cardView2 = 2131296411;

    public static int cardView20 = 2131296412;

    public static int cardView21 = 2131296413;

    public static int cardView22 = 2131296414;

    public static int cardView23 = 2131296415;

    public static int cardView28 = 2131296416;

    public static int cardView3 = 2131296417;

    public static int cardView30 = 2131296418;

    public static int cardView31 = 2131296419;

    public static int cardView4 = 2131296420;

    public static int cardView5 = 2131296421;

    public static int cardView6 = 2131296422;

    public static int cardView7 = 2131296423;

    public static int cardView8 = 2131296424;

    public static int cardView9 = 2131296425;

    public static int cbleStatus = 2131296427;

    public static int chart_1 = 2131296436;

    public static int chart_2 = 2131296437;

    public static int divider13 = 2131296486;

    public static int drive_bar = 2131296495;

    public static int drive_text = 2131296496;

    public static int ebs_1_bar = 2131296502;

    public static int ebs_1_text2 = 2131296503;

    public static int ebs_2_bar = 2131296504;

    public static int ebs_2_text = 2131296505;

    public static int ebs_3_bar = 2131296506;

    public static int ebs_3_text = 2131296507;

    public static int eco_bar = 2131296508;

    public static int eco_text = 2131296509;

    public static int editTextNumberPassword = 2131296511;

    public static int editTextNumberPassword2 = 2131296512;

    public static int editTextNumberPassword3 = 2131296513;

    public static int empty_lay = 2131296517;

    public static int enable_bluetooth_lay = 2131296518;

    public static int enable_location_lay = 2131296519;

    public static int imageView = 2131296570;

    public static int imageView2 = 2131296571;

    public static int imageView3 = 2131296572;

    public static int imageView4 = 2131296573;

    public static int imageView5 = 2131296574;

    public static int imageView6 = 2131296575;

    public static int item_device = 2131296583;

    public static int item_settings = 2131296584;

    public static int l_password = 2131296588;

    public static int l_update = 2131296589;

    public static int l_update_1 = 2131296590;

    public static int logo = 2131296603;

    public static int mETPassword = 2131296606;

    public static int mUnit = 2131296607;

    public static int main = 2131296608;

    public static int ml_password = 2131296639;

    public static int nestedScrollView = 2131296680;

    public static int password_set = 2131296718;

    public static int pb_scan_loading = 2131296722;

    public static int previewView = 2131296730;

    public static int progressBar = 2131296731;

    public static int progressBar2 = 2131296732;

    public static int r_bms = 2131296735;

    public static int r_dcu = 2131296736;

    public static int r_group = 2131296737;

    public static int r_mdu = 2131296738;

    public static int r_vcu = 2131296739;

    public static int radioButton2 = 2131296741;

    public static int radioButton4 = 2131296742;

    public static int request_bluetooth_connect_lay = 2131296746;

    public static int request_bluetooth_scan_lay = 2131296747;

    public static int request_camera_lay = 2131296748;

    public static int request_location_lay = 2131296749;

    public static int run_speed = 2131296758;

    public static int rv_device = 2131296759;

    public static int rv_functions = 2131296760;

    public static int rv_parameters = 2131296761;

    public static int s_alight_color = 2131296762;

    public static int s_motordriver = 2131296763;

    public static int s_pklight_color = 2131296764;

    public static int s_sound = 2131296765;

    public static int s_speedlimit = 2131296766;

    public static int scanView = 2131296771;

    public static int spinner2 = 2131296810;

    public static int spinner3 = 2131296811;

    public static int spinner4 = 2131296812;

    public static int spinner5 = 2131296813;

    public static int sport_bar = 2131296816;

    public static int sport_text = 2131296817;

    public static int start_mode = 2131296830;

    public static int switch1 = 2131296839;

    public static int switch2 = 2131296840;

    public static int t_bms = 2131296841;

    public static int t_dcu = 2131296842;

    public static int t_mdu = 2131296843;

    public static int t_tirp_value = 2131296844;

    public static int t_vcu = 2131296845;

    public static int text = 2131296860;

    public static int textView = 2131296867;

    public static int textView10 = 2131296868;

    public static int textView11 = 2131296869;

    public static int textView12 = 2131296870;

    public static int textView13 = 2131296871;

    public static int textView14 = 2131296872;

    public static int textView15 = 2131296873;

    public static int textView16 = 2131296874;

    public static int textView17 = 2131296875;

    public static int textView18 = 2131296876;

    public static int textView19 = 2131296877;

    public static int textView2 = 2131296878;

    public static int textView20 = 2131296879;

    public static int textView21 = 2131296880;

    public static int textView22 = 2131296881;

    public static int textView23 = 2131296882;

    public static int textView24 = 2131296883;

    public static int textView25 = 2131296884;

    public static int textView26 = 2131296885;

    public static int textView27 = 2131296886;

    public static int textView28 = 2131296887;

    public static int textView29 = 2131296888;

    public static int textView3 = 2131296889;

    public static int textView30 = 2131296890;

    public static int textView31 = 2131296891;

    public static int textView32 = 2131296892;

    public static int textView33 = 2131296893;

    public static int textView34 = 2131296894;

    public static int textView35 = 2131296895;

    public static int textView36 = 2131296896;

    public static int textView37 = 2131296897;

    public static int textView38 = 2131296898;

    public static int textView39 = 2131296899;

    public static int textView4 = 2131296900;

    public static int textView40 = 2131296901;

    public static int textView41 = 2131296902;

    public static int textView42 = 2131296903;

    public static int textView43 = 2131296904;

    public static int textView44 = 2131296905;

    public static int textView45 = 2131296906;

    public static int textView46 = 2131296907;

    public static int textView47 = 2131296908;

    public static int textView48 = 2131296909;

    public static int textView49 = 2131296910;

    public static int textView5 = 2131296911;

    public static int textView50 = 2131296912;

    public static int textView51 = 2131296913;

    public static int textView52 = 2131296914;

    public static int textView53 = 2131296915;

    public static int textView54 = 2131296916;

    public static int textView55 = 2131296917;

    public static int textView56 = 2131296918;

    public static int textView57 = 2131296919;

    public static int textView58 = 2131296920;

    public static int textView59 = 2131296921;

    public static int textView6 = 2131296922;

    public static int textView60 = 2131296923;

    public static int textView61 = 2131296924;

    public static int textView62 = 2131296925;

    public static int textView63 = 2131296926;

    public static int textView64 = 2131296927;

    public static int textView65 = 2131296928;

    public static int textView66 = 2131296929;

    public static int textView67 = 2131296930;

    public static int textView68 = 2131296931;

    public static int textView69 = 2131296932;

    public static int textView7 = 2131296933;

    public static int textView70 = 2131296934;

    public static int textView71 = 2131296935;

    public static int textView72 = 2131296936;

    public static int textView73 = 2131296937;

    public static int textView8 = 2131296938;

    public static int textView9 = 2131296939;

    public static int toolbar = 2131296954;

    public static int tv_device_name = 2131296966;

    public static int tv_mac_address = 2131296967;

    public static int tv_rssi = 2131296968;

    public static int tv_scan_status = 2131296969;

    public static int tw_password = 2131296970;

    public static int v_config_0 = 2131296976;

    public static int v_main_run = 2131296977;

    public static int vehicle_current = 2131296978;

    public static int vehicle_light = 2131296979;

    public static int vehicle_power = 2131296980;

    public static int vehicle_range = 2131296981;

    public static int vehicle_settings = 2131296982;

    public static int vehicle_speed = 2131296983;

    public static int vehicle_trip = 2131296984;

    public static int xline_value = 2131297005;

    public static int yline_value = 2131297006;

    public static int zline_value = 2131297007;

    public static int zore_status = 2131297008;
  }

  public static final class layout {
    private layout() {}

    public static int activity_charts = 2131492892;

    public static int activity_configuration = 2131492893;

    public static int activity_main = 2131492894;

    public static int activity_parameter = 2131492895;

    public static int activity_qr_code = 2131492896;

    public static int activity_result = 2131492897;

    public static int activity_scan = 2131492898;

    public static int activity_update = 2131492899;

    public static int activity_vehicle_password_setting = 2131492900;

    public static int activity_vehicle_run = 2131492901;

    public static int activity_vehicle_setting = 2131492902;

    public static int item_device_rv = 2131492919;

    public static int item_parameter = 2131492920;

    public static int item_settings = 2131492921;

    public static int lay_android12_should_connect = 2131492922;

    public static int lay_android12_should_scan = 2131492923;

    public static int lay_empty = 2131492924;

    public static int lay_empty_ble = 2131492925;

    public static int lay_should_camera_lay = 2131492926;

    public static int lay_should_enable_bluetooth = 2131492927;

    public static int lay_should_enable_location = 2131492928;

    public static int lay_should_location_lay = 2131492929;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_foreground = 2131623937;

    public static int ic_launcher_round = 2131623938;

    public static int ic_logo = 2131623939;

    public static int ic_scanning = 2131623940;
  }

  public static final class string {
    private string() {}

    public static int _0 = 2131755008;

    public static int _50 = 2131755009;

    public static int app_name = 2131755039;

    public static int camera_permission_is_required = 2131755054;

    public static int cblestatus = 2131755055;

    public static int chart_line = 2131755059;

    public static int drive_grade = 2131755080;

    public static int ebs_1_grade = 2131755081;

    public static int ebs_2_grade = 2131755082;

    public static int ebs_3_grade = 2131755083;

    public static int eco_grade = 2131755084;

    public static int first_fragment_label = 2131755090;

    public static int grant_permission = 2131755091;

    public static int lorem_ipsum = 2131755095;

    public static int motor_driver = 2131755134;

    public static int next = 2131755199;

    public static int previous = 2131755205;

    public static int recode_cycle = 2131755206;

    public static int second_fragment_label = 2131755211;

    public static int set_ambient_color = 2131755212;

    public static int set_light = 2131755213;

    public static int set_sound = 2131755214;

    public static int set_start_mode = 2131755215;

    public static int set_unit = 2131755216;

    public static int single_light_l = 2131755219;

    public static int single_light_r = 2131755220;

    public static int speed_limit = 2131755221;

    public static int sport_grade = 2131755222;

    public static int you_need_to_request_this_permission_and_use_the_camera_permission = 2131755224;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_TK3plus = 2131820664;

    public static int BottomSheetDialogStyle = 2131820832;

    public static int Theme_TK3plus = 2131821176;

    public static int mSpinnerStyle = 2131821667;

    public static int my_spinner_style = 2131821668;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;
  }
}
