-- Configuration database bundled as src/main/assets/driver_config_sqlite.sqlite.
-- Tables and columns are the ones the DAOs in app/db/driver read. Every value is text, as the DAOs
-- read them with getString, except car_type.minute_backoff and car_option.is_selected_refresh_ui.
-- build/make-config-db.sh builds the asset from this file, and the stand-in server's newer copy
-- with config_version raised by one. Keep each INSERT on one line: the stand-in server reads them.

CREATE TABLE app (app_id TEXT PRIMARY KEY, app_desc TEXT, city_list TEXT, ct_list TEXT);
CREATE TABLE city (id TEXT PRIMARY KEY, country_code TEXT, city_name TEXT, currency_id TEXT, utc TEXT, url TEXT, priority TEXT, google_autocomplete_api TEXT, fb_country_code TEXT, pay_mode TEXT, domain_core TEXT, domain_temp TEXT, domain_file TEXT);
CREATE TABLE city_language (id TEXT PRIMARY KEY, city_id TEXT, language TEXT, sequence TEXT);
CREATE TABLE language (id TEXT PRIMARY KEY, language_name TEXT, language_display_name TEXT, google_api TEXT, android_key TEXT);
CREATE TABLE language_key_value (id TEXT PRIMARY KEY, lang TEXT, lang_type TEXT, lang_key TEXT, lang_value TEXT, lang_desc TEXT);
CREATE TABLE config_key_value (id TEXT PRIMARY KEY, app TEXT, city_id TEXT, ct TEXT, config_type TEXT, config_key TEXT, config_value TEXT, remark TEXT);
CREATE TABLE car_type (id TEXT PRIMARY KEY, city_id TEXT, type TEXT, "desc" TEXT, car_group_id TEXT, car_type_default TEXT, enable TEXT, minute_backoff INTEGER, image_name_selected TEXT, image_name_unselected TEXT, pay_mode TEXT);
CREATE TABLE car_model (id TEXT PRIMARY KEY, city_id TEXT, ct TEXT, brand_name TEXT, model_name TEXT, model_desc TEXT, pic TEXT, seat TEXT, car_option_allow TEXT);
CREATE TABLE car_option (id INTEGER PRIMARY KEY, car_option_group_name TEXT, ct_list TEXT, option_name TEXT, input_type TEXT, has_value TEXT, option_default TEXT, is_display TEXT, image_name_selected TEXT, image_name_unselected TEXT, is_selected_refresh_ui INTEGER);
CREATE TABLE driver_doc_type (id TEXT PRIMARY KEY, ct TEXT, car_option_id TEXT, doc_name TEXT, doc_desc TEXT, pic_display TEXT, pic_required TEXT, doc_number_display TEXT, doc_number_required TEXT, expire_days_display TEXT, expire_days_required TEXT, expire_days_before TEXT, pic_sample TEXT);
CREATE TABLE user_complain_type (id TEXT PRIMARY KEY, ct_list TEXT, type_code TEXT, status_list TEXT, screen_code TEXT, remark TEXT);
CREATE TABLE driver_complain_type (id TEXT PRIMARY KEY, ct_list TEXT, type_code TEXT, status_list TEXT, screen_code TEXT, remark TEXT);
CREATE TABLE driver_suspend_type (id TEXT PRIMARY KEY, ct_list TEXT, type_code TEXT, remark TEXT);
CREATE TABLE currency (id TEXT PRIMARY KEY, code TEXT, symbol TEXT);
CREATE TABLE hotline (id TEXT PRIMARY KEY, city_id TEXT, ct TEXT, team TEXT, app TEXT, tel_list TEXT);

INSERT INTO app (app_id, app_desc, city_list, ct_list) VALUES ('32', 'driver app', '1', '1,2,3');

INSERT INTO city (id, country_code, city_name, currency_id, utc, url, priority, google_autocomplete_api, fb_country_code, pay_mode, domain_core, domain_temp, domain_file) VALUES ('1', '852', 'Hong Kong', '1', '8', '', '1', '', 'HK', '1', '', '', '');
INSERT INTO city (id, country_code, city_name, currency_id, utc, url, priority, google_autocomplete_api, fb_country_code, pay_mode, domain_core, domain_temp, domain_file) VALUES ('2', '40', 'Bucharest', '2', '2', '', '2', '', 'RO', '1', '', '', '');

