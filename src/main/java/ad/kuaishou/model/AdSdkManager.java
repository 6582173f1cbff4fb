/*
 * Routes ad commands from the host, given as JSON strings, to adapter objects chosen by the agent
 * name in each ad's data. While the application attaches, it reads adapter class names from XML
 * files in an assets folder, creates the adapters by reflection and then forwards lifecycle
 * callbacks to them. loadAD stores an AdData under its id, and the open, close, check and refresh
 * calls look that id up, so loadAD must come first for a given id. Adapter and view work is posted
 * to the main thread. Native data arrives through a listener into nativeDataArray, and views go
 * into per-activity containers built by getLayout.
 */
package ad.kuaishou.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.ad.nat.MixNativeBannerView;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.kinetic.jni.ADNative;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.app.base.common.log.AdLogger;
import ad.sdk.base.util.tools.AdTaskRunner;
import ad.sdk.base.util.tools.MainThreadPoster;
import ad.sdk.base.util.singleton.BaseSingleton;
import ad.sdk.base.common.config.AdConfig;
import ad.sdk.base.common.context.ContextProvider;
import sdk.core.base.stats.ad.AdStatTracker;
import com.adsdk.core.render.NativeAdFacade;
import com.adsdk.core.render.NativeAdData;
import com.adsdk.core.render.NativeAdRender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One shared instance, obtained through BaseSingleton, holds all ad state, so every caller sees
 * the same adapters, ads and containers.
 */
public final class AdSdkManager extends BaseSingleton {

  /**
   * Filled by loadAdapterNames in the order the asset files are listed, with each name kept once;
   * it is cleared on every reload.
   */
  public static final List<String> adapterNames = new ArrayList<>();
  /**
   * Non-null while a plaque ad is showing. Its close listener sets it back to null, and
   * openAdInternal refuses a second plaque until then.
   */
  public NativeAdFacade plaqueView;

  /**
   * Keyed by ad id. The onNativeLoaded listener set in loadAD fills it, and open attempts and
   * openResult remove the entry, so each loaded native data is shown at most once.
   */
  public SparseArray<NativeData> nativeDataArray;

  /**
   * The outer key is the activity's hashCode as a string and the inner key is a position name.
   * Several names can map to the same FrameLayout.
   */
  public HashMap<String, HashMap<String, FrameLayout>> containerLayouts = new HashMap<>();
  /**
   * One banner view per ad id, created on first open and reused afterwards; closeByParam only
   * hides it.
   */
  public HashMap<Integer, MixNativeBannerView> nativeBannerViews = new HashMap<>();
  public Application application = null;

  /**
   * Holds only adapters whose init returned true, in load order, so findAdapterByName returns the
   * earliest match.
   */
  public List<BaseAdapter> adapters;
  public Activity activity;
  /**
   * Set to the current activity each time a banner is opened, for comparison in
   * isBannerActivityChanged.
   */
  public Activity bannerActivity;
  /**
   * Every loaded ad by id. Entries stay until removeFinishedAds drops closed or failed ones once
   * more than 30 are stored.
   */
  public HashMap<Integer, AdData> adParams;

  /**
   * Set only by activityOnCreate; the code below never sets it back to false.
   */
  public boolean ready;

  public AdSdkManager() {
    adapters = new ArrayList<BaseAdapter>();
    activity = null;
    bannerActivity = null;
    adParams = new HashMap<Integer, AdData>();
    nativeDataArray = new SparseArray<>();
    ready = false;
  }

  public static AdSdkManager getInstance() {
    return (AdSdkManager) BaseSingleton.getInstance(AdSdkManager.class);
  }

  public static AdSdkManager getManager() {
    return getInstance();
  }

  public Activity getActivity() {
    return getCurrentActivity();
  }

  public ViewGroup getContainer(String positionName) {
    return getLayout(positionName);
  }

  public void activityOnCreate(Activity a) {
    activity = a;
    // With an activity the containers can be made, so the layout calls of full-screen ads work.
    ready = true;
  }

