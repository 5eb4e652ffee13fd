package com.galnevel.client;

public final class R {
	public static final class styleable {
		public static final int[] com_facebook_login_view = { R.attr.confirm_logout, R.attr.fetch_user_info,
				R.attr.login_text, R.attr.logout_text };

		public static final int[] com_facebook_picker_fragment = { R.attr.show_pictures, R.attr.extra_fields,
				R.attr.show_title_bar, R.attr.title_text, R.attr.done_button_text, R.attr.title_bar_background,
				R.attr.done_button_background };

		public static final int com_facebook_login_view_confirm_logout = 0;

		public static final int com_facebook_login_view_fetch_user_info = 1;

		public static final int com_facebook_login_view_login_text = 2;

		public static final int com_facebook_login_view_logout_text = 3;

		public static final int com_facebook_picker_fragment_done_button_background = 6;

		public static final int com_facebook_picker_fragment_done_button_text = 4;

		public static final int com_facebook_picker_fragment_extra_fields = 1;

		public static final int com_facebook_picker_fragment_show_pictures = 0;

		public static final int com_facebook_picker_fragment_show_title_bar = 2;

		public static final int com_facebook_picker_fragment_title_bar_background = 5;

		public static final int com_facebook_picker_fragment_title_text = 3;

		public static final int[] com_facebook_friend_picker_fragment = { R.attr.multi_select };

		public static final int[] com_facebook_place_picker_fragment = { R.attr.radius_in_meters,
				R.attr.results_limit, R.attr.search_text, R.attr.show_search_box };

		public static final int com_facebook_friend_picker_fragment_multi_select = 0;

		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;

		public static final int com_facebook_place_picker_fragment_results_limit = 1;

		public static final int com_facebook_place_picker_fragment_search_text = 2;

		public static final int com_facebook_place_picker_fragment_show_search_box = 3;

		public static final int[] com_facebook_profile_picture_view = { R.attr.preset_size, R.attr.is_cropped };

		public static final int com_facebook_profile_picture_view_is_cropped = 1;

		public static final int com_facebook_profile_picture_view_preset_size = 0;

		public static final int[] DropDownViewForXML = { R.attr.popupHeight, R.attr.popupWdith, R.attr.popup_background };

		public static final int[] StickyListHeadersListView = { android.R.attr.scrollbarStyle,
				android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
				android.R.attr.paddingRight, android.R.attr.paddingBottom, android.R.attr.scrollbars,
				android.R.attr.fadingEdgeLength, android.R.attr.clipToPadding, android.R.attr.listSelector,
				android.R.attr.drawSelectorOnTop, android.R.attr.scrollingCache, android.R.attr.transcriptMode,
				android.R.attr.cacheColorHint, android.R.attr.divider, android.R.attr.dividerHeight,
				android.R.attr.choiceMode, android.R.attr.fastScrollEnabled, android.R.attr.overScrollMode,
				android.R.attr.fastScrollAlwaysVisible, android.R.attr.requiresFadingEdge, R.attr.hasStickyHeaders,
				R.attr.isDrawingListUnderStickyHeader };

		public static final int DropDownViewForXML_popupHeight = 0;

		public static final int DropDownViewForXML_popupWdith = 1;

		public static final int DropDownViewForXML_popup_background = 2;

		// Recycler View Styleable
		public static final int[] RecyclerView = { android.R.attr.orientation, R.attr.layoutManager,
				R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd };

		public static final int RecyclerView_android_orientation = 0;

		public static final int RecyclerView_layoutManager = 1;

		public static final int RecyclerView_reverseLayout = 3;

		public static final int RecyclerView_spanCount = 2;

		public static final int RecyclerView_stackFromEnd = 4;

		public static final int StickyListHeadersListView_android_cacheColorHint = 13;

		public static final int StickyListHeadersListView_android_choiceMode = 16;

		public static final int StickyListHeadersListView_android_clipToPadding = 8;

		public static final int StickyListHeadersListView_android_divider = 14;

		public static final int StickyListHeadersListView_android_dividerHeight = 15;

		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;

		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;

		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;

		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;

		public static final int StickyListHeadersListView_android_listSelector = 9;

		public static final int StickyListHeadersListView_android_overScrollMode = 18;

		public static final int StickyListHeadersListView_android_padding = 1;

		public static final int StickyListHeadersListView_android_paddingBottom = 5;

		public static final int StickyListHeadersListView_android_paddingLeft = 2;

		public static final int StickyListHeadersListView_android_paddingRight = 4;

		public static final int StickyListHeadersListView_android_paddingTop = 3;

		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;

		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;

		public static final int StickyListHeadersListView_android_scrollbars = 6;

		public static final int StickyListHeadersListView_android_scrollingCache = 11;

		public static final int StickyListHeadersListView_android_transcriptMode = 12;

		public static final int StickyListHeadersListView_hasStickyHeaders = 21;

		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;

	}

	public static final class anim {

		public static final int cycle_7 = 0x7f040000;

		public static final int grow_from_middle = 0x7f040001;

		public static final int shrink_to_middle = 0x7f040002;

		public static final int slide_down_animation = 0x7f040003;

		public static final int slide_in_left = 0x7f040004;

		public static final int slide_in_right_animation = 0x7f040005;

		public static final int slide_out_left = 0x7f040006;

		public static final int slide_out_right = 0x7f040007;

		public static final int slide_out_right_animation = 0x7f040008;

		public static final int slide_up_animation = 0x7f040009;
	}

	public static final class array {

		public static final int CountryCodes = 2131230721;

		public static final int menus_days = 2131230722;

		public static final int menus_item_count = 2131230723;

		public static final int sex_array = 2131230720;
	}

	public static final class animator {
		public static final int flipping_y = 0x7f050000;
	}

	public static final class attr {

		public static final int confirm_logout = 2130771978;

		public static final int done_button_background = 2130771988;

		public static final int done_button_text = 2130771986;

		public static final int extra_fields = 2130771983;

		public static final int fetch_user_info = 2130771979;

		public static final int hasStickyHeaders = 2130771975;

		public static final int isDrawingListUnderStickyHeader = 2130771976;

		public static final int is_cropped = 2130771994;

		public static final int layoutManager = 2130771971;

		public static final int login_text = 2130771980;

		public static final int logout_text = 2130771981;

		public static final int multi_select = 2130771977;

		public static final int popupHeight = 2130771968;

		public static final int popupWdith = 2130771969;

		public static final int popup_background = 2130771970;

		public static final int preset_size = 2130771993;

		public static final int radius_in_meters = 2130771989;

		public static final int results_limit = 2130771990;

		public static final int reverseLayout = 2130771973;

		public static final int search_text = 2130771991;

		public static final int show_pictures = 2130771982;

		public static final int show_search_box = 2130771992;

		public static final int show_title_bar = 2130771984;

		public static final int spanCount = 2130771972;

		public static final int stackFromEnd = 2130771974;

		public static final int title_bar_background = 2130771987;

		public static final int title_text = 2130771985;

	}

	public static final class style {

		public static final int AppBaseTheme = 2131296256;

		public static final int AppTheme = 2131296257;

		public static final int PauseDialog = 2131296258;

		public static final int PauseDialogAnimation = 2131296259;

		public static final int SeekBar = 2131296260;

		public static final int TextSectionButton = 2131296261;

		public static final int Theme_Dialog = 2131296262;

		public static final int Transparent = 2131296263;

		public static final int com_facebook_loginview_default_style = 2131296264;

		public static final int com_facebook_loginview_silver_style = 2131296265;

		public static final int menu_rating_bar_style1 = 2131296266;

		public static final int menu_rating_bar_style_yellow_bg = 2131296267;

		public static final int popup_rating_bar_style = 2131296268;

		public static final int rating_bar_style = 2131296269;

		public static final int tooltip_bubble_text = 2131296270;

	}

	/**
	 * Dimen
	 */
	public static final class dimen {

		public static final int actionbar_height = 2131165186;

		public static final int activity_horizontal_margin = 2131165185;

		public static final int activity_vertical_margin = 2131165187;

		public static final int add_all_past_order_listview_height = 2131165188;

		// Facebook related
		public static final int com_facebook_loginview_compound_drawable_padding = 2131165189;

		public static final int com_facebook_loginview_padding_bottom = 2131165190;

		public static final int com_facebook_loginview_padding_left = 2131165191;

		public static final int com_facebook_loginview_padding_right = 2131165192;

		public static final int com_facebook_loginview_padding_top = 2131165193;

		public static final int com_facebook_loginview_text_size = 2131165194;

		public static final int com_facebook_picker_divider_width = 2131165184;

		public static final int com_facebook_picker_place_image_size = 2131165195;

		public static final int com_facebook_profilepictureview_preset_size_large = 2131165196;

		public static final int com_facebook_profilepictureview_preset_size_normal = 2131165197;

		public static final int com_facebook_profilepictureview_preset_size_small = 2131165198;

		public static final int com_facebook_tooltip_horizontal_padding = 2131165199;

		public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131165200;

		public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131165201;

		/** font **/
		public static final int font_big = 2131165202;

		public static final int font_big_x = 2131165203;

		public static final int font_huge = 2131165204;

		public static final int font_huge_x = 2131165205;

		public static final int font_large = 2131165206;

		public static final int font_large_x = 2131165207;

		public static final int font_normal = 2131165208;

		public static final int font_normal_x = 2131165209;

		public static final int font_small = 2131165210;

		public static final int font_small_x = 2131165211;

		public static final int font_tiny = 2131165212;

		public static final int font_tiny_x = 2131165213;

		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165214;
		// Menus
		public static final int menu_cart_checkoutbutton_text = 2131165215;

		public static final int menu_cart_editbutton_text = 2131165216;

		public static final int menu_cart_header_text = 2131165217;

		public static final int menu_cart_itemdescription_text = 2131165218;

		public static final int menu_cart_price_text = 2131165219;

		public static final int menu_cart_titlename_text = 2131165220;

		public static final int menu_cart_titlenumber_text = 2131165221;

		public static final int menu_checkoutorders_excludingtaxes = 2131165222;

		public static final int menu_checkoutorders_list_header = 2131165223;

		public static final int menu_checkoutorders_listitem_number = 2131165224;

		public static final int menu_checkoutorders_listitem_price = 2131165225;

		public static final int menu_checkoutorders_listitem_title = 2131165226;

		public static final int menu_checkoutorders_processcheckout = 2131165227;

		public static final int menu_checkoutorders_specialinstructions_label = 2131165228;

		public static final int menu_checkoutorders_specialinstructions_text = 2131165229;

		public static final int menu_checkoutorders_totalamount = 2131165230;

		public static final int menu_checkoutorders_totalprice = 2131165231;

		public static final int menu_chooseoption_listitem_caption_text_size = 2131165232;

		public static final int menu_editorders_list_header = 2131165233;

		public static final int menu_editorders_list_price = 2131165234;

		public static final int menu_editorders_list_title = 2131165235;

		public static final int menu_editorders_list_titlenumber = 2131165236;

		public static final int menu_editorders_save_button = 2131165237;

		public static final int menu_finalcheckout_addanotheraddress = 2131165238;

		public static final int menu_finalcheckout_list_header = 2131165239;

		public static final int menu_finalcheckout_listitem_title = 2131165240;

		public static final int menu_finalcheckout_placeOrder = 2131165241;

		public static final int menu_info_addtocart_text = 2131165242;

		public static final int menu_info_choiceoftoppings_text = 2131165243;

		public static final int menu_info_dishname_text = 2131165244;

		public static final int menu_info_infotab_text = 2131165245;

		public static final int menu_info_itemdescription_text = 2131165246;

		public static final int menu_info_itemtags_text = 2131165247;

		public static final int menu_info_nonveg_text = 2131165248;

		public static final int menu_info_nutritionalinfo_text = 2131165249;

		public static final int menu_info_price_label_text = 2131165250;

		public static final int menu_info_price_text = 2131165251;

		public static final int menu_info_pricebutton_text = 2131165252;

		public static final int menu_info_quantity_text = 2131165253;

		public static final int menu_info_ratings_label_text = 2131165254;

		public static final int menu_info_ratings_text = 2131165255;

		public static final int menu_info_reviewtab_text = 2131165256;

		public static final int menu_info_sizes_text = 2131165257;

		public static final int menu_location_gobtn_text_size = 2131165258;

		public static final int menu_location_msgbanner_text_size = 2131165259;

		public static final int menu_location_searchrestorantbtn_text_size = 2131165260;

		public static final int menu_login_loginasguest_text_size = 2131165261;

		public static final int menu_menus_listitem_description_text = 2131165262;

		public static final int menu_menus_listitem_title_text = 2131165263;

		public static final int menu_menussections_item_description_text = 2131165264;

		public static final int menu_menussections_item_price_text = 2131165265;

		public static final int menu_menussections_item_tickmark_text = 2131165266;

		public static final int menu_menussections_item_ticknumber_text = 2131165267;

		public static final int menu_menussections_item_title_text = 2131165268;

		public static final int menu_menussections_section_description_text = 2131165269;

		public static final int menu_menussections_section_title_text = 2131165270;

		public static final int menu_order_pastorderhistory_text = 2131165271;

		public static final int menu_order_placeneworder_text = 2131165272;

		public static final int menu_pastorder2_addall_text = 2131165273;

		public static final int menu_pastorder2_addbutton_text = 2131165274;

		public static final int menu_pastorder2_description_text = 2131165275;

		public static final int menu_pastorder2_header_text = 2131165276;

		public static final int menu_pastorder2_title_text = 2131165277;

		public static final int menu_pastorder2_viewfullmenu_text = 2131165278;

		public static final int menu_pastorder_date_text = 2131165279;

		public static final int menu_pastorder_header_text = 2131165280;

		public static final int menu_pastorder_title_text = 2131165281;

		public static final int menu_review_dishname_text = 2131165282;

		public static final int menu_review_infotab_text = 2131165283;

		public static final int menu_review_likesmessage_text = 2131165284;

		public static final int menu_review_listitem_comment_text = 2131165285;

		public static final int menu_review_listitem_name_text = 2131165286;

		public static final int menu_review_listitem_time_text = 2131165287;

		public static final int menu_review_price_text = 2131165288;

		public static final int menu_review_ratings_text = 2131165289;

		public static final int menu_review_reviewtab_text = 2131165290;

		public static final int menu_review_yourratings_text = 2131165291;

		public static final int menu_thank_you_continue_button = 2131165292;

		public static final int menu_timings_closemessage_text = 2131165293;

		public static final int menu_timings_comebacklatter_text = 2131165294;

		public static final int menu_timings_listitem_day_text = 2131165295;

		public static final int menu_timings_listitem_delivery_text = 2131165296;

		public static final int menu_timings_listitem_deliveryhours_text = 2131165297;

		public static final int menu_timings_listitem_pickup_text = 2131165298;

		public static final int menu_timings_listitem_pickuphours_text = 2131165299;

		public static final int menu_timings_seemenu_text = 2131165300;

		public static final int music_list_item_download_buy_size = 2131165301;

		public static final int music_list_item_subtitle_size = 2131165302;

		public static final int music_list_item_time_size = 2131165303;

		public static final int music_list_item_title_size = 2131165304;

		public static final int music_list_item_titledescription_size = 2131165305;

		/** SPACING CONSTANT */
		public static final int spacing_big = 2131165306;

		public static final int spacing_big_x = 2131165307;

		public static final int spacing_huge = 2131165308;

		public static final int spacing_huge_x = 2131165309;

		public static final int spacing_large = 2131165310;

		public static final int spacing_large_x = 2131165311;

		public static final int spacing_normal = 2131165312;

		public static final int spacing_normal_x = 2131165313;

		public static final int spacing_small = 2131165314;

		public static final int spacing_small_x = 2131165315;

		public static final int spacing_tiny = 2131165316;

		public static final int spacing_tiny_x = 2131165317;

	}

	public static final class drawable {

		public static final int add_address_rounded_corner_bg = 2130837504;

		public static final int allnearme_left_sel = 2130837505;

		public static final int allnearme_left_unsel = 2130837506;

		public static final int allnearme_right_sel = 2130837507;

		public static final int allnearme_right_unsel = 2130837508;

		public static final int androdown = 2130837509;

		public static final int android_logo = 2130837510;

		public static final int app_drawer = 2130837511;

		public static final int app_drawer_button_states = 2130837512;

		public static final int app_drawer_coach_mark_arrow = 2130837513;

		public static final int app_drawer_two_row_slider = 2130837514;

		public static final int app_drawer_two_row_slider_button_states = 2130837515;

		public static final int apple_logo = 2130837516;

		public static final int appledown = 2130837517;

		public static final int arrow = 2130837518;

