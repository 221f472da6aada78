/*
 * Lazily builds a single process-wide holder of four manager objects, each built from the
 * application context and the gd config on the first getInstance call. Later calls return that
 * same holder.
 */
package app.card;

import android.content.Context;

import app.card.dc;
import app.card.ec;
import app.card.gd;
import app.card.yb;
import app.card.zb;

/**
 * Registry of services - creates and stores instances once created.
 */
public class ServiceRegistry {

    private static ServiceRegistry instance;

    private yb yManager;
    private zb zManager;
    private dc dcManager;
    private ec ecManager;

    private ServiceRegistry(Context context, gd config) {
        Context appContext = context.getApplicationContext();
        yManager = new yb(appContext, config);
        zManager = new zb(appContext, config);
        dcManager = new dc(appContext, config);
        ecManager = new ec(appContext, config);
    }

    /**
     * Synchronized so two concurrent first calls cannot build two holders; the context and config
     * passed to any later call are ignored.
     */
    public static synchronized ServiceRegistry getInstance(Context context, gd config) {
        if (instance == null) {
            instance = new ServiceRegistry(context, config);
        }
        return instance;
    }

    public yb getYManager() {
        return yManager;
    }

    public zb getZManager() {
        return zManager;
    }

    public dc getDcManager() {
        return dcManager;
    }

    public ec getEcManager() {
        return ecManager;
    }
}
