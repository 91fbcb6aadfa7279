/*
 * Wraps one list of stock strings, returned as the same reference it was given.
 */
package ke.samaki.app.models;

import java.util.List;

public class FishStockModel {
    List<String> stocks;


    public FishStockModel(List<String> stocks) {
        this.stocks = stocks;
    }

    public List<String> getStocks() {
        return stocks;
    }
}
