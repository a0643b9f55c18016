package com.drabenex.gamescommon.mediation;

import android.content.Context;
import android.content.res.Configuration;

import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.datasource.dto.AdUnitDTO;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Which ad network serves each ad placement, and with which unit id. The server's configuration
 * wins; a placement it does not name comes from the application's defaults. Tablets use the
 * "_tablet" variant of a placement when one exists.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MediationManager {

    public enum AdMediatorType {
        admob, mopub
    }

    public static class AdMediationConfig {
        private final AdMediatorType mediator;
        private final String id;

        public AdMediationConfig(AdMediatorType mediator, String id) {
            this.mediator = mediator;
            this.id = id;
        }

        public AdMediatorType getMediator() {
            return mediator;
        }

        public String getId() {
            return id;
        }
    }

    private static final String TABLET_SUFFIX = "_tablet";

    @RootContext
    protected Context mContext;

    private AdUnitDTO[] mediationConf;

    /**
     * An empty or missing configuration keeps the one in use.
     */
    public void setMediationConf(AdUnitDTO[] mediationConf) {
        if (mediationConf != null && mediationConf.length > 0) {
            this.mediationConf = mediationConf;
        }
    }

    /**
     * Null when neither the server nor the application names the placement.
     */
    public AdMediationConfig getMediationForAdUnitType(String adUnitType) {
        AdUnitDTO[] defaults = mContext.getApplicationContext() instanceof DrabenexGamesApplication
                ? ((DrabenexGamesApplication) mContext.getApplicationContext()).getDefaultMediation() : null;
        AdUnitDTO unit = null;
        if (isTablet()) {
            unit = find(mediationConf, adUnitType + TABLET_SUFFIX);
            if (unit == null) {
                unit = find(defaults, adUnitType + TABLET_SUFFIX);
            }
        }
        if (unit == null) {
            unit = find(mediationConf, adUnitType);
        }
        if (unit == null) {
            unit = find(defaults, adUnitType);
        }
        return unit == null || unit.getMediator() == null ? null : new AdMediationConfig(unit.getMediator(), unit.getUnitId());
    }

    private static AdUnitDTO find(AdUnitDTO[] units, String name) {
        if (units != null) {
            for (AdUnitDTO unit : units) {
                if (unit != null && name.equals(unit.getName())) {
                    return unit;
                }
            }
        }
        return null;
    }

    private boolean isTablet() {
        int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
