/*
 * Carries the three saved price values as strings between a database row and its callers. Each
 * field starts as null and has a plain getter and setter.
 */
package geun.example.ricemillcalculator.vo;

public class CalculationVO {


       String marketPriceLabor;

       String marketPriceDryCost;

       String marketPrice;



    public String getMarketPriceLabor() {
        return marketPriceLabor;
    }

    public void setMarketPriceLabor(String marketPriceLabor) {
        this.marketPriceLabor = marketPriceLabor;
    }

    public String getMarketPriceDryCost() {
        return marketPriceDryCost;
    }

    public void setMarketPriceDryCost(String marketPriceDryCost) {
        this.marketPriceDryCost = marketPriceDryCost;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
}