		public static final int arrow_three = 2130837519;

		public static final int attch_del_icon = 2130837520;

		public static final int back_bt = 2130837521;

		public static final int back_bt_pre = 2130837522;

		public static final int back_button_press_states = 2130837523;

		public static final int background_with_shadow = 2130837524;

		public static final int bg_circle = 2130837525;

		public static final int bg_curved_border = 2130837526;

		public static final int biglinebelowbutton_team = 2130837527;

		public static final int bluebox_sel = 2130837528;

		public static final int bluebox_unsel = 2130837529;

		public static final int bluebutton_sel = 2130837530;

		public static final int bluebutton_unsel = 2130837531;

		public static final int border = 2130837532;

		public static final int btn_selector_grey = 2130837533;

		public static final int btn_shape_green = 2130837534;

		public static final int btn_shape_grey = 2130837535;

		public static final int buy_unsel = 2130837536;

		public static final int calendar_icon = 2130837537;

		public static final int calicon = 2130837538;

		public static final int call = 2130837539;

		public static final int call_icon = 2130837540;

		public static final int call_image = 2130837541;

		public static final int camera = 2130837542;

		public static final int camera_icon = 2130837543;

		public static final int camera_white_small = 2130837544;

		public static final int cart_hdpi = 2130837545;

		public static final int cart_minus = 2130837546;

		public static final int cart_plus = 2130837547;

		public static final int catalog_bg = 2130837548;

		public static final int catalog_location__list_pin = 2130837549;

		public static final int catalogue_plusicon_bg = 2130837550;

		public static final int cataloguenew_custom_option_checkbox_selector = 2130837551;

		public static final int cataloguenew_custom_option_radio_selector = 2130837552;

		public static final int checbox_unchecked_hdpi = 2130837553;

		public static final int check1 = 2130837554;

		public static final int check2 = 2130837555;

		public static final int check3 = 2130837556;

		public static final int checkbox_checked_hdpi = 2130837557;

		public static final int checkboxs_menu = 2130837558;

		public static final int checkboxtik_menu = 2130837559;

		public static final int chkout_arrow_hdpi = 2130837560;

		public static final int clear_sel = 2130837561;

		public static final int clear_unsel = 2130837562;

		public static final int click_here_with_hand = 2130837563;

		public static final int clock = 2130837564;

		public static final int closedhanging_menu = 2130837565;

		public static final int closeicon = 2130837566;

		public static final int com_facebook_button_blue = 2130837567;

		public static final int com_facebook_button_blue_focused = 2130837568;

		public static final int com_facebook_button_blue_normal = 2130837569;

		public static final int com_facebook_button_blue_pressed = 2130837570;

		public static final int com_facebook_button_check = 2130837571;

		public static final int com_facebook_button_check_off = 2130837572;

		public static final int com_facebook_button_check_on = 2130837573;

		public static final int com_facebook_button_grey_focused = 2130837574;

		public static final int com_facebook_button_grey_normal = 2130837575;

		public static final int com_facebook_button_grey_pressed = 2130837576;

		public static final int com_facebook_close = 2130837577;

		public static final int com_facebook_inverse_icon = 2130837578;

		public static final int com_facebook_list_divider = 2130837579;

		public static final int com_facebook_list_section_header_background = 2130837580;

		public static final int com_facebook_loginbutton_silver = 2130837581;

		public static final int com_facebook_logo = 2130837582;

		public static final int com_facebook_picker_default_separator_color = 2130837838;

		public static final int com_facebook_picker_item_background = 2130837583;

		public static final int com_facebook_picker_list_focused = 2130837584;

		public static final int com_facebook_picker_list_longpressed = 2130837585;

		public static final int com_facebook_picker_list_pressed = 2130837586;

		public static final int com_facebook_picker_list_selector = 2130837587;

		public static final int com_facebook_picker_list_selector_background_transition = 2130837588;

		public static final int com_facebook_picker_list_selector_disabled = 2130837589;

		public static final int com_facebook_picker_magnifier = 2130837590;

		public static final int com_facebook_picker_top_button = 2130837591;

		public static final int com_facebook_place_default_icon = 2130837592;

		public static final int com_facebook_profile_default_icon = 2130837593;

		public static final int com_facebook_profile_picture_blank_portrait = 2130837594;

		public static final int com_facebook_profile_picture_blank_square = 2130837595;

		public static final int com_facebook_tooltip_black_background = 2130837596;

		public static final int com_facebook_tooltip_black_bottomnub = 2130837597;

		public static final int com_facebook_tooltip_black_topnub = 2130837598;

		public static final int com_facebook_tooltip_black_xout = 2130837599;

		public static final int com_facebook_tooltip_blue_background = 2130837600;

		public static final int com_facebook_tooltip_blue_bottomnub = 2130837601;

		public static final int com_facebook_tooltip_blue_topnub = 2130837602;

		public static final int com_facebook_tooltip_blue_xout = 2130837603;

		public static final int com_facebook_top_background = 2130837604;

		public static final int com_facebook_top_button = 2130837605;

		public static final int com_facebook_usersettingsfragment_background_gradient = 2130837606;

		public static final int comment = 2130837607;

		public static final int comment_post_btn = 2130837608;

		public static final int commentbutton_team = 2130837609;

		public static final int cornerdrawble = 2130837610;

		public static final int cta_section_btn_bg = 2130837611;

		public static final int cta_section_btn_bg_pressed = 2130837612;

		public static final int cta_subsection_btn_bg = 2130837613;

		public static final int custom_checkbox = 2130837614;

		public static final int custom_checkbox_filter = 2130837615;

		public static final int dark_gray_bg = 2130837616;

		public static final int delete_icon = 2130837617;

		public static final int delirvery_hdpi = 2130837618;

		public static final int detailarrow = 2130837619;

		public static final int dinein_hdpi = 2130837620;

		public static final int dotted = 2130837621;

		public static final int down_arrow_pof_locations = 2130837622;

		public static final int download_unsel = 2130837623;

		public static final int downwardsarrow_menu = 2130837624;

		public static final int dropdown_arrow_circular = 2130837625;

		public static final int edit_profile_blue = 2130837626;

		public static final int edit_profile_icon = 2130837627;

		public static final int editicon = 2130837628;

		public static final int email_image = 2130837629;

		public static final int empty_circle = 2130837630;

		public static final int enter = 2130837631;

		public static final int event_cel_selector = 2130837632;

		public static final int facebook = 2130837633;

		public static final int facebookf = 2130837634;

		public static final int fb_check_in = 2130837635;

		public static final int filled_circle = 2130837636;

		public static final int filter_hdpi = 2130837637;

		public static final int filter_icon = 2130837638;

		public static final int flash_news_bar = 2130837639;

		public static final int flash_news_clock = 2130837640;

		public static final int flash_off = 2130837641;

		public static final int flash_on = 2130837642;

		public static final int fltr = 2130837643;

		public static final int heart_big = 2130837644;

		public static final int heart_border = 2130837645;

		public static final int heart_fill_hdpi = 2130837646;

		public static final int heart_hdpi = 2130837647;

		public static final int highlited_attch_del_icon = 2130837648;

		public static final int ic_launcher = 2130837649;

		public static final int ic_notifications_small = 2130837650;

		public static final int ic_past_order = 2130837651;

		public static final int icon = 2130837652;

		public static final int icon_123 = 2130837653;

		public static final int icon_delievery = 2130837654;

		public static final int icon_dinein = 2130837655;

		public static final int icon_info = 2130837656;

		public static final int icon_location = 2130837657;

		public static final int icon_pickup = 2130837658;

		public static final int infoicon = 2130837659;

		public static final int left_arrow_calendar = 2130837660;

		public static final int light_gray_bg = 2130837661;

		public static final int line_belowbutton_team = 2130837662;

		public static final int location_call_pressed = 2130837663;

		public static final int location_circle = 2130837664;

		public static final int location_list_item_selector = 2130837665;

		public static final int location_map_full = 2130837666;

		public static final int location_map_full_pressed = 2130837667;

		public static final int location_map_pressed = 2130837668;

		public static final int location_pin = 2130837669;

		public static final int locations_call = 2130837670;

		public static final int locations_list_icon = 2130837671;

		public static final int locations_list_item_arrow = 2130837672;

		public static final int locations_map = 2130837673;

		public static final int login_button_states = 2130837674;

		public static final int login_icon = 2130837675;

		public static final int login_icon_blue = 2130837676;

		public static final int login_on_home = 2130837677;

		public static final int loginbut = 2130837678;

		public static final int loyalty_icon = 2130837679;

		public static final int mail_send = 2130837680;

		public static final int map = 2130837681;

		public static final int map_icon = 2130837682;

		public static final int map_marker = 2130837683;

		public static final int maps_icon = 2130837684;

		public static final int matches_list_section_bg = 2130837685;

		public static final int menu_comment_like_button = 2130837686;

		public static final int menu_icon_circle = 2130837687;

		public static final int menu_popup_rating_sel = 2130837688;

		public static final int menu_popup_rating_unsel = 2130837689;

		public static final int menu_rating_bar_style_yellow_bg = 2130837690;

		public static final int menu_ratingbar_style1 = 2130837691;

		public static final int menu_star_gray_unsel = 2130837692;

		public static final int menu_star_white_sel = 2130837693;

		public static final int menu_star_yellow_sel = 2130837694;

		public static final int menu_star_yellow_unsel = 2130837695;

		public static final int minus = 2130837696;

		public static final int minus_hdpi = 2130837697;

		public static final int mobile = 2130837698;

		public static final int mp_bg = 2130837699;

		public static final int mp_close = 2130837700;

		public static final int mp_next = 2130837701;

		public static final int mp_pause = 2130837702;

		public static final int mp_play = 2130837703;

		public static final int mp_plus = 2130837704;

		public static final int mp_seak_ball = 2130837705;

		public static final int music_album_bar_bg = 2130837706;

		public static final int music_album_button_selector = 2130837707;

		public static final int music_dark_bg_1 = 2130837708;

		public static final int music_dark_bgleftbox_1 = 2130837709;

		public static final int music_light_bg_1 = 2130837710;

		public static final int music_light_bgleftbox_1 = 2130837711;

		public static final int nearme = 2130837712;

		public static final int no_image_big = 2130837713;

		public static final int no_image_logo = 2130837714;

		public static final int no_image_thumb = 2130837715;

		public static final int no_image_wide = 2130837716;

		public static final int no_img_large = 2130837717;

		public static final int noimage = 2130837718;

		public static final int noimg_hdpi = 2130837719;

		public static final int nonvegicon_menu = 2130837720;

		public static final int notification_profile_icon = 2130837721;

		public static final int off = 2130837722;

		public static final int ordericon = 2130837723;

		public static final int past_clock = 2130837724;

		public static final int past_orders_icon = 2130837725;

		public static final int past_orders_preview = 2130837726;

		public static final int pasword_icon = 2130837727;

		public static final int photo_folder = 2130837728;

		public static final int photo_folder_bg = 2130837729;

		public static final int pickup_hdpi = 2130837730;

		public static final int play_unsel = 2130837731;

		public static final int play_youtube = 2130837732;

		public static final int plus = 2130837733;

		public static final int plus_hdpi = 2130837734;

		public static final int pof_toggle_button_states = 2130837735;

		public static final int point_loyalty_spend = 2130837736;

		public static final int popup_rating_bar_drawable = 2130837737;

		public static final int post_bg_left_pointer = 2130837738;

		public static final int post_bg_right_pointer = 2130837739;

		public static final int post_bottom_gray_box = 2130837740;

		public static final int post_button = 2130837741;

		public static final int post_comment_btn = 2130837742;

		public static final int post_comment_sel_btn = 2130837743;

		public static final int post_like_btn = 2130837744;

		public static final int post_like_sel_btn = 2130837745;

		public static final int post_sel = 2130837746;

		public static final int post_share_btn = 2130837747;

		public static final int post_share_sel_btn = 2130837748;

		public static final int powerby = 2130837749;

		public static final int powerd_by_galnevel_big = 2130837750;

		public static final int preview = 2130837751;

		public static final int preview_app_list_item_border = 2130837752;

		public static final int preview_app_selection_bg = 2130837753;

		public static final int preview_app_selection_list_mask_img = 2130837754;

		public static final int preview_feature_screen_blue_button_states = 2130837755;

		public static final int preview_key_icon = 2130837756;

		public static final int preview_shadawbox = 2130837757;

		public static final int preview_user_icon = 2130837758;

		public static final int punch_button = 2130837759;

		public static final int punch_card_button_states = 2130837760;

		public static final int punch_card_clear_button_states = 2130837761;

		public static final int punch_card_sel = 2130837762;

		public static final int punch_card_unsel = 2130837763;

		public static final int punch_card_validate_button_states = 2130837764;

		public static final int punch_cards_rewards_button_states = 2130837765;

		public static final int punch_congrats_bg = 2130837766;

		public static final int pushnotif = 2130837767;

		public static final int qr_code = 2130837768;

		public static final int rating_bar_drawable = 2130837769;

		public static final int re_sent_icon = 2130837770;

		public static final int rect_round_border_dark_gray_bg = 2130837771;

		public static final int rectangle_border_solid = 2130837772;

		public static final int rectangle_round_black_border = 2130837773;

		public static final int rectangle_round_border = 2130837774;

		public static final int rectangle_round_border_inside_blue = 2130837775;

		public static final int rectangle_round_resrevations = 2130837776;

		public static final int redeem_loyalty_spend = 2130837777;

		public static final int redeem_sel = 2130837778;

		public static final int redeem_unsel = 2130837779;

		public static final int redio_checked_hdpi = 2130837780;

		public static final int redio_unchecked_hdpi = 2130837781;

		public static final int reservation_form_bg = 2130837782;

		public static final int reservation_icon = 2130837783;

		public static final int reservation_icon_preview = 2130837784;

		public static final int restrict_youtube = 2130837785;

		public static final int reward_sel = 2130837786;

		public static final int reward_unsel = 2130837787;

		public static final int right_arrow_calendar = 2130837788;

		public static final int scan_loyalty_spend = 2130837789;

		public static final int sclt = 2130837790;

		public static final int search_icon = 2130837791;

		public static final int search_icon_light = 2130837792;

		public static final int selector_attch_del_icon = 2130837793;

		public static final int selector_light_blue = 2130837794;

		public static final int selector_postcommentbtn = 2130837795;

		public static final int selector_postlikebtn = 2130837796;

		public static final int selector_postsharebtn = 2130837797;

		public static final int shadawbox = 2130837798;

		public static final int shape = 2130837799;

		public static final int shape_circle_bg = 2130837800;

		public static final int share_icon = 2130837801;

		public static final int sharebutton_team = 2130837802;

		public static final int sidearrow_gray = 2130837803;

		public static final int sidedownarrow_gray = 2130837804;

		public static final int smallstar = 2130837805;

		public static final int galnevel_logos = 2130837806;

		public static final int spend_loyalty_circle = 2130837807;

		public static final int spend_loyalty_rays_bg = 2130837808;

		public static final int spend_loyalty_right_mark = 2130837809;

		public static final int spend_loyalty_trophy = 2130837810;

		public static final int splash = 2130837811;

		public static final int store = 2130837812;

		public static final int system_login_icon = 2130837813;

		public static final int system_profile_button_states = 2130837814;

		public static final int system_profile_icon = 2130837815;

		public static final int teaminsideicon = 2130837816;

		public static final int thin_arrow = 2130837817;

		public static final int toggle_off = 2130837818;

		public static final int toggle_on = 2130837819;

		public static final int topbar_arrow_hdpi = 2130837820;

		public static final int topbar_sm = 2130837821;

		public static final int trans_mp_bg = 2130837822;

		public static final int transparent_shadow_bg = 2130837823;

		public static final int triangle_down_arrow = 2130837824;

		public static final int trianglesmall = 2130837825;

		public static final int twitter = 2130837826;

		public static final int twittert = 2130837827;

		public static final int upcoming_clock = 2130837828;

		public static final int validate_sel = 2130837829;

		public static final int validate_unsel = 2130837830;

		public static final int vector_btn = 2130837831;

		public static final int vector_btn_r = 2130837832;

		public static final int vegicon_menu = 2130837833;

		public static final int video_title_bg = 2130837834;

		public static final int wallet = 2130837835;

		public static final int whiteback_sel_2 = 2130837836;

		public static final int whitegradiant = 2130837837;

	}

	public static final class id {
		public static final int Button_addComment = 2131427750;

		public static final int Button_albumsDropdownList = 2131427964;

		public static final int Button_all = 2131427795;

		public static final int Button_clear = 2131427751;

		public static final int Button_fblogin = 2131427921;

