/*
 * Carries one expense entry: its type, description, amount and date, plus the parent and
 * parentfield that tie it to another record. The fields are package-private and can be changed
 * after construction through the setters.
 */
package ke.samaki.app.activities.Post;

public class ExpenseModel {
    String parent;
    String description;
    /**
     * The constructor assigns doctype from its argument after this initializer runs. An object
     * built through it therefore keeps the argument, null included, and not this text.
     */
    String doctype="Dead Fish Record" ;
    String date;
    String expense_type;
    String parentfield;
    Integer amount;

    /**
     * amount arrives as a primitive int and is boxed, so it is never null right after
     * construction, though setAmount can later store null.
     */
    public ExpenseModel(String parent, String description, String doctype, String date, String expense_type, String parentfield, int amount) {
        this.parent = parent;
        this.description = description;
        this.doctype = doctype;
        this.date = date;
        this.expense_type = expense_type;
        this.parentfield = parentfield;
        this.amount = amount;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getParent() {
        return parent;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctype() {
        return doctype;
    }

    public String getDate() {
        return date;
    }

    public String getExpense_type() {
        return expense_type;
    }

    public String getParentfield() {
        return parentfield;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpense_type(String expense_type) {
        this.expense_type = expense_type;
    }

    public void setParentfield(String parentfield) {
        this.parentfield = parentfield;
    }
}
