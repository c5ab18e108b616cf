/*
 * Holds the request paths and external addresses the app uses, as public static string fields that
 * callers such as the calculator's help link read directly. Entries starting with "/v6/" are
 * relative paths with no scheme or host, so a caller must join them to a server base. Entries with
 * a scheme are complete addresses, and a few are bare host names or an app scheme. No method
 * builds or checks these strings, so whatever a caller concatenates is sent as it stands.
 */
package app.api;

/**
 * The class is abstract and has only static members, so it is used without instances. The fields
 * are not final, so any code can reassign one at runtime and every later reader sees the new
 * value.
 */
public abstract class ApiEndpoints {
    /**
     * This is a relative endpoint path that begins with a slash, so the base it is appended to
     * should not end with one or the result has a double slash.
     */
    public static String bookAcceptFleetPath = "/v6/fleet/book_accept";
    public static String driverCancelPath = "/v6/book/driver_cancel";
    public static String userNoShowPath = "/v6/book/user_no_show";
    public static String getBookDirectionPath = "/v6/book/get_book_direction";
    public static String updateBookDirectionPath = "/v6/book/update_book_direction";
    public static String integrityChallengeTestPath = "/v6/device/integrity_challenge_test";
    public static String jwtAuthorizationPath = "/v6/device/jwt_authorization";
    public static String integrityVerifyPath = "/v6/integrity/verify";
    public static String selectCarDriverPath = "/v6/fleet/select_car_driver";
    public static String bookListPath = "/v6/book/list";
    public static String updateDriverOptionPath = "/v6/driver/update_driver_option";
    /**
     * This full directions endpoint has no trailing slash, so parameters go after a question mark
     * rather than as extra path segments.
     */
    public static String googleDirectionsUrl = "https://maps.googleapis.com/maps/api/directions/json";
    /**
     * This address already contains the driving segment and ends with a slash, so a caller appends
     * the coordinate part directly after it.
     */
    public static String mapboxDirectionsUrl = "https://api.mapbox.com/directions/v5/mapbox/driving/";
    public static String getDriverAuthPath = "/v6/driver/get_driver_auth";
    public static String requestDriverLinkagePath = "/v6/octopus/request_driver_linkage";
    public static String updateDriverLinkagePath = "/v6/octopus/update_driver_linkage";
    public static String removeOctopusDriverAuthPath = "/v6/octopus/remove_driver_auth";
    public static String requestCardPaymentPath = "/v6/octopus/request_card_payment";
    public static String addPaymeDriverAuthPath = "/v6/payme/add_driver_auth";
    public static String editPaymeDriverAuthPath = "/v6/payme/edit_driver_auth";
    public static String removePaymeDriverAuthPath = "/v6/payme/remove_driver_auth";
    public static String addWechatDriverAuthPath = "/v6/wechat/add_driver_auth";
    /**
     * These are help video addresses; helpVideoThreeUrl is the one the calculator's help text
     * opens through DeviceUtil.openUri.
     */
    public static String helpVideoOneUrl = "https://www.youtube.com/watch?v=ZLFSP5Z-LtY&t=3s";
    public static String helpVideoTwoUrl = "https://www.youtube.com/watch?v=8QrC1qe3YrY&list=PLgKHM16ybGPUjyjqh_bAnEXBQ4IHy1Z9Y";
    public static String helpVideoThreeUrl = "https://www.youtube.com/watch?v=6VR53xWvfjs&list=PLgKHM16ybGPUjyjqh_bAnEXBQ4IHy1Z9Y";
    public static String paymeHomeUrl = "https://payme.hsbc/";
    public static String configSqlitePath = "/v6/api/get_config_sqlite";
    public static String paymePaylinkUrl = "https://payme-api-secure.hsbc.com.hk/hsbcpayme_api/paylink/";
    public static String driverLoginPath = "/v6/driver/login";
    /**
     * These are bare host names with no scheme or path, unlike the neighbouring full addresses, so
     * they cannot be opened as they stand.
     */
    public static String paymeHost = "payme.hsbc";
    public static String driverLogoutPath = "/v6/driver/logout";
    public static String paymeApiHost = "payme-api-secure.hsbc.com.hk";
    public static String driverRegPath = "/v6/driver/reg";
    /**
     * This custom app scheme ends in "://", so a caller appends the rest of the target after it.
     */
    public static String paymeAppScheme = "hsbcpaymepay://";
    public static String regDocDetailPath = "/v6/driver/reg_doc_detail";
    public static String helpVideoFourUrl = "https://www.youtube.com/watch?v=uJI6TFgG9Yc&list=PLgKHM16ybGPUjyjqh_bAnEXBQ4IHy1Z9Y";
    public static String regDocVerifyPath = "/v6/driver/reg_doc_verify";
    public static String helpVideoFiveUrl = "https://www.youtube.com/watch?v=yzEwJOUhaJk&list=PLgKHM16ybGPUjyjqh_bAnEXBQ4IHy1Z9Y";
    public static String updateHkDriverTelPath = "/v6/driver/update_hk_driver_tel";
    public static String alipayLandingUrl = "https://render.alipay.hk/p/s/hkwallet/landing/taximgm";
    public static String getHkDriverTelStatusPath = "/v6/driver/get_hk_driver_tel_status";
    /**
     * The trailing digit in this and some other paths, such as select_driver_car_model2 and
     * driver_arrived_dropoff1, belongs to the server route and not to the field name, so renaming
     * a field never changes the request.
     */
    public static String batchInfoPath = "/v6/driver/batch_info2";
    public static String tortaLorAccountPath = "/v6/driver/uber_link_account";
    public static String gpsUpdateDriverPath = "/v6/gps/update_driver";
    public static String getCarDriverListPath = "/v6/fleet/get_car_driver_list";
    public static String gpsJwtUpdateDriverPath = "/v6/gps/jwt_update_driver";
    public static String addDriverCarModelPath = "/v6/driver/add_driver_car_model";
    public static String createLoginTokenPath = "/v6/member/create_login_token";
    public static String selectDriverCarModelPath = "/v6/driver/select_driver_car_model2";
    /**
     * The login_with_token entries already carry a "?page=" query, so any further parameter must
     * be joined with "&". The variants differ only in the page value.
     */
    public static String loginWithTokenHomePath = "/v6/member/login_with_token?page=home";
    public static String updateDriverCarModelPath = "/v6/driver/update_driver_car_model";
    public static String loginWithTokenPlanPath = "/v6/member/login_with_token?page=plan_introduction";
    public static String deleteDriverCarModelPath = "/v6/driver/delete_driver_car_model";
    public static String loginWithTokenReceiptPath = "/v6/member/login_with_token?page=driver_receipt2";
    public static String driverArrivedPickupPath = "/v6/book/driver_arrived_pickup";
    public static String loginWithTokenReceiptHistoryPath = "/v6/member/login_with_token?page=driver_receipt_history2";
    public static String bookStartRidePath = "/v6/book/book_start_ride";
    public static String loginWithTokenFleetPath = "/v6/member/login_with_token?page=fleet";
    public static String driverArrivedDropoffPath = "/v6/book/driver_arrived_dropoff1";
    public static String loginWithTokenAlipayApplyPath = "/v6/member/login_with_token?page=driver_alipay_apply";
    public static String bookCompleteRidePath = "/v6/book/book_complete_ride";
    public static String loginWithTokenTortaLorPath = "/v6/member/login_with_token?page=uber_link";
    public static String addDriverComplainPath = "/v6/driver/add_driver_complain";
    public static String getUserComplainReviewLockPath = "/v6/user/get_user_complain_review_lock";
    public static String updateUserComplainReviewSuspendPath = "/v6/user/update_user_complain_review_suspend";
    public static String updateUserComplainReviewReleasePath = "/v6/user/update_user_complain_review_release";
    public static String createBookPath = "/v6/book/create";
    public static String driverBookPath = "/v6/book/driver_book";
    public static String bookLockPath = "/v6/book/lock";
    public static String acceptBookPath = "/v6/book/accept";
}
