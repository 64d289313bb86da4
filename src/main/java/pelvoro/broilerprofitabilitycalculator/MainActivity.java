/*
 * Computes broiler flock figures on one screen: average weight, feed per bird with feed conversion
 * ratio, mortality percentage, and cost of production with profit. A bottom navigation bar shows
 * one of four LinearLayout panels at a time. Each calculate button parses its panel's EditText
 * fields, checks them and writes the results as Double text into TextViews, while onClick sends
 * every button to the right calculator and turns unparseable text into a toast. Blank or
 * out-of-range input shows the same toast and leaves earlier results as they were. The options
 * menu opens InfoActivity.
 */
package pelvoro.broilerprofitabilitycalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four content panels; after any set*Layout call exactly one of them is visible.
     */
    private LinearLayout costLayout, feedLayout, profitabilityLayout, contactLayout;

    private EditText costWeight, costNumber;
    private Button costCalculate;
    private TextView costAvgWeight;

    private EditText feedConsumed, feedNumber, feedWeight;
    private Button feedCalculateOne;
    private TextView feedAvgConsumed, feedFcr;

    /**
     * Bird counts at the start and end of the period, used only for the mortality percentage.
     */
    private EditText feedMrStart, feedMrEnd;
    private Button feedCalculateTwo;
    private TextView feedMrMortality;

    private EditText profitCostOfChicks, profitCostOfFeed, profitCostOfMedicine, profitLabourCost, profitMiscCost, profitRevenue;
    private Button profitCalculate;
    private TextView profitCostOfProduction, profitProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initializeControls looks up every view in the layout that setContentView just set, so it
        // has to run after that call.
        initializeControls();
    }

    private void initializeControls() {
        costLayout = (LinearLayout) findViewById(R.id.costLayout);
        feedLayout = (LinearLayout) findViewById(R.id.feedLayout);
        profitabilityLayout = (LinearLayout) findViewById(R.id.profitabilityLayout);
        contactLayout = (LinearLayout) findViewById(R.id.contactLayout);

        costWeight = (EditText) findViewById(R.id.cost_weight);
        costNumber = (EditText) findViewById(R.id.cost_number);
        costCalculate = (Button) findViewById(R.id.cost_calculate);
        costAvgWeight = (TextView) findViewById(R.id.cost_avg_weight);
        costCalculate.setOnClickListener(this);

        feedConsumed = (EditText) findViewById(R.id.feed_consumed);
        feedNumber = (EditText) findViewById(R.id.feed_number);
        feedWeight = (EditText) findViewById(R.id.feed_weight);
        feedCalculateOne = (Button) findViewById(R.id.feed_calculate_one);
        feedAvgConsumed = (TextView) findViewById(R.id.feed_avg_consumed);
        feedFcr = (TextView) findViewById(R.id.feed_fcr);
        feedMrStart = (EditText) findViewById(R.id.feed_mr_number_start);
        feedMrEnd = (EditText) findViewById(R.id.feed_mr_number_end);
        feedCalculateTwo = (Button) findViewById(R.id.feed_calculate_two);
        feedMrMortality = (TextView) findViewById(R.id.feed_mortality);
        feedCalculateOne.setOnClickListener(this);
        feedCalculateTwo.setOnClickListener(this);

        profitCostOfChicks = (EditText) findViewById(R.id.profit_cost_of_chicks);
        profitCostOfFeed = (EditText) findViewById(R.id.profit_cost_of_feed);
        profitCostOfMedicine = (EditText) findViewById(R.id.profit_cost_of_medicine);
        profitLabourCost = (EditText) findViewById(R.id.profit_labour_cost);
        profitMiscCost = (EditText) findViewById(R.id.profit_misc_cost);
        profitRevenue = (EditText) findViewById(R.id.profit_revenue);
        profitCalculate = (Button) findViewById(R.id.profit_calculate);
        profitCostOfProduction = (TextView) findViewById(R.id.profit_cost_of_production);
        profitProfit = (TextView) findViewById(R.id.profit_profit);
        profitCalculate.setOnClickListener(this);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // All four visibilities are set here, so the cost panel is what shows first whatever the
        // layout XML gives the panels.
        setCostLayout();
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so the
     * listener already exists when initializeControls registers it. Returning true shows the item
     * as selected, and false for any other id leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_cost:
                    setCostLayout();
                    return true;
                case R.id.navigation_feed:
                    setFeedLayout();
                    return true;
                case R.id.navigation_profitability:
                    setProfitabilityLayout();
                    return true;
                case R.id.navigation_contact:
                    setContactLayout();
                    return true;
            }
            return false;
        }
    };

    /**
     * Each set*Layout method sets all four panels. GONE, unlike INVISIBLE, lets hidden panels take
     * no space, and a new panel needs a line in every one of these methods.
     */
    private void setCostLayout() {
        costLayout.setVisibility(View.VISIBLE);
        feedLayout.setVisibility(View.GONE);
        profitabilityLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
    }

    private void setFeedLayout() {
        costLayout.setVisibility(View.GONE);
        feedLayout.setVisibility(View.VISIBLE);
        profitabilityLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
    }

    private void setProfitabilityLayout() {
        costLayout.setVisibility(View.GONE);
        feedLayout.setVisibility(View.GONE);
        profitabilityLayout.setVisibility(View.VISIBLE);
        contactLayout.setVisibility(View.GONE);
    }

    private void setContactLayout() {
        costLayout.setVisibility(View.GONE);
        feedLayout.setVisibility(View.GONE);
        profitabilityLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The four calculate buttons share this listener and are told apart by view id. A new
        // button also needs its own setOnClickListener(this) in initializeControls.
        // Each calculator parses all of its fields before it writes a result, so text that is not
        // a number is caught here before anything is shown.
        try {
            switch (v.getId()) {
                case R.id.cost_calculate:
                    calculateCost();
                    break;
                case R.id.feed_calculate_one:
                    calculateFeedOne();
                    break;
                case R.id.feed_calculate_two:
                    calculateFeedTwo();
                    break;
                case R.id.profit_calculate:
                    calculateProfit();
                    break;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        }
    }

    private void calculateCost() {
        String strWeight = costWeight.getText().toString().trim();
        String strNumber = costNumber.getText().toString().trim();
        // Blank fields are caught here. Text that is not a number makes parseDouble or parseInt
        // throw NumberFormatException, which onClick catches to show the same toast.
        if (strWeight.length() > 0 && strNumber.length() > 0) {
            Double weight = Double.parseDouble(strWeight), avgWeight;
            // The bird count is parsed as an int, so a decimal count such as "10.5" does not
            // parse and shows the toast.
            Integer number = Integer.parseInt(strNumber);
            // Zero or negative values are rejected, which also keeps the divisor below from being
            // zero.
            if (weight > 0 && number > 0) {
                // Example: a total weight of 250 over 100 birds gives 2.5.
                avgWeight = (1.00 * weight) / number;
                // Double.toString writes the value unrounded, so 10 over 3 birds shows as
                // 3.3333333333333335.
                costAvgWeight.setText(avgWeight.toString());
            } else
                Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
    }

    private void calculateFeedOne() {
        String strFeed = feedConsumed.getText().toString().trim();
        String strNumber = feedNumber.getText().toString().trim();
        String strWeight = feedWeight.getText().toString().trim();
        // All three fields are required before any parsing, and a blank one shows the toast with
        // no result changed.
        if (strFeed.length() > 0 && strNumber.length() > 0 && strWeight.length() > 0) {
            Double feed = Double.parseDouble(strFeed), weight = Double.parseDouble(strWeight), avgFeed, fcr;
            Integer number = Integer.parseInt(strNumber);
            if (feed > 0 && number > 0 && weight > 0) {
                // Example: 500 of feed, 100 birds and a weight of 250 give 5.0 feed per bird and
                // an FCR of 500 / 250 = 2.0. Feed and weight have to be entered in the same unit
                // for the ratio to mean anything.
                avgFeed = (1.00 * feed) / number;
                fcr = feed / weight;
                // Both results are written only after both are computed, so the two TextViews
                // always come from the same inputs.
                feedAvgConsumed.setText(avgFeed.toString());
                feedFcr.setText(fcr.toString());
            } else
                Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
    }

    private void calculateFeedTwo() {
        String strNumberStart = feedMrStart.getText().toString().trim();
        String strNumberEnd = feedMrEnd.getText().toString().trim();
        if (strNumberStart.length() > 0 && strNumberEnd.length() > 0) {
            // Both counts are parsed as int, so a decimal count throws NumberFormatException and
            // shows the toast through onClick.
            Integer numberStart = Integer.parseInt(strNumberStart), numberEnd = Integer.parseInt(strNumberEnd);
            Double mortality;
            // Both counts must be positive, which keeps the divisor nonzero. The end count is not
            // checked against the start, so an end count above the start gives a negative
            // percentage.
            if (numberStart > 0 && numberEnd > 0) {
                // The int difference is multiplied by 100.00 before dividing, so the division is
                // done in double and not truncated. Example: start 1000, end 950 gives 50 * 100.0
                // / 1000 = 5.0.
                mortality = ((numberStart - numberEnd) * 100.00) / numberStart;
                feedMrMortality.setText(mortality.toString());
            } else
                Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
    }

    private void calculateProfit() {
        String strCostOfChicks = profitCostOfChicks.getText().toString().trim();
        String strCostOfFeed = profitCostOfFeed.getText().toString().trim();
        String strCostOfMedicine = profitCostOfMedicine.getText().toString().trim();
        String strLabourCost = profitLabourCost.getText().toString().trim();
        String strMiscCost = profitMiscCost.getText().toString().trim();
        String strRevenue = profitRevenue.getText().toString().trim();
        // All six fields must be filled, even with zero, before any value is parsed.
        if (strCostOfChicks.length() > 0 && strCostOfFeed.length() > 0 && strCostOfMedicine.length() > 0 && strLabourCost.length() > 0 && strMiscCost.length() > 0 && strRevenue.length() > 0) {
            Double costOfChicks = Double.parseDouble(strCostOfChicks), costOfFeed = Double.parseDouble(strCostOfFeed), costOfMedicine = Double.parseDouble(strCostOfMedicine), labourCost = Double.parseDouble(strLabourCost), miscCost = Double.parseDouble(strMiscCost), revenue = Double.parseDouble(strRevenue), costOfProduction, profit;
            // Zero is accepted here, unlike the other calculators, because nothing is divided.
            // Only negative amounts are rejected.
            if (costOfChicks >= 0 && costOfFeed >= 0 && costOfMedicine >= 0 && labourCost >= 0 && miscCost >= 0 && revenue >= 0) {
                // Example: chicks 100, feed 200, medicine 30, labour 40 and misc 10 give a cost of
                // production of 380. A revenue of 500 then gives a profit of 120, and costs above
                // revenue give a negative profit.
                costOfProduction = costOfChicks + costOfFeed + costOfMedicine + labourCost + miscCost;
                profitCostOfProduction.setText(costOfProduction.toString());
                profit = revenue - costOfProduction;
                profitProfit.setText(profit.toString());
            } else
                Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Invalid Input", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use it
        getMenuInflater().inflate(R.menu.info, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu item with id add_task starts InfoActivity on top of this activity, and
            // returning true marks the selection as handled.
            case R.id.add_task:
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                startActivity(intent);
                return true;
            default:
                // Any other item is passed on to the superclass's handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