  /**
   * Only forwards the pause; the activity field keeps pointing at the paused activity.
   */
  public void activityOnPause(Activity a) {
    for (int i = 0; i < adapters.size(); i++) {
      BaseAdapter adapter = adapters.get(i);
      if (adapter != null) {
        adapter.onPause();
      }
    }
  }

  /**
   * Reassigning the activity makes later getLayout calls build or find containers for the resumed
   * activity.
   */
  public void activityOnResume(Activity a) {
    activity = a;
    AdLogger.d("ADDefine", "activityOnResume   ------------   mActivity = " + activity);
    for (int i = 0; i < adapters.size(); i++) {
      BaseAdapter adapter = adapters.get(i);
      if (adapter != null) {
        adapter.onResume();
      }
    }
  }

  /**
   * Names must be read before adapters are created. Each adapter's init receives the current
   * activity field, which is null unless an activity callback ran earlier.
   */
  public void applicationAttachBaseContext(final Application app, Context base) {
    application = app;
    loadAdapterNames();
    loadAdapters();
    if (adapters.size() > 0) {
      for (int i = 0; i < adapters.size(); i++) {
        adapters.get(i).applicationAttachBaseContext(app, base);
      }
    }
  }

  /**
   * Does nothing for adapters unless applicationAttachBaseContext has already filled the list.
   */
  public void applicationOnCreate(Application app) {
    application = app;
    if (adapters.size() > 0) {
      for (int i = 0; i < adapters.size(); i++) {
        adapters.get(i).applicationOnCreate(app);
      }
    }
  }

  public Application getApplication() {
    return application;
  }

  /**
   * A missing or unknown id does nothing. A non-numeric id throws NumberFormatException from
   * getAdParamFromMap.
   */
  public void checkAD(String jsonParamStr) {
    final AdData adParam = getAdParamFromMap(parseParams(jsonParamStr));
    if (adParam != null) {
      // The lock covers only the posting; the adapter lookup and the check run later on the main
      // thread.
      synchronized (this) {
        MainThreadPoster.post(() -> {
          String platform = adParam.getAgent();
          BaseAdapter adapter = findAdapterByName(platform);
          if (adapter != null) {
            adapter.checkAD(adParam);
          } else {
            AdLogger.d("ADDefine", "closeAD  not find this platform : " + platform);
          }
        });
      }
    }
  }

  public void closeAD(String jsonParamStr) {
    AdData adParam = getAdParamFromMap(parseParams(jsonParamStr));
    if (adParam != null) {
      synchronized (this) {
        MainThreadPoster.post(() -> closeByParam(adParam));
      }
    }
  }

  /**
   * Merges the incoming fields into the stored AdData, closes any renderer view for the position,
   * then picks one close path. For example, a call with type msg and stored openType plaque closes
   * plaqueView instead of calling adapter.closeAD. An id not in adParams returns at once.
   */
  public void closeByParam(AdData param) {
    AdLogger.d("ADDefine", "closeAD   adParam = " + param);
    AdData adParam = getAdParam(param.getId());
    if (adParam == null) {
      return;
    }
    adParam.copyParams(param);
    String platform = adParam.getAgent();
    NativeAdRender.getInstance().closeByName(param.getPositionName());
    BaseAdapter adapter = findAdapterByName(platform);
    AdLogger.d("ADDefine",
        "closeAD   platform : " + platform
            + "  positionName = " + param.getPositionName()
            + " type = " + param.getType()
            + " openType = " + param.getOpenType());
    // A msg banner view is hidden rather than removed, so a later open of the same id reuses it.
    if (adParam.getType().equalsIgnoreCase("msg")
        && adParam.getType().equalsIgnoreCase("msg")) {
      if (nativeBannerViews.containsKey(adParam.getId())) {
        MixNativeBannerView view = nativeBannerViews.get(param.getId());
        if (view != null) {
          view.hide();
        }
      }
    }
    if (adapter != null) {
      // The type is read from the incoming param but the openType from the merged stored data.
      if (TextUtils.equals(param.getType(), "msg")
          && TextUtils.equals(adParam.getOpenType(), "plaque")) {
        if (plaqueView != null) {
          plaqueView.close();
        }
      } else {
        adapter.closeAD(adParam);
      }
    } else {
      AdLogger.d("ADDefine", "closeAD  not find this platform : " + platform);
    }
  }

