/*
 * Chooses and applies the app's display language from the driver's saved language code.
 * applyLocale first calls setDefaultLanguage when no language id is saved yet; that fills the
 * language, city and city time zone preferences from the database. applyLocale then builds a
 * context with the chosen locale, and getGeocoder picks a geocoder locale from the same code.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Geocoder;
import android.os.LocaleList;
import android.text.TextUtils;

import app.db.driver.AppDao;
import app.db.driver.CarTypeDao;
import app.db.driver.CityLanguageDao;
import app.db.driver.LanguageDao;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppItem;
import com.teldevik.model.CarTypeItem;
import com.teldevik.model.CityLanguageItem;
import com.teldevik.model.LanguageItem;

import java.util.Locale;

public class LocaleUtil {

  private final String defaultLanguageId = "1";
  private final String defaultLocaleTag = "zh_HK";

  /**
   * zh-HK is split into language zh and region HK; any other code is used as a bare language, so
   * en gives a plain en locale. The locale also becomes the JVM default, and callers must use the
   * returned context for its resources to reflect it.
   */
  public Context applyLocale(Context context) {

    if (TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLanguageId())) {/*no language saved yet*/
      LocaleUtil.getInstance().setDefaultLanguage();
    }

    Locale locale;
    if (DriverPreferenceManager.getInstance().getDriverItem()
            .getLanguageCode().equals("zh-HK")) {
      locale = new Locale("zh", "HK");
      Locale.setDefault(locale);
    } else {
      locale = new Locale(DriverPreferenceManager.getInstance()
              .getDriverItem().getLanguageCode());
      Locale.setDefault(locale);
    }
    Configuration config = context.getResources().getConfiguration();
    config.setLocale(locale);

    config.setLocales(new LocaleList(locale));

    Context context1 = context
            .createConfigurationContext(config);

    return context1;
  }

  /**
   * Only zh-HK, en, de and ro are mapped; any other code falls back to English.
   */
  public Geocoder getGeocoder(Context context) {
    if (DriverPreferenceManager.getInstance().getDriverItem()
            .getLanguageCode().equals("zh-HK")) {
      return new Geocoder(context, Locale.TRADITIONAL_CHINESE);
    } else if (DriverPreferenceManager.getInstance().getDriverItem()
            .getLanguageCode().equals("en")) {
      return new Geocoder(context, Locale.ENGLISH);
    } else if (DriverPreferenceManager.getInstance().getDriverItem()
            .getLanguageCode().equals("de")) {
      return new Geocoder(context, Locale.GERMAN);
    } else if (DriverPreferenceManager.getInstance().getDriverItem()
            .getLanguageCode().equals("ro")) {
      return new Geocoder(context, new Locale("ro", "RO"));
    }

    return new Geocoder(context, Locale.ENGLISH);
  }

  /**
   * The city overrides the device-locale guess whenever the two differ, so the code looked up
   * always equals the city language, and both Chinese variants map to zh-HK. The app record with
   * id 32, its city language, the language row and the city's default car type must all exist,
   * because a null from any of these lookups throws NullPointerException.
   */
  public void setDefaultLanguage() {

    // Map the device locale to a language code

    String device_language = "en";

    if (Locale.getDefault().toString().equals("zh_HK")
            || Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
      device_language = "zh-HK";
    } else if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
      device_language = "zh-HK";
    } else if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
      device_language = "en";
    } else if (Locale.getDefault().equals(new Locale("ro", "RO"))) {
      device_language = "ro";
    } else if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage()) || Locale.getDefault().getLanguage().equals(Locale.GERMANY.getLanguage())) {
      device_language = "de-rDE";
    }

    // The app's city list value is stored as the city id and used as the key for both the city
    // language and the default car type.
    AppItem appItem = AppDao.getInstance().findByAppId("32");
    DriverPreferenceManager.getInstance().setCityId(appItem.getCity_list());
    CityLanguageItem cityLanguageItem = CityLanguageDao.getInstance().findCityLanguage(appItem.getCity_list());
    AppLogger.getInstance().log("setDefaultLanguage cityLanguageItem " + cityLanguageItem);
    if (!cityLanguageItem.getLanguage().equals(device_language)) {
      device_language = cityLanguageItem.getLanguage();
    }
    AppLogger.getInstance().log("setDefaultLanguage defaultLanguage " + device_language);

    LanguageItem languageItem = LanguageDao.getInstance().getLanguage(device_language);
    AppLogger.getInstance().log("setDefaultLanguage LanguageItem " + languageItem);
    DriverPreferenceManager.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());

    // If no language code ended up saved, id 1 with en is stored instead.
    if (TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLanguageCode())) {
      DriverPreferenceManager.getInstance().setLanguage("1", "en");
    }

    CarTypeItem carTypeItem = CarTypeDao.getInstance().findDefaultByCity(appItem.getCity_list());
    DriverPreferenceManager.getInstance().setCityTimeZone(carTypeItem.getId());
  }

  public LocaleUtil() {

  }

  private static abstract class LocaleUtilHolder {

    public static final LocaleUtil INSTANCE = new LocaleUtil();
  }

  public static LocaleUtil getInstance() {
    return LocaleUtilHolder.INSTANCE;
  }
}
