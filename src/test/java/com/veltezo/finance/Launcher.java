package com.veltezo.finance;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltezo.finance.activity.HomeActivity;
import com.veltezo.finance.activity.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;

/**
 * Does the phone's part: starts the stand-in backend, binds the app's services and starts the app from its
 * MAIN/LAUNCHER activity (or the activity named by -Dlauncher.activity), runs the main looper for -Dlauncher.seconds
 * and saves the screen to target/screenshots. -Dlauncher.fragment names a fragment of the other version that casts
 * its host to HomeActivity: HomeActivity is started and shows it in place of its tab content. Not part of the suite:
 * run it with mvn -q test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        StandIn standIn = Boolean.parseBoolean(System.getProperty("launcher.standIn", "true")) ? StandIn.start() : null;
        try {
            Context context = RuntimeEnvironment.getApplication();
            bindServices(context);
            // on x86 the native graphics runtime aborts when its first file decode runs on a thread of the app's own
            File png = File.createTempFile("launcher", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            BitmapFactory.decodeFile(png.getAbsolutePath());
            png.delete();
            String fragment = System.getProperty("launcher.fragment", "");
            String name = fragment.isEmpty() ? System.getProperty("launcher.activity", "") : HomeActivity.class.getName();
            Intent intent;
            if (name.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
            } else {
                intent = new Intent(Intent.ACTION_MAIN).setClassName(context, name);
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launcher: starting " + intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (!fragment.isEmpty()) {
                showInHome((HomeActivity) activity, fragment);
            }
            // run the main looper; an activity the app starts is brought up as the phone would, and shown last
            long seconds = Long.getLong("launcher.seconds", 3);
            for (long t = 0; t < seconds * 10; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("launcher: the app started " + next);
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                }
            }
            System.out.println("launcher: screenshot " + save(activity.getWindow().getDecorView(),
                    "launcher-" + activity.getClass().getSimpleName()).getAbsolutePath());
        } finally {
            if (standIn != null) standIn.close();
        }
    }

    /** Binds the app's services as the phone would: bindService reaches a created UploadService and its binder. */
    public static void bindServices(Context context) {
        UploadService service = Robolectric.setupService(UploadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, UploadService.class), service.onBind(new Intent()));
    }

    /** Puts the fragment in place of HomeActivity's tab content (its three tab fragments are hidden). */
    public static Fragment showInHome(HomeActivity home, String fragmentClass) {
        FragmentManager fm = home.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tab : new String[] {"home", "discover", "account"}) {
            if (fm.findFragmentByTag(tab) != null) ft.hide(fm.findFragmentByTag(tab));
        }
        Fragment fragment = Fragment.instantiate(home, fragmentClass);
        ft.add(R.id.layout_content, fragment, "launcher").commitNow();
        return fragment;
    }

    static File save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshots.dir", "target/screenshots"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