		public static final int Button_likeBtn = 2131427769;

		public static final int Button_likeButton = 2131427746;

		public static final int Button_nearMe = 2131427796;

		public static final int Button_past = 2131427718;

		public static final int Button_saveChangesButton = 2131428183;

		public static final int Button_storelogin = 2131427918;

		public static final int Button_submitButton = 2131427676;

		public static final int Button_twlogin = 2131427924;

		public static final int Button_upcoming = 2131427715;

		public static final int CheckBox_addons = 2131427380;

		public static final int CheckBox_deliveryAddressListItem = 2131427804;

		public static final int EditText_comment = 2131427749;

		public static final int EditText_name = 2131428310;

		public static final int EditText_phone = 2131428317;

		public static final int EditText_search = 2131427565;

		public static final int FBImage = 2131427922;

		public static final int ImageView_DownloadBuyLogo = 2131427974;

		public static final int ImageView_appImage = 2131428099;

		public static final int ImageView_appImageMask = 2131428101;

		public static final int ImageView_appTitle = 2131428107;

		public static final int ImageView_arrow = 2131427965;

		public static final int ImageView_bioHeaderImage = 2131427404;

		public static final int ImageView_catLogo = 2131428330;

		public static final int ImageView_commentButton = 2131427818;

		public static final int ImageView_divider = 2131428338;

		public static final int ImageView_divider2 = 2131428340;

		public static final int ImageView_galleryImageView = 2131427951;

		public static final int ImageView_likeButton = 2131427819;

		public static final int ImageView_logo = 2131427939;

		public static final int ImageView_logo_circle = 2131427938;

		public static final int ImageView_newsHeaderImage = 2131427682;

		public static final int ImageView_newsThumb = 2131428001;

		public static final int ImageView_playpauseButton = 2131427969;

		public static final int ImageView_postedImage = 2131427743;

		public static final int ImageView_promoHeaderImage = 2131428186;

		public static final int ImageView_promoThumb = 2131428193;

		public static final int ImageView_reddemHeaderImage = 2131428260;

		public static final int ImageView_searchClose = 2131427564;

		public static final int ImageView_shareButton = 2131427817;

		public static final int ImageView_tabButton = 2131427412;

		public static final int ImageView_tabsBelowThickLine = 2131427735;

		public static final int ImageView_userPhoto = 2131427738;

		public static final int LinearLayout_alNearMeParentLayout = 2131427794;

		public static final int LinearLayout_albumParent = 2131427963;

		public static final int LinearLayout_bottomButtonsParent = 2131427799;

		public static final int LinearLayout_contentParent = 2131428341;

		public static final int LinearLayout_dateParent = 2131428059;

		public static final int LinearLayout_downloadBox = 2131427973;

		public static final int LinearLayout_logoParentLayout = 2131428219;

		public static final int LinearLayout_rootLayout = 2131428281;

		public static final int LinearLayout_searchParent = 2131427558;

		public static final int LinearLayout_shareParentLayout = 2131427744;

		public static final int LinearLayout_spinnerParent = 2131427559;

		public static final int LinearLayout_tabButton = 2131427874;

		public static final int LinearLayout_tabsparent = 2131427736;

		public static final int LinearLayout_titleParent = 2131427970;

		public static final int LinearLayout_titleTopbarParent = 2131428106;

		public static final int LinearLayout_topButtonPanel = 2131427953;

		public static final int LinearLayout_topInfoPanel = 2131428335;

		public static final int LinearLayout_totalPrice = 2131427585;

		public static final int LinearLayout_xyz = 2131427727;

		public static final int Linear_layout = 2131428301;

		public static final int ListView_appList = 2131428108;

		public static final int ListView_category = 2131428333;

		public static final int ListView_commentList = 2131427747;

		public static final int ListView_postList = 2131427797;

		public static final int ListView_songsList = 2131427967;

		public static final int ListView_videos = 2131428359;

		public static final int ProgressBar = 2131428345;

		public static final int ProgressBar_galleryImageLoader = 2131427950;

		public static final int RelativeLayout3 = 2131428008;

		public static final int RelativeLayout_copyrightRootLayout = 2131428215;

		public static final int RelativeLayout_headingRelativeLayout = 2131427580;

		public static final int RelativeLayout_postParentLayout = 2131427739;

		public static final int RelativeLayout_rootLayout = 2131428334;

		public static final int RelativeLayout_searchParent = 2131427952;

		public static final int RelativeLayout_shareParentLayout = 2131427779;

		public static final int RelativeLayout_topBar = 2131428091;

		public static final int TWImage = 2131427925;

		public static final int TextView_anbumName = 2131427966;

		public static final int TextView_appDescription = 2131428103;

		public static final int TextView_appDescription2 = 2131428105;

		public static final int TextView_appName = 2131428102;

		public static final int TextView_banner3 = 2131428220;

		public static final int TextView_banner4 = 2131428221;

		public static final int TextView_bio = 2131427379;

		public static final int TextView_bioLabel = 2131427369;

		public static final int TextView_catName = 2131428331;

		public static final int TextView_content = 2131427742;

		public static final int TextView_dateOfBirth = 2131427371;

		public static final int TextView_dateOfBirthLabel = 2131427372;

		public static final int TextView_day = 2131428060;

		public static final int TextView_deliveryAddressListItem = 2131427803;

		public static final int TextView_discounted_price = 2131427600;

		public static final int TextView_downloadBuy = 2131427975;

		public static final int TextView_emailLabel = 2131428312;

		public static final int TextView_eventEndDate = 2131427693;

		public static final int TextView_eventEndTime = 2131427695;

		public static final int TextView_eventLocation = 2131427734;

		public static final int TextView_eventLocationLabel = 2131427733;

		public static final int TextView_eventStartDate = 2131427688;

		public static final int TextView_eventStartTime = 2131427690;

		public static final int TextView_eventTime = 2131427731;

		public static final int TextView_eventTimeLabel = 2131427730;

		public static final int TextView_eventTitle = 2131427728;

		public static final int TextView_eventVenueDetails = 2131427697;

		public static final int TextView_eventVenueTitle = 2131427696;

		public static final int TextView_exact_price = 2131427599;

		public static final int TextView_getDirections = 2131427948;

		public static final int TextView_likeText = 2131427745;

		public static final int TextView_majorTerms = 2131427378;

		public static final int TextView_majorTermsLabel = 2131427377;

		public static final int TextView_memberName = 2131428337;

		public static final int TextView_memberRole = 2131428339;

		public static final int TextView_menuOptionAddonChildItem = 2131427381;

		public static final int TextView_month = 2131428061;

		public static final int TextView_nameLabel = 2131428285;

		public static final int TextView_newsContent = 2131427710;

		public static final int TextView_newsStartDate = 2131427996;

		public static final int TextView_newsTime = 2131428002;

		public static final int TextView_newsTitle = 2131427684;

		public static final int TextView_noItem = 2131427595;

		public static final int TextView_numberOfPeopleSpinner = 2131428209;

		public static final int TextView_orderNumber = 2131428064;

		public static final int TextView_placeOfBirth = 2131427374;

		public static final int TextView_placeOfBirthLabel = 2131427373;

		public static final int TextView_price = 2131427383;

		public static final int TextView_promoContent = 2131428192;

		public static final int TextView_promoDetails = 2131428188;

		public static final int TextView_promoTitle = 2131428187;

		public static final int TextView_redeemTitle = 2131428261;

		public static final int TextView_resturantLocation = 2131427941;

		public static final int TextView_roles = 2131427376;

		public static final int TextView_rolesLabel = 2131427375;

		public static final int TextView_specialOccasionValue = 2131428205;

		public static final int TextView_subtitle = 2131427971;

		public static final int TextView_subtitle1 = 2131428018;

		public static final int TextView_subtitle2 = 2131428019;

		public static final int TextView_subtitle3 = 2131428020;

		public static final int TextView_tabButtonTitle = 2131427413;

		public static final int TextView_time = 2131427741;

		public static final int TextView_title = 2131427591;

		public static final int TextView_titleDescription = 2131427972;

		public static final int TextView_topHeaderText = 2131427581;

		public static final int TextView_totalAmount = 2131427588;

		public static final int TextView_userName = 2131427740;

		public static final int TextView_usercomment = 2131427816;

		public static final int TextView_year = 2131428062;

		public static final int ViewPager_moreTabs = 2131427602;

		public static final int ViewPager_placeHolderView = 2131427851;

		public static final int ViewPager_topImage = 2131427995;

		public static final int View_divider = 2131428104;

		public static final int View_dividerHorizontalLine = 2131427940;

		public static final int WebView_Content = 2131427370;

		public static final int WebView_bio = 2131427405;

		public static final int WebView_newsDetails = 2131427997;

		public static final int WebView_promoDescriptionWebUrl = 2131428360;

		public static final int WebView_ticket = 2131428344;

		public static final int acceptButton = 2131428023;

		public static final int actorName = 2131428342;

		public static final int addCalendar = 2131427700;

		public static final int addCommentLabel = 2131427359;

		public static final int addCommentTextField = 2131427360;

		public static final int addCommentTextboxParentLayout = 2131427358;

		public static final int addPunchesButton = 2131427946;

		public static final int addcal = 2131427701;

		public static final int addonIV = 2131427382;

		public static final int addonList = 2131427500;

		public static final int addressLayout = 2131427881;

		public static final int addressLine1 = 2131427883;

		public static final int addressLine2 = 2131427884;

		public static final int addressLine3 = 2131427885;

		public static final int addressTV = 2131428050;

		public static final int allLocationTV = 2131427569;

		public static final int allLocationsLL = 2131427568;

		public static final int allLocationsRelativeLayout = 2131428085;

		public static final int allLocationsToggle = 2131428088;

		public static final int amtTV = 2131427586;

		public static final int androidDownloadParent = 2131428156;

		public static final int appDrawer = 2131428347;

		public static final int appDrawerRight = 2131428349;

		public static final int appExitButton = 2131427844;

		public static final int appName = 2131428095;

		public static final int appNameEditText = 2131428115;

		public static final int app_bg = 2131428090;

		public static final int arrow = 2131427456;

		public static final int audio_player_open = 2131427976;

		public static final int audio_player_show_btn = 2131427977;

		public static final int auto_focus = 2131427328;

		public static final int backButton = 2131428146;

		public static final int backgroundIV = 2131427443;

		public static final int backimage = 2131427384;

		public static final int badgeTV1 = 2131428071;

		public static final int badgeTV2 = 2131428074;

		public static final int badgeTV3 = 2131428077;

		public static final int badgeTV4 = 2131428080;

		public static final int barCodeIV = 2131428243;

		public static final int barCodeLL = 2131428265;

		public static final int barcodeTV = 2131428266;

		public static final int bioScrollViewRoot = 2131427368;

		public static final int bioTabRecycleView = 2131427402;

		public static final int bio_details = 2131427397;

		public static final int bookingIDTV = 2131428053;

		public static final int bottomArrowPointerIV = 2131427623;

		public static final int bottomBannerTextView1 = 2131428118;

		public static final int bottomBannerTextView2 = 2131428119;

		public static final int bottomBarLL = 2131428022;

		public static final int bottomBarLayout = 2131427619;

		public static final int bottomBorder = 2131428097;

		public static final int bottomButtons = 2131427748;

		public static final int bottomCoachMarkTV = 2131427624;

		public static final int bottomLL = 2131428249;

		public static final int bottomLayout = 2131427927;

		public static final int bottomParent = 2131427838;

		public static final int bottomRL = 2131427760;

		public static final int bottomScrollerArrowPointerIV = 2131427621;

		public static final int bottomScrollerCoachMarkTV = 2131427620;

		public static final int bottomScrollerLayout = 2131427622;

		public static final int bottomTwoRowSlider = 2131427414;

		public static final int bottomTwoRowSliderRL = 2131427843;

		public static final int box_below_topbar = 2131427835;

		public static final int bt_add_to_cart = 2131427522;

		public static final int bt_cancel = 2131427521;

		public static final int bt_clear_filter = 2131427497;

		public static final int bt_filter = 2131427498;

		public static final int bt_nonveg = 2131427493;

		public static final int bt_ok = 2131427504;

		public static final int bt_veg = 2131427492;

		public static final int btn_VerificationLogin = 2131428299;

		public static final int btn_login = 2131428288;

		public static final int btn_no_thganks = 2131428199;

		public static final int btn_ok = 2131427608;

		public static final int btn_rate_it = 2131428197;

		public static final int btn_registration = 2131428303;

		public static final int btn_remind_me_later = 2131428198;

		public static final int btn_resend = 2131428291;

		public static final int btn_see_menu = 2131427609;

		public static final int btn_sub = 2131428323;

		public static final int btn_submit = 2131428294;

		public static final int btnclose = 2131427660;

		public static final int button1 = 2131427879;

		public static final int buttonParent = 2131428123;

		public static final int buttonParent2 = 2131428128;

		public static final int buy_tkt_url_btn = 2131427709;

		public static final int cal1 = 2131427687;

		public static final int cal2 = 2131427692;

		public static final int callBtn = 2131427706;

		public static final int callButton = 2131427880;

		public static final int callButtonLinearLayoutParent = 2131427705;

		public static final int callImage = 2131428223;

		public static final int callImageRL = 2131428222;

		public static final int call_btn = 2131427707;

		public static final int cameraBtn = 2131427361;

		public static final int cameraIV = 2131428232;

		public static final int cameraLL = 2131428231;

		public static final int cancel = 2131427501;

		public static final int captureFL = 2131427438;

		public static final int cart_item_list = 2131427476;

		public static final int cart_layout = 2131427475;

		public static final int cat_back_button = 2131428348;

		public static final int cat_filter_lbl_notags = 2131427494;

		public static final int catalog_loader = 2131427506;

		public static final int changeEmailButton = 2131428179;

		public static final int changePhoneButton = 2131428182;

		public static final int characterName = 2131428343;

		public static final int checkBox = 2131427453;

		public static final int checkBox1 = 2131427878;

		public static final int checkbox = 2131427451;

		public static final int childParent = 2131428185;

		public static final int circle = 2131427553;

		public static final int circle1 = 2131428070;

		public static final int circle2 = 2131428073;

		public static final int circle3 = 2131428076;

		public static final int circle4 = 2131428079;

		public static final int circleIV = 2131428237;

		public static final int circles = 2131428096;

		public static final int citySpinner = 2131427562;

		public static final int clearButton = 2131427800;

		public static final int clearPunchesButton = 2131427945;

		public static final int clickTOScanLL = 2131428004;

		public static final int clock1 = 2131427689;

		public static final int clock2 = 2131427694;

		public static final int close_icon = 2131427603;

		public static final int coachMarkView = 2131427610;

		public static final int codeTV = 2131428264;

		public static final int codeVerificationRL = 2131428296;

		public static final int com_facebook_body_frame = 2131427643;

		public static final int com_facebook_button_xout = 2131427645;

		public static final int com_facebook_login_activity_progress_bar = 2131427627;

		public static final int com_facebook_picker_activity_circle = 2131427626;

		public static final int com_facebook_picker_checkbox = 2131427629;

		public static final int com_facebook_picker_checkbox_stub = 2131427633;

		public static final int com_facebook_picker_divider = 2131427637;

		public static final int com_facebook_picker_done_button = 2131427636;

		public static final int com_facebook_picker_image = 2131427630;

		public static final int com_facebook_picker_list_section_header = 2131427634;

		public static final int com_facebook_picker_list_view = 2131427625;

		public static final int com_facebook_picker_profile_pic_stub = 2131427631;

		public static final int com_facebook_picker_row_activity_circle = 2131427628;

		public static final int com_facebook_picker_search_text = 2131427642;

		public static final int com_facebook_picker_title = 2131427632;

		public static final int com_facebook_picker_title_bar = 2131427639;

		public static final int com_facebook_picker_title_bar_stub = 2131427638;

		public static final int com_facebook_picker_top_bar = 2131427635;

		public static final int com_facebook_search_bar_view = 2131427641;

		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427647;

		public static final int com_facebook_tooltip_bubble_view_text_body = 2131427646;

		public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427644;

		public static final int com_facebook_usersettingsfragment_login_button = 2131427650;

		public static final int com_facebook_usersettingsfragment_logo_image = 2131427648;

		public static final int com_facebook_usersettingsfragment_profile_name = 2131427649;

		public static final int commentAttachedImageName = 2131427365;

		public static final int commentAttachedImagePreview = 2131427364;

		public static final int commentIV = 2131427766;

		public static final int commentImagePreviewRootLayout = 2131427363;

		public static final int commentPostButton = 2131427362;

		public static final int commentlikeParent = 2131427768;

