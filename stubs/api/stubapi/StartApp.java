/*
 * The start: runs the app the way this machine can host it, under Robolectric against the
 * stand-in API server, with the stand-in's sample login stored as the login screen would, and
 * prints what the screen then shows. Not part of the default test run:
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=Dashboard_new]
 */
package stubapi;

import android.app.Activity;
import android.view.View;

import com.melvevia.arsenpaycom.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "NewDashBoard");
        String pkg = name.equals("Dashboard") || name.equals("Contactus") ? "Activities." : "";
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName("com.melvevia.arsenpaycom." + pkg + name);
        Activity shown = Robolectric.buildActivity(activity).setup().get();
        settle();
        View screen = shown.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("==== " + name + " against the stand-in API at " + server.baseUrl() + " ====");
        System.out.print(texts(screen));
        System.out.println("==== end ====");
    }
}