-- city_language.language holds a language id: LocaleUtil looks the language row up by it.
INSERT INTO language (id, language_name, language_display_name, google_api, android_key) VALUES ('1', 'English', 'English', 'en', 'en');
INSERT INTO language (id, language_name, language_display_name, google_api, android_key) VALUES ('2', 'Chinese (Hong Kong)', '繁體中文', 'zh-HK', 'zh-HK');
INSERT INTO language (id, language_name, language_display_name, google_api, android_key) VALUES ('3', 'Romanian', 'Română', 'ro', 'ro');
INSERT INTO city_language (id, city_id, language, sequence) VALUES ('1', '1', '2', '2');
INSERT INTO city_language (id, city_id, language, sequence) VALUES ('2', '1', '1', '1');
INSERT INTO city_language (id, city_id, language, sequence) VALUES ('3', '2', '3', '1');
INSERT INTO city_language (id, city_id, language, sequence) VALUES ('4', '2', '1', '2');

INSERT INTO currency (id, code, symbol) VALUES ('1', 'HKD', 'HK$');
INSERT INTO currency (id, code, symbol) VALUES ('2', 'RON', 'lei');

INSERT INTO car_type (id, city_id, type, "desc", car_group_id, car_type_default, enable, minute_backoff, image_name_selected, image_name_unselected, pay_mode) VALUES ('1', '1', 'urban', 'Urban taxi', '1', '1', '1', 5, 'ic_taxi_red_selected', 'ic_taxi_red', '1');
INSERT INTO car_type (id, city_id, type, "desc", car_group_id, car_type_default, enable, minute_backoff, image_name_selected, image_name_unselected, pay_mode) VALUES ('2', '1', 'private', 'Private car', '2', '0', '1', 5, 'ic_car_selected', 'ic_car', '2,3');
INSERT INTO car_type (id, city_id, type, "desc", car_group_id, car_type_default, enable, minute_backoff, image_name_selected, image_name_unselected, pay_mode) VALUES ('3', '2', 'taxi', 'Taxi', '1', '1', '1', 5, 'ic_taxi_red_selected', 'ic_taxi_red', '1');

INSERT INTO car_model (id, city_id, ct, brand_name, model_name, model_desc, pic, seat, car_option_allow) VALUES ('1', '1', '1', 'Toyota', 'Comfort Hybrid', 'LPG hybrid taxi', 'car_comfort', '4', '0');
INSERT INTO car_model (id, city_id, ct, brand_name, model_name, model_desc, pic, seat, car_option_allow) VALUES ('2', '1', '1', 'Toyota', 'Crown Comfort', 'LPG taxi', 'car_crown', '5', '54');
INSERT INTO car_model (id, city_id, ct, brand_name, model_name, model_desc, pic, seat, car_option_allow) VALUES ('3', '1', '2', 'Toyota', 'Alphard', 'MPV', 'car_alphard', '6', '0');
INSERT INTO car_model (id, city_id, ct, brand_name, model_name, model_desc, pic, seat, car_option_allow) VALUES ('4', '2', '3', 'Dacia', 'Logan', 'Sedan', 'car_logan', '4', '0');

INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (12, 'service', '1,2,3', 'pet', 'checkbox', '0', '0', '1', 'ic_pet_selected', 'ic_pet', 0);
INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (13, 'service', '1,2,3', 'luggage', 'checkbox', '0', '0', '1', 'ic_luggage_selected', 'ic_luggage', 0);
INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (41, 'passenger', '1,2', 'passenger', 'number', '1', '0', '1', 'ic_passenger_selected', 'ic_passenger', 1);
INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (39, 'hkg_taxi_time', '1,2,7', 'hkg_taxi_time_later', 'group_select_time', '0', '0', '0', '', '', 0);
INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (40, 'hkg_taxi_misc', '1,2,7', 'hkg_taxi_misc_meter_price', 'group_select', '0', '0', '0', '', '', 0);
INSERT INTO car_option (id, car_option_group_name, ct_list, option_name, input_type, has_value, option_default, is_display, image_name_selected, image_name_unselected, is_selected_refresh_ui) VALUES (42, 'hkg_taxi_misc', '1,2,7', 'hkg_taxi_misc_tips', 'group_select', '1', '0', '0', '', '', 0);

