/*
 * Drives a freshly launched MainActivity under Robolectric: tests type strings into input fields,
 * click a calculate button and read the result text back. The field id arrays fix the order in
 * which calculate fills values. Tests cover tab-to-panel switching, worked results, the
 * toast-and-keep behaviour on bad input, all-zero costs, and the menu route to InfoActivity.
 */
package pelvoro.broilerprofitabilitycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the manifest; the next line fails if that entry stops being
        // MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, so its views exist before any test
        // touches them.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Fills fields[i] with values[i], so values needs at least as many entries as fields.
     */
    private String calculate(int button, int result, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++)
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        activity.findViewById(button).performClick();
        return text(result);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The given panel must be VISIBLE and the other three GONE; a panel left INVISIBLE also fails.
     */
    private void assertOnlyPanelShown(int panel) {
        for (int id : new int[] {R.id.costLayout, R.id.feedLayout, R.id.profitabilityLayout, R.id.contactLayout})
            assertEquals(id == panel ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
    }

    /**
     * Input ids in the order calculate fills them, matching the order of each test's values.
     */
    private static final int[] COST = {R.id.cost_weight, R.id.cost_number};
    private static final int[] FEED = {R.id.feed_consumed, R.id.feed_number, R.id.feed_weight};
    private static final int[] MORTALITY = {R.id.feed_mr_number_start, R.id.feed_mr_number_end};
    private static final int[] PROFIT = {R.id.profit_cost_of_chicks, R.id.profit_cost_of_feed, R.id.profit_cost_of_medicine,
            R.id.profit_labour_cost, R.id.profit_misc_cost, R.id.profit_revenue};

    @Test
    public void launcherActivityStartsOnCostPanel() {
        assertOnlyPanelShown(R.id.costLayout);
    }

    @Test
    public void eachTabShowsItsOwnPanelAlone() {
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        // Cost comes last, so the loop also checks returning to the first tab after the others.
        int[][] tabs = {{R.id.navigation_feed, R.id.feedLayout}, {R.id.navigation_profitability, R.id.profitabilityLayout},
                {R.id.navigation_contact, R.id.contactLayout}, {R.id.navigation_cost, R.id.costLayout}};
        for (int[] tab : tabs) {
            navigation.setSelectedItemId(tab[0]);
            assertEquals(tab[0], navigation.getSelectedItemId());
            assertOnlyPanelShown(tab[1]);
        }
    }

    @Test
    public void calculatorsShowTheirResults() {
        // 2150 / 1000 = 2.15.
        assertEquals("2.15", calculate(R.id.cost_calculate, R.id.cost_avg_weight, COST, "2150", "1000"));
        // 3200 / 1000 = 3.2; the same click sets FCR to 3200 / 2000 = 1.6.
        assertEquals("3.2", calculate(R.id.feed_calculate_one, R.id.feed_avg_consumed, FEED, "3200", "1000", "2000"));
        assertEquals("1.6", text(R.id.feed_fcr));
        // (1000 - 950) / 1000 * 100 = 5.0.
        assertEquals("5.0", calculate(R.id.feed_calculate_two, R.id.feed_mortality, MORTALITY, "1000", "950"));
        // Costs sum to 200000; profit is 180000 - 200000 = -20000.
        assertEquals("200000.0", calculate(R.id.profit_calculate, R.id.profit_cost_of_production, PROFIT,
                "50000", "120000", "8000", "15000", "7000", "180000"));
        assertEquals("-20000.0", text(R.id.profit_profit));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void blankZeroOrNonNumericInputShowsToastAndKeepsResult() {
        // A valid run comes first, so the rejected cost inputs below must leave 2.15 in place.
        calculate(R.id.cost_calculate, R.id.cost_avg_weight, COST, "2150", "1000");
        assertEquals("2.15", calculate(R.id.cost_calculate, R.id.cost_avg_weight, COST, " ", "1000"));
        assertEquals("2.15", calculate(R.id.cost_calculate, R.id.cost_avg_weight, COST, "2150", "0"));
        // Feed and mortality results were never filled in this test, so keeping them means staying
        // empty.
        assertEquals("", calculate(R.id.feed_calculate_one, R.id.feed_avg_consumed, FEED, "3200", "0", "2000"));
        assertEquals("", text(R.id.feed_fcr));
        assertEquals("", calculate(R.id.feed_calculate_two, R.id.feed_mortality, MORTALITY, "0", "950"));
        // Only the blank field is bad here, since zeros pass in profitabilityTakesZeros.
        assertEquals("", calculate(R.id.profit_calculate, R.id.profit_profit, PROFIT, "50000", "", "0", "0", "0", "0"));
        assertEquals("2.15", calculate(R.id.cost_calculate, R.id.cost_avg_weight, COST, ".", "1000"));
        // A fractional value in the number field is rejected like non-numeric text.
        assertEquals("", calculate(R.id.feed_calculate_one, R.id.feed_avg_consumed, FEED, "3200", "10.5", "2000"));
        assertEquals("", calculate(R.id.feed_calculate_two, R.id.feed_mortality, MORTALITY, "1000", "."));
        assertEquals("", calculate(R.id.profit_calculate, R.id.profit_profit, PROFIT, "50000", ".", "0", "0", "0", "0"));
        // Nine rejected clicks, one toast each.
        assertEquals(9, ShadowToast.shownToastCount());
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profitabilityTakesZeros() {
        // All-zero inputs are accepted and give 0.0, not a toast.
        assertEquals("0.0", calculate(R.id.profit_calculate, R.id.profit_profit, PROFIT, "0", "0", "0", "0", "0", "0"));
        assertEquals("0.0", text(R.id.profit_cost_of_production));
    }

    @Test
    public void infoItemOpensInfoScreen() {
        // clickMenuItem returns whether the activity handled the item with the add_task id.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.add_task));
        // The intent is recorded, not launched, so the test builds InfoActivity from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
        assertEquals(info.getString(R.string.info_text), ((TextView) info.findViewById(R.id.info_text)).getText().toString());
    }
}
