/*
 * AdCallback whose constructor takes an ad state, yet stores nothing and does nothing.
 */
package app.ads;

import com.sybera.nivbible.app.AppOpenManager;

public class AppOpenNoOpCallback implements AppOpenManager.AdCallback{
    public AppOpenNoOpCallback(AppOpenManager.AppOpenAdState adState){

    }
}