-- doc_name "p" is the driver's name, "hkg02" and "hkg03" are the two licence photos the upload
-- screen knows; flags are "1" or "0".
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('1', '1', '-1', 'p', 'Driver name', '0', '0', '1', '1', '0', '0', '0', 'sample_name');
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('2', '1', '-1', 'hkg02', 'Driving licence', '1', '1', '1', '1', '1', '1', '30', 'sample_driving_licence');
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('3', '1', '-1', 'hkg03', 'Taxi driver identity plate', '1', '1', '1', '0', '1', '0', '30', 'sample_identity_plate');
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('4', '2', '-1', 'p', 'Driver name', '0', '0', '1', '1', '0', '0', '0', 'sample_name');
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('5', '2', '-1', 'hkg02', 'Driving licence', '1', '1', '1', '1', '1', '1', '30', 'sample_driving_licence');
INSERT INTO driver_doc_type (id, ct, car_option_id, doc_name, doc_desc, pic_display, pic_required, doc_number_display, doc_number_required, expire_days_display, expire_days_required, expire_days_before, pic_sample) VALUES ('6', '3', '-1', 'p', 'Driver name', '0', '0', '1', '1', '0', '0', '0', 'sample_name');

INSERT INTO user_complain_type (id, ct_list, type_code, status_list, screen_code, remark) VALUES ('1', '1,2,3', 'driver_late', '31,32', 'complain_detail', 'Driver arrived late');
INSERT INTO user_complain_type (id, ct_list, type_code, status_list, screen_code, remark) VALUES ('2', '1,2,3', 'overcharge', '31,32', 'complain_detail', 'Fare too high');
INSERT INTO driver_complain_type (id, ct_list, type_code, status_list, screen_code, remark) VALUES ('3', '1,2,3', 'passenger_no_show', '51', 'complain_detail', 'Passenger did not show');
INSERT INTO driver_complain_type (id, ct_list, type_code, status_list, screen_code, remark) VALUES ('4', '1,2,3', 'passenger_behaviour', '51', 'complain_detail', 'Passenger behaviour');
INSERT INTO driver_suspend_type (id, ct_list, type_code, remark) VALUES ('1', '1,2,3', 'suspend', 'Suspend for a day');
INSERT INTO driver_suspend_type (id, ct_list, type_code, remark) VALUES ('2', '1,2,3', 'release', 'Release');

INSERT INTO hotline (id, city_id, ct, team, app, tel_list) VALUES ('1', '1', '1', 'tech_team', '32', '85260000001');
INSERT INTO hotline (id, city_id, ct, team, app, tel_list) VALUES ('2', '1', '1', 'cs_team', '32', '85260000002');
INSERT INTO hotline (id, city_id, ct, team, app, tel_list) VALUES ('3', '2', '3', 'tech_team', '32', '40700000001');
-- tel_list is a JSON array of {tel, time_start, time_end} (HotlineItem.getTel); ct -1 is the team's own line, for any car type.
INSERT INTO hotline (id, city_id, ct, team, app, tel_list) VALUES ('4', '1', '-1', 'tech_team', '32', '[{"tel":"60000003","time_start":"","time_end":""}]');

INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('1', '1', 'car_type', 'id', '1', 'Urban taxi');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('2', '2', 'car_type', 'id', '1', '市區的士');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('3', '1', 'car_type', 'id', '2', 'Private car');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('4', '2', 'car_type', 'id', '2', '私家車');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('5', '3', 'car_type', 'id', '3', 'Taxi');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('6', '1', 'complain_type', 'id', '1', 'Driver arrived late');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('7', '2', 'complain_type', 'id', '1', '司機遲到');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('8', '1', 'complain_type', 'id', '2', 'Fare too high');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('9', '2', 'complain_type', 'id', '2', '收費過高');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('24', '1', 'complain_type', 'id', '3', 'Passenger did not show');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('25', '2', 'complain_type', 'id', '3', '乘客沒有出現');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('26', '1', 'complain_type', 'id', '4', 'Passenger behaviour');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('27', '2', 'complain_type', 'id', '4', '乘客行為');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('10', '1', 'driver_suspend_type', 'id', '1', 'Suspend for a day');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('11', '2', 'driver_suspend_type', 'id', '1', '暫停一天');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('12', '1', 'driver_suspend_type', 'id', '2', 'Release');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('13', '2', 'driver_suspend_type', 'id', '2', '解除');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('14', '1', 'car_option', 'id', '12', 'Pet');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('15', '2', 'car_option', 'id', '12', '寵物');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('16', '1', 'car_option', 'id', '13', 'Luggage');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('17', '2', 'car_option', 'id', '13', '行李');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('18', '1', 'driver_doc_reject_reason_type', 'id', '1', 'Photo is not clear');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('19', '2', 'driver_doc_reject_reason_type', 'id', '1', '相片不清楚');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('20', '1', 'uber_popup_screen', 'linked', 'screen_title', 'Your account is linked');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('21', '1', 'uber_popup_screen', 'linked', 'screen_content', 'You can now take rides from the partner app as well.');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('22', '1', 'uber_popup_screen', 'linked', 'screen_button_label', 'Continue');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('23', '1', 'uber_popup_screen', 'linked', 'screen_promo_code', 'Your promo code: [promo_code]');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('28', '1', 'uber_popup_screen', 'unlinked', 'screen_title', 'Link your partner account');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('29', '1', 'uber_popup_screen', 'unlinked', 'screen_content', 'Link your partner driver account to receive its ride requests in this app.');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('30', '1', 'uber_popup_screen', 'unlinked', 'screen_button_label', 'Link account');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('31', '1', 'uber_popup_screen', 'submit_doc', 'screen_title', 'Submit your documents');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('32', '1', 'uber_popup_screen', 'submit_doc', 'screen_content', 'Please submit your documents on the member page before [sunset_date].');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('33', '1', 'uber_popup_screen', 'submit_doc', 'screen_button_label', 'Open member page');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('34', '1', 'uber_popup_screen', 'rejected_doc', 'screen_title', 'Documents rejected');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('35', '1', 'uber_popup_screen', 'rejected_doc', 'screen_content', 'Your documents were rejected. Please submit them again.');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('36', '1', 'uber_popup_screen', 'rejected_doc', 'screen_button_label', 'Submit again');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('37', '2', 'uber_popup_screen', 'linked', 'screen_title', '帳戶已連結');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('38', '2', 'uber_popup_screen', 'linked', 'screen_content', '你現在亦可接收合作夥伴應用程式的行程。');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('39', '2', 'uber_popup_screen', 'linked', 'screen_button_label', '繼續');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('40', '2', 'uber_popup_screen', 'linked', 'screen_promo_code', '你的優惠碼：[promo_code]');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('41', '2', 'uber_popup_screen', 'unlinked', 'screen_title', '連結你的合作夥伴帳戶');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('42', '2', 'uber_popup_screen', 'unlinked', 'screen_content', '連結你的合作夥伴司機帳戶，即可在此應用程式接收其行程要求。');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('43', '2', 'uber_popup_screen', 'unlinked', 'screen_button_label', '連結帳戶');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('44', '2', 'uber_popup_screen', 'submit_doc', 'screen_title', '提交你的文件');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('45', '2', 'uber_popup_screen', 'submit_doc', 'screen_content', '請在[sunset_date]前於會員頁面提交你的文件。');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('46', '2', 'uber_popup_screen', 'submit_doc', 'screen_button_label', '開啟會員頁面');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('47', '2', 'uber_popup_screen', 'rejected_doc', 'screen_title', '文件被拒');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('48', '2', 'uber_popup_screen', 'rejected_doc', 'screen_content', '你的文件被拒，請重新提交。');
INSERT INTO language_key_value (id, lang, lang_type, lang_key, lang_value, lang_desc) VALUES ('49', '2', 'uber_popup_screen', 'rejected_doc', 'screen_button_label', '重新提交');