		public static final int congratsMessageTV = 2131427930;

		public static final int congratsTV = 2131428239;

		public static final int contentParent = 2131427774;

		public static final int contents_text_view = 2131427679;

		public static final int continueasGuestRL = 2131428111;

		public static final int countryCodeEditText = 2131428316;

		public static final int createpin_screen = 2131428308;

		public static final int cta_button_container = 2131427867;

		public static final int cta_section_btn_layout = 2131427651;

		public static final int cta_section_divider = 2131427653;

		public static final int cta_subsection_btn = 2131427655;

		public static final int currency = 2131427589;

		public static final int currentNumberText = 2131427668;

		public static final int currentTV = 2131427667;

		public static final int customIV = 2131427898;

		public static final int date = 2131427420;

		public static final int date2 = 2131427422;

		public static final int dateLL = 2131427685;

		public static final int datePickerButton = 2131427821;

		public static final int dateTV = 2131428258;

		public static final int date_txt = 2131427724;

		public static final int daysInWeekLinearLayout = 2131427428;

		public static final int declineButton = 2131428025;

		public static final int decode = 2131427329;

		public static final int decode_failed = 2131427330;

		public static final int decode_succeeded = 2131427331;

		public static final int deleteAttachedImage = 2131427366;

		public static final int deliveryChargeTV = 2131428032;

		public static final int description = 2131428017;

		public static final int descriptionTV = 2131428268;

		public static final int descriptionTitleTV = 2131428267;

		public static final int dialogMessageTV = 2131427601;

		public static final int discountTV = 2131428031;

		public static final int displayMap = 2131427703;

		public static final int doneButton = 2131427801;

		public static final int downArrows = 2131427720;

		public static final int drawer = 2131427846;

		public static final int dropdownTV = 2131427825;

		public static final int earnedValueTV = 2131428246;

		public static final int editItemsTitle = 2131427665;

		public static final int editProfileLayout = 2131427663;

		public static final int editProfileRelative = 2131427915;

		public static final int editProfileTitle = 2131428175;

		public static final int editProfile_screen = 2131427913;

		public static final int editTextNumber = 2131427831;

		public static final int editTextText = 2131427826;

		public static final int email = 2131427886;

		public static final int emailAdress = 2131428202;

		public static final int emailEditText = 2131428178;

		public static final int emailTV = 2131428048;

		public static final int emailTableRow = 2131428311;

		public static final int emailValueTV = 2131427887;

		public static final int emialParent = 2131428113;

		public static final int encode_view = 2131427677;

		public static final int endTV = 2131427691;

		public static final int enterCodeEdit = 2131428369;

		public static final int enterCodeLL = 2131428368;

		public static final int enterCodeLayout = 2131428289;

		public static final int enterCodeRL = 2131428366;

		public static final int enterCommentEdit = 2131427765;

		public static final int enterPinTV1 = 2131428319;

		public static final int enterPinTV2 = 2131428320;

		public static final int entercode_screen = 2131428307;

		public static final int et_special = 2131427527;

		public static final int eventIconImageView = 2131427726;

		public static final int events_list = 2131427719;

		public static final int excTV = 2131427587;

		public static final int extrasRoot_LinearLayout = 2131427385;

		public static final int extras_TextView = 2131427386;

		public static final int fanBarCodeIV = 2131427450;

		public static final int fanEmailTV = 2131427448;

		public static final int fanExtraInfoTV = 2131427449;

		public static final int fanNameTV = 2131427446;

		public static final int fanPhoneTV = 2131427447;

		public static final int fanwall_comment_screen = 2131427763;

		public static final int fanwall_photo_screen = 2131427762;

		public static final int fanwall_screen = 2131427761;

		public static final int favoriteTab = 2131427960;

		public static final int favoriteTextView = 2131427962;

		public static final int fbCheckInButton = 2131427852;

		public static final int fieldNameTV = 2131427820;

		public static final int fieldsParent = 2131428112;

		public static final int filterListView = 2131427802;

		public static final int filterTab = 2131427957;

		public static final int filtericon = 2131427958;

		public static final int filtertext = 2131427959;

		public static final int finalOrderListView = 2131427584;

		public static final int firstEditText = 2131427670;

		public static final int flash = 2131427442;

		public static final int flashScreenRL = 2131427805;

		public static final int flashScreenTV = 2131427806;

		public static final int flashTV = 2131427441;

		public static final int flash_news = 2131427857;

		public static final int flashnewsParent = 2131427853;

		public static final int folderLayout = 2131428005;

		public static final int forgetPasswordLayout = 2131428292;

		public static final int forgetpass_screen = 2131428305;

		public static final int frag_past_ordr_recycler = 2131427809;

		public static final int frag_past_ordr_skip_btn = 2131427808;

		public static final int friday = 2131427434;

		public static final int fulldialog = 2131427658;

		public static final int get_in_touch_list = 2131427832;

		public static final int gmtText = 2131428370;

		public static final int goButton = 2131427943;

		public static final int gridView = 2131427406;

		public static final int gridview = 2131427436;

		public static final int groupSpinner = 2131428152;

		public static final int groupSpinnerLayout = 2131428151;

		public static final int guestDetailsRelativeLayout = 2131428145;

		public static final int header = 2131427424;

		public static final int headerView = 2131428257;

		public static final int heading = 2131428021;

		public static final int heart = 2131427513;

		public static final int horizLine = 2131428057;

		public static final int horizLine1 = 2131428259;

		public static final int horizLine2 = 2131428026;

		public static final int horizLineLL = 2131428270;

		public static final int horizontalScrollView1 = 2131427543;

		public static final int ib_minus = 2131427479;

		public static final int ib_plus = 2131427484;

		public static final int ib_quantity = 2131427536;

		public static final int icon = 2131427531;

		public static final int iconIV = 2131427904;

		public static final int icon_l4_item = 2131427534;

		public static final int icontop = 2131427548;

		public static final int im_arrow = 2131427348;

		public static final int im_back = 2131427508;

		public static final int im_cart = 2131427463;

		public static final int im_checkout_arrow = 2131427472;

		public static final int im_delete = 2131427540;

		public static final int im_expandarrow = 2131427532;

		public static final int im_favourite = 2131427541;

		public static final int im_filter = 2131427489;

		public static final int im_icon = 2131427477;

		public static final int im_minus = 2131427516;

		public static final int im_plus = 2131427515;

		public static final int im_pointer = 2131427524;

		public static final int im_veg_icon = 2131427511;

		public static final int imageLL = 2131428000;

		public static final int imageParentRL = 2131427681;

		public static final int imagePersonPhoto = 2131428336;

		public static final int imageRL = 2131428229;

		public static final int imageSelected = 2131427764;

		public static final int imageView = 2131428016;

		public static final int imageView1 = 2131427856;

		public static final int imageView2 = 2131428159;

		public static final int image_pager = 2131427507;

		public static final int image_view = 2131427678;

		public static final int imv_cta_section_btn = 2131427652;

		public static final int info_btn = 2131427813;

		public static final int infobtn = 2131427858;

		public static final int inner_content = 2131427850;

		public static final int interestsDownArrow = 2131427908;

		public static final int interestsTV = 2131427902;

		public static final int iosDownloadParent = 2131428158;

		public static final int itemInfoList = 2131427520;

		public static final int item_touch_helper_previous_elevation = 2131427332;

		public static final int iv_back = 2131427656;

		public static final int iv_down_arrow = 2131427895;

		public static final int iv_photo = 2131427871;

		public static final int iv_rotate = 2131427657;

		public static final int jhhijh = 2131427343;

		public static final int keyIcon = 2131428139;

		public static final int keyParent = 2131428138;

		public static final int l1CatalogueItemList = 2131427544;

		public static final int l2CatalogueItemList = 2131427550;

		public static final int label = 2131428298;

		public static final int large = 2131427336;

		public static final int lastLocationTV = 2131427566;

		public static final int lastRelativeLayout = 2131427567;

		public static final int layout = 2131427455;

		public static final int layoutTab = 2131427411;

		public static final int layout_name = 2131427815;

		public static final int layoutpost = 2131427737;

		public static final int leftImageView = 2131428346;

		public static final int leftImageView_commentButton = 2131427781;

		public static final int leftImageView_likeButton = 2131427780;

		public static final int leftImageView_postedImage = 2131427778;

		public static final int leftImageView_shareButton = 2131427783;

		public static final int leftImageView_userPhoto = 2131427772;

		public static final int leftRelativeLayout_postParentLayout = 2131427773;

		public static final int leftSlider = 2131427839;

		public static final int leftSliderAppDrawerView = 2131427612;

		public static final int leftSliderArrowPointerIV = 2131427613;

		public static final int leftSliderCOachMarkTV = 2131427614;

		public static final int leftSliderLayout = 2131427611;

		public static final int leftSliderSupport = 2131427842;

		public static final int leftTextView_content = 2131427777;

		public static final int leftTextView_time = 2131427776;

		public static final int leftTextView_userName = 2131427775;

		public static final int leftView = 2131427770;

		public static final int lin1 = 2131427419;

		public static final int lin2 = 2131427421;

		public static final int line1 = 2131428372;

		public static final int line1LL = 2131428271;

		public static final int line2 = 2131428373;

		public static final int line2LL = 2131428272;

		public static final int line3LL = 2131428273;

		public static final int linearLayout1 = 2131427491;

		public static final int linearLayout2 = 2131427712;

		public static final int linearLayout5 = 2131428054;

		public static final int linearLayout6 = 2131428051;

		public static final int linearLayoutTopBar = 2131427899;

		public static final int listHeader = 2131428058;

		public static final int listView = 2131427437;

		public static final int listheader = 2131427583;

		public static final int listview = 2131427408;

		public static final int ll = 2131428063;

		public static final int llDateTime = 2131427823;

		public static final int ll_bio_details = 2131427399;

		public static final int ll_cart_parent = 2131427461;

		public static final int ll_favourite = 2131427546;

		public static final int ll_google_direction = 2131427947;

		public static final int ll_image = 2131427547;

		public static final int ll_item_name = 2131427509;

		public static final int ll_iteminfo_topbar = 2131427512;

		public static final int ll_l1catalog = 2131427542;

		public static final int ll_parent = 2131427577;

		public static final int ll_points = 2131428252;

		public static final int ll_searchbar = 2131427538;

		public static final int llt = 2131427990;

		public static final int loader = 2131428100;

		public static final int locationAddressTV = 2131427555;

		public static final int locationNameTV = 2131427554;

		public static final int locationParentLayout = 2131427732;

		public static final int locationParentRL = 2131427557;

		public static final int locationSubTitle = 2131428089;

		public static final int locationTV = 2131427882;

		public static final int locationTitle = 2131428087;

		public static final int locationsDownArrow = 2131427907;

		public static final int locationsIV = 2131428084;

		public static final int locationsListView = 2131427574;

		public static final int locationsTV = 2131427900;

		public static final int locationsToggle = 2131428086;

		public static final int login = 2131427753;

		public static final int loginArrowPointerIV = 2131427617;

		public static final int loginButton = 2131428117;

		public static final int loginCoachMarkTV = 2131427618;

		public static final int loginDetailsRelativeLayout = 2131428135;

		public static final int loginLayout = 2131427615;

		public static final int loginText = 2131427916;

		public static final int loginTypeImageView = 2131428234;

		public static final int loginView = 2131427616;

		public static final int login_screen = 2131427911;

		public static final int logo = 2131428121;

		public static final int logoParent = 2131427937;

		public static final int logos = 2131428217;

		public static final int logoutButton = 2131428094;

		public static final int logout_ll = 2131428109;

		public static final int logout_txt = 2131428110;

		public static final int loyaltyImageView = 2131427934;

		public static final int loyaltyListView = 2131427933;

		public static final int loyaltyMessageHeading = 2131427935;

		public static final int loyaltyMessageOffer = 2131427936;

		public static final int loyalty_main_bg = 2131427932;

		public static final int lv_activities = 2131427345;

		public static final int lv_days = 2131427607;

		public static final int lv_score = 2131427869;

		public static final int magic_curtain = 2131427847;

		public static final int magic_curtain_loader = 2131427848;

		public static final int magic_message = 2131427849;

		public static final int mailImage = 2131428225;

		public static final int mailImageRL = 2131428224;

		public static final int mail_mandatory_star = 2131428314;

		public static final int mainLayout = 2131427841;

		public static final int map = 2131427890;

		public static final int mapButton = 2131427892;

		public static final int mapButtonLinearLayoutParent = 2131427702;

		public static final int maps_btn = 2131427704;

		public static final int memberImage = 2131427398;

		public static final int memberRecycleView = 2131427986;

		public static final int menu_folder_icon = 2131428009;

		public static final int menu_folder_img = 2131428007;

		public static final int menu_folder_name = 2131428010;

		public static final int menu_image = 2131428013;

		public static final int menu_image_ProgressBar = 2131427444;

		public static final int menu_image_folder_ProgressBar = 2131428006;

		public static final int middlebar = 2131428211;

		public static final int mobileIcon = 2131428114;

		public static final int monday = 2131427430;

		public static final int month_txt = 2131427725;

		public static final int more_info_btn = 2131427814;

		public static final int multiDayEventsHolderLL = 2131428371;

		public static final int musicBar = 2131427837;

		public static final int musicParentLinearLayout = 2131427978;

		public static final int myfivepanelpager = 2131427810;

		public static final int mypager = 2131427807;

		public static final int n_mail_button = 2131427699;

		public static final int n_share_button = 2131427812;

		public static final int nameEdit = 2131428200;

		public static final int nameEditText = 2131428177;

		public static final int nameTV = 2131428044;

		public static final int nameTextView = 2131428233;

		public static final int nearMeIV = 2131427942;

		public static final int nearMeLocationTV = 2131427570;

		public static final int netPriceTV = 2131428029;

		public static final int newFirstFieldTV = 2131427669;

		public static final int news_bg = 2131427711;

		public static final int news_buy_tkt_layout = 2131427708;

		public static final int news_cell_bg = 2131427723;

		public static final int news_list = 2131427999;

		public static final int news_share_layout = 2131427698;

		public static final int news_sub_bg = 2131427680;

		public static final int newssdfs = 2131427403;

		public static final int next = 2131427426;

		public static final int njnj = 2131427340;

		public static final int nlayout = 2131427754;

		public static final int noOfPeopleText = 2131428207;

		public static final int normal = 2131427337;

		public static final int notificationsIV = 2131428083;

		public static final int notificationsTV = 2131428082;

		public static final int numberOfCommentsLeftTV = 2131427782;

		public static final int numberOfCommentsRightTV = 2131427791;

		public static final int numberOfPeopleSpinnerLL = 2131428208;

		public static final int ok = 2131427502;

		public static final int optionList = 2131427525;

		public static final int orderIDTV = 2131428037;

		public static final int orderTimeTV = 2131428039;

		public static final int orderTypeTV = 2131428041;

		public static final int order_btn_edit = 2131427865;

		public static final int order_btn_repeat = 2131427866;

		public static final int order_item_amt = 2131427862;

		public static final int order_item_date = 2131427860;

		public static final int order_item_icon = 2131427859;

		public static final int order_item_oid = 2131427861;

		public static final int order_items = 2131427864;

		public static final int order_items_lbl = 2131427863;

		public static final int ordericon = 2131428093;

		public static final int ordersTV = 2131428067;

		public static final int outAtRun_TextView = 2131427394;

		public static final int pager = 2131427410;

		public static final int pagerAdapter = 2131427409;

		public static final int parentImageRL = 2131427949;

		public static final int parentLayout = 2131427590;

		public static final int parentRL = 2131427833;

		public static final int parentRLTwoRow = 2131427845;

		public static final int parentRelative = 2131427683;

		public static final int parentRelativeLayout = 2131427798;

		public static final int passwordTextField = 2131428140;

		public static final int pastClock = 2131427717;

		public static final int pastDownArrow = 2131427722;

		public static final int pastOrdersParent = 2131428132;

		public static final int pastRL = 2131427716;

		public static final int phoneEdit = 2131428201;

		public static final int phoneEditText = 2131428181;

		public static final int phoneTV = 2131428046;

		public static final int phoneTableRow = 2131428315;

		public static final int phoneText = 2131428180;

		public static final int phoneTitleTV = 2131427888;

		public static final int phoneValueTV = 2131427889;

		public static final int phone_mandatory_star = 2131428318;

		public static final int photo_grid_fragment_folder = 2131428011;

		public static final int photo_grid_fragment_image = 2131428012;

		public static final int photo_image_ProgressBar = 2131428014;

		public static final int photosText = 2131427758;

		public static final int photos_grid = 2131427767;

