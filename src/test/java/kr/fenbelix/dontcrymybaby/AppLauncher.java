/*
 * Finds the app's launcher activity through the package manager instead of naming a class, builds
 * it with Robolectric's full setup and draws its window's decor view into an ARGB bitmap that is
 * written as a PNG. The printed line adds the main pager's page and the menu title only when the
 * shown activity has those views, so it works whichever screen the launcher opens.
 */
package kr.fenbelix.dontcrymybaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (the host's part): starts the launcher activity that the manifest names,
 * lets the main looper run, saves the screen as target/app-start.png and prints what shows.
 * Run with: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Limiting the intent to this package resolves only the app's own launcher entry. If none
        // resolves, info is null and the test fails on the next line.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the directory the test runs in.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ViewPager pager = activity.findViewById(R.id.main_pager);
        TextView title = activity.findViewById(R.id.txv_main_menu_title);
        System.out.println("Showing " + type.getName()
                + (pager == null ? "" : ", page " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount())
                + (title == null ? "" : ", title \"" + title.getText() + "\"")
                + "; screen saved to " + png.getAbsolutePath());
    }
}