-- Most keys are read with app "-1" and ct "-1"; the login countdowns with app "32".
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('1', '-1', '-1', '-1', 'system', 'config_version', '100', 'version of this database');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('2', '32', '-1', '-1', 'login', 'driver_submit_doc_countdown_sec', '60', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('3', '32', '-1', '-1', 'login', 'driver_linking_countdown_sec', '60', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('4', '-1', '-1', '-1', 'gps', 'gps_update_normal_sec', '30', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('5', '-1', '-1', '-1', 'gps', 'gps_update_accepted_book_sec', '10', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('6', '-1', '-1', '-1', 'gps', 'gps_update_accepted_book_before_x_minute', '30', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('7', '-1', '-1', '-1', 'gps', 'gps_update_accepted_book_after_x_minute', '30', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('8', '-1', '-1', '-1', 'gps', 'gps_device_update_sec', '5', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('9', '-1', '-1', '-1', 'gps', 'error_driver_no_gps_mins', '5', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('10', '-1', '-1', '-1', 'ui', 'driver_screen_saver_display_mins', '10', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('11', '-1', '-1', '-1', 'ui', 'batch_info_reload_sec', '60', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('12', '-1', '1', '-1', 'tel', 'tel_verify_driver', '85230000000', 'number the driver calls to verify the phone');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('13', '-1', '1', '-1', 'gps', 'gps_update_accepted_book_sec', '10', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('14', '-1', '1', '-1', 'order', 'warning_driver_arrive_pickup_mins', '5', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('15', '-1', '1', '-1', 'order', 'warning_driver_lose_signal_mins', '3', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('16', '-1', '1', '-1', 'order', 'error_driver_lose_signal_mins', '10', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('17', '-1', '1', '-1', 'order', 'click_threshold_sec', '1', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('18', '-1', '1', '-1', 'order', 'click_threshold_count', '5', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('19', '-1', '1', '-1', 'order', 'click_threshold2_sec', '10', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('20', '-1', '1', '-1', 'order', 'click_threshold2_count', '20', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('21', '-1', '1', '-1', 'order', 'book_accept_driver_arrive_pickup_max_radius', '300', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('22', '-1', '1', '-1', 'order', 'book_accept_driver_arrive_dropoff1_max_radius', '300', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('23', '-1', '1', '-1', 'contact', 'contact_list_app_android', 'com.whatsapp', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('24', '-1', '1', '-1', 'contact', 'contact_list_app_class_name', 'com.whatsapp.Conversation', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('25', '-1', '1', '-1', 'order', 'cust_history_recreate_add_hkd', '5', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('26', '32', '1', '1', 'calculator', 'calculator', '[{"id":1,"value1":0,"name":"hkg_tunnel_red","car_option_name":"Cross-Harbour Tunnel","surcharge":25,"charge":25,"min":0},{"id":2,"value1":0,"name":"hkg_tunnel_west","car_option_name":"Western Harbour Tunnel","surcharge":25,"charge":25,"min":0},{"id":3,"value1":0,"name":"hkg_tunnel_east","car_option_name":"Eastern Harbour Tunnel","surcharge":25,"charge":25,"min":0},{"id":4,"value1":0,"name":"hkg_taxi_misc_meter_price","car_option_name":"Meter fare","surcharge":0,"charge":100,"min":85},{"id":5,"value1":0,"name":"hkg_baggage_fee","car_option_name":"Luggage","surcharge":6,"charge":0,"min":0},{"id":6,"value1":0,"name":"hkg_pets_fee","car_option_name":"Pet","surcharge":5,"charge":0,"min":0}]', 'tunnel, luggage and pet surcharges; meter fares from charge are discounted, not below min');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('27', '-1', '1', '-1', 'gps', 'warning_driver_lose_signal_local_push_banner_sec', '30', 'the app passes the car type as city_id');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('42', '-1', '2', '-1', 'gps', 'warning_driver_lose_signal_local_push_banner_sec', '30', 'the app passes the car type as city_id');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('43', '-1', '3', '-1', 'gps', 'warning_driver_lose_signal_local_push_banner_sec', '30', 'the app passes the car type as city_id');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('28', '-1', '1', '-1', 'map', 'city_lower_latitude', '22.15', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('29', '-1', '1', '-1', 'map', 'city_lower_longitude', '113.83', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('30', '-1', '1', '-1', 'map', 'city_upper_latitude', '22.56', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('31', '-1', '1', '-1', 'map', 'city_upper_longitude', '114.41', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('32', '-1', '1', '-1', 'map', 'city_center_latitude', '22.3193', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('33', '-1', '1', '-1', 'map', 'city_center_longitude', '114.1694', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('34', '-1', '1', '-1', 'map', 'city_zoom_level', '12', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('35', '-1', '2', '-1', 'map', 'city_lower_latitude', '44.33', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('36', '-1', '2', '-1', 'map', 'city_lower_longitude', '25.96', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('37', '-1', '2', '-1', 'map', 'city_upper_latitude', '44.55', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('38', '-1', '2', '-1', 'map', 'city_upper_longitude', '26.23', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('39', '-1', '2', '-1', 'map', 'city_center_latitude', '44.4268', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('40', '-1', '2', '-1', 'map', 'city_center_longitude', '26.1025', '');
INSERT INTO config_key_value (id, app, city_id, ct, config_type, config_key, config_value, remark) VALUES ('41', '-1', '2', '-1', 'map', 'city_zoom_level', '12', '');