		public static final int picker_subtitle = 2131427640;

		public static final int pin = 2131427556;

		public static final int platformLogo = 2131428216;

		public static final int playerBall_TextView = 2131427390;

		public static final int playerBalls_TextView = 2131427416;

		public static final int playerEconomyRate_TextView = 2131427418;

		public static final int playerFours_TextView = 2131427391;

		public static final int playerName_TextView = 2131427395;

		public static final int playerOvers_TextView = 2131427415;

		public static final int playerRun_TextView = 2131427389;

		public static final int playerSixes_TextView = 2131427392;

		public static final int playerStatus_TextView = 2131427396;

		public static final int playerStrikeRate_TextView = 2131427393;

		public static final int playerWicket_TextView = 2131427417;

		public static final int player_close_btn = 2131427985;

		public static final int player_next_btn = 2131427980;

		public static final int player_play_btn = 2131427979;

		public static final int player_seekbar = 2131427983;

		public static final int player_timer = 2131427984;

		public static final int player_track_name = 2131427981;

		public static final int pointsButton = 2131428250;

		public static final int pointsLayout = 2131428277;

		public static final int pointsTV = 2131428247;

		public static final int pointsValueTV = 2131428263;

		public static final int powerByLogo = 2131428283;

		public static final int prevewAppParent = 2131428124;

		public static final int previewAppButton = 2131428125;

		public static final int previewAppTextView = 2131428126;

		public static final int preview_view = 2131427439;

		public static final int previous = 2131427427;

		public static final int profileIV = 2131427445;

		public static final int profileImageView = 2131428230;

		public static final int profileScreenLayout = 2131428174;

		public static final int profile_screen = 2131427912;

		public static final int progress = 2131428244;

		public static final int progressBar = 2131428351;

		public static final int progressBar1 = 2131427552;

		public static final int promo_buy_tkt_layout = 2131428190;

		public static final int promo_cell_bg = 2131428191;

		public static final int promo_share_layout = 2131428189;

		public static final int promo_sub_bg = 2131428184;

		public static final int promos_bg = 2131428194;

		public static final int promos_list = 2131428195;

		public static final int punchCardGridView = 2131427944;

		public static final int punchCardIV = 2131427931;

		public static final int pushAppButton = 2131428133;

		public static final int pushAppTextView = 2131428134;

		public static final int pushEditText = 2131428153;

		public static final int pushParent = 2131428127;

		public static final int quantityEdit = 2131428003;

		public static final int quit = 2131427333;

		public static final int radioButton = 2131427575;

		public static final int raysBgIV = 2131428236;

		public static final int recenticon = 2131427961;

		public static final int recordSpinner = 2131428150;

		public static final int recordSpinnerLayout = 2131428149;

		public static final int redeemButton = 2131427928;

		public static final int redeemIDTV = 2131428242;

		public static final int redeemLayout = 2131428278;

		public static final int redeemTV = 2131428262;

		public static final int reenterFieldTV = 2131427671;

		public static final int registrationLayout = 2131428309;

		public static final int registration_screen = 2131428306;

		public static final int relativeLa = 2131427495;

		public static final int relativeLayout = 2131428081;

		public static final int relativeLayout1 = 2131427485;

		public static final int rememberCheckbox = 2131428142;

		public static final int rememberParent = 2131428141;

		public static final int rememberTextView = 2131428143;

		public static final int reservationAppButton = 2131428130;

		public static final int reservationAppTextView = 2131428131;

		public static final int reservationBG = 2131427827;

		public static final int reservationParent = 2131428129;

		public static final int reserveButton = 2131427829;

		public static final int restart_preview = 2131427334;

		public static final int return_scan_result = 2131427335;

		public static final int rightImageView_commentButton = 2131427790;

		public static final int rightImageView_likeButton = 2131427789;

		public static final int rightImageView_postedImage = 2131427788;

		public static final int rightImageView_shareButton = 2131427792;

		public static final int rightImageView_userPhoto = 2131427793;

		public static final int rightMarkIV = 2131428238;

		public static final int rightRL = 2131428269;

		public static final int rightRelativeLayout = 2131428350;

		public static final int rightRelativeLayout_postParentLayout = 2131427784;

		public static final int rightSlider = 2131427840;

		public static final int rightTextView_content = 2131427787;

		public static final int rightTextView_time = 2131427786;

		public static final int rightTextView_userName = 2131427785;

		public static final int rightView = 2131427771;

		public static final int rl1 = 2131428069;

		public static final int rl2 = 2131428072;

		public static final int rl3 = 2131428075;

		public static final int rl4 = 2131428078;

		public static final int rl6 = 2131427537;

		public static final int rl_01 = 2131427604;

		public static final int rl_02 = 2131427868;

		public static final int rl_addon = 2131427460;

		public static final int rl_body = 2131427352;

		public static final int rl_cart = 2131427462;

		public static final int rl_checkout = 2131427471;

		public static final int rl_container = 2131427350;

		public static final int rl_customize_item = 2131427518;

		public static final int rl_description = 2131427517;

		public static final int rl_discounted_price = 2131427598;

		public static final int rl_display_blocker = 2131427551;

		public static final int rl_eaxct_price = 2131427597;

		public static final int rl_filter_icon = 2131427488;

		public static final int rl_filter_tag = 2131427454;

		public static final int rl_group_default = 2131427530;

		public static final int rl_leader_board = 2131428255;

		public static final int rl_left = 2131427896;

		public static final int rl_locpin = 2131427894;

		public static final int rl_option = 2131427576;

		public static final int rl_price = 2131427596;

		public static final int rl_progress = 2131428362;

		public static final int rl_right = 2131427354;

		public static final int rl_total_point = 2131427346;

		public static final int rl_transparent = 2131427487;

		public static final int rootFrameLayout = 2131427836;

		public static final int rootLayout = 2131427968;

		public static final int rootParentLayout = 2131427357;

		public static final int saturday = 2131427435;

		public static final int saveButton = 2131427909;

		public static final int scrollBarNewsDetails = 2131427993;

		public static final int scrollView = 2131427367;

		public static final int scrollView1 = 2131427503;

		public static final int searchBar = 2131427423;

		public static final int searchBox = 2131427987;

		public static final int searchField = 2131427539;

		public static final int searchTab = 2131427954;

		public static final int searchicon = 2131427955;

		public static final int searchtext = 2131427956;

		public static final int secondEditText = 2131427672;

		public static final int sectionBG = 2131427664;

		public static final int sectionName_TextView = 2131427388;

		public static final int sectionSpinner = 2131428148;

		public static final int seekBarParentLayout = 2131427982;

		public static final int selectedTabRL = 2131427903;

		public static final int sendFriendInvites = 2131428304;

		public static final int sentButton = 2131428024;

		public static final int separatorView = 2131427901;

		public static final int seperator = 2131427891;

		public static final int seperator1 = 2131427465;

		public static final int seperator2 = 2131427470;

		public static final int seperatorVert = 2131427893;

		public static final int shareImageView = 2131427855;

		public static final int shareLayout = 2131427854;

		public static final int simulateButton = 2131428098;

		public static final int sliderParent = 2131427407;

		public static final int sliding_item = 2131428214;

		public static final int small = 2131427338;

		public static final int smallStar = 2131427822;

		public static final int socialProfileLayout = 2131428235;

		public static final int socialProfileMenuLayout = 2131428227;

		public static final int socialProfilePageScreen = 2131427914;

		public static final int specialInstructionsEdit = 2131428212;

		public static final int specialInstructionsTV = 2131428028;

		public static final int specialInstructionsTitleTV = 2131428027;

		public static final int specialOccasionSpinnerLL = 2131428204;

		public static final int specialOccasiontxt = 2131428203;

		public static final int spinnerItemTV = 2131428280;

		public static final int spinnerListView = 2131428279;

		public static final int spinnerLocationsTV = 2131427560;

		public static final int spinnerlogo = 2131427561;

		public static final int spinnerlogo1 = 2131428206;

		public static final int spinnerlogo2 = 2131428210;

		public static final int startTV = 2131427686;

		public static final int statisticsParent = 2131428374;

		public static final int statusTV = 2131428065;

		public static final int status_view = 2131427662;

		public static final int statusesLL = 2131428068;

		public static final int storeImage = 2131427919;

		public static final int storeLoginLL = 2131427917;

		public static final int storeLoginLayout = 2131428295;

		public static final int subHeading = 2131427582;

		public static final int subParent = 2131427994;

		public static final int submitButton = 2131428154;

		public static final int subrootParent = 2131428147;

		public static final int sunday = 2131427429;

		public static final int tab1 = 2131427755;

		public static final int tab1DownArrow = 2131428274;

		public static final int tab2 = 2131427757;

		public static final int tab2DownArrow = 2131428275;

		public static final int tab3DownArrow = 2131428276;

		public static final int tabRecycleView = 2131427988;

		public static final int tab_ind_btn = 2131428324;

		public static final int tab_ind_divider = 2131428327;

		public static final int tab_ind_icon = 2131428325;

		public static final int tab_ind_indicator = 2131428328;

		public static final int tab_ind_title = 2131428326;

		public static final int tab_layout_parent_view = 2131428329;

		public static final int tableLayout = 2131428176;

		public static final int tableRow_locations = 2131428161;

		public static final int tableRow_loyalties = 2131428166;

		public static final int tableRow_orders = 2131428170;

		public static final int tableRow_redems = 2131428168;

		public static final int tableRow_reservations = 2131428164;

		public static final int tableRow_totalOrder = 2131428172;

		public static final int tabs_view = 2131427578;

		public static final int taglist = 2131427496;

		public static final int taxesTV = 2131428030;

		public static final int teamSearchBar = 2131428332;

		public static final int team_expandable_list = 2131427989;

		public static final int text = 2131427666;

		public static final int text1 = 2131428213;

		public static final int text2 = 2131428218;

		public static final int textFBLogin = 2131427923;

		public static final int textMessageLayout = 2131427929;

		public static final int textStoreLogin = 2131427920;

		public static final int textSubTitle = 2131427458;

		public static final int textTWLogin = 2131427926;

		public static final int textTitle = 2131427457;

		public static final int textView = 2131427339;

		public static final int textView1 = 2131427499;

		public static final int textView2 = 2131427469;

		public static final int textView3 = 2131427490;

		public static final int textView4 = 2131428162;

		public static final int textView5 = 2131427473;

		public static final int textView6 = 2131427341;

		public static final int textView7 = 2131427342;

		public static final int textView8 = 2131427344;

		public static final int textView_androidDownload = 2131428157;

		public static final int textView_iosDownload = 2131428160;

		public static final int textView_locations = 2131428163;

		public static final int textView_loyalties = 2131428167;

		public static final int textView_orders = 2131428171;

		public static final int textView_redems = 2131428169;

		public static final int textView_reservations = 2131428165;

		public static final int textView_totalDownload = 2131428155;

		public static final int textView_totalOrder = 2131428173;

		public static final int thursday = 2131427433;

		public static final int timeParentLayout = 2131427729;

		public static final int timePickerButton = 2131427824;

		public static final int title = 2131427425;

		public static final int titleTV = 2131427905;

		public static final int titleTV1 = 2131428034;

		public static final int titleTV2 = 2131428042;

		public static final int toggle = 2131428066;

		public static final int toggleBtn = 2131427906;

		public static final int topBar = 2131427834;

		public static final int topLayout = 2131428300;

		public static final int topLevelLayout = 2131428015;

		public static final int topLinearLayout = 2131428251;

		public static final int topRelativeLayout = 2131428228;

		public static final int topRightButton = 2131427752;

		public static final int top_header_name = 2131428092;

		public static final int top_img_container = 2131427505;

		public static final int topbar = 2131427811;

		public static final int topbarParent = 2131428120;

		public static final int topbartitle = 2131428122;

		public static final int totalAmountTV = 2131428033;

		public static final int totalPointsTV = 2131428254;

		public static final int totalPointsTitleTV = 2131428253;

		public static final int totalScore_TextView = 2131427387;

		public static final int transparentIV = 2131427828;

		public static final int trophyIV = 2131428248;

		public static final int tuesday = 2131427431;

		public static final int tv1 = 2131428035;

		public static final int tv2 = 2131428036;

		public static final int tv3 = 2131428038;

		public static final int tv4 = 2131428040;

		public static final int tv5 = 2131428043;

		public static final int tv6 = 2131428045;

		public static final int tv7 = 2131428047;

		public static final int tv8 = 2131428049;

		public static final int tv9 = 2131428052;

		public static final int tvSpecialInstrTitle = 2131428055;

		public static final int tvSpecialInstrValue = 2131428056;

		public static final int tv_addons_details = 2131427593;

		public static final int tv_address = 2131427897;

		public static final int tv_amount = 2131427523;

		public static final int tv_cart_currency_symbol = 2131427467;

		public static final int tv_cart_total_amount = 2131427468;

		public static final int tv_checkout = 2131427474;

		public static final int tv_cta_section_btn = 2131427654;

		public static final int tv_description = 2131427401;

		public static final int tv_detail = 2131427481;

		public static final int tv_discountedpricewithcurrency = 2131427480;

		public static final int tv_earn_lebel = 2131427355;

		public static final int tv_empty = 2131427870;

		public static final int tv_itemName = 2131427510;

		public static final int tv_item_description = 2131427519;

		public static final int tv_item_name = 2131427992;

		public static final int tv_itemcount = 2131427486;

		public static final int tv_l1_item_name = 2131427528;

		public static final int tv_lbl_app_version = 2131428226;

		public static final int tv_leader_board = 2131428256;

		public static final int tv_message = 2131428196;

		public static final int tv_name = 2131427353;

		public static final int tv_options_details = 2131427592;

		public static final int tv_original_price = 2131427514;

		public static final int tv_originalpricewithcurrency = 2131427483;

		public static final int tv_points = 2131427356;

		public static final int tv_points_label = 2131427872;

		public static final int tv_price = 2131427459;

		public static final int tv_quantity = 2131427464;

		public static final int tv_roll = 2131427991;

		public static final int tv_section_description = 2131427549;

		public static final int tv_serial_no = 2131427873;

		public static final int tv_special = 2131427526;

		public static final int tv_special_instuction = 2131427594;

		public static final int tv_static = 2131427351;

		public static final int tv_tag_name = 2131427452;

		public static final int tv_title = 2131427400;

		public static final int tv_title1 = 2131427605;

		public static final int tv_title2 = 2131427606;

		public static final int tv_total = 2131427466;

		public static final int tv_total_point_msg = 2131427347;

		public static final int tv_total_point_value = 2131427349;

		public static final int tvfetch = 2131428363;

		public static final int txtCodeTV = 2131428297;

		public static final int txtReEnterPass = 2131428321;

		public static final int txtcode = 2131428290;

		public static final int txtdes = 2131428322;

		public static final int txtdesc = 2131427661;

		public static final int txtemail = 2131428313;

		public static final int txtforpass = 2131428302;

		public static final int txtlogin = 2131428284;

		public static final int txtname = 2131428286;

		public static final int txtpass = 2131428287;

		public static final int txtphone = 2131428293;

		public static final int txttitle = 2131427659;

		public static final int ul_all = 2131427571;

		public static final int ul_near = 2131427572;

		public static final int underline = 2131427529;

		public static final int upcomingClock = 2131427714;

		public static final int upcomingDownArrow = 2131427721;

		public static final int upcomingRL = 2131427713;

		public static final int userIcon = 2131428136;

		public static final int useridDivider = 2131428116;

		public static final int useridPanelDivider = 2131428144;

		public static final int useridTextField = 2131428137;

		public static final int v_listener_adder = 2131427545;

		public static final int vegView = 2131427535;

		public static final int verticalLine = 2131427998;

		public static final int video_detail_main_bg = 2131428352;

		public static final int video_detail_title = 2131428356;

		public static final int video_details_bg = 2131428353;

		public static final int video_discription = 2131428357;

		public static final int video_play_restrict = 2131428355;

		public static final int video_thumb_image = 2131428354;

		public static final int video_title = 2131427877;

		public static final int video_view1 = 2131427875;

		public static final int videos_share_layout = 2131428358;

		public static final int view1 = 2131427478;

		public static final int view2 = 2131427482;

		public static final int viewFliper = 2131427759;

		public static final int viewHolderLL = 2131427830;

		public static final int view_bg = 2131427573;

		public static final int view_group_hidden = 2131427533;

		public static final int viewfinder_view = 2131427440;

		public static final int viewflip = 2131427910;

		public static final int viewpager = 2131427579;

		public static final int wallText = 2131427756;

		public static final int warningText1 = 2131427674;

		public static final int warningText2 = 2131427675;

