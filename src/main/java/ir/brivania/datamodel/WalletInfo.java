/*
 * Holds one wallet transaction as plain fields filled through the setters. amount, date and time
 * are kept as Strings exactly as given, with no parsing, so any sum, sort or date arithmetic has
 * to parse them first. transaction_number is a String too, and type has a setter only. Unset
 * strings read null and the int id reads 0.
 */
package ir.brivania.datamodel;

/**
 * One wallet transaction (deposit or payment).
 */
public class WalletInfo {

    private int id;
    private String amount;
    private String date;
    private String time;
    private String transaction_number;
    private String description;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransaction_number() {
        return transaction_number;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }
}
