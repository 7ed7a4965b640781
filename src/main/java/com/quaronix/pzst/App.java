/*
 * Runs once per process, in onCreate, and sets things up in a fixed order: the utility library,
 * the greenDAO session on pzst.db, the result factory, the server registry, the two ad platforms,
 * then sharing. The app instance and the DAO session stay in fields for the life of the process.
 * Store is a thin front for the RxBus event bus.
 */
package com.quaronix.pzst;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hwangjr.rxbus.RxBus;
import com.ifmvo.togetherad.csj.TogetherAdCsj;
import com.ifmvo.togetherad.gdt.TogetherAdGdt;
import com.quaronix.pzst.ad.AdPlatform;
import com.quaronix.pzst.common.dao.AppDaoSession;
import com.quaronix.pzst.common.dao.CharPoDao;
import com.quaronix.pzst.common.dao.DaoMaster;
import com.quaronix.pzst.common.db2.DbOpenHelper;
import com.quaronix.pzst.common.image.ServerRegistry;

import java.util.HashMap;
import java.util.Map;

import app.result.ResultFactory;
import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareManager;

/**
 * The application: sets up the utilities, the local database, the picture-translation client, the
 * service registry, ads and sharing before any screen starts.
 */
public class App extends Application {
    /**
     * Stays null until onCreate runs, so getInstance() returns null before then.
     */
    private static App instance;

    /**
     * Values put here reach the subscribers of their tag on the event bus.
     */
    public static final Store store = new Store();

    private AppDaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so getInstance() already returns this app while they
        // run.
        instance = this;
        Utils.init(this);
        initDatabase();
        ResultFactory.init(this);
        // Its first use fills CategoryConstants.servers, which the screens read.
        ServerRegistry.getInstance();
        initAds();
        initShare();
    }

    private void initDatabase() {
        // The null third argument is passed on to the helper as it stands.
        DbOpenHelper helper = new DbOpenHelper(this, "pzst.db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    private void initAds() {
        Map<String, String> gdtIds = new HashMap<>();
        gdtIds.put("ad_splash", "YOUR_GDT_SPLASH_ID");
        // The platform code comes from AdPlatform.GDT, so the ad library can tell this platform
        // apart from the CSJ one set up next.
        TogetherAdGdt.INSTANCE.init(this, AdPlatform.GDT.getCode(), "YOUR_GDT_APP_ID", gdtIds);
        Map<String, String> csjIds = new HashMap<>();
        csjIds.put("ad_splash", "YOUR_CSJ_SPLASH_ID");
        // Unlike GDT, the CSJ init also takes the app name, read from the string resources.
        TogetherAdCsj.INSTANCE.init(this, AdPlatform.CSJ.getCode(), "YOUR_CSJ_APP_ID", csjIds,
                getString(R.string.app_name));
    }

    private void initShare() {
        ShareManager.init(ShareConfig.instance()
                .qqId("YOUR_QQ_APP_ID")
                .wxId("YOUR_WECHAT_APP_ID"));
    }

    public AppDaoSession getDao() {
        return daoSession;
    }

    public CharPoDao getCharPoDao() {
        // daoSession is null until onCreate has run, so calling this earlier throws a
        // NullPointerException.
        return daoSession.getCharPoDao();
    }

    /**
     * Store holds no state of its own: put only posts the value on the bus under its tag.
     */
    public static class Store {
        public void put(String tag, Object value) {
            RxBus.get().post(tag, value);
        }
    }
}