		public static final int warningText3 = 2131427673;

		public static final int webView1 = 2131428364;

		public static final int webViewSplash = 2131428282;

		public static final int webview = 2131428361;

		public static final int weddingBG = 2131428365;

		public static final int wednesday = 2131427432;

		public static final int welcomeTV = 2131428367;

		public static final int xyzParent = 2131427563;

		public static final int youHaveEarnedTV = 2131428245;

		public static final int youHaveRedeemedTV = 2131428240;

		public static final int youHaveRedeemedValueTV = 2131428241;

		public static final int youtube_play_restrict = 2131427876;

	}

	public static final class string {

		public static final int account = 2131099894;

		public static final int accounts = 2131099810;

		public static final int add_a_card = 2131099895;

		public static final int add_address = 2131099756;

		public static final int add_address_caps = 2131099648;

		public static final int add_person = 2131099896;

		public static final int add_person_caps = 2131099897;

		public static final int add_to_calendar = 2131099898;

		public static final int address_colon = 2131099649;

		public static final int address_deleted = 2131099899;

		public static final int address_type = 2131099900;

		public static final int albums = 2131099650;

		public static final int alert_spend_loyalty_location = 2131099901;

		public static final int all = 2131099651;

		public static final int all_locations = 2131099652;

		public static final int amount = 2131099902;

		public static final int amt = 2131099653;

		public static final int app_Id = 2131099903;

		public static final int app_currency_dollar = 2131099904;

		public static final int app_currency_rupee_rs = 2131099905;

		public static final int app_currency_rupee_symbol = 2131099906;

		public static final int app_id = 2131099907;

		public static final int app_name = 2131099908;

		public static final int app_version_number = 2131099909;

		public static final int are_you_sure_you_want_to = 2131099910;

		public static final int back_to_login_screen = 2131099911;

		public static final int barcode_image = 2131099912;

		public static final int booked_on = 2131099913;

		public static final int booking_id = 2131099914;

		public static final int btn__lbl__edit_ordr = 2131099915;

		public static final int btn__lbl__repeat_ordr = 2131099916;

		public static final int btn__lbl__skip_to_menu = 2131099917;

		public static final int bullet = 2131099918;

		public static final int call_caps = 2131099811;

		public static final int cancel = 2131099654;

		public static final int cancelled = 2131099919;

		public static final int capture_name = 2131099920;

		public static final int card_number = 2131099921;

		public static final int cart_item_removed = 2131099922;

		public static final int cart_updated = 2131099923;

		public static final int catalog = 2131099924;

		public static final int catalog_location_filter_prompt = 2131099925;

		public static final int catalog_warning = 2131099655;

		public static final int change_caps = 2131099812;

		public static final int check_in_text = 2131099813;

		public static final int checkin = 2131099656;

		public static final int checkin_facebook_coach_mark = 2131099814;

		public static final int checkout = 2131099657;

		public static final int city_colon = 2131099658;

		public static final int clear = 2131099815;

		public static final int clear_with_caps = 2131099816;

		public static final int click_to_login = 2131099926;

		public static final int click_to_scan = 2131099927;

		public static final int code = 2131099659;

		public static final int com_crashlytics_android_build_id = 2131099928;

		public static final int com_facebook_choose_friends = 2131099776;

		public static final int com_facebook_dialogloginactivity_ok_button = 2131099777;

		public static final int com_facebook_internet_permission_error_message = 2131099778;

		public static final int com_facebook_internet_permission_error_title = 2131099779;

		public static final int com_facebook_loading = 2131099780;

		public static final int com_facebook_loginview_cancel_action = 2131099781;

		public static final int com_facebook_loginview_log_in_button = 2131099782;

		public static final int com_facebook_loginview_log_out_action = 2131099783;

		public static final int com_facebook_loginview_log_out_button = 2131099784;

		public static final int com_facebook_loginview_logged_in_as = 2131099785;

		public static final int com_facebook_loginview_logged_in_using_facebook = 2131099786;

		public static final int com_facebook_logo_content_description = 2131099787;

		public static final int com_facebook_nearby = 2131099788;

		public static final int com_facebook_picker_done_button_text = 2131099789;

		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099790;

		public static final int com_facebook_placepicker_subtitle_format = 2131099791;

		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099792;

		public static final int com_facebook_requesterror_password_changed = 2131099793;

		public static final int com_facebook_requesterror_permissions = 2131099794;

		public static final int com_facebook_requesterror_reconnect = 2131099795;

		public static final int com_facebook_requesterror_relogin = 2131099796;

		public static final int com_facebook_requesterror_web_login = 2131099797;

		public static final int com_facebook_tooltip_default = 2131099929;

		public static final int com_facebook_usersettingsfragment_log_in_button = 2131099798;

		public static final int com_facebook_usersettingsfragment_logged_in = 2131099799;

		public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099800;

		public static final int comment = 2131099817;

		public static final int confirm = 2131099930;

		public static final int confirm_caps = 2131099931;

		public static final int confirmed = 2131099932;

		public static final int congratulations = 2131099933;

		public static final int consumerKey = 2131099934;

		public static final int consumerSecret = 2131099935;

		public static final int contact_info = 2131099936;

		public static final int contents_contact = 2131099937;

		public static final int contents_email = 2131099938;

		public static final int contents_location = 2131099939;

		public static final int contents_phone = 2131099940;

		public static final int contents_sms = 2131099941;

		public static final int contents_text = 2131099942;

		public static final int copyright_banner_email = 2131099943;

		public static final int copyright_banner_msg_1 = 2131099944;

		public static final int copyright_banner_msg_2 = 2131099945;

		public static final int copyright_banner_msg_3 = 2131099946;

		public static final int copyright_banner_msg_4 = 2131099947;

		public static final int copyright_banner_phone = 2131099948;

		public static final int cust_email = 2131099949;

		public static final int cust_name = 2131099950;

		public static final int cust_phone = 2131099951;

		public static final int customization_message = 2131099952;

		public static final int customizations = 2131099953;

		public static final int customize_item = 2131099660;

		public static final int customized_app = 2131099954;

		public static final int cvv = 2131099955;

		public static final int date = 2131099757;

		public static final int date_time = 2131099661;

		public static final int decoder_name = 2131099956;

		public static final int delete = 2131099957;

		public static final int demo_wedding_app_text = 2131099958;

		public static final int description_colon = 2131099959;

		public static final int detail = 2131099662;

		public static final int details = 2131099663;

		public static final int device_not_support_calling = 2131099960;

		public static final int dinein_info = 2131099961;

		public static final int discount = 2131099664;

		public static final int do_not_show_message = 2131099962;

		public static final int done = 2131099963;

		public static final int done_caps = 2131099665;

		public static final int done_for_now = 2131099964;

		public static final int download = 2131099666;

		public static final int e_mail = 2131099667;

		public static final int edit_profile = 2131099668;

		public static final int email = 2131099669;

		public static final int email_not_matching = 2131099965;

		public static final int email_type = 2131099670;

		public static final int emailid = 2131099671;

		public static final int empty_comment = 2131099818;

		public static final int empty_list = 2131099966;

		public static final int encoder_name = 2131099967;

		public static final int end = 2131099819;

		public static final int enter_app_name = 2131099968;

		public static final int enter_code = 2131099820;

		public static final int enter_email = 2131099969;

		public static final int enter_emailid = 2131099758;

		public static final int enter_message_here = 2131099970;

		public static final int enter_name = 2131099821;

		public static final int enter_password = 2131099971;

		public static final int enter_phone = 2131099672;

		public static final int enter_phone_number = 2131099972;

		public static final int enter_pin = 2131099673;

		public static final int enter_qty = 2131099973;

		public static final int enter_secret_code = 2131099974;

		public static final int enter_valid_email = 2131099975;

		public static final int enter_valid_phone = 2131099976;

		public static final int error = 2131099977;

		public static final int event_app = 2131099978;

		public static final int event_buy_tickets = 2131099979;

		public static final int event_end_date_suffix = 2131099674;

		public static final int event_start_date_suffix = 2131099675;

		public static final int event_venuedetails_suffix = 2131099676;

		public static final int exclusive_offer = 2131099822;

		public static final int exit = 2131099980;

		public static final int exit_app = 2131099981;

		public static final int exit_warning = 2131099982;

		public static final int facebook_app_id = 2131099983;

		public static final int facebook_login_request = 2131099984;

		public static final int fanwall_photo = 2131099759;

		public static final int fanwall_wall = 2131099985;

		public static final int fanwall_wall_post_success = 2131099986;

		public static final int favorites = 2131099677;

		public static final int fb_login_failed = 2131099987;

		public static final int fb_login_success = 2131099678;

		public static final int fb_logout_failed = 2131099823;

		public static final int fb_logout_success = 2131099824;

		public static final int file_save = 2131099825;

		public static final int filter = 2131099679;

		public static final int filter_items = 2131099988;

		public static final int filter_minus = 2131099989;

		public static final int filter_plus = 2131099990;

		public static final int first_download_popup = 2131099826;

		public static final int from_camera = 2131099827;

		public static final int from_sdcard = 2131099828;

		public static final int getdirections = 2131099829;

		public static final int hello_blank_fragment = 2131099991;

		public static final int hello_user = 2131099992;

		public static final int how_it_works_punch = 2131099830;

		public static final int how_it_works_title = 2131099831;

		public static final int how_it_works_validate = 2131099832;

		public static final int image_saved = 2131099993;

		public static final int info = 2131099994;

		public static final int interests = 2131099995;

		public static final int internet_not_available = 2131099996;

		public static final int invalid_code = 2131099997;

		public static final int invite_friends = 2131099998;

		public static final int item_delete_message = 2131099999;

		public static final int item_delete_title = 2131100000;

		public static final int item_not_available = 2131100001;

		public static final int items = 2131100002;

		public static final int label = 2131100003;

		public static final int later = 2131100004;

		public static final int lbl__amount = 2131100005;

		public static final int lbl__app_version = 2131100006;

		public static final int lbl__date_time = 2131100007;

		public static final int lbl__items = 2131100008;

		public static final int lbl__order = 2131100009;

		public static final int left_shift = 2131100010;

		public static final int left_slider_coach_mark = 2131099833;

		public static final int likes = 2131099801;

		public static final int likes_info = 2131099834;

		public static final int loading = 2131100011;

		public static final int locatio_access_dialog_title = 2131099835;

		public static final int location_access_dialog = 2131099836;

		public static final int location_colon = 2131099680;

		public static final int locations = 2131100012;

		public static final int logging_in_app_popup = 2131100013;

		public static final int logging_out_app_popup = 2131100014;

		public static final int login = 2131099681;

		public static final int login_coach_mark = 2131099837;

		public static final int login_email_warning = 2131100015;

		public static final int login_submit_warning_1 = 2131100016;

		public static final int login_submit_warning_2 = 2131100017;

		public static final int login_to_see_feature = 2131100018;

		public static final int logins = 2131100019;

		public static final int loginwith_facebook = 2131099682;

		public static final int loginwith_twitter = 2131099683;

		public static final int logout_successful = 2131099838;

		public static final int logout_warning = 2131099802;

		public static final int loyalty_great_news = 2131099839;

		public static final int loyalty_invalid_code = 2131099840;

		public static final int loyalty_no_punchcard_msg = 2131100020;

		public static final int loyalty_offer_redeemed = 2131099841;

		public static final int loyalty_redeem = 2131099842;

		public static final int mailing_list = 2131099760;

		public static final int mailing_list_subscribe_first = 2131100021;

		public static final int mailinglist_birth_year_hint = 2131099684;

		public static final int mailinglist_bottom_banner_msg = 2131099843;

		public static final int mailinglist_country_hint = 2131099685;

		public static final int mailinglist_email_hint = 2131099761;

		public static final int mailinglist_fill_form = 2131100022;

		public static final int mailinglist_gender_hint = 2131099686;

		public static final int mailinglist_name_hint = 2131099687;

		public static final int mailinglist_postal_code_hint = 2131099688;

		public static final int mailinglist_required = 2131099689;

		public static final int mailinglist_send = 2131099844;

		public static final int mailinglist_submit = 2131099690;

		public static final int mailinglist_submit_fail = 2131100023;

		public static final int mailinglist_top_banner_msg = 2131099845;

		public static final int make_payment = 2131100024;

		public static final int make_reservation = 2131100025;

		public static final int map_caps = 2131099846;

		public static final int menu_cart_checkoutbutton_text = 2131099691;

		public static final int menu_cart_editbutton_text = 2131099692;

		public static final int menu_cart_header_text = 2131100026;

		public static final int menu_cart_proceed_text = 2131100027;

		public static final int menu_cart_topbar_text = 2131100028;

		public static final int menu_checkoutorders_cod_delivery = 2131099693;

		public static final int menu_checkoutorders_cod_pickup = 2131099694;

		public static final int menu_checkoutorders_excludingtaxes = 2131100029;

		public static final int menu_checkoutorders_header = 2131100030;

		public static final int menu_checkoutorders_includingtaxes = 2131099695;

		public static final int menu_checkoutorders_list_header = 2131100031;

		public static final int menu_checkoutorders_processcheckout = 2131100032;

		public static final int menu_checkoutorders_specialinstructions = 2131099762;

		public static final int menu_checkoutorders_totalamount = 2131099696;

		public static final int menu_chooseoption_topbar_text = 2131099697;

		public static final int menu_delivery_closemessage_text = 2131100033;

		public static final int menu_delivery_comebacklatter_text = 2131100034;

		public static final int menu_dinein_closemessage_text = 2131100035;

		public static final int menu_dinein_comebacklatter_text = 2131100036;

		public static final int menu_edit_cart_title = 2131099698;

		public static final int menu_editorders_list_header = 2131100037;

		public static final int menu_editorders_save_button = 2131100038;

		public static final int menu_empty_cart_message = 2131100039;

		public static final int menu_empty_cart_title = 2131100040;

		public static final int menu_finalcheckout = 2131099763;

		public static final int menu_finalcheckout_Instruction = 2131099699;

		public static final int menu_finalcheckout_addanotheraddress = 2131099700;

		public static final int menu_finalcheckout_addanotherperson = 2131100041;

		public static final int menu_finalcheckout_header = 2131099764;

		public static final int menu_finalcheckout_list_address_header = 2131099701;

		public static final int menu_finalcheckout_list_person_header = 2131100042;

		public static final int menu_finalcheckout_placeOrder = 2131099702;

		public static final int menu_in_cart = 2131099703;

		public static final int menu_info_addtocart_text = 2131100043;

		public static final int menu_info_choiceoftoppings_text = 2131100044;

		public static final int menu_info_info_text = 2131099704;

		public static final int menu_info_nutritionalinfo_text = 2131100045;

		public static final int menu_info_ratingsReviews_text = 2131099705;

		public static final int menu_info_removefromcart_text = 2131100046;

		public static final int menu_info_sizes_text = 2131100047;

		public static final int menu_location_bannermsg_text = 2131100048;

		public static final int menu_location_gobtn_text = 2131100049;

		public static final int menu_location_selectlocation_dialog = 2131100050;

		public static final int menu_location_selectrestoranttn_text = 2131100051;

		public static final int menu_location_topbar_text = 2131100052;

		public static final int menu_login_bottommessage_text = 2131100053;

		public static final int menu_login_topbar_text = 2131100054;

		public static final int menu_menus_crossmark = 2131100055;

		public static final int menu_menus_tickmark = 2131100056;

		public static final int menu_menus_topbar_text = 2131100057;

		public static final int menu_not_available = 2131100058;

		public static final int menu_order_pastorderhistory_text = 2131100059;

		public static final int menu_order_placeneworder_text = 2131099706;

		public static final int menu_order_topbar_text = 2131100060;

		public static final int menu_pastorder2_addall_text = 2131100061;

		public static final int menu_pastorder2_viewfullmenu_text = 2131100062;

		public static final int menu_pastorder_header_text = 2131100063;

		public static final int menu_pickup_closemessage_text = 2131100064;

		public static final int menu_pickup_comebacklatter_text = 2131100065;

		public static final int menu_thank_you_continue_button = 2131100066;

		public static final int menu_timings_closemessage_text = 2131100067;

		public static final int menu_timings_comebacklatter_text = 2131100068;

		public static final int menu_timings_listitem_deliveryhours_text = 2131100069;

		public static final int menu_timings_listitem_pickuphours_text = 2131100070;

		public static final int menu_timings_seemenu_text = 2131100071;

		public static final int menu_timings_topbar_text = 2131100072;

		public static final int menus_comment = 2131100073;

		public static final int menus_delete = 2131100074;

		public static final int menus_delivery = 2131099707;

		public static final int menus_dine_in = 2131099708;

