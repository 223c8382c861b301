package app.api.core.payselect;

/**
 * Whether the user has paid for a book.
 */
public class BookStatus {
    /** "1": paid. */
    public String status;
}