  /**
   * Reads every value with getString, so numbers come back as text. For example,
   * {"id":3,"type":"msg"} gives {"id":"3","type":"msg"}. Null or empty input gives an empty map,
   * and a JSON error prints the trace and returns whatever was added before it.
   */
  public HashMap<String, String> parseParams(String jsonParamStr) {
    HashMap<String, String> paramsMap = new HashMap<>();
    JSONObject json;
    try {
      if (!TextUtils.isEmpty(jsonParamStr)) {
        json = new JSONObject(jsonParamStr);
        JSONArray keys = json.names();
        // names() is null for an empty object
        if (keys != null) {
          for (int i = 0; i < keys.length(); i++) {
            paramsMap.put(keys.getString(i), json.getString(keys.getString(i)));
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return paramsMap;
  }

  /**
   * View changes are posted to the main thread. getLayout may first create the containers if the
   * current activity has none yet.
   */
  public void hideBannerLayout() {
    MainThreadPoster.post(new Runnable() {
      @Override
      public void run() {
        FrameLayout layout = getLayout("banner");
        if (layout != null) {
          layout.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  /**
   * msg shares its container with yuans, so both are hidden.
   */
  public void hideMsgLayout() {
    MainThreadPoster.post(new Runnable() {
      @Override
      public void run() {
        FrameLayout layout = getLayout("msg");
        if (layout != null) {
          layout.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  /**
   * Also true when no banner has been opened yet but an activity is set, because bannerActivity is
   * still null.
   */
  public boolean isBannerActivityChanged() {
    return bannerActivity != activity;
  }

  public boolean isReady() {
    return ready;
  }

  // 读取assets中广告配置xml里的适配器类名
  public void loadAdapterNames() {
    // Clearing first keeps a repeated call from piling up names. The folder comes from the config
    // key wbADFiles.
    adapterNames.clear();
    // A single IO, parser-configuration or SAX error ends the whole scan; names added before it
    // stay in the list.
    try {
      String wbADFilesPath = AdConfig.getInstance().getString("wbADFiles");
      String[] adFileFolds = application.getAssets().list(wbADFilesPath);
      // A missing or empty folder leaves the list empty, and no adapters are loaded afterwards.
      if (adFileFolds == null || adFileFolds.length <= 0) {
        return;
      }
      for (String adFileFold : adFileFolds) {
        // Only .xml entries are read. Each file contributes at most the text of its first
        // adaptername element.
        if (adFileFold.endsWith(".xml")) {
          InputStream in = application.getAssets().open(wbADFilesPath + "/" + adFileFold);
          DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
          try {
            // External general and parameter entities are switched off on the factory before
            // newDocumentBuilder, because features set later do not apply to a builder already
            // made.
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          } catch (ParserConfigurationException ignored) {
            // 部分解析器不支持这些特性
          }
          DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
          Document doc;
          try {
            doc = docBuilder.parse(in);
          } finally {
            // Closing in finally releases the asset stream even when parse throws.
            in.close();
          }
          Element docElement = doc.getDocumentElement();
          if (docElement == null) continue;
          NodeList nodes = docElement.getElementsByTagName("adaptername");
          Element node = (Element) nodes.item(0);
          if (node == null) continue;
          // A name found in several files is kept once, at its first position.
          if (!adapterNames.contains(node.getTextContent())) {
            adapterNames.add(node.getTextContent());
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * setData parses the JSON; if it returns false nothing is stored or loaded. The ad is stored
   * before posting, so lookups by id work before the adapter starts. Loading the same id again
   * replaces the earlier entry.
   */
  public void loadAD(String jsonParamStr) {
    final AdData adParam = new AdData();
    if (adParam.setData(jsonParamStr)) {
      synchronized (this) {
        adParams.put(adParam.getId(), adParam);
        MainThreadPoster.post(() -> {
              final String platform = adParam.getAgent();
              BaseAdapter adapter = findAdapterByName(platform);
              if (adapter != null) {
                // Native-style types get a listener that stores the delivered data under the ad
                // id. The contains("nat") check matches any type containing that text, such as
                // natBanner.
                if (adParam.getType().equals("msg") || adParam.getType().equals("yuans")
                    || adParam.getType().contains("nat")) {
                  adParam.setListener(new AdData.AdListener() {
                    @Override
                    public void onNativeLoaded(NativeData nexData) {
                      nativeDataArray.put(adParam.getId(), nexData);
                      AdLogger.d("ADDefine",
                          " onDataLoadSuccess  id : " + adParam.getId());
                    }

                    @Override
                    public void onLoadFail(String resultCode, String errorInfo) {
                      AdLogger.d("ADDefine",
                          " onDataLoadFailed  id : " + adParam.getId());
                    }
                  });
                }
                // The load is marked as started before the adapter runs, so timing and status
                // begin with the request.
                adParam.markLoadStart();
                adapter.loadAD(adParam);
                AdReporter.getInstance().reportLoad(adParam.getType());
              } else {
                // An unknown agent is reported through the AdData's own error path, and the entry
                // stays in adParams.
                adParam.onLoadError("", "not find this platform : " + platform);
                AdLogger.d("ADDefine", "loadAD   not find this platform : " + platform);
              }
            }
        );
      }
    }
  }

  /**
   * The class is loaded with this class's loader and must be a BaseAdapter subtype with a public
   * no-argument constructor. Any exception, such as a missing class, is printed and that adapter
   * is skipped.
   */
  public final void loadAdapter(String classname) {
    if (classname == null) {
      return;
    }
    ClassLoader loader = AdSdkManager.class.getClassLoader();
    try {
      assert loader != null;
      Class<BaseAdapter> adapterClass = BaseAdapter.class;
      Class<?> clazz = loader.loadClass(classname);
      if (adapterClass.isAssignableFrom(clazz)) {
        BaseAdapter adapter = (BaseAdapter) clazz.newInstance();
        if (adapter.init(activity)) {
          adapters.add(adapter);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void loadAdapters() {
    for (String name : adapterNames) {
      loadAdapter(name);
    }
  }

  /**
   * Negative ids return null without a map lookup.
   */
  public final AdData getAdParam(int id) {
    if (id < 0) {
      return null;
    }
    return adParams.get(id);
  }

  /**
   * Same lookup as getAdParamFromMap, but it parses the string itself; a non-numeric id throws
   * NumberFormatException.
   */
  public AdData getAdParamById(String jsonParamStr) {
    if (TextUtils.isEmpty(jsonParamStr)) {
      return null;
    }
    HashMap<String, String> map = parseParams(jsonParamStr);
    String idStr = map.get("id");
    if (idStr == null) {
      return null;
    }
    return adParams.get(Integer.parseInt(idStr));
  }

  /**
   * parseParams never returns null, so the null check matters only for other callers.
   */
  public final AdData getAdParamFromMap(HashMap<String, String> map) {
    if (map == null) {
      return null;
    }
    String idStr = map.get("id");
    if (idStr == null) {
      return null;
    }
    return adParams.get(Integer.parseInt(idStr));
  }

  /**
   * Returns the stored data without removing it. It first refreshes the AdData held inside the
   * native data from the caller's param.
   */
  public NativeData getNativeData(AdData param) {
    if (param != null) {
      AdLogger.i("ADDefine", "get id:" + param.getId() + ",name:" + param.getType());
      AdLogger.i("ADDefine", "nativeDataArray:" + nativeDataArray.toString());
      NativeData nativeData = nativeDataArray.get(param.getId());
      if (nativeData != null) {
        nativeData.getADParam().updateFrom(param);
      }
      return nativeData;
    } else {
      AdLogger.d("ADDefine", "getNativeData error :  param is null");
    }
    return null;
  }

  /**
   * The first call for an activity adds four containers to its content view, each shared by two
   * names. icon and miniVideo are full size, banner and natBanner are full width with wrapped
   * height at the bottom, msg and yuans are full size, and splash and natSplash are full size. Any
   * other name gets its own full-size container on demand. For example, getLayout("reward") on a
   * fresh activity adds five containers and returns the fifth.
   */
  public FrameLayout getLayout(String positionName) {
    // Needs activity set by activityOnCreate or activityOnResume. A new activity instance gets a
    // new hash key and so a fresh set of containers.
    String code = activity.hashCode() + "";
    HashMap<String, FrameLayout> map = containerLayouts.get(code);
    FrameLayout layout;
    if (map != null) {
      // An unknown name falls through to the on-demand container below.
      if (map.containsKey(positionName)) {
        return map.get(positionName);
      }
    } else {
      map = new HashMap<>();

      layout = new FrameLayout(activity);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      activity.addContentView(layout, params);
      map.put("icon", layout);
      map.put("miniVideo", layout);

      layout = new FrameLayout(activity);
      params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      activity.addContentView(layout, params);
      map.put("banner", layout);
      map.put("natBanner", layout);

      layout = new FrameLayout(activity);
      params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      activity.addContentView(layout, params);
      map.put("msg", layout);
      map.put("yuans", layout);

      layout = new FrameLayout(activity);
      params =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
      // Added last of the four, so inside the content frame it is drawn above the others.
      activity.addContentView(layout, params);
      map.put("splash", layout);
      map.put("natSplash", layout);

      containerLayouts.put(code, map);

      if (map.get(positionName) != null) {
        return map.get(positionName);   // 获得存在的
      }
    }

    layout = new FrameLayout(activity);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    activity.addContentView(layout, params);

    map.put(positionName, layout);
    containerLayouts.put(code, map);

    return layout;
  }

  /**
   * The match ignores case, the first match wins, and a missing or null name gives null.
   */
  public final BaseAdapter findAdapterByName(String sdkName) {
    for (int i = 0; i < adapters.size(); i++) {
      BaseAdapter adapter = adapters.get(i);
      if (adapter != null && adapter.getName().equalsIgnoreCase(sdkName)) {
        return adapter;
      }
    }
    return null;
  }

  public Activity getCurrentActivity() {
    AdLogger.d("ADDefine", "getCurrentActivity   ------------   mActivity = " + activity);
    return activity;
  }

  /**
   * Returns the stored pause time, or 0 for an unknown or negative id.
   */
  public int getAdValue(int id) {
    AdData adParam = getAdParam(id);
    return adParam != null ? adParam.getPauseTime() : 0;
  }

  /**
   * Only marks the stored ad as rendered; an unknown id is ignored.
   */
  public void refreshAD(String jsonParamStr) {
    AdData adParam = getAdParamFromMap(parseParams(jsonParamStr));
    if (adParam != null) {
      adParam.markRendered();
    }
  }

  /**
   * Removing through the key-set iterator deletes the entries from adParams itself. It uses the
   * same lock that loadAD holds while storing.
   */
  public void removeFinishedAds() {
    synchronized (this) {
      Set<Integer> keySet = adParams.keySet();
      Iterator<Integer> iterator = keySet.iterator();

      while (iterator.hasNext()) {
        Integer id = iterator.next();
        AdData adParam = adParams.get(id);
        if (adParam != null && (adParam.getStatus() == AdData.STATUS_CLOSED
            || adParam.getStatus() == AdData.STATUS_LOAD_FAILED)) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * The incoming fields are written onto the stored AdData before opening. The host returns the
   * current activity and puts views into its container, adding pause time first for icon-like ads.
   */
  public void openAD(String jsonParamStr) {
    HashMap<String, String> map = parseParams(jsonParamStr);
    final AdData param = getAdParamFromMap(map);
    if (param != null) {
      param.setParams(map);
      synchronized (this) {
        MainThreadPoster.post(new Runnable() {
          @Override
          public void run() {
            openAdInternal(param, new AdViewHost() {
              @Override
              public Activity getActivity() {
                return AdSdkManager.this.getCurrentActivity();
              }

              @Override
              public void bindView(View v, String channel) {
                if (param != null && (param.getType().equals("icon")
                    || param.getType().equalsIgnoreCase("minivideo")
                    || param.getOpenType().equals("icon"))) {
                  param.accumulatePauseTime();
                }
                AdSdkManager.getInstance().addViewToLayout(v, channel);
              }
            });
          }
        });
      }
    }
  }

  /**
   * Chooses a path by openType and type: msg goes to NativeAdRender, banner with msg uses
   * MixNativeBannerView, plaque with msg uses NativeAdFacade, and anything else goes to
   * adapter.openAD. An id not in adParams returns false.
   */
  public boolean openAdInternal(final AdData param, final AdViewHost host) {
    AdData adParam = getAdParam(param.getId());
    if (adParam == null) {
      return false;
    }

    // Tracks the stored parameters before copyParams merges the new ones in.
    AdStatTracker.track(adParam.getParams());

    adParam.copyParams(param);
    String platform = adParam.getAgent();
    // Pruning starts only above 30 entries. For example, 31 stored ads with 5 closed leave 26.
    if (adParams.size() > 30) {
      removeFinishedAds();
    }
    // This path never looks up an adapter, so an unknown agent does not stop it.
    if (adParam.getOpenType().equalsIgnoreCase("msg")) {
      String positionName = adParam.getPositionName();
      NativeData nativeData = getInstance().getNativeData(param);
      // An ad already open at the position is closed first, and only when new data exists, so the
      // new one replaces it.
      if (ADNative.isAdOpen(positionName)) {
        if (nativeData != null) {
          NativeAdRender.getInstance().closeByName(positionName);
          ADManager.getInstance().closeAD(positionName);
        }
      }
      if (nativeData != null) {
        // width, height, x and y must be present as integer text, or parseInt throws. This branch
        // leaves the native data in the array.
        NativeAdRender.getInstance()
            .show(
                nativeData, Integer.parseInt(param.getParam("width")),
                Integer.parseInt(param.getParam("height")),
                Integer.parseInt(param.getParam("x")),
                Integer.parseInt(param.getParam("y")));
      } else {
        AdLogger.i("SDKManager", "--原生广告打开失败--");
        return false;
      }
      return true;
    } else {
      BaseAdapter adapter = findAdapterByName(platform);
      AdLogger.i("SDKManager",
          "openType:" + adParam.getOpenType() + ",type:" + adParam.getType());
      if (adapter != null) {
        AdLogger.i("SDKManager", "openAD:   1 ");
        if (adParam.getOpenType().equalsIgnoreCase("banner")) {
          bannerActivity = activity;
        }
        AdLogger.i("SDKManager", "openAD:   getOpenType " + adParam.getOpenType());
        AdLogger.i("SDKManager", "openAD:   getId " + adParam.getId());
        if (adParam.getOpenType().equalsIgnoreCase("banner")
            && adParam.getType().equalsIgnoreCase("msg")) {
          // Needs the stored native data to be a NativeAdData.
          NativeAdData nativeAdData = (NativeAdData) getNativeData(adParam);
          if (nativeAdData != null) {
            adParam.markSelfShown();
            adParam.markShown();
            MixNativeBannerView nativeBannerView = null;
            if (nativeBannerViews.containsKey(adParam.getId())) {
              nativeBannerView = nativeBannerViews.get(adParam.getId());
            } else {
              Context context = ContextProvider.getInstance().getContext();
              AdLogger.i("SDKManager", "context:" + context);
              nativeBannerView = new MixNativeBannerView(context);
              nativeBannerViews.put(adParam.getId(), nativeBannerView);
            }

            // When no host is given, a fallback host is built that behaves like the one built in
            // openAD.
            nativeBannerView.show(nativeAdData, host == null ? new AdViewHost() {
              @Override
              public void bindView(View v, String channel) {
                if (adParam != null
                    && (adParam.getType().equals("icon")
                    || adParam.getType().equalsIgnoreCase("minivideo")
                    || adParam.getOpenType().equals("icon"))) {
                  adParam.accumulatePauseTime();
                }
                AdSdkManager.getInstance().addViewToLayout(v, channel);
              }

              @Override
              public Activity getActivity() {
                return AdSdkManager.this.getCurrentActivity();
              }
            } : host);

            // Dropping the data after showing keeps the same loaded data from being shown twice.
            nativeDataArray.remove(adParam.getId());
            return true;
          }
          adParam.onOpenFail("", "native data is null");
          return false;
        } else if (TextUtils.equals(param.getType(), "msg")
            && TextUtils.equals(adParam.getOpenType(), "plaque")) {
          // Only one plaque at a time; a second request while one is showing fails and drops its
          // data.
          if (plaqueView == null) {
            adParam.markSelfShown();
            adParam.markShown();
            plaqueView = new NativeAdFacade(ContextProvider.getInstance().getActivity(),
                nativeDataArray.get(adParam.getId()),
                new NativeAdFacade.PlaqueCloseListener() {
                  @Override
                  public void onClose() {
                    plaqueView = null;
                  }
                });
            plaqueView.show(param);
          } else {
            adParam.onOpenFail("", "NewNativePlaqueView is showing");
            AdLogger.d("ADDefine", "NewNativePlaqueView is showing");
            nativeDataArray.remove(adParam.getId());
          }
        } else {
          adParam.markSelfShown();
          adParam.markShown();

          // A host passed by openAD takes precedence over the fallback.
          if (host != null) {
            adapter.openAD(adParam, host);
          } else {
            adapter.openAD(adParam, new AdViewHost() {
              @Override
              public void bindView(View v, String channel) {
                if (adParam != null && (adParam.getType().equals("icon")
                    || adParam.getType().equalsIgnoreCase("minivideo")
                    || adParam.getOpenType().equals("icon"))) {
                  adParam.accumulatePauseTime();
                }
                AdSdkManager.getInstance().addViewToLayout(v, channel);
              }

              @Override
              public Activity getActivity() {
                return AdSdkManager.this.getCurrentActivity();
              }
            });
          }
        }
        // Every adapter path drops the native data for the id, whether or not it was used.
        nativeDataArray.remove(adParam.getId());
        return true;
      } else {
        adParam.onOpenFail("", "not find this platform : " + platform);
        AdLogger.d("ADDefine", "openAD  not find this platform : " + platform);
      }
      nativeDataArray.remove(adParam.getId());
    }
    return false;
  }

  /**
   * Runs the load on AdTaskRunner. The true result only means an adapter was found, not that the
   * load succeeded.
   */
  public boolean loadAdSource(final AdSourceParam param) {
    final BaseAdapter adapter = findAdapterByName(param.getPlatformName());
    if (adapter != null) {
      AdTaskRunner.execute(new Runnable() {
        @Override
        public void run() {
          adapter.loadAdSource(param);
        }
      });
      return true;
    }
    return false;
  }

  /**
   * Builds a new AdData from the JSON rather than looking up the stored one, then drops its native
   * data and passes the result on.
   */
  public void openResult(String jsonParamStr, int result) {
    AdLogger.d("ADDefine", "openResult --  " + jsonParamStr);
    HashMap<String, String> map = parseParams(jsonParamStr);
    AdData param = new AdData(map);
    nativeDataArray.remove(param.getId());
    ADManager.getInstance().openResultNative(param, result);
  }

  /**
   * Posted to the main thread; the container may be created here if the current activity has none
   * yet.
   */
  public void showBannerLayout() {
    MainThreadPoster.post(() -> {
      FrameLayout layout = getLayout("banner");
      if (layout != null) {
        layout.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Makes the msg container visible, and so the yuans one too, since they share it.
   */
  public void showMsgLayout() {
    MainThreadPoster.post(() -> {
      FrameLayout layout = getLayout("msg");
      if (layout != null) {
        layout.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * The icon and miniVideo containers keep adding views. Any other channel is cleared first, so
   * after two banner opens only the second view remains.
   */
  public void addViewToLayout(View adView, String channel) {
    FrameLayout fl = getLayout(channel);
    if (fl != null) {
      if (!"icon".equals(channel) && !"miniVideo".equals(channel)) {
        fl.removeAllViews();
      }
      fl.addView(adView);
    }
  }
}