		public static final int menus_invalid_phone_no = 2131100075;

		public static final int menus_item = 2131100076;

		public static final int menus_item_count_dialogheader = 2131100077;

		public static final int menus_itemaddedincart_msg = 2131100078;

		public static final int menus_items = 2131100079;

		public static final int menus_items_updated = 2131100080;

		public static final int menus_multiply_symbol = 2131100081;

		public static final int menus_nonveg = 2131100082;

		public static final int menus_offday = 2131100083;

		public static final int menus_pickup = 2131099709;

		public static final int menus_please_add_an_address = 2131100084;

		public static final int menus_please_fill_all_the_fields = 2131099710;

		public static final int menus_please_select_an_address = 2131100085;

		public static final int menus_please_select_pickup = 2131100086;

		public static final int menus_please_select_time = 2131100087;

		public static final int menus_rating = 2131100088;

		public static final int menus_ratings = 2131099711;

		public static final int menus_search = 2131099712;

		public static final int menus_select_your_options = 2131100089;

		public static final int menus_share = 2131099803;

		public static final int menus_someting_went_wrong_please_try_after_some_time = 2131100090;

		public static final int menus_veg = 2131100091;

		public static final int misc_charges = 2131099713;

		public static final int mm_yy = 2131100092;

		public static final int month_view = 2131099847;

		public static final int msg_default_contents = 2131100093;

		public static final int msg_default_format = 2131100094;

		public static final int msg_default_meta = 2131100095;

		public static final int msg_default_mms_subject = 2131100096;

		public static final int msg_default_status = 2131100097;

		public static final int msg_default_time = 2131099765;

		public static final int msg_default_type = 2131099766;

		public static final int my_rating = 2131100098;

		public static final int name = 2131099714;

		public static final int name1 = 2131099715;

		public static final int name_type = 2131099848;

		public static final int near_me = 2131099716;

		public static final int new_content_received = 2131099849;

		public static final int news_more = 2131099717;

		public static final int news_start_date_suffix = 2131099767;

		public static final int no = 2131099850;

		public static final int no_about_found = 2131100099;

		public static final int no_addons_options_found = 2131100100;

		public static final int no_apps_found = 2131100101;

		public static final int no_catalog_found = 2131100102;

		public static final int no_code = 2131099851;

		public static final int no_content_found = 2131100103;

		public static final int no_copyright_found = 2131100104;

		public static final int no_data_found = 2131100105;

		public static final int no_data_found2 = 2131100106;

		public static final int no_email_clients_found = 2131100107;

		public static final int no_favorites_found = 2131100108;

		public static final int no_internet_connection_msg = 2131099852;

		public static final int no_internet_connection_msg_app_quit = 2131099853;

		public static final int no_internet_connection_title = 2131099854;

		public static final int no_location_found = 2131100109;

		public static final int no_login_found = 2131100110;

		public static final int no_loyalty_found = 2131100111;

		public static final int no_match_found = 2131100112;

		public static final int no_of_people = 2131099768;

		public static final int no_reservation_found = 2131100113;

		public static final int no_taxi_found = 2131100114;

		public static final int no_thanks = 2131099855;

		public static final int non_veg = 2131100115;

		public static final int none = 2131100116;

		public static final int notifications = 2131099856;

		public static final int number_not_matching = 2131100117;

		public static final int number_of_people = 2131099718;

		public static final int occasion = 2131100118;

		public static final int ok = 2131100119;

		public static final int open_app = 2131100120;

		public static final int order_placed = 2131100121;

		public static final int orders = 2131099719;

		public static final int other_details = 2131100122;

		public static final int overall_ratings = 2131100123;

		public static final int password = 2131100124;

		public static final int past = 2131099720;

		public static final int past_order_history = 2131099721;

		public static final int past_orders = 2131100125;

		public static final int pay_by_points = 2131100126;

		public static final int pay_now = 2131100127;

		public static final int payment = 2131100128;

		public static final int payment_information = 2131100129;

		public static final int permission_not_granted = 2131100130;

		public static final int person_info_deleted = 2131100131;

		public static final int personal = 2131100132;

		public static final int phone = 2131099722;

		public static final int phone_contry_code_type = 2131100133;

		public static final int phone_number_invalid = 2131100134;

		public static final int phone_type = 2131099857;

		public static final int phoneno = 2131099723;

		public static final int photo_uploaded_successfully = 2131100135;

		public static final int photo_uploading_failed = 2131100136;

		public static final int photos = 2131099724;

		public static final int pick_from_gallery = 2131099858;

		public static final int pickup_info = 2131100137;

		public static final int pickup_your_location = 2131100138;

		public static final int pin = 2131099725;

		public static final int pinno = 2131099726;

		public static final int please_add_item_cart = 2131099727;

		public static final int please_enter_3_chars = 2131100139;

		public static final int please_enter_invitation_code = 2131100140;

		public static final int please_enter_text = 2131100141;

		public static final int please_enter_valid_email = 2131099859;

		public static final int please_enter_valid_number = 2131100142;

		public static final int please_enter_valid_pin = 2131100143;

		public static final int please_enter_your_name = 2131099860;

		public static final int please_fill_fields = 2131100144;

		public static final int please_register_or_login = 2131099769;

		public static final int please_select_location = 2131100145;

		public static final int please_wait = 2131099861;

		public static final int points = 2131100146;

		public static final int post_successful = 2131099862;

		public static final int post_to_facebook = 2131100147;

		public static final int preview = 2131100148;

		public static final int profile = 2131100149;

		public static final int qty = 2131099770;

		public static final int quantity = 2131099728;

		public static final int recent = 2131099729;

		public static final int recent_list = 2131100150;

		public static final int recent_search = 2131100151;

		public static final int redeem = 2131099863;

		public static final int redeem_code = 2131100152;

		public static final int redeem_now = 2131100153;

		public static final int reject = 2131100154;

		public static final int remove_image = 2131099864;

		public static final int resend_code = 2131099730;

		public static final int reservation = 2131100155;

		public static final int reservation_for = 2131100156;

		public static final int reserve = 2131099731;

		public static final int reset = 2131100157;

		public static final int restaurant_closed = 2131100158;

		public static final int result_address_book = 2131100159;

		public static final int result_calendar = 2131100160;

		public static final int result_email_address = 2131100161;

		public static final int result_geo = 2131100162;

		public static final int result_isbn = 2131100163;

		public static final int result_product = 2131100164;

		public static final int result_sms = 2131100165;

		public static final int result_tel = 2131100166;

		public static final int result_text = 2131100167;

		public static final int result_uri = 2131100168;

		public static final int result_wifi = 2131100169;

		public static final int rewards_with_caps = 2131099865;

		public static final int right_shift = 2131100170;

		public static final int save = 2131099866;

		public static final int save_caps = 2131099867;

		public static final int save_changes = 2131099771;

		public static final int save_or_share = 2131099868;

		public static final int scan_to_earn = 2131100171;

		public static final int search = 2131100172;

		public static final int search_app = 2131100173;

		public static final int select_after_time = 2131099869;

		public static final int select_before_time = 2131099870;

		public static final int select_between_time = 2131099871;

		public static final int select_category = 2131100174;

		public static final int select_city = 2131099732;

		public static final int select_date_first = 2131099872;

		public static final int select_date_time = 2131099873;

		public static final int select_date_time_title = 2131099874;

		public static final int select_group_mandatory = 2131100175;

		public static final int select_image = 2131099875;

		public static final int select_location = 2131100176;

		public static final int select_location_caps = 2131100177;

		public static final int select_pickup_option = 2131100178;

		public static final int select_qty = 2131100179;

		public static final int select_record_optional = 2131100180;

		public static final int select_section_optional = 2131100181;

		public static final int select_taxi_location = 2131100182;

		public static final int select_valid_time = 2131099876;

		public static final int settings = 2131099733;

		public static final int sex = 2131099877;

		public static final int share = 2131099878;

		public static final int share_caps = 2131099879;

		public static final int share_coach_mark = 2131099880;

		public static final int share_image_via = 2131100183;

		public static final int share_on_fb = 2131100184;

		public static final int share_on_other = 2131100185;

		public static final int share_via = 2131100186;

		public static final int simulate = 2131100187;

		public static final int single_row_coach_mark = 2131100188;

		public static final int skip_continue_as_guest = 2131100189;

		public static final int social_profile_text = 2131099734;

		public static final int special_instructions = 2131099735;

		public static final int special_instructions_colon = 2131099772;

		public static final int special_instructions_hint = 2131100190;

		public static final int special_instructions_hint_store = 2131100191;

		public static final int special_instructions_if_any = 2131100192;

		public static final int special_occasion = 2131099736;

		public static final int splash_loading_msg = 2131100193;

		public static final int start = 2131099881;

		public static final int start_time = 2131099804;

		public static final int status_update = 2131100194;

		public static final int store_Registration = 2131099737;

		public static final int store_Registration_desc = 2131099738;

		public static final int store_code = 2131099739;

		public static final int store_create_pass = 2131099773;

		public static final int store_create_pass_colon = 2131099740;

		public static final int store_create_pass_hint = 2131100195;

		public static final int store_enter_code = 2131099741;

		public static final int store_enter_phone = 2131100196;

		public static final int store_enter_phone_hint = 2131099805;

		public static final int store_forgot_pass = 2131099742;

		public static final int store_forgot_pin = 2131100197;

		public static final int store_login = 2131100198;

		public static final int store_login_btn = 2131099743;

		public static final int store_new = 2131100199;

		public static final int store_new_btn = 2131099744;

		public static final int store_register = 2131099745;

		public static final int store_retype_pass = 2131099774;

		public static final int store_retype_pass_colon = 2131099746;

		public static final int store_submit = 2131100200;

		public static final int store_user_id = 2131100201;

		public static final int store_user_id_hint = 2131099806;

		public static final int store_user_pass = 2131100202;

		public static final int store_user_pass_hint = 2131099807;

		public static final int stripe_error = 2131100203;

		public static final int stripe_terms_and_conditions = 2131100204;

		public static final int submit = 2131099808;

		public static final int success = 2131100205;

		public static final int successfully_posted_post = 2131100206;

		public static final int take_a_pic = 2131099882;

		public static final int taxes = 2131099747;

		public static final int taxi_data_not_available = 2131100207;

		public static final int taxi_not_available = 2131100208;

		public static final int team_member_details_comments = 2131099809;

		public static final int team_member_details_info = 2131099775;

		public static final int tel = 2131099748;

		public static final int tel_ = 2131100209;

		public static final int thank_you = 2131100210;

		public static final int time_ago_day = 2131100211;

		public static final int time_ago_days = 2131100212;

		public static final int time_ago_hour = 2131100213;

		public static final int time_ago_hours = 2131100214;

		public static final int time_ago_minute = 2131100215;

		public static final int time_ago_minutes = 2131100216;

		public static final int time_ago_month = 2131100217;

		public static final int time_ago_months = 2131100218;

		public static final int time_ago_prefix = 2131100219;

		public static final int time_ago_seconds = 2131100220;

		public static final int time_ago_suffix = 2131100221;

		public static final int time_ago_year = 2131100222;

		public static final int time_ago_years = 2131100223;

		public static final int timezone = 2131100224;

		public static final int title_already_exists = 2131100225;

		public static final int toast_all_items_not_available = 2131100226;

		public static final int toast_fanwall_comment_issue = 2131100227;

		public static final int toast_few_of_all_items_not_available = 2131100228;

		public static final int toast_item_not_available = 2131100229;

		public static final int toast_one_of_all_items_not_available = 2131100230;

		public static final int tobpabr__title_past_orders = 2131100231;

		public static final int too_dark_to_scan = 2131099883;

		public static final int total = 2131100232;

		public static final int total_points = 2131100233;

		public static final int tw_login_failed = 2131099884;

		public static final int tw_login_success = 2131099749;

		public static final int tw_logout_failed = 2131100234;

		public static final int tw_logout_success = 2131099885;

		public static final int txt_abp_static = 2131100235;

		public static final int txt_add_address = 2131100236;

		public static final int txt_apply = 2131100237;

		public static final int txt_check_hour = 2131100238;

		public static final int txt_choose_item = 2131100239;

		public static final int txt_delete_delievery_address = 2131100240;

		public static final int txt_delete_delievery_address_failure = 2131100241;

		public static final int txt_discount = 2131100242;

		public static final int txt_earn = 2131100243;

		public static final int txt_enter_voucher_code = 2131100244;

		public static final int txt_i_downloaded_app = 2131100245;

		public static final int txt_leader_board = 2131100246;

		public static final int txt_misc_charges = 2131100247;

		public static final int txt_no_delievery_location_msg = 2131100248;

		public static final int txt_no_location_for_catalog = 2131100249;

		public static final int txt_no_network = 2131100250;

		public static final int txt_no_timng_available_msg = 2131100251;

		public static final int txt_on_android_device = 2131100252;

		public static final int txt_pdf_not_found = 2131100253;

		public static final int txt_rate_message = 2131100254;

		public static final int txt_remove = 2131100255;

		public static final int txt_see_more = 2131100256;

		public static final int txt_share = 2131100257;

		public static final int txt_sorry_msg_restaurant = 2131100258;

		public static final int txt_sorry_msg_retail = 2131100259;

		public static final int txt_special_instruction_non_empty_msg = 2131100260;

		public static final int txt_sub_total = 2131100261;

		public static final int txt_succefully_applied_coupon = 2131099750;

		public static final int txt_taxes = 2131100262;

		public static final int txt_visit_us_later = 2131100263;

		public static final int txt_your_past_order = 2131100264;

		public static final int type = 2131099751;

		public static final int type_address = 2131100265;

		public static final int type_city = 2131100266;

		public static final int type_email = 2131100267;

		public static final int type_instruction = 2131099886;

		public static final int type_message_here = 2131099887;

		public static final int type_name = 2131100268;

		public static final int type_phone = 2131100269;

		public static final int type_title = 2131100270;

		public static final int unable_to_play = 2131100271;

		public static final int unlock_caps = 2131100272;

		public static final int upcoming_caps = 2131099752;

		public static final int update_address_caps = 2131100273;

		public static final int update_info_caps = 2131100274;

		public static final int update_message = 2131100275;

		public static final int update_photo = 2131099888;

		public static final int use_double_click = 2131100276;

		public static final int user_id_customized_app = 2131100277;

		public static final int user_ratings = 2131100278;

		public static final int validate_with_caps = 2131099889;

		public static final int venue_colon = 2131100279;

		public static final int wall = 2131099753;

		public static final int wallet = 2131100280;

		public static final int warning = 2131100281;

		public static final int wedding_app = 2131100282;

		public static final int week_view = 2131099890;

		public static final int welcome = 2131100283;

		public static final int welcome_caps = 2131100284;

		public static final int wifi_changing_network = 2131100285;

		public static final int wifi_ssid_label = 2131100286;

		public static final int wifi_type_label = 2131100287;

		public static final int write_a_comment = 2131099891;

		public static final int write_a_post = 2131099892;

		public static final int yes = 2131099893;

		public static final int you_are_currently_logged_in_with = 2131099754;

		public static final int you_are_in_dine_in = 2131100288;

		public static final int you_have_earned = 2131100289;

		public static final int you_have_redeemed = 2131100290;

		public static final int your_order_has_been_placed = 2131100291;

		public static final int your_rating = 2131099755;

		public static final int zipcode = 2131100292;

	}

	public static final class color {

		public static final int add_to_cart_button_backgroung = 2131361792;

		public static final int add_to_cart_button_backgroung_new = 2131361793;

		public static final int al_nearme_btn_text = 2131361794;

		public static final int black = 2131361795;

		public static final int blue = 2131361796;

		public static final int blue_bg_preview = 2131361797;

		public static final int blue_for_account_setting_list_icon = 2131361798;

		public static final int blue_header_preview = 2131361799;

		public static final int brown = 2131361800;

		public static final int call_button_bg = 2131361801;

		public static final int cart_background = 2131361802;

		public static final int cart_currency_bg = 2131361803;

		public static final int cart_currency_font = 2131361804;

		public static final int cart_number_of_item_bg = 2131361805;

		public static final int cart_number_of_item_font = 2131361806;

		public static final int catalog_bg = 2131361807;

		public static final int catalog_light_bg = 2131361808;

		public static final int catalog_location_horiz_line = 2131361809;

		public static final int catalog_location_horiz_line_shadow = 2131361810;

		public static final int col_btn_green = 2131361811;

		public static final int col_def_bg = 2131361812;

		public static final int col_tab_bg_color = 2131361813;

		public static final int col_tab_demo = 2131361814;

		public static final int col_tab_divider = 2131361815;

