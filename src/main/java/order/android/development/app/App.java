/*
 * Installs MultiDex in the application's onCreate, after the base setup.
 */
package order.android.development.app;

import android.app.Application;
import android.support.multidex.MultiDex;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
