/*
 * Singleton store that saves objects as Gson JSON in SharedPreferences and keeps each loaded
 * object in an in-memory map. The same key names both the preferences file and the entry inside
 * it. Getters read from disk only on the first miss, and persistDto and removeDto update the map
 * and disk together.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenex.tools.utils.AppUtils;

import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class DtoPersistanceManager {

    /**
     * Parsed when nothing is stored, so getDto gives back an object with default field values
     * instead of null.
     */
    private static String PREFERENCES_DEFAULT_VALUE = "{ }";
    /**
     * Holds the exact instances handed to callers, so a caller's changes to a returned object show
     * up in later reads before anything is persisted.
     */
    private HashMap<String, Object> mLoadedDtoMap;

    @RootContext
    Context mContext;

    /**
     * The map is created here, so no getter or setter may run before injection completes.
     */
    @AfterInject
    public void afterInject(){
        mLoadedDtoMap = new HashMap<String, Object>();
    }

    public <T> T getDto(String key, Class<T> classOfDto) {
        if (!mLoadedDtoMap.containsKey(key)) {
            // Mode 0 opens the private preferences file named by the key.
            SharedPreferences settings = mContext.getSharedPreferences(key, 0);
            String persistedObject = settings.getString(key, PREFERENCES_DEFAULT_VALUE);
            T returnedObject = AppUtils.getGson().fromJson(persistedObject, classOfDto);
            mLoadedDtoMap.put(key, returnedObject);
        }
        // The cached instance is returned, and the next call with the same key skips the disk.
        return (T) mLoadedDtoMap.get(key);
    }

    /**
     * Returns null when nothing was ever saved. That miss is not cached, so later calls check disk
     * again.
     */
    public <T> T getDtoIfPresent(String key, Class<T> classOfDto) {
        if (!mLoadedDtoMap.containsKey(key)) {
            SharedPreferences settings = mContext.getSharedPreferences(key, 0);
            String persistedObject = settings.getString(key, null);
            if (persistedObject != null) {
                T returnedObject = AppUtils.getGson().fromJson(persistedObject, classOfDto);
                mLoadedDtoMap.put(key, returnedObject);
            }
        }
        return (T) mLoadedDtoMap.get(key);
    }

    public <T> void persistDto(String key, T object) {
        // The cache is updated before the write, and commit writes synchronously on the calling
        // thread.
        mLoadedDtoMap.put(key, object);
        String persistedObject = AppUtils.getGson().toJson(object);
        SharedPreferences settings = mContext.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, persistedObject);
        editor.commit();
    }

    public void removeDto(String key) {
        // Clears both the cached object and the stored entry, so the next getDto falls back to the
        // default JSON.
        mLoadedDtoMap.remove(key);
        SharedPreferences settings = mContext.getSharedPreferences(key, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
}