		public static final int col_tab_item_tint = 2131361816;

		public static final int color_dark_grey = 2131361817;

		public static final int color_light_sky = 2131361818;

		public static final int color_light_sky2 = 2131361819;

		public static final int color_light_sky3 = 2131361820;

		public static final int color_option_grey = 2131361821;

		public static final int color_option_sky_blue = 2131361822;

		public static final int color_pink = 2131361823;

		public static final int com_facebook_blue = 2131361824;

		public static final int com_facebook_loginview_text_color = 2131361825;

		public static final int com_facebook_picker_search_bar_background = 2131361826;

		public static final int com_facebook_picker_search_bar_text = 2131361827;

		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131361828;

		public static final int com_facebook_usersettingsfragment_connected_text_color = 2131361829;

		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131361830;

		public static final int contents_text = 2131361831;

		public static final int dark_blue = 2131361832;

		public static final int dark_blue_bg = 2131361833;

		public static final int dark_gray = 2131361834;

		public static final int dark_gray_all_locations = 2131361835;

		public static final int dark_gray_bg = 2131361836;

		public static final int dark_gray_bg_loyalty_spend = 2131361837;

		public static final int dark_gray_favorites = 2131361838;

		public static final int dark_gray_week_view = 2131361839;

		public static final int encode_view = 2131361840;

		public static final int facebook = 2131361841;

		public static final int fan_photo_bg_bottom = 2131361842;

		public static final int fanwall_text = 2131361843;

		public static final int gold = 2131361844;

		public static final int golden = 2131361845;

		public static final int gray = 2131361846;

		public static final int gray_font = 2131361847;

		public static final int green = 2131361848;

		public static final int light_blue_selector = 2131361849;

		public static final int light_gray = 2131361850;

		public static final int light_gray_1 = 2131361851;

		public static final int light_gray_bg = 2131361852;

		public static final int light_pink_kingsxi = 2131361853;

		public static final int location_list_bg = 2131361854;

		public static final int location_list_item_press = 2131361855;

		public static final int login_text_blue = 2131361856;

		public static final int multi_bio_select = 2131361857;

		public static final int multi_bio_unselect = 2131361858;

		public static final int music_light_gray_bg = 2131361859;

		public static final int orange = 2131361860;

		public static final int orange_favorites = 2131361861;

		public static final int possible_result_points = 2131361862;

		public static final int preview_continue_as_guest_bg = 2131361863;

		public static final int punch_congrats_message = 2131361864;

		public static final int red = 2131361865;

		public static final int restorant_item_bg = 2131361866;

		public static final int result_image_border = 2131361867;

		public static final int result_minor_text = 2131361868;

		public static final int result_points = 2131361869;

		public static final int result_text = 2131361870;

		public static final int result_view = 2131361871;

		public static final int selected_tab_color = 2131361872;

		public static final int silver = 2131361873;

		public static final int sky_blue = 2131361874;

		public static final int status_text = 2131361875;

		public static final int status_view = 2131361876;

		public static final int subsection_list_item_pressed = 2131361877;

		public static final int subsection_list_item_unpressed = 2131361878;

		public static final int taxi_item_even = 2131361879;

		public static final int taxi_item_odd = 2131361880;

		public static final int taxi_top_bg = 2131361881;

		public static final int transparent = 2131361882;

		public static final int transparent_black = 2131361883;

		public static final int twitter = 2131361884;

		public static final int viewfinder_frame = 2131361885;

		public static final int viewfinder_laser = 2131361886;

		public static final int viewfinder_mask = 2131361887;

		public static final int white = 2131361888;

	}

	/**
	 * Layout
	 */
	public static final class layout {
		public static final int accountnew_edit_coupon_screen = 2130903040;

		public static final int accountnew_edit_profile_screen = 2130903041;

		public static final int accountnew_edit_signup_screen = 2130903042;

		public static final int accountnew_login_screen = 2130903043;

		public static final int accountnew_otp_screen = 2130903044;

		public static final int accountnew_profile_screen = 2130903045;

		public static final int accountnew_side_drawer_screen = 2130903046;

		public static final int activity_based_points_fragment_layout = 2130903047;

		public static final int activity_based_points_listitem_layout = 2130903048;

		public static final int add_comment_layout = 2130903049;

		public static final int add_des_team = 2130903050;

		public static final int addon_list_item = 2130903051;

		public static final int background_image = 2130903052;

		public static final int batting_card_section_divider = 2130903053;

		public static final int battings_card_fallofwicket_item = 2130903054;

		public static final int battings_card_players_item = 2130903055;

		public static final int bio_detail_tab_layot = 2130903056;

		public static final int bio_fragment = 2130903057;

		public static final int bottom_bar_grid_view_layout = 2130903058;

		public static final int bottom_bar_with_scrolling_layout = 2130903059;

		public static final int bottom_slider_two_rows_bar = 2130903060;

		public static final int bottom_two_row_item = 2130903061;

		public static final int bottom_two_row_slider = 2130903062;

		public static final int bowling_card_players_item = 2130903063;

		public static final int calendar_item = 2130903064;

		public static final int calendar_view_fragment = 2130903065;

		public static final int capture = 2130903066;

		public static final int card_details_layout = 2130903067;

		public static final int catalog_new_tag_list_single_item = 2130903068;

		public static final int catalogue_button_view = 2130903069;

		public static final int catalogue_new_addon_list_single_item = 2130903070;

		public static final int catalogue_new_bottom_cart_layout = 2130903071;

		public static final int catalogue_new_cart_detail_layout = 2130903072;

		public static final int catalogue_new_cart_single_item = 2130903073;

		public static final int catalogue_new_filter_layout = 2130903074;

		public static final int catalogue_new_item_addon_popup = 2130903075;

		public static final int catalogue_new_item_extra_descripton_popup2 = 2130903076;

		public static final int catalogue_new_item_info_layout = 2130903077;

		public static final int catalogue_new_item_info_single_item = 2130903078;

		public static final int catalogue_new_item_option_popup = 2130903079;

		public static final int catalogue_new_item_special_instruction_popup = 2130903080;

		public static final int catalogue_new_l1_single_item = 2130903081;

		public static final int catalogue_new_l3_single_item = 2130903082;

		public static final int catalogue_new_l4_single_item = 2130903083;

		public static final int catalogue_new_layout = 2130903084;

		public static final int catalogue_new_location_filter_list_item = 2130903085;

		public static final int catalogue_new_location_filters = 2130903086;

		public static final int catalogue_new_option_list_single_item = 2130903087;

		public static final int catalogue_new_ordertype_selection_layout = 2130903088;

		public static final int catalogue_new_thank_u_screen = 2130903089;

		public static final int catalogue_new_tthank_u_list_item_new = 2130903090;

		public static final int checkbox_layout = 2130903091;

		public static final int child_activity = 2130903092;

		public static final int closed_locaton_layout = 2130903093;

		public static final int coach_mark_homescreen_layout = 2130903094;

		public static final int com_facebook_friendpickerfragment = 2130903095;

		public static final int com_facebook_login_activity_layout = 2130903096;

		public static final int com_facebook_picker_activity_circle_row = 2130903097;

		public static final int com_facebook_picker_checkbox = 2130903098;

		public static final int com_facebook_picker_image = 2130903099;

		public static final int com_facebook_picker_list_row = 2130903100;

		public static final int com_facebook_picker_list_section_header = 2130903101;

		public static final int com_facebook_picker_search_box = 2130903102;

		public static final int com_facebook_picker_title_bar = 2130903103;

		public static final int com_facebook_picker_title_bar_stub = 2130903104;

		public static final int com_facebook_placepickerfragment = 2130903105;

		public static final int com_facebook_placepickerfragment_list_row = 2130903106;

		public static final int com_facebook_search_bar_layout = 2130903107;

		public static final int com_facebook_tooltip_bubble = 2130903108;

		public static final int com_facebook_usersettingsfragment = 2130903109;

		public static final int contacts_fragment = 2130903110;

		public static final int cta_section_button = 2130903111;

		public static final int cta_subsection_button = 2130903112;

		public static final int custom_actionbar = 2130903113;

		public static final int dailog_photo_caption = 2130903114;

		public static final int decoder = 2130903115;

		public static final int edit_profile_screen = 2130903116;

		public static final int encoder = 2130903117;

		public static final int event_details_fragment = 2130903118;

		public static final int events_fragment = 2130903119;

		public static final int events_list_item = 2130903120;

		public static final int fanwall_comment_screen = 2130903121;

		public static final int fanwall_login_btn = 2130903122;

		public static final int fanwall_main_layout = 2130903123;

		public static final int fanwall_photo_layout = 2130903124;

		public static final int fanwall_post_comments = 2130903125;

		public static final int fanwall_post_list_item_layout = 2130903126;

		public static final int fanwall_post_list_item_left_pointer = 2130903127;

		public static final int fanwall_post_list_item_right_pointer = 2130903128;

		public static final int fanwall_screen = 2130903129;

		public static final int filter_fragment_new = 2130903130;

		public static final int filter_list = 2130903131;

		public static final int flash_screen_layout = 2130903132;

		public static final int fragment_multibio_detail = 2130903133;

		public static final int fragment_past_order = 2130903134;

		public static final int gallery_pager = 2130903135;

		public static final int gallery_view_fanwall = 2130903136;

		public static final int generic_page_date = 2130903137;

		public static final int generic_page_datetime = 2130903138;

		public static final int generic_page_dropdown = 2130903139;

		public static final int generic_page_edittext = 2130903140;

		public static final int generic_page_layout = 2130903141;

		public static final int generic_page_number = 2130903142;

		public static final int generic_page_time = 2130903143;

		public static final int get_in_touch_layout = 2130903144;

		public static final int group_app_list_screen = 2130903145;

		public static final int holder_layout = 2130903146;

		public static final int holder_layout_main = 2130903147;

		public static final int home_layout_more = 2130903148;

		public static final int home_screen_sliding_tabs_page_gridview_item = 2130903149;

		public static final int image_photo_viewer = 2130903150;

		public static final int item_past_order = 2130903151;

		public static final int layout_call_to_action = 2130903152;

		public static final int leader_board_activity_layout = 2130903153;

		public static final int leader_board_listitem_layout = 2130903154;

		public static final int left_side_bar_layout = 2130903155;

		public static final int left_slider_bar = 2130903156;

		public static final int left_slider_gridview_item = 2130903157;

		public static final int list_header = 2130903158;

		public static final int list_view = 2130903159;

		public static final int listview_video = 2130903160;

		public static final int location_alert_layout = 2130903161;

		public static final int location_details_blackberry_layout = 2130903162;

		public static final int location_details_fragment = 2130903163;

		public static final int location_drop_down_layout = 2130903164;

		public static final int location_filter_list_item = 2130903165;

		public static final int location_list_fragment = 2130903166;

		public static final int location_with_filters_fragment = 2130903167;

		public static final int locations_interests_profile_layout = 2130903168;

		public static final int locations_interests_profile_list_item = 2130903169;

		public static final int locations_list_item = 2130903170;

		public static final int login_manager_layout = 2130903171;

		public static final int login_screen = 2130903172;

		public static final int loyalty_congratulations_fragment = 2130903173;

		public static final int loyalty_grid_item = 2130903174;

		public static final int loyalty_list_fragment = 2130903175;

		public static final int loyalty_list_item = 2130903176;

		public static final int loyalty_locations_fragment = 2130903177;

		public static final int loyalty_punch_card_fragment = 2130903178;

		public static final int map_details_fragment = 2130903179;

		public static final int menu_item_details_top_image_gallery_item = 2130903180;

		public static final int menu_searchbar_layout = 2130903181;

		public static final int multibio_transparent_bg = 2130903182;

		public static final int music_fragment = 2130903183;

		public static final int music_list_item = 2130903184;

		public static final int music_open = 2130903185;

		public static final int music_player = 2130903186;

		public static final int new_multibio_decider_horizontal_child_list_layout = 2130903187;

		public static final int new_multibio_decider_layout = 2130903188;

		public static final int new_multibio_decider_list_group_single_item = 2130903189;

		public static final int new_multibio_decider_member_layout = 2130903190;

		public static final int new_multibio_decider_vertical_child_list_layout = 2130903191;

		public static final int new_multibio_get_in_touch_list_single_item = 2130903192;

		public static final int new_multibio_member_detail_tab_item = 2130903193;

		public static final int new_multibio_tab_item = 2130903194;

		public static final int news_details_fragment = 2130903195;

		public static final int news_fragment = 2130903196;

		public static final int news_list_item = 2130903197;

		public static final int no_ordering_available = 2130903198;

		public static final int number_picker_layout = 2130903199;

		public static final int open_login_specific_section_layout = 2130903200;

		public static final int open_qr_fragment_layout = 2130903201;

		public static final int photo_folder = 2130903202;

		public static final int photo_grid_fragment_layout = 2130903203;

		public static final int photo_item = 2130903204;

		public static final int photos_grid_fragment = 2130903205;

		public static final int picture_info = 2130903206;

		public static final int pof_order_details_cart_items = 2130903207;

		public static final int pof_order_details_layout = 2130903208;

		public static final int pof_order_details_list_footer = 2130903209;

		public static final int pof_order_details_list_header = 2130903210;

		public static final int pof_orders_details_webview_layout = 2130903211;

		public static final int pof_orders_list_item = 2130903212;

		public static final int pof_orders_list_layout = 2130903213;

		public static final int pof_select_location_layout = 2130903214;

		public static final int pof_select_location_list_item = 2130903215;

		public static final int preview_app_layout = 2130903216;

		public static final int preview_app_list_item = 2130903217;

		public static final int preview_applist_selection_actvity = 2130903218;

		public static final int preview_enter_app_name_guest_layout = 2130903219;

		public static final int preview_feature_activty = 2130903220;

		public static final int preview_login_screen = 2130903221;

		public static final int preview_push_activty = 2130903222;

		public static final int preview_splash = 2130903223;

		public static final int preview_statistics_activity = 2130903224;

		public static final int profile_screen = 2130903225;

		public static final int promo_details_fragment = 2130903226;

		public static final int promo_list_item = 2130903227;

		public static final int promos_fragment = 2130903228;

		public static final int rate_app_dialog_layout = 2130903229;

		public static final int reservation_form_fragment = 2130903230;

		public static final int reservation_location_fragment = 2130903231;

		public static final int right_side_bar_layout = 2130903232;

		public static final int right_slider_bar = 2130903233;

		public static final int simple_spinner_dropdown_item = 2130903234;

		public static final int sliding_adapter_item = 2130903235;

		public static final int galnevel_info_fragment = 2130903236;

		public static final int social_profile_menu = 2130903237;

		public static final int social_profile_page_screen = 2130903238;

		public static final int spend_loyalty_congrats_layout = 2130903239;

		public static final int spend_loyalty_earned_congrats_layout = 2130903240;

		public static final int spend_loyalty_points_layout = 2130903241;

		public static final int spend_loyalty_points_list_item = 2130903242;

		public static final int spend_loyalty_redeem_details_layout = 2130903243;

		public static final int spend_loyalty_redeem_layout = 2130903244;

		public static final int spend_loyalty_redeem_list_item = 2130903245;

		public static final int spend_loyalty_tabs_layout = 2130903246;

		public static final int spinner_list_view = 2130903247;

		public static final int spinner_location_item = 2130903248;

		public static final int splash_screen = 2130903249;

		public static final int store_create_pass = 2130903250;

		public static final int store_enter_code = 2130903251;

		public static final int store_forgot_pass = 2130903252;

		public static final int store_login = 2130903253;

		public static final int store_main_login = 2130903254;

		public static final int store_registration = 2130903255;

		public static final int tab_indicator_button = 2130903256;

		public static final int tab_indicator_layout = 2130903257;

		public static final int team_category_item = 2130903258;

		public static final int team_fragment = 2130903259;

		public static final int team_member_details_info_fragment = 2130903260;

		public static final int team_members_item = 2130903261;

		public static final int team_search_popup = 2130903262;

		public static final int team_searchbar = 2130903263;

		public static final int tickets_fragment = 2130903264;

		public static final int timings_list_item_new = 2130903265;

		public static final int top_bar_layout = 2130903266;

		public static final int top_bar_layout_common = 2130903267;

		public static final int video_details_fragment = 2130903268;

		public static final int videos_fragment = 2130903269;

		public static final int view_with_right_arrow = 2130903270;

		public static final int web_browser_fragment = 2130903271;

		public static final int web_catalog_layout = 2130903272;

		public static final int webviewtest = 2130903273;

		public static final int wedding_app_enter_code_layout = 2130903274;

		public static final int week_view_events_layout = 2130903275;
	}

}
