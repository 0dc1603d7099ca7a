/*
 * Keeps the Application in a static field and initializes RecoverManager with it in onCreate;
 * getInstance returns null until onCreate has run.
 */
package com.rallalio.filemanager;

import android.app.Application;
import android.content.Context;

import com.lannezo.recoverlibrary.manager.RecoverManager;

public class App extends Application {

    private static App instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RecoverManager.getInstance().init(this);
    }
    public static Context getInstance() {
        return instance;
    }

}
