/*
 * Holds string lists built by FeedingService.processResults: pond names and record names,
 * index-aligned, plus a pond list that service leaves empty.
 */
package ke.samaki.app.models;

import java.util.List;

public class Feeding {
    private List<String> pond_name;
    private List<String> pond;
    private List<String> name;

    public Feeding(List<String> pond_name, List<String> pond, List<String> name) {
        this.pond_name = pond_name;
        this.pond = pond;
        this.name = name;
    }

    public List<String> getPond_name() {
        return pond_name;
    }

    public List<String> getPond() {
        return pond;
    }

    public List<String> getName() {
        return name;
    }
}
