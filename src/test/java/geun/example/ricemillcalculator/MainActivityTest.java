/*
 * Drives the calculator screen under Robolectric by typing into its price and quantity fields,
 * clicking its buttons and reading back its fields and result labels. Each test starts a fresh
 * activity, and a second start() is used to read what the first one saved to the database. The
 * helpers take arrays of view ids, so PRICES, QUANTITIES and RESULTS fix the order in which values
 * are entered and compared.
 */
package geun.example.ricemillcalculator;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import geun.example.ricemillcalculator.db.DBConnection_Tool;
import geun.example.ricemillcalculator.vo.CalculationVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Field ids in the order that enter() fills and texts() reads them; the expected strings below
     * are joined in this same order.
     */
    private static final int[] PRICES = {R.id.et_marketPriceLabor, R.id.et_marketPriceDryCost, R.id.ed_marketPrice};
    private static final int[] QUANTITIES = {R.id.et_totalProvincialGovernment, R.id.et_provincialGovernmentKg,
            R.id.et_totalProvincialGovernmentToHome, R.id.et_provincialGovernmentKgToHome};
    private static final int[] RESULTS = {R.id.tv_totalKg, R.id.tv_labor, R.id.tv_dryCost, R.id.tv_totalPurchase,
            R.id.tv_purchaseCost, R.id.tv_totalCost};
    /** What the worked example of JOBS.md shows and saves. */
    private static final String EXAMPLE_RESULTS = String.join("|", "840", "52", "42,000", "628", "1,570,000", "1,528,000");
    private static final String EXAMPLE_PRICES = String.join("|", "5", "50", "200,000");

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads any TextView subclass, so it serves both the edit fields and the result labels.
     */
    private static String[] texts(MainActivity activity, int[] ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /**
     * Only the first values.length ids are filled, so a shorter list leaves the later fields as
     * they were, as in the call that enters just two quantities.
     */
    private static void enter(MainActivity activity, int[] ids, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static int focused(MainActivity activity) {
        return activity.getWindow().getDecorView().findFocus().getId();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The worked example of JOBS.md; the kg taken home is left blank. */
    private static void calculateExample(MainActivity activity) {
        enter(activity, PRICES, "5", "50", "200000");
        // Four values for the four quantity fields; the empty string clears the last one.
        enter(activity, QUANTITIES, "10", "40", "2", "");
        click(activity, R.id.btn_submit);
    }

    @Test
    public void start_restoresSavedPricesAndFocus() throws Exception {
        MainActivity empty = start();
        // Checks that the screen runs through the AppCompat delegate.
        assertEquals("AppCompatDelegateImpl", empty.getDelegate().getClass().getSimpleName());
        assertEquals(String.join("|", "", "", ""), String.join("|", texts(empty, PRICES)));
        assertEquals(R.id.et_marketPriceLabor, focused(empty));

        CalculationVO vo = new CalculationVO();
        vo.setMarketPriceLabor("5");
        vo.setMarketPriceDryCost("50.5");
        vo.setMarketPrice("200000");
        // Saves a row straight through the database helper, so the next start() has prices to
        // restore.
        new DBConnection_Tool(RuntimeEnvironment.getApplication()).insertCalculation(vo);
        MainActivity saved = start();
        // 50.5 comes back unchanged and 200000 comes back as 200,000.
        assertEquals(String.join("|", "5", "50.5", "200,000"), String.join("|", texts(saved, PRICES)));
        assertEquals(R.id.et_totalProvincialGovernment, focused(saved));
    }

    @Test
    public void calculate_showsSettlementAndSavesPricesOnce() {
        MainActivity activity = start();
        calculateExample(activity);
        assertEquals(EXAMPLE_RESULTS, String.join("|", texts(activity, RESULTS)));

        // A second submit with the same inputs, which must still leave a count of one row.
        click(activity, R.id.btn_submit);
        Cursor count = new DBConnection_Tool(activity).getDb().rawQuery("select count(*) from calculation", null);
        count.moveToFirst();
        assertEquals(1, count.getInt(0));
        count.close();
        assertEquals(EXAMPLE_PRICES, String.join("|", texts(start(), PRICES)));
    }

    @Test
    public void calculate_withTextThatIsNoNumber_changesAndSavesNothing() {
        MainActivity activity = start();
        calculateExample(activity);
        // "abc" in the dry-cost field makes this submit invalid, so both the results and the saved
        // prices must stay those of the example.
        enter(activity, PRICES, "7", "abc", "100000");
        click(activity, R.id.btn_submit);
        assertEquals(EXAMPLE_RESULTS, String.join("|", texts(activity, RESULTS)));
        assertEquals(EXAMPLE_PRICES, String.join("|", texts(start(), PRICES)));
    }

    @Test
    public void reset_clearsQuantitiesAndResultsButKeepsPrices() {
        MainActivity activity = start();
        calculateExample(activity);
        // Moves focus off the quantity fields first, so the last assertion shows that reset puts
        // focus back there.
        activity.findViewById(R.id.et_marketPriceLabor).requestFocus();
        click(activity, R.id.btn_reset);
        assertEquals(String.join("|", "", "", "", ""), String.join("|", texts(activity, QUANTITIES)));
        assertEquals(String.join("|", "0", "0", "0", "0", "0", "0"), String.join("|", texts(activity, RESULTS)));
        assertEquals(EXAMPLE_PRICES, String.join("|", texts(activity, PRICES)));
        assertEquals(R.id.et_totalProvincialGovernment, focused(activity));
    }

    @Test
    public void typing_groupsWholePartAndCalculatesOnTheNumber() {
        MainActivity activity = start();
        EditText dryCost = activity.findViewById(R.id.et_marketPriceDryCost);
        // Inserting one character at the cursor mimics typing, so the field regroups after every
        // character; the expected text depends on the cursor staying at the end each time.
        for (char c : "1234567.5".toCharArray()) {
            dryCost.getText().insert(dryCost.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("1,234,567.5", dryCost.getText().toString());

        enter(activity, QUANTITIES, "", "1");
        click(activity, R.id.btn_submit);
        // With 1 in the second quantity field, the dry cost of 1234567.5 is shown rounded to
        // 1,234,568.
        assertEquals("1,234,568", ((TextView) activity.findViewById(R.id.tv_dryCost)).getText().toString());
    }
}
