package com.prirero.android.domain.db;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.SidecarAdaptertranslatecheckedFeature3;
import o.PrireRoDaoImpl;
import o.clearPublicKey;
import o.delete_otc_subscriber_rtc_stats_report_cb;
import o.getRootValueSeparator;
import o.getValueParameter;
import o.renderPackageView;
import o.showDialoglambda7;

public final class PrireRoDB_Impl extends PrireRoDB {
    @Override
    public final clearPublicKey createOpenHelper(getValueParameter config) {
        renderPackageView openHelper = new renderPackageView(config, new PrireRoDB_Impl$2(this), "", "");
        Context context = config.effectTypeIsVoIP;
        clearPublicKey.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory builder = new clearPublicKey.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory(context);
        builder.effectTypeIsVoIP = config.accessconstructMessage;
        builder.native_onBookmarkMouseUpEvent = openHelper;
        return config.printStackTrace.BuiltInFictitiousFunctionClassFactory(builder.findIgnoreUnknownProperties());
    }

    @Override
    public final getRootValueSeparator createInvalidationTracker() {
        return new getRootValueSeparator(this, new HashMap(0), new HashMap(0), new String[]{"accounts", "responses", "events", "event_locks", "analytics_events", "blocked_users", "", "event_participants"});
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        showDialoglambda7 db = super.getOpenHelper().effectTypeIsVoIP();
        boolean supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            if (!supportsDeferForeignKeys) {
                db.native_onBookmarkMouseUpEvent("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (supportsDeferForeignKeys) {
                db.native_onBookmarkMouseUpEvent("PRAGMA defer_foreign_keys = TRUE");
            }
            db.native_onBookmarkMouseUpEvent("DELETE FROM `accounts`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `responses`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `events`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `event_locks`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `analytics_events`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `blocked_users`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `content_uuids`");
            db.native_onBookmarkMouseUpEvent("DELETE FROM `event_participants`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!supportsDeferForeignKeys) {
                db.native_onBookmarkMouseUpEvent("PRAGMA foreign_keys = TRUE");
            }
            db.aPF_("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.toViewConnectivity()) {
                db.native_onBookmarkMouseUpEvent("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(PrireRoDao.class, PrireRoDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends SidecarAdaptertranslatecheckedFeature3>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List<delete_otc_subscriber_rtc_stats_report_cb> getAutoMigrations(Map<Class<? extends SidecarAdaptertranslatecheckedFeature3>, SidecarAdaptertranslatecheckedFeature3> map) {
        return Arrays.asList(new delete_otc_subscriber_rtc_stats_report_cb[0]);
    }

    @Override
    public final PrireRoDao dao() {
        PrireRoDao prireRoDao;
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new PrireRoDaoImpl(this);
            }
            prireRoDao = this.daoInstance;
        }
        return prireRoDao;
    }

    private volatile PrireRoDao daoInstance;
}
