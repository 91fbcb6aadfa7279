/*
 * One feeding record from FeedStockService: the feed, its quantity and date, plus stocks, the
 * de-duplicated feed names seen up to and including this record.
 */
package ke.samaki.app.models;

import java.util.List;

public class FeedingStockModel {
    private List<String> stocks;
    private String feed;
    private Integer quantity;
    private String dates;

    public FeedingStockModel(List<String> stocks, String feed, Integer quantity, String dates) {
        this.stocks = stocks;
        this.feed = feed;
        this.quantity = quantity;
        this.dates = dates;
    }

    public List<String> getStocks() {
        return stocks;
    }

    public String getFeed() {
        return feed;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getDates() {
        return dates;
    }
}
