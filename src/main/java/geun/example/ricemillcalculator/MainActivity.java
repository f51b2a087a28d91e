/*
 * Turns milled rice quantities and three rates into labor, drying cost, purchase quantity and a
 * final settlement amount on a single screen. onCreate looks up the views with init, wires the two
 * buttons with btnEventInit, prefills the rates last stored through DBConnection_Tool, and starts
 * an ad banner. Submit runs costSum, which parses each field through replaceCommas into BigDecimal
 * and computes a chain where each result feeds the next. Each result is shown through
 * setNumberCommas, and the three rates are then saved for the next launch. Reset clears only the
 * four quantity fields and the results, so the rates carry over.
 */
package geun.example.ricemillcalculator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import geun.example.ricemillcalculator.db.DBConnection_Tool;
import geun.example.ricemillcalculator.utils.NumberTextWatcher;
import geun.example.ricemillcalculator.vo.CalculationVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate for the initial read, then replaced by a fresh instance on every
     * successful pass through costSum before saving.
     */
    private DBConnection_Tool DT_Tool;

    EditText et_marketPriceLabor; //현 시세 삯(80kg. 1가마)
    EditText et_marketPriceDryCost; //현 시세 삯(Kg. 건조비)
    EditText ed_marketPrice;                                                                        // 시세(80kg. 1가마).

    EditText et_totalProvincialGovernment;                                                            //도정량(가마)
    EditText et_provincialGovernmentKg;                                                               //도정량(KG)
    EditText et_totalProvincialGovernmentToHome;                                                      //집에 가져간 도정(가마)
    EditText et_provincialGovernmentKgToHome;                                                         //집에 가져가 도정(KG)

    TextView tv_totalKg; //총 KG.
    TextView tv_labor;                                                                               //삯.
    TextView tv_dryCost;                                                                            // 건조비.
    TextView tv_totalPurchase;                                                                      // 총 매입량.
    TextView tv_purchaseCost;                                                                       // 매입금액.
    TextView tv_totalCost;                                                                          // 총 결산금액.

    Button btn_submit;
    Button btn_reset;

    private AdView mAdView;                                                                         //광고

    Context _mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before init, because init resolves every view with findViewById
        // against the activity_main layout.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // init has to come before btnEventInit, which attaches listeners to the btn_submit and
        // btn_reset fields that init assigns.
        init();                                                                                     // 객체 초기화
        btnEventInit();                                                                             // Button Event 초기화.

        _mContext = MainActivity.this;
        DT_Tool = new DBConnection_Tool(_mContext);

        //sqlite에 입력된 삯, 시세 값을 가져옴
        CalculationVO vo = DT_Tool.selectCalculation();

        Log.i("CG", "DT_Tool.selectCalculation()+");

        // A null result leaves all three rate fields empty; replaceCommas then reads them as "0"
        // if the user calculates without filling them.
        if (vo != null) {
            Log.i("CG", "VO != null");
            // These strings are the BigDecimal values costSum saved, so they come back without
            // grouping commas.
            et_marketPriceLabor.setText(vo.getMarketPriceLabor());
            et_marketPriceDryCost.setText(vo.getMarketPriceDryCost());
            ed_marketPrice.setText(vo.getMarketPrice());

            et_totalProvincialGovernment.requestFocus();                                             //삯, 시세에 값이 있을경우 첫번째 도정량에 focus 적용
        } else {
            Log.i("CG", "VO == null");

            et_marketPriceLabor.requestFocus();                                                      //삯, 시세에 값이 없을경우 삯에 focus 적용
        }

        /** 소프트 키보드 제어 */
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);        //Focus 있는 EditText 위에 키보드 활성화

        // The keyboard request always targets the first quantity field, even in the branch where
        // focus went to the labor rate field.
        imm.showSoftInput(et_totalProvincialGovernment, 0);

        // The completion callback is empty, and the banner request below is sent without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {                             //광고 관련
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * 결산
     */
    void costSum() {
        // Any exception stops the chain at the failing step, so results set before it stay updated
        // and the rates are not saved.
        try {
            /** 입력 */

            BigDecimal marketPriceLabor = new BigDecimal(replaceCommas(et_marketPriceLabor.getText().toString()));

            BigDecimal marketPriceDryCost = new BigDecimal(replaceCommas(et_marketPriceDryCost.getText().toString()));

            // Both totals start at zero and are overwritten below; only the computed values are
            // ever shown.
            BigDecimal totalPurchase = BigDecimal.ZERO;                                         // 총매입 KG.
            BigDecimal totalPurchaseCost = BigDecimal.ZERO;                                      // 매입금액.

            BigDecimal totalProvincialGovernment = new BigDecimal(replaceCommas(et_totalProvincialGovernment.getText().toString()));

            BigDecimal provincialGovernmentKg = new BigDecimal(replaceCommas(et_provincialGovernmentKg.getText().toString()));

            BigDecimal totalProvincialGovernmentToHome = new BigDecimal(replaceCommas(et_totalProvincialGovernmentToHome.getText().toString()));

            BigDecimal provincialGovernmentKgToHome = new BigDecimal(replaceCommas(et_provincialGovernmentKgToHome.getText().toString()));

            BigDecimal marketPrice = new BigDecimal(replaceCommas(ed_marketPrice.getText().toString()));

            /** 초기값을 0으로 설정 */
            BigDecimal totalKg = BigDecimal.ZERO;                                                   // 총 KG
            BigDecimal labor = BigDecimal.ZERO;                                                     // 삯
            BigDecimal dryCost = BigDecimal.ZERO;                                                   // 건조비.
            BigDecimal totalCost = BigDecimal.ZERO;                                                 // 최종 계산 금액.


            Log.i("CG", "현 시세 삯(짝당) marketPriceLabor : " + marketPriceLabor);
            Log.i("CG", "현 시세 건조비(Kg) marketPriceDryCost : " + marketPriceDryCost);

            Log.i("CG", "총 도정량(짝) totalProvincialGovernment : " + totalProvincialGovernment);
            Log.i("CG", "도정량(Kg) provincialGovernmentKg : " + provincialGovernmentKg);

            Log.i("CG", "시세 marketPrice : " + marketPrice);

            //총 Kg.
            totalKg = totalProvincialGovernment.multiply(new BigDecimal("80"))
                    .add(provincialGovernmentKg);

            // totalKg, computed just above, is whole units times 80 plus loose kg. For example, 3
            // units and 20 kg give 3 * 80 + 20 = 260.
            tv_totalKg.setText(setNumberCommas(totalKg));

            Log.i("CG", "총 KG totalKg : " + totalKg.toString());

            //삯(Labor)
            labor = (totalKg.multiply(marketPriceLabor)).divide(new BigDecimal("80"), 0, RoundingMode.DOWN);

            // labor is a share of totalKg in kg: totalKg times the labor rate over 80, truncated
            // toward zero. For example, 260 kg at rate 4 gives 1040 / 80 = 13.
            tv_labor.setText(setNumberCommas(labor));

            Log.i("CG", "삯 labor : " + labor.toString());

            //건조비
            dryCost = (totalKg.multiply(marketPriceDryCost));

            // The drying cost is totalKg times the per-kg rate with no rounding step. For example,
            // 260 kg at 30 gives 7800; any fraction is dropped only by the display format.
            tv_dryCost.setText(setNumberCommas(dryCost));

            Log.i("CG", "건조비 dryCost : " + dryCost.toString());

            //총 가져간 도정량
            BigDecimal totalGoneHome = (totalProvincialGovernmentToHome.multiply(new BigDecimal("80")))
                    .add(provincialGovernmentKgToHome);

            //총 매입
            totalPurchase = (totalKg.subtract(labor)).subtract(totalGoneHome);

            // The purchase is totalKg minus the labor share minus what went home (units * 80 +
            // kg). For example, 260 - 13 - 80 = 167, and it can go negative if home exceeds the
            // rest.
            tv_totalPurchase.setText(setNumberCommas(totalPurchase));

            Log.i("CG", "총 매입 totalPurchase : " + totalPurchase.toString());

            //매입액
            totalPurchaseCost = ((totalPurchase.multiply(marketPrice)).divide(new BigDecimal("80"), 0, RoundingMode.DOWN));

            // The purchase amount scales the 80 kg market price to the purchase kg and truncates
            // toward zero. For example, 167 * 200000 / 80 = 417500.
            tv_purchaseCost.setText(setNumberCommas(totalPurchaseCost));

            Log.i("CG", "매입액 purchaseCost : " + totalPurchaseCost.toString());

            //결산금액
            totalCost = totalPurchaseCost.subtract(dryCost);

            // The settlement subtracts drying cost from the purchase amount. For example, 417500 -
            // 7800 = 409700.
            tv_totalCost.setText(setNumberCommas(totalCost));

            Log.i("CG", "총금액 totalCost : " + totalCost.toString());

            DT_Tool = new DBConnection_Tool(this);

            CalculationVO vo = new CalculationVO();

            // Only the three rates are stored, as BigDecimal strings; quantities and results are
            // not persisted.
            vo.setMarketPriceLabor(String.valueOf(marketPriceLabor));
            vo.setMarketPriceDryCost(String.valueOf(marketPriceDryCost));
            vo.setMarketPrice(String.valueOf(marketPrice));

            Log.i("CG", "INSERT : " + vo.getMarketPriceLabor() + " / " + vo.getMarketPriceDryCost() + " / " + vo.getMarketPrice());

            // The rates are saved only after every result has been shown without an exception.
            DT_Tool.insertCalculation(vo);                                                          //계산 테이블(삯. 건조비, 시세) 인서트
        } catch (Exception e) {
            // For example, a field holding "1.2.3" makes the BigDecimal constructor throw, and the
            // failure only reaches the log.
            Log.i("CG", "e : " + e);
        }


    }

    /**
     * 모든 입력값 초기화 시키기.<br>
     */
    void reset() {
        // The three rate fields are left untouched so the next calculation reuses them; the
        // results go back to the literal "0".
        et_totalProvincialGovernment.setText("");
        et_provincialGovernmentKg.setText("");
        et_totalProvincialGovernmentToHome.setText("");
        et_provincialGovernmentKgToHome.setText("");
        tv_totalKg.setText("0");
        tv_labor.setText("0");
        tv_dryCost.setText("0");
        tv_totalPurchase.setText("0");
        tv_purchaseCost.setText("0");
        tv_totalCost.setText("0");
    }

    /**
     * button event init method<br>
     */
    void btnEventInit() {

        /** 소프트 키보드 제어 */
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            /**
             * 초기화
             */
            @Override
            public void onClick(View view) {
                reset();

                // Focus and keyboard return to the first quantity field so the next entry can
                // start right away.
                et_totalProvincialGovernment.requestFocus();

                /** 소프트 키보드 제어 */
                imm.showSoftInput(et_totalProvincialGovernment, 0);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            /**
             * 계산하기.
             */
            @Override
            public void onClick(View view) {

                // The keyboard is hidden after costSum even when the calculation fails, because
                // costSum catches its own exceptions.
                costSum();

                /** 소프트 키보드 제어 */
                // The keyboard is hidden through this field's window token. Any view in the same
                // window would work.
                imm.hideSoftInputFromWindow(et_provincialGovernmentKg.getWindowToken(), 0);
            }
        });
    }

    /**
     * 객체 초기화.
     */
    void init() {
        et_marketPriceLabor = findViewById(R.id.et_marketPriceLabor);                                                               //현 시세 삯(80kg. 1가마).
        et_marketPriceDryCost = findViewById(R.id.et_marketPriceDryCost);                                                           //현 시세 건조비(Kg).
        ed_marketPrice = findViewById(R.id.ed_marketPrice);                                                                         // 시세(80kg. 1가마).

        et_totalProvincialGovernment = findViewById(R.id.et_totalProvincialGovernment);                                             //도정량(가마)
        et_provincialGovernmentKg = findViewById(R.id.et_provincialGovernmentKg);                                                   //도정량(KG)
        et_totalProvincialGovernmentToHome = findViewById(R.id.et_totalProvincialGovernmentToHome);                                 //집에 가져간 도정(가마)
        et_provincialGovernmentKgToHome = findViewById(R.id.et_provincialGovernmentKgToHome);                                       //집에 가져가 도정(KG)

        // Each of the seven input fields gets its own NumberTextWatcher bound to that same field.
        et_marketPriceLabor.addTextChangedListener(new NumberTextWatcher(et_marketPriceLabor));
        et_marketPriceDryCost.addTextChangedListener(new NumberTextWatcher(et_marketPriceDryCost));
        ed_marketPrice.addTextChangedListener(new NumberTextWatcher(ed_marketPrice));
        et_totalProvincialGovernment.addTextChangedListener(new NumberTextWatcher(et_totalProvincialGovernment));
        et_provincialGovernmentKg.addTextChangedListener(new NumberTextWatcher(et_provincialGovernmentKg));
        et_totalProvincialGovernmentToHome.addTextChangedListener(new NumberTextWatcher(et_totalProvincialGovernmentToHome));
        et_provincialGovernmentKgToHome.addTextChangedListener(new NumberTextWatcher(et_provincialGovernmentKgToHome));

        // The result views are only written by costSum and reset.
        tv_totalKg = findViewById(R.id.tv_totalKg);                                                                                 // 총 KG
        tv_labor = findViewById(R.id.tv_labor);                                                                                     // 삯
        tv_dryCost = findViewById(R.id.tv_dryCost);                                                                                 // 건조비.
        tv_totalPurchase = findViewById(R.id.tv_totalPurchase);                                                                     // 총 매입량.
        tv_purchaseCost = findViewById(R.id.tv_purchaseCost);                                                                       // 매입금액.
        tv_totalCost = findViewById(R.id.tv_totalCost);                                                                             // 총 결산금액.

        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
    }

    /**
     * BigDecimal to Number Commas
     */
    String setNumberCommas(BigDecimal num) {
        // "#,###" groups thousands and shows no fraction digits, rounding with DecimalFormat's
        // default HALF_EVEN. For example, 7800.5 shows as "7,800" and -1234 as "-1,234".
        DecimalFormat df = new DecimalFormat("#,###");

        return df.format(num);
    }

    /**
     * Normalizes field text for the BigDecimal constructor, which rejects grouping commas and
     * empty strings.
     */
    String replaceCommas(String num) {
        // Blank or whitespace-only input counts as zero, so an unfilled field contributes nothing
        // instead of failing the parse.
        if (num.trim().equals("")) {
            return "0";
        } else {
            // Trimming happens before comma removal. For example, " 1,234 " becomes "1234"; other
            // non-digit characters pass through and fail in the caller.
            return num.trim().replaceAll(",", "");            //입력받은 값중 콤마를 없애기 위함.
        }
    }
}
