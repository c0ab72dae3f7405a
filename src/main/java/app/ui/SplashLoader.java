package app.ui;

import com.sybera.nivbible.activities.Splash_;

public class SplashLoader implements Runnable {

    public final Splash_ splash;

    public SplashLoader(Splash_ splash) {
        this.splash = splash;
    }

    /**
     * Each run builds a new SplashTask, replaces splash.loadTask with it, then executes it.
     */
    @Override
    public void run() {
        splash.loadTask = splash.new SplashTask();
        splash.loadTask.execute();
    }

}
