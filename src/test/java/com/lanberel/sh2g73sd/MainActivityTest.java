/*
 * Exercises MainActivity's three bottom-navigation tabs under Robolectric. Every test starts
 * through SplashActivity with consent already stored, waits out its 500 ms delay and builds
 * MainActivity from the intent the splash started. showTab switches tabs and returns the fragment
 * now shown. loadedGrid waits for a tab's grid to fill and lays it out tall enough to bind its
 * rows, and titles and tapRow then read or click those rows.
 */
package com.lanberel.sh2g73sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTest {
    private MainActivity main;

    /** A launch after consent: no dialog, and MainActivity after 500 ms. */
    @Before
    public void launchAfterConsent() {
        // Stored as false and committed at once, so the splash skips the consent dialog.
        SPStaticUtils.put("show_privacy_policy_dialog", false, true);
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Idles until exactly 499 ms after start, whatever time setup took: if setup advanced the
        // clock by 0 ms this idles 499 ms, and if by 10 ms, 489 ms.
        ShadowLooper.idleMainLooper(start + 499 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // peek leaves any intent in place; null here shows that nothing starts before 500 ms.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // getNextStartedActivity consumes the intent, so its extras reach MainActivity as they
        // would on a device.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private Fragment showTab(int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // Runs the fragment transaction the navigation posted; without it, the previous tab would
        // still be the primary fragment.
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The NavHostFragment makes each destination its child manager's primary navigation
        // fragment, so this is the tab now on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits for the items read from the assets and lays out the grid. */
    private RecyclerView loadedGrid(Fragment tab) throws InterruptedException {
        RecyclerView grid = tab.requireView().findViewById(R.id.recycler_view);
        // Polls at most 250 times 20 ms, about 5 s. The sleep lets work off the main thread
        // progress, and the idle delivers what it posted. The loop stops as soon as any item is
        // there; after the timeout it goes on with an empty grid.
        for (int i = 0; i < 250 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A fixed 1080 by 5000 px so that the rows get laid out; titles and tapRow dereference the
        // holder at each position, which is null for a row that is not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return grid;
    }

    private static String titles(RecyclerView grid) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            titles.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    private Intent tapRow(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Consumes the recorded intent; null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomNavigationShowsEachTab() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(3, nav.getMenu().size());
        assertEquals(R.id.navigation_view, nav.getSelectedItemId());
        assertTrue(showTab(R.id.navigation_vr) instanceof VRFragment);
        assertTrue(showTab(R.id.navigation_settings) instanceof SettingsFragment);
        assertTrue(showTab(R.id.navigation_view) instanceof ViewFragment);
    }

    @Test
    public void streetViewTabListsItsAssetsAndOpensViewActivity() throws Exception {
        RecyclerView grid = loadedGrid(showTab(R.id.navigation_view));
        // The order is the adapter's, as read from the assets, not numeric.
        assertEquals("街景4 街景3 街景2 街景1 街景5 街景6 街景7", titles(grid));

        // The poster is asked of Glide under the CDN base, centre-cropped with rounded corners.
        Object request = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(request.toString().contains("https://cdn.example/poster/street4.jpg"));
        // The options field is private, so it is read by reflection; a renamed field would throw
        // NoSuchFieldException here.
        Field options = request.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        // The transformations are compared in order, so this needs CenterCrop applied before
        // RoundedCorners with a 30 px radius.
        assertEquals(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30)),
                ((BaseRequestOptions<?>) options.get(request)).getTransformations().get(Bitmap.class));

        Intent page = tapRow(grid, 0);
        assertEquals(ViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("街景4", page.getStringExtra("title"));
        // The url extra is the item's bare id here; ViewActivity turns it into a full address, as
        // WebPagesTest checks.
        assertEquals("pano-street4", page.getStringExtra("url"));

        // Coming back to the tab does not load the items again.
        showTab(R.id.navigation_settings);
        // Seven, not fourteen, shows the list is not appended again; loadedGrid returns at once
        // because the adapter is not empty.
        assertEquals(7, loadedGrid(showTab(R.id.navigation_view)).getAdapter().getItemCount());
    }

    @Test
    public void vrTabListsItsAssetsAndOpensVRActivity() throws Exception {
        RecyclerView grid = loadedGrid(showTab(R.id.navigation_vr));
        assertEquals("VR2 VR8 VR3 VR4 VR1 VR5 VR9 VR6 VR7", titles(grid));

        Intent page = tapRow(grid, 1);
        assertEquals(VRActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("VR8", page.getStringExtra("title"));
        assertEquals("https://vr.example/tour/8", page.getStringExtra("url"));
    }

    @Test
    public void settingsRowsOpenPagesAndTheRegistrationSite() {
        View settings = showTab(R.id.navigation_settings).requireView();
        // type 0 is the user-agreement row and 1 the privacy-policy row; both open
        // PrivacyPolicyActivity with that type.
        for (int type = 0; type < 2; type++) {
            settings.findViewById(type == 0 ? R.id.tv_user_agreement : R.id.tv_privacy_policy).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(type, page.getIntExtra("type", -1));
        }
        assertEquals("APP版本：1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        TextView record = settings.findViewById(R.id.tv_record);
        assertEquals("备案号：鄂ICP备2025099753号-2A", record.getText().toString());
        record.performClick();
        ShadowLooper.idleMainLooper();
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("再点一次将跳转至备案系统，\n您可在备案系统查询备案号。", hint.getText().toString());
        // The first tap only shows the hint; nothing is started yet.
        assertNull(shadowOf(main).getNextStartedActivity());
        record.performClick();
        // The second tap opens the site through a chooser that wraps an intent for it.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent site = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://beian.miit.gov.cn", site.getDataString());
        // A third tap starts a new pair.
        record.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedbackDialogShowsTheEmailAndCloses() {
        showTab(R.id.navigation_settings).requireView().findViewById(R.id.tv_feedback).performClick();
        // The cast throws ClassCastException if the latest dialog is of another type.
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("邮箱:service@contact.example", ((TextView) dialog.findViewById(R.id.tv_email)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
